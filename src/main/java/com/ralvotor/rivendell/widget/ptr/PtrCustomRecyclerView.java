/*
 * Wraps a pull-to-refresh frame that holds a RecyclerView, plus a loading-state view that covers
 * the list during a first load, on failure or when there is no data. The host configures the list
 * through the pass-through setters. Pull-to-refresh, load-more and reload-after-failure requests
 * all reach the host through one OnViewStateChangeListener, and each request is dropped while no
 * listener is set. The show methods hide the frame and show the loading-state view in a given
 * state. refreshComplete ends either a running pull refresh or that loading view.
 */
package com.ralvotor.rivendell.widget.ptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.widget.customFooterRecyclerView.listener.OnRecyclerViewScrollListener;
import com.ralvotor.rivendell.widget.loading.LoadingStateView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 自定义的下拉刷新控件
 */
public class PtrCustomRecyclerView extends FrameLayout implements PtrHandler, LoadingStateView.OnReloadListener {

    @BindView(R.id.ptr)
    PtrRivendellFrameLayout mFrameLayout;
    @BindView(R.id.rvList)
    RecyclerView mRecyclerView;
    @BindView(R.id.lsvLoading)
    LoadingStateView mLsvLoading;
    private Context mContext;

    public PtrCustomRecyclerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PtrCustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Inflates without attaching and then adds the view, so the layout becomes this view's child.
     * The views must be bound before the following lines use them, or those calls would hit null
     * fields. mScrollListener is already set here because field initializers run before the
     * constructor body.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_ptr_recycler, this, false);
        ButterKnife.bind(this, view);
        addView(view);
        mFrameLayout.setPtrHandler(this);
        mFrameLayout.setKeepHeaderWhenRefresh(true);
        mFrameLayout.disableWhenHorizontalMove(true);
        mRecyclerView.addOnScrollListener(mScrollListener);
        mLsvLoading.setOnReloadListener(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 更新结束
     */
    public void refreshComplete() {
        // A pull refresh in progress is ended by the frame; otherwise the call is taken as the end
        // of a load shown by the loading-state view.
        if (mFrameLayout.isRefreshing()) {
            mFrameLayout.refreshComplete();
        } else {
            hideLoding();
        }
    }

    public void hideLoding() {
        // Returning when the view is already gone makes repeated calls do nothing and skips hide()
        // on a view that is not showing.
        if (mLsvLoading.getVisibility() == View.GONE) {
            return;
        }
        mLsvLoading.hide();
        mFrameLayout.setVisibility(View.VISIBLE);
        mLsvLoading.setVisibility(View.GONE);
    }

    public void showLoadingFail() {
        mFrameLayout.setVisibility(View.GONE);
        mLsvLoading.setVisibility(View.VISIBLE);
        mLsvLoading.setLoadingState(LoadingStateView.LOADING_FAIL);
    }

    public void showOnLoading() {
        mFrameLayout.setVisibility(View.GONE);
        mLsvLoading.setVisibility(View.VISIBLE);
        mLsvLoading.setLoadingState(LoadingStateView.ON_LOADING);
    }


    public void disableWhenHorizontalMove(boolean disable) {
        mFrameLayout.disableWhenHorizontalMove(disable);
    }

    public void showEmptyView() {
        mFrameLayout.setVisibility(View.GONE);
        mLsvLoading.setVisibility(View.VISIBLE);
        mLsvLoading.setLoadingState(LoadingStateView.NO_DATA);
    }

    /**
     * Load-more events from the list are forwarded to the listener; the other two callbacks do
     * nothing.
     */
    private OnRecyclerViewScrollListener<Disc> mScrollListener = new OnRecyclerViewScrollListener<Disc>() {
        @Override
        protected void onScrolled() {

        }

        @Override
        public void onLoadMore() {
            if (mOnViewStateChangeListener != null) {
                mOnViewStateChangeListener.onLoadMore();
            }
        }

        @Override
        public void onStartLoad() {

        }
    };

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adpater) {
        mRecyclerView.setAdapter(adpater);
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The list is checked instead of the content view passed in, so a pull starts only when
        // the RecyclerView cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (mOnViewStateChangeListener != null) {
            mOnViewStateChangeListener.onRefreshBegin(frame);
        }
    }

    /**
     * 加载失败重新加载
     */
    @Override
    public void reload() {
        if (mOnViewStateChangeListener != null) {
            mOnViewStateChangeListener.reload();
        }
    }


    public interface OnViewStateChangeListener {
        void onRefreshBegin(PtrFrameLayout frame);

        void onLoadMore();

        void reload();
    }

    private OnViewStateChangeListener mOnViewStateChangeListener;

    public void setOnViewStateChangeListener(OnViewStateChangeListener onViewStateChangeListener) {
        mOnViewStateChangeListener = onViewStateChangeListener;
    }
}
