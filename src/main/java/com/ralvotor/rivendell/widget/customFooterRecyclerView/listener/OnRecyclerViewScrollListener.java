/*
 * Watches a RecyclerView's scrolling to tell when the list rests at its first item or at its last
 * one, and asks for more data at the end. onScrolled(RecyclerView, int, int) caches the first and
 * last visible adapter positions and the orientation on every scroll. When the scroll state
 * changes, onScrollStateChanged reads those cached values, sets the at-first and at-last flags if
 * the list is idle, and calls onStartLoad then onLoadMore when the end is reached and more data is
 * flagged. Every state change ends in the abstract no-argument onScrolled. Nothing here clears the
 * loading flag, so the owner calls setLoadingMore(false) when a load ends.
 */
package com.ralvotor.rivendell.widget.customFooterRecyclerView.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

public abstract class OnRecyclerViewScrollListener<T> extends RecyclerView.OnScrollListener
        implements OnLoadMoreListener<T> {

    /**
     * Resolved on the first onScrolled call and then kept, so later calls cast the current
     * LayoutManager to the kind seen first.
     */
    protected LayoutManagerType mLayoutManagerType;

    /**
     * Vertical until the first onScrolled call reads the real orientation; it picks left/right or
     * top/bottom edges in the end checks.
     */
    protected int mOrientation = LinearLayout.VERTICAL;

    /**
     * Set true just before a load starts; while it is true, reaching the end neither starts
     * another load nor flags the last item.
     */
    private boolean mIsLoadingMore = false;
    /**
     * False by default, so no load is requested until the owner calls setHasMore(true).
     */
    private boolean mHasMore = false;
    /**
     * Both edge flags are cleared on each scroll-state change and set again only when the list is
     * idle at that end.
     */
    private boolean mIsScrolledAtLastOne = false;
    private boolean mIsScrolledAtFirstOne = false;

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    public void setLoadingMore(boolean mIsLoadingMore) {
        this.mIsLoadingMore = mIsLoadingMore;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean mHasMore) {
        this.mHasMore = mHasMore;
    }

    public boolean isIsScrolledAtFirstOne() {
        return mIsScrolledAtFirstOne;
    }

    public void setIsScrolledAtFirstOne(boolean mIsScrolledAtFirstOne) {
        this.mIsScrolledAtFirstOne = mIsScrolledAtFirstOne;
    }

    public boolean isScrolledAtLastOne() {
        return mIsScrolledAtLastOne;
    }

    public void setIsScrolledAtLastOne(boolean mIsScrolledAtLastOne) {
        this.mIsScrolledAtLastOne = mIsScrolledAtLastOne;
    }

    /**
     * Cached by onScrolled for use in onScrollStateChanged; both stay 0 until the first scroll
     * callback.
     */
    private int mFirstVisibleItemPosition;
    private int mLastVisibleItemPosition;
    private int mCurrentScrollState = 0;

    /**
     * Per-span results for staggered grids, allocated once at the span count and reused on every
     * scroll.
     */
    private int mFirstPositions[];
    private int mLastPositions[];

    public enum LayoutManagerType {
        LINEAR_LAYOUT, GRID_LAYOUT, STAGGERED_GRID_LAYOUT
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 得到RecyclerView当前的LayoutManager,并且得到当前的LayoutManagerType
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Checked in this order; a layout manager of none of these types throws on the first
        // scroll.
        if (mLayoutManagerType == null) {

            if (layoutManager instanceof LinearLayoutManager) {
                mLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT;
            } else if (layoutManager instanceof GridLayoutManager) {
                mLayoutManagerType = LayoutManagerType.GRID_LAYOUT;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                mLayoutManagerType = LayoutManagerType.STAGGERED_GRID_LAYOUT;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. " +
                                "Valid ones are LinearLayoutManager, " +
                                "GridLayoutManager and StaggeredGridLayoutManager");
            }
        }


        switch (mLayoutManagerType) {

            case LINEAR_LAYOUT:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                mFirstVisibleItemPosition = linearLayoutManager
                        .findFirstVisibleItemPosition();
                mLastVisibleItemPosition = linearLayoutManager
                        .findLastVisibleItemPosition();
                mOrientation = linearLayoutManager.getOrientation();
                break;
            case GRID_LAYOUT:
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                mFirstVisibleItemPosition = gridLayoutManager
                        .findFirstVisibleItemPosition();
                mLastVisibleItemPosition = gridLayoutManager
                        .findLastVisibleItemPosition();
                mOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
                break;
            case STAGGERED_GRID_LAYOUT:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                mOrientation = staggeredGridLayoutManager.getOrientation();

                if (mFirstPositions == null) {
                    mFirstPositions = new int[staggeredGridLayoutManager
                        .getSpanCount()];
                }
                staggeredGridLayoutManager
                        .findFirstVisibleItemPositions(mFirstPositions);
                // Each span reports its own visible range; the smallest first and the largest last
                // give the overall range, e.g. firsts {4, 3} give 3 and lasts {9, 10} give 10.
                mFirstVisibleItemPosition = findMin(mFirstPositions);

                if (mLastPositions == null) {
                    mLastPositions = new int[staggeredGridLayoutManager
                            .getSpanCount()];
                }
                staggeredGridLayoutManager
                        .findLastVisibleItemPositions(mLastPositions);
                mLastVisibleItemPosition = findMax(mLastPositions);
                break;

            default:
                break;
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Cleared first so a flag only describes the state just entered.
        mIsScrolledAtFirstOne = false;
        mIsScrolledAtLastOne = false;
        this.mCurrentScrollState = newState;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Child count is the number of laid-out views; item count is the adapter total used to
        // find the end.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // At the top only when position 0 is visible and its leading edge sits exactly at 0, so a
        // partly scrolled-off first row doesn't count.
        if (visibleItemCount > 0
                && mCurrentScrollState == RecyclerView.SCROLL_STATE_IDLE
                && mFirstVisibleItemPosition == 0) {
            View firstVisibleItem = layoutManager.getChildAt(0);
            if ((mOrientation == LinearLayout.HORIZONTAL? firstVisibleItem.getLeft() :
                    firstVisibleItem.getTop()) == 0) {
                mIsScrolledAtFirstOne = true;
            }
        }

        // The end is reached when the last visible position is the final index, e.g. 20 items and
        // last visible 19.
        if (visibleItemCount > 0
                && mCurrentScrollState == RecyclerView.SCROLL_STATE_IDLE
                && mLastVisibleItemPosition >= totalItemCount - 1) {
            // The last attached child is taken as the final item's view.
            View lastVisibleItem = layoutManager.getChildAt(visibleItemCount - 1);

            // 最后一项尚未完全显示
            if (mOrientation == LinearLayout.HORIZONTAL) {
                // If the final item still reaches past the list's edge, e.g. bottom 1040 in a
                // 1000-px-high list, the user can still scroll, so no load starts; subclasses are
                // still notified.
                if (lastVisibleItem.getRight() > recyclerView.getWidth()) {
                    onScrolled();
                    return;
                }
            } else {
                if (lastVisibleItem.getBottom() > recyclerView.getHeight()) {
                    onScrolled();
                    return;
                }
            }

            // 至此,滚动已经加载到头.
            //加载更多
            if (!isLoadingMore() && isHasMore()) { // 加载中 或 已经加载完成了,则不用更多加载
                // Marked before the callbacks so scroll events fired while they run can't start a
                // second load.
                mIsLoadingMore = true;
                onStartLoad();
                onLoadMore();
            } else if (!isLoadingMore() && !isHasMore()) {//已滚动到最后一项
                mIsScrolledAtLastOne = true;
            }
        }

        // Runs after every state change, whether or not an edge was reached.
        onScrolled();
    }

    /**
     * 找到数组中的最大值
     */
    private int findMax(int[] lastPositions) {
        // Reads index 0 first, so the array must not be empty; e.g. {7, 12, 9} gives 12.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 找到数组中的最小值
     */
    private int findMin(int[] firstPositions) {
        // Reads index 0 first, so the array must not be empty.
        int min = firstPositions[0];
        for (int value : firstPositions) {
            // Negative values are skipped unless they sit at index 0, which seeds min. E.g.
            // {3, 0, 5} gives 0, and {0, 4} gives 0.
            if (value >= 0 && value < min) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Called at the end of every onScrollStateChanged, after the edge flags are updated, so
     * subclasses can read them here.
     */
    protected abstract void onScrolled();
}
