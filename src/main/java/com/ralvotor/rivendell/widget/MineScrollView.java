/*
 * A ScrollView with overscroll turned off that forwards scroll changes to one listener, but only
 * when the vertical position has changed.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MineScrollView extends ScrollView {

    /**
     * Last y seen, so changes along x alone are not forwarded.
     */
    private int mNewY = 0;
    private OnScrollListener mListener;

    public MineScrollView(Context context) {
        this(context, null);
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 2 is View.OVER_SCROLL_NEVER, which disables the overscroll glow and bounce.
        setOverScrollMode(2);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Requires setOnScrollListener to have been called before the first vertical scroll, since
        // the listener is invoked directly.
        if (mNewY != y){
            mListener.onScroll(x, y, oldX, oldY);
        }
        mNewY = y;
    }

    public interface OnScrollListener {
        public void onScroll(int x, int y, int oldX, int oldY);
    }
}
