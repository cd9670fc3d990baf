/*
 * Lists the user's discs in a refreshable list, in one of two modes picked by an intent extra:
 * released discs or purchased discs. Purchased discs are requested 20 at a time after the page id
 * of the last loaded disc, while the released request takes no paging arguments. Both modes share
 * one subscriber factory: a null or empty lastPageId means a first load or refresh that replaces
 * the list, and any other value appends a page. The same list object is handed to the adapter
 * once, so later loads only change its contents and notify the adapter.
 */
package com.ralvotor.rivendell.ui.mine.mySelfDisc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MySelfDiscAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.base.BaseRefreshLoadMoreActivity;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.ui.mine.transaction.TransactionDetailActivity;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MySelfDiscActivity extends BaseRefreshLoadMoreActivity implements BaseRecyclerViewHolder.OnItemClickListener, OnLoadMoreListener {
    /**
     * Intent extra key whose value is LAUNCH_RELEASED or LAUNCH_PURCHASE; any other value, or no
     * extra, falls through to the released mode everywhere the mode is checked.
     */
    public final static String INTENT_LAUNCH_TYPE = "launch_type";
    public final static String LAUNCH_RELEASED = "launch_released";
    public final static String LAUNCH_PURCHASE = "launch_purchase";
    @BindView(R.id.rvMyReleasedDisc)
    CustomRecyclerView mRvReleasedDisc;
    private MySelfDiscAdapter mAdapter;
    private List<Disc> mReleasedDiscList;
    /**
     * Overwritten in onCreate by the intent extra, which can be null; null never equals
     * LAUNCH_PURCHASE, so the released branches run.
     */
    private String mLaunchType = LAUNCH_RELEASED;
    /**
     * Set in onCreate and passed to the adapter; onItemClick compares it again to decide whether
     * list indexes are offset by one row.
     */
    private String mAdapterType;
    @BindView(R.id.tvBalances)
    View mTvBalances;

    @Override
    public void sendRequest() {
        super.sendRequest();
        // A null lastPageId marks this as a first-page load, so the result replaces the list and
        // stops the refresh spinner.
        loadData(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCoverLoadingView();
        mLaunchType = getIntent().getStringExtra(INTENT_LAUNCH_TYPE);
        if (LAUNCH_PURCHASE.equals(mLaunchType)) {
            tvTitle.setText(R.string.my_purchase_disc_title);
            mAdapterType = "adapterPurchase";
        } else {
            tvTitle.setText(R.string.my_released_disc_title);
            mAdapterType = "adapterRelease";
        }
        mRvReleasedDisc.setRefreshEnabled(true);
        mRvReleasedDisc.getRecyclerView().setRefreshHeaderView(R.layout.layout_irecyclerview_rivendell_tape_refresh_header);
        mRvReleasedDisc.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down re-runs the first-page load.
                sendRequest();
            }
        });
        attachRecyclerView(mRvReleasedDisc);
        mRvReleasedDisc.setLayoutManager(new LinearLayoutManager(getCtx()));
        // The list is created before the network check so it exists before any subscriber writes
        // into it.
        mReleasedDiscList = new ArrayList<>();
        isNetConnection();
    }

    @Override
    protected void loadData(String lastPageId) {
        if (LAUNCH_PURCHASE.equals(mLaunchType)) {
            // The 20 here must match the page-size checks in onNext, which use a short page to
            // detect the last page.
            UserRepository.INSTANCE.loadMyPurchaseDiscList(lastPageId, 20)
                    .compose(RxUtil.applyIOToMainThreadSchedulers())
                    .subscribe(getNewSubscriber(lastPageId));
        } else {
            // The released request ignores paging, but lastPageId still reaches the subscriber, so
            // a null value takes the first-page branch.
            UserRepository.INSTANCE.loadMyReleasedDiscList()
                    .compose(RxUtil.applyIOToMainThreadSchedulers())
                    .subscribe(getNewSubscriber(lastPageId));
        }
    }


    /**
     * A new subscriber is built per request and remembers that request's lastPageId, which decides
     * between replacing and appending.
     */
    private Subscriber getNewSubscriber(final String lastPageId) {
        return new Subscriber<List<Disc>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Once the activity is finishing, the result is dropped so no views are touched.
                if (isFinishing()) return;
                hideLoadingView();
                // Only a first-page load runs with the refresh spinner, so only then is it
                // stopped.
                if (TextUtils.isEmpty(lastPageId)) {
                    mRvReleasedDisc.getRecyclerView().setRefreshing(false);
                }
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(List<Disc> discList) {
                if (isFinishing()) return;
                hideLoadingView();
                mRvReleasedDisc.showDataView();
                if (LAUNCH_PURCHASE.equals(mLaunchType)) {
                    // Purchased mode re-enables load more with a hidden footer on every result;
                    // the size checks below can switch it off again.
                    setOnLoadMoreEnable(true, LoadMoreFooterView.Status.GONE);
                }

                if (TextUtils.isEmpty(lastPageId)) {
                    mRvReleasedDisc.getRecyclerView().setRefreshing(false);
                    // For example, a refresh that returns no discs shows the empty page and
                    // disables load more.
                    if (discList == null || discList.size() == 0) {
                        // 没有记录的界面显示
                        showNoRecordPage();
                        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                        return;
                    }

                    // For example, a first page of 12 discs is under the page size of 20, so load
                    // more is turned off; a page of exactly 20 leaves it on.
                    if (discList.size() < 20) {
                        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                    }

                    // Clearing and refilling keeps the same list object that the adapter already
                    // holds.
                    mReleasedDiscList.clear();
                    mReleasedDiscList.addAll(discList);
                    if (mAdapter == null) {
                        mAdapter = new MySelfDiscAdapter(mReleasedDiscList, mAdapterType);
                        mAdapter.setOnItemClickListener(MySelfDiscActivity.this);
                        mRvReleasedDisc.setAdapter(mAdapter);
                        // A new adapter reads the freshly filled list, so no notify call is
                        // needed.
                        return;
                    }
                } else {

                    // A short later page means the end was reached, and the footer shows THE_END
                    // rather than hiding.
                    if (discList.size() < 20) {
                        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.THE_END);
                    }

                    mReleasedDiscList.addAll(discList);

                }

                // Reached after a refresh with an existing adapter and after every appended page.
                mAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * The empty state depends on the mode; purchased mode also shows the balances view, which
     * opens the transaction detail screen.
     */
    private void showNoRecordPage() {
        if (LAUNCH_PURCHASE.equals(mLaunchType)) {
            mRvReleasedDisc.showEmptyView(R.drawable.status_no_disc, R.string.status_no_buy_disc);
            mTvBalances.setVisibility(View.VISIBLE);
            mTvBalances.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TransactionDetailActivity.launchActivity(MySelfDiscActivity.this);
                }
            });
        } else {
            mRvReleasedDisc.showEmptyView(R.drawable.status_no_disc, R.string.status_no_own_disc);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows of view type 1 open the transaction detail screen instead of a disc.
        if (1 == mAdapter.getItemViewType(position)) {
            TransactionDetailActivity.launchActivity(this);
            return;
        }
        MySelfDiscAdapter mySelfDiscAdapter = mAdapter;
        Disc disc;
        // In purchased mode adapter position p maps to list index p - 1, so position 1 is the
        // first disc; released mode maps positions directly.
        if ("adapterPurchase".equals(mAdapterType)) {
            disc = mReleasedDiscList.get(position - 1);
        } else {
            disc = mReleasedDiscList.get(position);
        }
        // Discs whose status is "off" only show a toast and are not opened.
        if ("off".equals(disc.getStatus())) {
            showToast(R.string.disc_UnShelve_hint);
            return;
        }
        // Any other disc opens the detail screen with the type string "disc" and the disc's id.
        MusicCircleDetailActivity.startByOtherId(this, "disc", disc.getDiscId());
    }


    @Override
    public void onLoadMore(View view) {
        // The next page is keyed by the page id of the last disc in the list, which goes with the
        // list and adapter to the parent's load-more helper.
        onLoadMoreView(mReleasedDiscList, mAdapter, mReleasedDiscList.get(mReleasedDiscList.size() - 1).getPageId());
    }

    private void measureRecyclerViewMargin() {
    }

    public static void launchActivity(Context ctx, String launchType) {
        Intent intent = new Intent(ctx, MySelfDiscActivity.class);
        intent.putExtra(INTENT_LAUNCH_TYPE, launchType);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout inflated for this screen.
        return R.layout.activity_my_released_disc;
    }
}
