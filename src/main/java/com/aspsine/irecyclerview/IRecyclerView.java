/*
 * Turns touch and scroll events into two callbacks around a list whose adapter is wrapped so that
 * four container views ride along as rows. Moves near the top grow or shrink the refresh container
 * row through setPullHeight, the one place its height changes. A release either snaps the row to
 * full height via setRefreshing and calls the refresh listener, or collapses it. mRefreshing is
 * shared state: while it is true, pulls are ignored and scroll-idle load-more is skipped, so the
 * caller must call setRefreshing(false) after a refresh to re-enable both. Header, footer and
 * load-more views go into the containers, not into the adapter.
 */
package com.aspsine.irecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * RecyclerView whose adapter (set with setIAdapter) is wrapped in four extra rows: a refresh
 * header pulled down from the top, a header container, a footer container and the load-more
 * footer. Pulling the header past its own height and letting go starts a refresh; reaching the
 * end of the list with load-more enabled calls the load-more listener with the footer.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * Types start at Integer.MIN_VALUE, far from the small non-negative types adapters commonly
     * use; a wrapped adapter returning any of these four values would get a container instead of
     * its own row.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 3;
    /**
     * Rows in front of the wrapped adapter's first item.
     */
    private static final int HEAD_ROWS = 2;

    /**
     * Both flags gate triggers only. mRefreshEnabled is checked on each touch event, so turning it
     * off mid-pull freezes the header at its current height until setRefreshing is called.
     */
    private boolean mRefreshEnabled;
    private boolean mLoadMoreEnabled;
    /**
     * True from a released pull or setRefreshing(true) until setRefreshing(false); while set,
     * onTouchEvent passes everything to the list and scroll-idle load-more is not triggered.
     */
    private boolean mRefreshing;
    /**
     * Cap on mPullHeight in pixels; zero or negative, as when the attribute is absent, means no
     * cap.
     */
    private int mRefreshFinalMoveOffset;
    /**
     * The pull needed for a release to start a refresh, and the height the header holds while
     * refreshing.
     */
    private int mRefreshHeaderHeight;
    /**
     * Current height of the refresh container row, kept between 0 and the cap; non-zero means a
     * pull is in progress or a refresh is shown.
     */
    private float mPullHeight;
    /**
     * Y of the last touch event seen, used to turn each move into a delta.
     */
    private float mLastY;

    /**
     * Each container is the item view of one wrapper row and lives as long as the widget, so views
     * added to it stay across setIAdapter calls.
     */
    private FrameLayout mRefreshHeaderContainer;
    private LinearLayout mHeaderViewContainer;
    private LinearLayout mFooterViewContainer;
    private FrameLayout mLoadMoreFooterContainer;
    private View mRefreshHeaderView;
    private View mLoadMoreFooterView;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeaderContainer = new FrameLayout(context);
        // Starts 0 high so nothing shows until a pull; these RecyclerView.LayoutParams let the
        // container be used directly as an item view.
        mRefreshHeaderContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mHeaderViewContainer = new LinearLayout(context);
        mHeaderViewContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderViewContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterViewContainer = new LinearLayout(context);
        mFooterViewContainer.setOrientation(LinearLayout.VERTICAL);
        mFooterViewContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLoadMoreFooterContainer = new FrameLayout(context);
        mLoadMoreFooterContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A tap on the footer (e.g. after an error) asks for the next page again; the listener
        // checks the footer's status.
        mLoadMoreFooterContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap checks neither mRefreshing nor the list position, so it works even when
                // the list is too short to scroll.
                if (mLoadMoreEnabled && mOnLoadMoreListener != null && mLoadMoreFooterView != null) {
                    mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
                }
            }
        });

        // Layout ids are -1 when the attribute is not given.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IRecyclerView);
        int headerLayoutId;
        int refreshHeaderLayoutId;
        int loadMoreFooterLayoutId;
        int refreshFinalMoveOffset;
        boolean refreshEnabled;
        boolean loadMoreEnabled;
        try {
            headerLayoutId = a.getResourceId(R.styleable.IRecyclerView_defaultHeaderLayout, -1);
            refreshEnabled = a.getBoolean(R.styleable.IRecyclerView_refreshEnabled, false);
            loadMoreEnabled = a.getBoolean(R.styleable.IRecyclerView_loadMoreEnabled, false);
            refreshHeaderLayoutId = a.getResourceId(R.styleable.IRecyclerView_refreshHeaderLayout, -1);
            loadMoreFooterLayoutId = a.getResourceId(R.styleable.IRecyclerView_loadMoreFooterLayout, -1);
            refreshFinalMoveOffset = a.getDimensionPixelOffset(R.styleable.IRecyclerView_refreshFinalMoveOffset, -1);
        } finally {
            a.recycle();
        }
        // Views are attached only after the containers exist, and the refresh header is set before
        // setRefreshEnabled, so enabling refresh keeps the given layout instead of adding the
        // default spinner.
        if (headerLayoutId != -1) {
            addHeaderView(headerLayoutId);
        }
        if (refreshHeaderLayoutId != -1) {
            setRefreshHeaderView(refreshHeaderLayoutId);
        }
        if (loadMoreFooterLayoutId != -1) {
            setLoadMoreFooterView(loadMoreFooterLayoutId);
        }
        // An offset of exactly -1 from the attribute is treated as absent; the field then stays 0,
        // meaning no cap.
        if (refreshFinalMoveOffset != -1) {
            setRefreshFinalMoveOffset(refreshFinalMoveOffset);
        }
        setRefreshEnabled(refreshEnabled);
        setLoadMoreEnabled(loadMoreEnabled);
    }

    public void setIAdapter(RecyclerView.Adapter adapter) {
        // Each call wraps afresh and registers a new observer on the given adapter; the containers
        // are reused, so headers and footers already added stay.
        setAdapter(new WrapperAdapter(adapter));
    }

    public void setRefreshEnabled(boolean enabled) {
        // Disabling leaves the header view and the current pull height as they are.
        mRefreshEnabled = enabled;
        if (enabled && mRefreshHeaderView == null) {
            // Without a header layout a plain spinner is pulled down.
            setRefreshHeaderView(new ProgressBar(getContext()));
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // The footer keeps showing its status either way; only the trigger is switched.
        mLoadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * The furthest the header can be pulled, in pixels.
     */
    public void setRefreshFinalMoveOffset(int refreshFinalMoveOffset) {
        mRefreshFinalMoveOffset = refreshFinalMoveOffset;
    }

    public void setRefreshHeaderView(int layoutId) {
        // The container is passed only to resolve layout params; attachToRoot is false, so
        // setRefreshHeaderView(View) does the attaching.
        setRefreshHeaderView(LayoutInflater.from(getContext()).inflate(layoutId, mRefreshHeaderContainer, false));
    }

    private void setRefreshHeaderView(View view) {
        mRefreshHeaderView = view;
        // The header height comes from an explicit positive layout height, else from measuring
        // without limits. A layout 60px high gives 60; a wrap_content layout gives whatever its
        // content measures.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mRefreshHeaderHeight = lp != null && lp.height > 0 ? lp.height : view.getMeasuredHeight();
        // Replaces any earlier header; only one refresh view is held.
        mRefreshHeaderContainer.removeAllViews();
        // The child keeps its full height and sits at the container's bottom, so while the
        // container is shorter only the lower part of the header shows, as if pulled in from
        // above.
        mRefreshHeaderContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                mRefreshHeaderHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setLoadMoreFooterView(int layoutId) {
        // Replaces the previous footer. Listeners receive this view, so its class decides how
        // status is shown.
        mLoadMoreFooterView = LayoutInflater.from(getContext()).inflate(layoutId, mLoadMoreFooterContainer, false);
        mLoadMoreFooterContainer.removeAllViews();
        mLoadMoreFooterContainer.addView(mLoadMoreFooterView);
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public LinearLayout getHeaderContainer() {
        return mHeaderViewContainer;
    }

    public void addHeaderView(int layoutId) {
        addHeaderView(LayoutInflater.from(getContext()).inflate(layoutId, mHeaderViewContainer, false));
    }

    /**
     * Header views stack vertically in one row, in call order.
     */
    public void addHeaderView(View headerView) {
        mHeaderViewContainer.addView(headerView);
    }

    public void addHeaderView(View headerView, ViewGroup.LayoutParams params) {
        mHeaderViewContainer.addView(headerView, params);
    }

    /**
     * Footer views stack vertically in the row just before the load-more footer, below all items.
     */
    public void addFooterView(View footerView) {
        mFooterViewContainer.addView(footerView);
    }

    /**
     * true shows the header at its full height, false hides it. The refresh listener is called
     * only when a pull is released.
     */
    public void setRefreshing(boolean refreshing) {
        // Without a refresh view a refresh cannot be shown, so true then acts like false and the
        // row collapses.
        mRefreshing = refreshing && mRefreshHeaderView != null;
        setPullHeight(mRefreshing ? mRefreshHeaderHeight : 0);
    }

    private void setPullHeight(float height) {
        // Clamps to 0 first, then to the cap if one is set: a pull of 300 with a cap of 200 gives
        // 200, and a negative sum from an upward move gives 0.
        mPullHeight = Math.max(0, height);
        if (mRefreshFinalMoveOffset > 0) {
            mPullHeight = Math.min(mPullHeight, mRefreshFinalMoveOffset);
        }
        // The int cast truncates, e.g. 45.5 becomes 45; requestLayout makes the list lay out the
        // row again at its new height.
        mRefreshHeaderContainer.getLayoutParams().height = (int) mPullHeight;
        mRefreshHeaderContainer.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down is recorded here as well because when a child view takes it, onTouchEvent
            // never sees it, and the first move would otherwise be measured from a stale Y.
            mLastY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // If any condition is false the event goes straight to the list, so pulls do nothing while
        // refreshing.
        if (mRefreshEnabled && !mRefreshing && mRefreshHeaderView != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Half of the finger's travel, while the list is at its top.
                    float dy = (e.getY() - mLastY) / 2f;
                    mLastY = e.getY();
                    // Once the row is open every move adjusts it, upward ones too, until it
                    // closes; opening needs a downward move with the first row fully in view.
                    // Example: a 40px drag down at the top gives dy 20 and a 20px header.
                    // Returning true skips the list's own scrolling for that move.
                    if (mPullHeight > 0 || (dy > 0 && isAtTop())) {
                        setPullHeight(mPullHeight + dy);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release at or past the header height, e.g. 75 with a 60px header, snaps to
                    // 60 and refreshes; 45 collapses to 0 without a callback. CANCEL is treated as
                    // a release.
                    if (mPullHeight > 0) {
                        if (mPullHeight >= mRefreshHeaderHeight) {
                            setRefreshing(true);
                            if (mOnRefreshListener != null) {
                                mOnRefreshListener.onRefresh();
                            }
                        } else {
                            setPullHeight(0);
                        }
                    }
                    break;
            }
        }
        // Down and up events always reach the list as well, keeping its own gesture tracking in
        // step.
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checked only when scrolling settles, so a list shorter than the screen never triggers
        // here and a tap on the footer is then the only way to ask for more. Setting the footer's
        // status is left to the listener.
        if (state == SCROLL_STATE_IDLE && mLoadMoreEnabled && !mRefreshing && mOnLoadMoreListener != null
                && mLoadMoreFooterView != null && isAtBottom()) {
            mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
        }
    }

    /**
     * The rows at the ends may be 0 high, so the ends are found by the first and last child
     * rather than by canScrollVertically.
     */
    private boolean isAtTop() {
        View first = getChildAt(0);
        // An empty list counts as at the top; otherwise the first attached child must be the
        // refresh row at position 0, with its top not above the padding.
        return first == null || (getChildLayoutPosition(first) == 0 && first.getTop() >= getPaddingTop());
    }

    private boolean isAtBottom() {
        View last = getChildAt(getChildCount() - 1);
        // The last child must be the load-more row: with 10 wrapped items the wrapper has 14 rows,
        // so it must be position 13, with its bottom inside the padding.
        return last != null && getChildLayoutPosition(last) == getAdapter().getItemCount() - 1
                && last.getBottom() <= getHeight() - getPaddingBottom();
    }

    /**
     * Maps wrapper positions to the wrapped adapter by subtracting HEAD_ROWS; the four extra rows
     * are containers with nothing to bind.
     */
    private class WrapperAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final RecyclerView.Adapter mAdapter;

        WrapperAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            // Changes of the wrapped adapter are passed on, shifted past the two head rows.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + HEAD_ROWS, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + HEAD_ROWS, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + HEAD_ROWS, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + HEAD_ROWS, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // RecyclerView.Adapter only notifies single-item moves, so a moved range is
                    // reported as a full change.
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isWrapperRow(int position) {
            // With 5 wrapped items, positions 0, 1, 7 and 8 are wrapper rows and 2 to 6 are items.
            return position < HEAD_ROWS || position >= mAdapter.getItemCount() + HEAD_ROWS;
        }

        @Override
        public int getItemCount() {
            // Two head rows plus the footer and load-more rows: 5 items give 9, and an empty
            // adapter still gives 4.
            return mAdapter.getItemCount() + HEAD_ROWS + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int count = mAdapter.getItemCount();
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER;
            } else if (position == count + HEAD_ROWS) {
                return TYPE_FOOTER;
            } else if (position == count + HEAD_ROWS + 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            // For item rows with 5 items, position 3 asks the wrapped adapter about position 1.
            return mAdapter.getItemViewType(position - HEAD_ROWS);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_REFRESH_HEADER:
                    // The same container instance is returned each time rather than a new view, so
                    // a row's content lives outside its holder.
                    return new ContainerHolder(mRefreshHeaderContainer);
                case TYPE_HEADER:
                    return new ContainerHolder(mHeaderViewContainer);
                case TYPE_FOOTER:
                    return new ContainerHolder(mFooterViewContainer);
                case TYPE_LOAD_MORE_FOOTER:
                    return new ContainerHolder(mLoadMoreFooterContainer);
                default:
                    return mAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isWrapperRow(position)) {
                mAdapter.onBindViewHolder(holder, position - HEAD_ROWS);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // In a grid the four rows take a whole line; items keep the span sizes they had.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                // The lookup in place before wrapping still serves the items and is fed their own
                // positions; wrapper rows take all spans.
                final GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isWrapperRow(position) ? manager.getSpanCount() : lookup.getSpanSize(position - HEAD_ROWS);
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Staggered grids have no span lookup, so wrapper rows are made full span as they
            // attach; getLayoutPosition gives the wrapper position.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isWrapperRow(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /**
     * Holds a container view; these rows are never bound.
     */
    private static class ContainerHolder extends ViewHolder {
        ContainerHolder(View itemView) {
            super(itemView);
        }
    }
}
