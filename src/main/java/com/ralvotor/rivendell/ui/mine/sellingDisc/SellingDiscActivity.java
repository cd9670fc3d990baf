/*
 * Shows the user's discs on sale, with a total count and a list whose rows open a detail screen.
 * onCreate sets up the recycler and pull-to-refresh, then calls isNetConnection. sendRequest
 * overrides a base-class hook: it shows a mask loader and runs the same loader that refresh uses.
 * Each result arrives on the main thread and refills one shared backing list in place. The adapter
 * is created on the first non-empty result and only notified after that, and a row tap reads that
 * same list by position.
 */
package com.ralvotor.rivendell.ui.mine.sellingDisc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.SellingDiscAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.SellingDiscDatas;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SellingDiscActivity extends BaseActivity implements BaseRecyclerViewHolder.OnItemClickListener {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvSellingDiscNum)
    TextView mTvSellingDiscNum;
    @BindView(R.id.customRecyclerView)
    CustomRecyclerView mCustomRecyclerView;

    /**
     * Cleared and refilled rather than replaced, so the instance handed to the adapter constructor
     * stays the one that holds current data and that onItemClick indexes.
     */
    private List<Disc> mSellingDiscBeanList;
    /**
     * Stays null until the first non-empty result, and onNext uses that null to decide between
     * creating the adapter and notifying it.
     */
    private SellingDiscAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_selling_disc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText(R.string.selling_disc_title);
        // Must exist before any load can deliver, since onNext and onItemClick both dereference
        // it.
        mSellingDiscBeanList = new ArrayList<>();
        mCustomRecyclerView.setLayoutManager(new LinearLayoutManager(getCtx()));
        // Pull-to-refresh reloads without the mask loader that sendRequest shows, relying on the
        // list's own refresh indicator instead.
        mCustomRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSellingDiscList();
            }
        });
        isNetConnection();
    }

    @Override
    public void sendRequest() {
        showMaskLoadingView();
        loadSellingDiscList();
    }

    private void loadSellingDiscList() {
        // Subscribes on an IO thread and delivers on the main thread, so the callbacks below can
        // touch views directly.
        UserRepository.INSTANCE.getSellingDiscList()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<SellingDiscDatas>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                        hideLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once the activity is finishing, results are dropped so no views of a
                        // closing screen are updated.
                        if (isFinishing()) return;
                        // The refresh spinner is stopped on both failure and success, otherwise a
                        // pull-to-refresh would keep spinning.
                        mCustomRecyclerView.setRefreshing(false);
                        hideLoadingView();
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(SellingDiscDatas sellingDiscDetailBean) {
                        if (isFinishing()) return;
                        mCustomRecyclerView.setRefreshing(false);
                        if (sellingDiscDetailBean == null) return;
                        // The count label shows getTotalNum from the response, which is set
                        // independently of how many items the list holds.
                        mTvSellingDiscNum.setText(String.valueOf(sellingDiscDetailBean.getTotalNum()));
                        mCustomRecyclerView.showDataView();
                        List<Disc> list = sellingDiscDetailBean.getList();
                        mSellingDiscBeanList.clear();
                        // A null or empty list switches to the empty view and returns, leaving the
                        // just-cleared backing list empty.
                        if (list == null || list.size() == 0) {
                            mCustomRecyclerView.showEmptyView(getString(R.string.status_no_disc_sold_no_pic));
                            return;
                        }
                        mSellingDiscBeanList.clear();
                        mSellingDiscBeanList.addAll(list);
                        if (mAdapter == null) {
                            mAdapter = new SellingDiscAdapter(getCtx(), mSellingDiscBeanList);
                            mAdapter.setOnItemClickListener(SellingDiscActivity.this);
                            mCustomRecyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public static void launchActivity(Context context) {
        Intent launcher = new Intent(context, SellingDiscActivity.class);
        context.startActivity(launcher);
    }

    /**
     * setFlags replaces any flags already on the intent rather than adding to them.
     */
    public static void launchActivity(Context context, int flags) {
        Intent launcher = new Intent(context, SellingDiscActivity.class);
        launcher.setFlags(flags);
        context.startActivity(launcher);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the backing list directly, which matches the adapter because both
        // share that list.
        Disc disc = mSellingDiscBeanList.get(position);
        SellingDiscDetailActivity.launchActivity(getCtx(), disc.getDiscId());
    }
}
