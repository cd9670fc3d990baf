/*
 * Shows the user's received gifts as a paged list under a header with the total count, reusing the
 * selling-disc layout with its texts, icon and colour swapped. onCreate sets up the header, wires
 * the recycler view for pull-to-refresh and load-more, and creates the list. sendRequest and
 * refresh both call loadData with a null key. loadData asks UserRepository for 20 items after
 * last_id, and onNext either replaces the list (empty key) or appends to it (non-empty key). The
 * adapter is built on mReceivedGiftList itself, so the list is only ever cleared and refilled in
 * place, followed by a notify.
 */
package com.ralvotor.rivendell.ui.mine.receivedGift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.ReceivedGiftAdapter;
import com.ralvotor.rivendell.base.BaseRefreshLoadMoreActivity;
import com.ralvotor.rivendell.data.bean.ReceivedGiftBean;
import com.ralvotor.rivendell.data.bean.ReceivedGiftData;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ReceivedGiftActivity extends BaseRefreshLoadMoreActivity implements OnLoadMoreListener {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvSellingDiscNumTip)
    TextView mTvNumTip;
    @BindView(R.id.tvUnit)
    TextView mTvUnit;
    @BindView(R.id.tvRMB)
    TextView mTvRMB;
    @BindView(R.id.tvSellingDiscNum)
    TextView mTvNum;
    @BindView(R.id.ivIcon)
    ImageView mIvIcon;
    @BindView(R.id.customRecyclerView)
    CustomRecyclerView mCustomRecyclerView;

    private List<ReceivedGiftBean> mReceivedGiftList;
    private ReceivedGiftAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        // The selling-disc layout is reused; onCreate relabels its header for gifts.
        return R.layout.activity_selling_disc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText(R.string.received_gift_title);
        mTvNumTip.setText(R.string.received_gift_tip);
        // The unit label is hidden and the RMB label shown, so the total reads as an amount of
        // money rather than a count of discs.
        mTvUnit.setVisibility(View.GONE);
        mTvRMB.setVisibility(View.VISIBLE);
        mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.received_gfit_icon));
        mTvNum.setTextColor(getResources().getColor(R.color.received_gift_amount_text));

        mCustomRecyclerView.setLayoutManager(new LinearLayoutManager(getCtx()));
        attachRecyclerView(mCustomRecyclerView);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A null key makes onNext treat the reply as a first page, so a refresh replaces
                // the list instead of appending to it.
                loadData(null);
            }
        });
        // This one instance is later handed to the adapter, so loadData must change it with clear
        // and addAll and never reassign it.
        mReceivedGiftList = new ArrayList<>();
        isNetConnection();
    }

    @Override
    public void sendRequest() {
        showMaskLoadingView();
        loadData(null);
    }

    @Override
    protected void loadData(final String last_id) {
        // The page size 20 here is also the threshold in onNext: any page shorter than 20 is taken
        // to mean no more pages remain.
        UserRepository.INSTANCE.getReceivedGiftList(last_id, 20)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ReceivedGiftData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base handler together with last_id, the same key that
                        // tells a first page from a later one.
                        onBaseError(e, last_id);
                    }

                    @Override
                    public void onNext(ReceivedGiftData receivedGiftData) {
                        // Nothing is drawn if the reply is null or the activity is already
                        // finishing.
                        if (isFinishing() || receivedGiftData == null) {
                            return;
                        }
                        mTvNum.setText(String.valueOf(receivedGiftData.getTotalNum()));
                        // Load-more is switched back on for every page with the footer hidden; the
                        // branches below switch it off again when a page comes back short.
                        setOnLoadMoreEnable(true, LoadMoreFooterView.Status.GONE);
                        mCustomRecyclerView.showDataView();
                        List<ReceivedGiftBean> mList = receivedGiftData.getList();
                        // An empty key means a first load or a refresh. For example, if a refresh
                        // returns 7 items, load-more is turned off (7 < 20) and the list is
                        // replaced by those 7.
                        if (TextUtils.isEmpty(last_id)) {
                            mCustomRecyclerView.setRefreshing(false);
                            // An empty first page shows the empty view and disables load-more, so
                            // onLoadMore is never asked for a key from an empty list.
                            if (mList == null || mList.size() == 0) {
                                showNoRecordPage();
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                            } else {
                                if (mList.size() < 20) {
                                    //没有数据了
                                    setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                                }
                                mReceivedGiftList.clear();
                                mReceivedGiftList.addAll(mList);
                                // The adapter is created on the first non-empty page and notified
                                // on every page after that.
                                if (mAdapter == null) {
                                    mAdapter = new ReceivedGiftAdapter(mReceivedGiftList);
                                    mCustomRecyclerView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A later page is appended. For example, pages of 20, 20 and 5 leave
                            // 45 items, and the short page shows the THE_END footer instead of
                            // hiding it.
                            if (mList.size() < 20) {
                                //没有数据了
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.THE_END);
                            }
                            mReceivedGiftList.addAll(mList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ReceivedGiftActivity.class);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any flags already on the intent with the given value.
     */
    public static void launchActivity(Context context, int flag) {
        Intent intent = new Intent(context, ReceivedGiftActivity.class);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The key for the next page is the pageId of the last item loaded. The list, the adapter
        // and that key are passed to the base helper.
        onLoadMoreView(mReceivedGiftList, mAdapter, mReceivedGiftList.get(mReceivedGiftList.size() - 1).getPageId());
    }

    private void showNoRecordPage() {
        //没有数据，显示空页面
        mCustomRecyclerView.showEmptyView(getString(R.string.status_no_gift_received_no_pic));
    }
}
