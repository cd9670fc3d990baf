/*
 * Lists paged sale records for one disc whose id arrives as an intent extra. onCreate hands the
 * recycler to the base class with attachRecyclerView and then loads the first page. The refresh
 * and load-more listeners delegate to base-class methods, and load-more passes the list, the
 * adapter and the last record's page id. loadData asks for 20 records after lastId. An empty
 * lastId replaces the list, any other value appends to it, and a page shorter than 20 turns
 * load-more off.
 */
package com.ralvotor.rivendell.ui.mine.sellingDisc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.SellingDiscDetailAdapter;
import com.ralvotor.rivendell.base.BaseRefreshLoadMoreActivity;
import com.ralvotor.rivendell.data.bean.SellingDiscDetailBean;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SellingDiscDetailActivity extends BaseRefreshLoadMoreActivity {
    /**
     * Key written by launchActivity and read in onCreate; both must use this same constant.
     */
    public static final String INTENT_SELLING_DISC_ID = "intentSellingDiscId";

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rvSellingDiscDetail)
    CustomRecyclerView mRvSellingDiscDetail;

    private List<SellingDiscDetailBean> mDetailList;
    /**
     * Null if the intent lacked the extra; passed unchanged to every page request.
     */
    private String mDiscId;

    private SellingDiscDetailAdapter mAdapter;

    private RivendellLoadMoreFooterView mLoadMoreFooterView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_selling_disc_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText(R.string.selling_disc_detail_title);
        Intent intent = getIntent();
        // Without an intent the setup below is skipped entirely: no adapter, no listeners and no
        // load.
        if (intent == null)
            return;
        mDiscId = intent.getStringExtra(INTENT_SELLING_DISC_ID);
        mRvSellingDiscDetail.setLayoutManager(new LinearLayoutManager(getCtx()));
        attachRecyclerView(mRvSellingDiscDetail);
        // The cast requires the recycler's footer to be a RivendellLoadMoreFooterView; any other
        // footer type throws ClassCastException here.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mRvSellingDiscDetail
                .getFooterView();
        mDetailList = new ArrayList<>();

        mRvSellingDiscDetail.setOnRefreshListener(mOnRefreshListener);
        mRvSellingDiscDetail.setOnLoadMoreListener(mOnLoadMoreListener);
        // Null starts with the first page, because loadData tests lastId with TextUtils.isEmpty.
        loadData(null);
    }

    // Loads one page of 20 records; an empty lastId means the first page.
    @Override
    protected void loadData(final String lastId) {
        // The page size 20 must match both size < 20 checks below, which detect the last page.
        UserRepository.INSTANCE.loadSellingDiscDetailList(mDiscId, lastId, 20)
                .compose(RxUtil.<List<SellingDiscDetailBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<SellingDiscDetailBean>>() {

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Recovery after a failure is left to the base class, which receives the
                        // lastId of the page that failed.
                        onBaseError(e, lastId);
                    }

                    @Override
                    public void onNext(List<SellingDiscDetailBean> list) {
                        if (isFinishing()) return;
                        // Load-more is re-enabled with a hidden footer on every result, and the
                        // branches below switch it off again when this page proves to be the last.
                        setOnLoadMoreEnable(true, LoadMoreFooterView.Status.GONE);
                        mRvSellingDiscDetail.showDataView();
                        if (TextUtils.isEmpty(lastId)) {

                            // An empty first page disables both refresh and load-more, so the
                            // no-record view stays as the final state.
                            if (list == null || list.size() == 0) {
                                showNoRecordPage();
                                setOnRefreshEnable(false);
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                                return;
                            }
                            // For example, a first page of 12 records means there are no more, so
                            // load-more goes off but the footer stays hidden, unlike the THE_END
                            // footer shown after a short later page.
                            if (list.size() < 20) {
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                            }
                            mDetailList.clear();
                            mDetailList.addAll(list);
                            // On the first fill the adapter is created over mDetailList and the
                            // method returns early, since a new adapter needs no notify.
                            if (mAdapter == null) {
                                mAdapter = new SellingDiscDetailAdapter(getCtx(), mDetailList);
                                mRvSellingDiscDetail.setAdapter(mAdapter);
                                return;
                            }
                        } else {
                            // For example, a later page of 7 records ends paging and shows the
                            // THE_END footer.
                            if (list.size() < 20) {
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.THE_END);
                            }
                            mDetailList.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void showNoRecordPage() {
        mRvSellingDiscDetail.showEmptyView(R.drawable.status_no_disc, R.string.status_no_disc_sold_no_pic);
    }

    public static void launchActivity(Context context, String discId) {
        Intent intent = new Intent(context, SellingDiscDetailActivity.class);
        intent.putExtra(SellingDiscDetailActivity.INTENT_SELLING_DISC_ID, discId);
        context.startActivity(intent);
    }

    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            onRefreshView();
        }
    };

    private OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            // The last loaded record's page id becomes the cursor for the next request.
            onLoadMoreView(mDetailList, mAdapter, mDetailList.get(mDetailList.size() - 1).getPageId());
        }
    };
}
