/*
 * A SwipeRefreshLayout that declines to take over a gesture when the finger moves mostly sideways.
 * It compares raw screen coordinates of each move with those of the first touch, and only gestures
 * steep enough are handed to the parent's own intercept logic.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;
    private float mRatio;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getRawX();
                mStartY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                mEndX = ev.getRawX();
                mEndY = ev.getRawY();
                // Horizontal over vertical distance from the down point; 40 px across and 50 down
                // gives 0.8.
                mRatio = Math.abs((mEndX - mStartX) / (mEndY - mStartY));
                // Ratios above 0.75, such as 0.8, are not intercepted, so sideways scrolling
                // children keep the touch. A move with no vertical change gives infinity, and one
                // with no change at all gives NaN, and both fail this test too.
                if (!(mRatio <= 0.75f)) /*横向滑动*/ {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
