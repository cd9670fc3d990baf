/*
 * RecyclerView asks canScrollVertically before it scrolls by drag, so a false flag keeps the list
 * still while its layout is unchanged.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager whose scrolling can be switched off.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean mScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // The super check still applies, so a horizontal orientation never scrolls vertically.
        return mScrollEnabled && super.canScrollVertically();
    }
}
