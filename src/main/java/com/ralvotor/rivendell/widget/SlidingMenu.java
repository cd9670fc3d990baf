/*
 * Places a menu (first child) beside a content view (second child) in a horizontal row, and shows
 * or hides the menu by scrolling the whole row sideways. A scroll X equal to the menu width hides
 * the menu and 0 shows it. mIsMenuOpen records which target was last requested, and openMenu and
 * closeMenu animate between the two through a Scroller that computeScroll applies frame by frame.
 * When the matching gesture flag is on, horizontal drags intercepted from children can toggle the
 * menu.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralvotor.rivendell.util.ToolUtil;

/**
 * 侧滑菜单
 */
public class SlidingMenu extends LinearLayout {

    private int mScreenWidth; // 屏幕宽度
    private int mMenuWidth; // 菜单宽度

    private Scroller mScroller = null; // 插值器
    private boolean mIsMenuOpen = false; // 是否打开菜单

    private float mStartX; // 滑动起点X值
    private float mEndX; // 滑动终点X值
    /**
     * Measured in raw pixels of finger travel along X.
     */
    private int mMinSeekFiredOffset = 10; // 滑动最小触发距离

    /**
     * Both gesture flags start false, so drags are ignored until a setter enables them.
     */
    private boolean mIsSupportGestureOpen;
    private boolean mIsSupportGestureClose;

    public SlidingMenu(Context context) {
        this(context, null, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        mScroller = new Scroller(context);
        mScreenWidth = ToolUtil.getDisplayMetrics(context).widthPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // On each layout change the content is sized to the screen width and the row jumps, with
        // zero duration, to a scroll X equal to the menu width, so the menu starts hidden. The
        // menu width is its declared layout width, so it must be an exact pixel size for these
        // offsets to line up.
        if (changed) {
            // 获取菜单视图
            ViewGroup menuView = (ViewGroup) this.getChildAt(0);
            // 获取内容视图
            ViewGroup contentView = (ViewGroup) this.getChildAt(1);
            // 读取菜单视图宽度
            mMenuWidth = menuView.getLayoutParams().width;
            // 设置内容视图宽度
            contentView.getLayoutParams().width = mScreenWidth;
            // 初始化数据
            mScroller.startScroll(0, 0, mMenuWidth, 0, 0);
            invalidate();
            mIsMenuOpen = false;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // 判断Scroller是否执行完毕:
        if (mScroller.computeScrollOffset()) {
            this.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    public void changeMenuStatus() {
        if (mIsMenuOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    /**
     * 打开菜单
     */
    public void openMenu() {
        if (mIsMenuOpen) {
            return;
        }
        // Scrolls from the menu width down to 0 over 300 ms, starting from the fully closed
        // position whatever the current scroll is.
        mScroller.startScroll(mMenuWidth, 0, -mMenuWidth, 0, 300);
        invalidate();
        mIsMenuOpen = true;
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        if (!mIsMenuOpen) {
            return;
        }
        // Scrolls back from 0 to the menu width over 300 ms.
        mScroller.startScroll(0, 0, mMenuWidth, 0, 300);
        invalidate();
        mIsMenuOpen = false;
    }

    public void setIsSupportGestureOpen(boolean isSupportGestureOpen) {
        this.mIsSupportGestureOpen = isSupportGestureOpen;
    }

    public void setIsSupportGestureClose(boolean isSupportGestureClose) {
        this.mIsSupportGestureClose = isSupportGestureClose;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getRawX();
                break;
            // A rightward drag of at least 10 pixels from the down point opens a closed menu, and
            // a leftward one closes an open menu; returning true takes the rest of the gesture
            // from the child. E.g. down at 100 and move to 112 gives 12, enough to open.
            case MotionEvent.ACTION_MOVE:
                mEndX = event.getRawX();
                // 打开菜单操作
                if (!mIsMenuOpen && mIsSupportGestureOpen && (mEndX - mStartX) >= mMinSeekFiredOffset) {
                    openMenu();
                    return true;
                }
                // 关闭菜单操作
                if (mIsMenuOpen && mIsSupportGestureClose && (mStartX - mEndX) >= mMinSeekFiredOffset) {
                    closeMenu();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
