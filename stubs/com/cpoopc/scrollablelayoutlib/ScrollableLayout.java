// Stand-in for cpoopc's ScrollableLayout: a vertical layout whose first child (the header) scrolls away before the list below scrolls, and comes back once that list is at its top.
package com.cpoopc.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private int mMaxY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header's height is added, so the children below it fill the screen once it has scrolled away.
        View header = getChildAt(0);
        if (header != null) {
            measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMaxY = header.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
        if (getScrollY() > mMaxY) {
            scrollTo(0, mMaxY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mLastX;
                float dy = mLastY - ev.getY();
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && canScroll(dy)) {
                    mLastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int y = getScrollY() + (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                scrollTo(0, Math.max(0, Math.min(mMaxY, y)));
                return true;
        }
        // The scroll stops when the finger lifts, unlike the library's layout, which keeps
        // scrolling with the release velocity.
        return super.onTouchEvent(ev);
    }

    /** dy > 0: the finger moves up. */
    private boolean canScroll(float dy) {
        return dy > 0 ? getScrollY() < mMaxY : getScrollY() > 0 && mHelper.isTop();
    }
}
