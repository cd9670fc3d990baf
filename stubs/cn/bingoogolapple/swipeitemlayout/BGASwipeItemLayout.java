// Stand-in for BGASwipeItemLayout: a row whose last child (the content) slides left to show the first child (the actions, kept at the right end, hidden while closed).
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private final int mTouchSlop;
    private BGASwipeItemLayoutDelegate mDelegate;
    private boolean mSwipeAble = true;
    private boolean mOpened;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;

    /**
     * Unlike the library, which reads its own XML attributes here (swipe direction, bottom mode,
     * the swipe-able flag), this stub passes the attributes only to FrameLayout, so it always
     * swipes left and only setSwipeAble turns swiping off.
     */
    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeAble(boolean swipeAble) {
        mSwipeAble = swipeAble;
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void closeWithAnim() {
        slideTo(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View actions = getChildAt(0);
            int width = getWidth() - getPaddingRight();
            actions.layout(width - actions.getMeasuredWidth(), actions.getTop(), width, actions.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasDragging = mDragging;
        if (!checkDrag(ev)) {
            return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        if (!wasDragging) {
            // The drag has just begun: a click or long press that was starting is dropped.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        View content = getChildAt(getChildCount() - 1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(-maxOffset(), Math.min(0, mStartTranslation + ev.getX() - mDownX)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                slideTo(content.getTranslationX() < -maxOffset() / 2f);
                break;
        }
        return true;
    }

    /** Starts a drag on a sideways move; true while dragging. */
    private boolean checkDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && mSwipeAble && getChildCount() > 1
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getChildAt(0).setVisibility(VISIBLE);
                    getChildAt(getChildCount() - 1).animate().cancel();
                    mStartTranslation = getChildAt(getChildCount() - 1).getTranslationX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (!mOpened && mDelegate != null) {
                        mDelegate.onBGASwipeItemLayoutStartOpen(this);
                    }
                }
                break;
        }
        return mDragging;
    }

    private int maxOffset() {
        return getChildAt(0).getWidth();
    }

    private void slideTo(final boolean open) {
        if (getChildCount() < 2) {
            return;
        }
        final boolean changed = open != mOpened;
        mOpened = open;
        // Slides in a fixed 200 ms with no spring past the edge, where the library moves the view
        // through ViewDragHelper.
        getChildAt(getChildCount() - 1).animate().translationX(open ? -maxOffset() : 0).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (!open) {
                            getChildAt(0).setVisibility(INVISIBLE);
                        }
                        if (changed && mDelegate != null) {
                            if (open) {
                                mDelegate.onBGASwipeItemLayoutOpened(BGASwipeItemLayout.this);
                            } else {
                                mDelegate.onBGASwipeItemLayoutClosed(BGASwipeItemLayout.this);
                            }
                        }
                    }
                });
    }
}
