/*
 * Wraps an IRecyclerView inside an ISwipeRefreshLayout, inflated together from one layout, and
 * exposes both through a single FrameLayout. The constructor reads the same XML attributes as
 * IRecyclerView and applies them to the inner list. Most public methods pass straight through to
 * one of the two children. Pull-to-refresh state and its listener belong to the swipe layout.
 * Load-more, headers, footers, adapter and layout manager belong to the recycler view.
 */
package com.aspsine.irecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SwipeRefreshIRecyclerView extends FrameLayout{
    protected static final String TAG = SwipeRefreshIRecyclerView.class.getSimpleName();

    /**
     * Kept so that setIRecyclerViewBackground(int) can resolve drawable resources after
     * construction.
     */
    private Context mCtx;
    private int lastVisibleItem = 0;
    private IRecyclerView mIRecyclerView;
    private ISwipeRefreshLayout mSwipeRefreshLayout;

    public SwipeRefreshIRecyclerView(Context context) {
        this(context, null);
        mCtx = context;
    }

    public SwipeRefreshIRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mCtx = context;
    }

    public SwipeRefreshIRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCtx = context;
        // Must run before the lookups below, because the two children exist only once this layout
        // is inflated into this view.
        inflate(context, R.layout.swipe_refresh_irecyclerview, this);

        // The casts need the views with these ids to be these exact types. If an id is missing,
        // findViewById returns null and the calls that follow throw.
        mSwipeRefreshLayout = (ISwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mIRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark);

        int headerLayoutId;
        boolean refreshEnabled;
        boolean loadMoreEnabled;
        int refreshHeaderViewId;
        int loadMoreFooterViewId;
        int refreshFinalMoveOffset;


        // Reads the IRecyclerView styleable, so XML written for a plain IRecyclerView configures
        // this wrapper the same way.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IRecyclerView, defStyleAttr, 0);
        try {
            // -1 means the attribute was not given, and each optional setting below is applied
            // only when its value differs from -1. A dimension that resolves to exactly -1 pixels
            // is therefore treated as unset.
            headerLayoutId = a.getResourceId(R.styleable.IRecyclerView_defaultHeaderLayout, -1);
            refreshEnabled = a.getBoolean(R.styleable.IRecyclerView_refreshEnabled, false);
            loadMoreEnabled = a.getBoolean(R.styleable.IRecyclerView_loadMoreEnabled, false);
            refreshHeaderViewId = a.getResourceId(R.styleable.IRecyclerView_refreshHeaderLayout, -1);
            loadMoreFooterViewId = a.getResourceId(R.styleable.IRecyclerView_loadMoreFooterLayout, -1);
            refreshFinalMoveOffset = a.getDimensionPixelOffset(R.styleable.IRecyclerView_refreshFinalMoveOffset, -1);

        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            a.recycle();
        }

        if (headerLayoutId != -1) {
            mIRecyclerView.addHeaderView(headerLayoutId);
        }

        // Both flags default to false, so pull-to-refresh and load-more stay off unless the XML
        // turns them on.
        setRefreshEnabled(refreshEnabled);
        setLoadMoreEnabled(loadMoreEnabled);

        if (refreshHeaderViewId != -1) {
            mIRecyclerView.setRefreshHeaderView(refreshHeaderViewId);
        }

        if (loadMoreFooterViewId != -1) {
            mIRecyclerView.setLoadMoreFooterView(loadMoreFooterViewId);
        }

        if (refreshFinalMoveOffset != -1) {
            mIRecyclerView.setRefreshFinalMoveOffset(refreshFinalMoveOffset);
        }

    }

    public void setIAdapter(RecyclerView.Adapter adapter) {
        mIRecyclerView.setIAdapter(adapter);
    }

    public void setRefreshEnabled(boolean enabled) {
        // Refresh is switched on and off through the swipe layout's enabled flag, which is also
        // what isRefreshEnabled reports.
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mIRecyclerView.setLoadMoreEnabled(enabled);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mIRecyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mIRecyclerView.addItemDecoration(decor);
    }

    public View getLoadMoreFooterView() {
        return mIRecyclerView.getLoadMoreFooterView();
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mIRecyclerView.setOnLoadMoreListener(listener);
    }

    public boolean isRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    /**
     * While refreshing, ISwipeRefreshLayout refuses nested scrolls and reports its child as
     * scrollable. Calling setRefreshing(false) after loading is what lets a new pull start.
     */
    public void setRefreshing(boolean refreshing){
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void addHeaderView(View headerView) {
        mIRecyclerView.addHeaderView(headerView);
    }

    public void addHeaderView(View headerView, ViewGroup.LayoutParams params) {
        mIRecyclerView.addHeaderView(headerView, params);
    }

    public LinearLayout getHeaderContainer() {
        return mIRecyclerView.getHeaderContainer();
    }

    public boolean isRefreshEnabled() {
        return mSwipeRefreshLayout.isEnabled();
    }

    public void addFooterView(View headerView) {
        mIRecyclerView.addFooterView(headerView);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mIRecyclerView.addOnScrollListener(listener);
    }

    public void setIRecyclerViewBackground(int drawableResId) {
        // Resolves the resource through the context stored at construction, then applies it the
        // same way as the Drawable overload.
        mIRecyclerView.setBackgroundDrawable(mCtx.getResources().getDrawable(drawableResId));
    }

    public void setIRecyclerViewBackground(Drawable drawable) {
        mIRecyclerView.setBackgroundDrawable(drawable);
    }

}
