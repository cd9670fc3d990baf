package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * SwipeRefreshLayout that stops pull-to-refresh gestures while a refresh is already running, so
 * one refresh cannot start on top of another.
 */
public class ISwipeRefreshLayout extends SwipeRefreshLayout {

    protected static final String TAG = ISwipeRefreshLayout.class.getSimpleName();

    public ISwipeRefreshLayout(Context context) {
        // Delegates so that instances built in code and inflated from XML share one setup path.
        this(context, null);
    }

    public ISwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Nested scrolling is ignored while a refresh is running.
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return !isRefreshing() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
    // Reports the child as scrollable while refreshing so no new pull is started.
    @Override
    public boolean canChildScrollUp() {
        return isRefreshing() ? true : false;
    }

}
