/*
 * Scrolls a LinearLayout's content vertically through a Scroller and keeps the target offset
 * between 0 and a maximum set by setScrollMaxHeight. Each move is queued on the Scroller from its
 * last final position. The invalidate call makes the framework run computeScroll, which copies the
 * Scroller's current Y into scrollTo.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 插值器滚动视图
 */
public class ScrollerOffsetView extends LinearLayout {

    /**
     * Upper bound for the vertical offset; while it is zero, smoothScrollTo always clamps its
     * target to 0.
     */
    private int mScrollMaxHeight = 0; // 最大滑动高度
    private Scroller mScroller = null; // 插值器

    public ScrollerOffsetView(Context context) {
        this(context, null);
    }

    public ScrollerOffsetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerOffsetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 禁止越界滚动
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 滚动控制类
        mScroller = new Scroller(context);
    }

    /**
     * 设置滚动到顶部的最大滚动距离
     *
     * @param maxHeight
     */
    public void setScrollMaxHeight(int maxHeight) {
        this.mScrollMaxHeight = maxHeight;
        // 当前滚动距离已经超越最大滚动距离，重置滚动距离
        if (mScroller.getFinalY() > maxHeight) {
            mScroller.setFinalY(maxHeight);
        }
    }

    /**
     * 平滑移动至指定位置
     *
     * @param x
     * @param y
     */
    public void smoothScrollTo(int x, int y) {
        // y is an offset added to the final position, not an absolute coordinate; e.g. with final
        // 60 and max 100, y 70 becomes 40 so the target is 100, and y -90 becomes -60 so the
        // target is 0.
        if (mScroller.getFinalY() + y > mScrollMaxHeight) {
            y = mScrollMaxHeight - mScroller.getFinalY();
        } else if (mScroller.getFinalY() + y < 0) {
            y = 0 - mScroller.getFinalY();
        }
        smoothScrollBy(x, y);
    }

    /**
     * 平滑移动至顶部
     */
    public void smoothScrollToTop() {
        if (mScroller.getFinalY() < mScrollMaxHeight) {
            smoothScrollBy(0, mScrollMaxHeight - mScroller.getFinalY());
        }
    }

    /**
     * 开始平滑滚动
     *
     * @param dx
     * @param dy
     */
    public void smoothScrollBy(int dx, int dy) {
        // Starting from getFinalY rather than the current scroll lets successive calls add up, and
        // the zero duration makes the next computeScroll land directly on the target.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy, 0);
        invalidate();
    }

    /**
     * Only the vertical offset is applied, so a horizontal delta passed to smoothScrollBy never
     * moves the view; invalidate repeats this call until the Scroller finishes.
     */
    @Override
    public void computeScroll() {
        // 判断Scroller是否执行完毕:
        if (mScroller.computeScrollOffset()) {
            // 通过不断地重设置滚动坐标来实现动画
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

}
