/*
 * Wraps an IRecyclerView and a LoadingStateView in one LinearLayout, so a screen can swap between
 * its list and a loading, failure or empty placeholder. The constructors inflate
 * custom_tape_recycler, bind both children through ButterKnife and add the inflated root as this
 * layout's child. After any show call exactly one of the two children is visible. The remaining
 * methods pass list setup, refresh and load-more calls through to the IRecyclerView.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.loading.LoadingStateView;

public class CustomTapeRecyclerView extends LinearLayout {
    @BindView(R.id.irvRecyclerView)
    IRecyclerView mIrvRecyclerView;
    @BindView(R.id.lsvLoading)
    LoadingStateView mLsvLoading;
    /**
     * Kept only so init() can get a LayoutInflater, which is why both constructors assign it
     * before calling init().
     */
    private Context mContext;
    public CustomTapeRecyclerView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CustomTapeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // attachToRoot is false so inflate returns the layout's own root, which is then used as
        // the binding source; both bound fields stay null until ButterKnife.bind runs, so no other
        // method may be called before init() finishes.
        View root = LayoutInflater.from(mContext).inflate(R.layout.custom_tape_recycler, this, false);
        ButterKnife.bind(this, root);
        addView(root);
    }

    /**
     * Returns the same instance as getIrvRecyclerView().
     */
    public IRecyclerView getRecyclerView() {
        return mIrvRecyclerView;
    }

    /**
     * Each show method hides one child and reveals the other; the three placeholder methods differ
     * only in the LoadingStateView state they set.
     */
    public void showLoadingFail(){
        mIrvRecyclerView.setVisibility(GONE);
        mLsvLoading.setVisibility(VISIBLE);
        mLsvLoading.setLoadingState(LoadingStateView.LOADING_FAIL);
    }

    public void showOnLoading(){
        mIrvRecyclerView.setVisibility(GONE);
        mLsvLoading.setVisibility(VISIBLE);
        mLsvLoading.setLoadingState(LoadingStateView.ON_LOADING);
    }

    public void showEmptyView(){
        mIrvRecyclerView.setVisibility(GONE);
        mLsvLoading.setVisibility(VISIBLE);
        mLsvLoading.setLoadingState(LoadingStateView.NO_DATA);
    }

    /**
     * The footer belongs to the IRecyclerView, so its visibility depends on setLoadMoreEnabled.
     */
    public View getFooterView(){
        return mIrvRecyclerView.getLoadMoreFooterView();
    }

    /**
     * Unlike the placeholder methods, this one resets the LoadingStateView to HIDE_LOADING before
     * hiding it, then shows the list.
     */
    public void showDataView(){
        mLsvLoading.setLoadingState(LoadingStateView.HIDE_LOADING);
        mLsvLoading.setVisibility(GONE);
        mIrvRecyclerView.setVisibility(VISIBLE);
    }

    /**
     * The listener is held by the LoadingStateView, not the list.
     */
    public void setReloadListener(LoadingStateView.OnReloadListener listener){
        mLsvLoading.setOnReloadListener(listener);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        mIrvRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        mIrvRecyclerView.addItemDecoration(itemDecoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        mIrvRecyclerView.setIAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener){
        mIrvRecyclerView.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener){
        mIrvRecyclerView.setOnLoadMoreListener(listener);
    }

    public void setRefreshing(boolean isRefresh){
        mIrvRecyclerView.setRefreshing(isRefresh);
    }

    public void setRefreshEnabled(boolean isEnabled){
        mIrvRecyclerView.setRefreshEnabled(isEnabled);
    }

    public void setLoadMoreEnabled(boolean isEnabled){
        mIrvRecyclerView.setLoadMoreEnabled(isEnabled);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener){
        mIrvRecyclerView.addOnScrollListener(listener);
    }

    public void addHeaderView(View view){
        mIrvRecyclerView.addHeaderView(view);
    }

    public void addHeaderView(View view, ViewGroup.LayoutParams params){
        mIrvRecyclerView.addHeaderView(view, params);
    }

    /**
     * Holds the views added through either addHeaderView overload.
     */
    public LinearLayout getHeaderContainer(){
        return mIrvRecyclerView.getHeaderContainer();
    }

    public IRecyclerView getIrvRecyclerView(){
        return mIrvRecyclerView;
    }

}
