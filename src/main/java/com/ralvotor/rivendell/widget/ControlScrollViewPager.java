/*
 * Both touch hooks check the flag first, so when it is false the pager neither takes touches away
 * from its children nor handles drags itself.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still changes pages.
 */
public class ControlScrollViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture with the child views.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While scrolling is disabled, the event is reported as unhandled and goes back to the
        // parent.
        return mCanScroll && super.onTouchEvent(ev);
    }
}
