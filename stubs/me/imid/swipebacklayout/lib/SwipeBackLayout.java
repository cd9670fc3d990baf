// Stand-in for SwipeBackLayout: wraps an activity's window content; dragging it rightwards past a third of its width closes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * This draws no edge shadow or scrim over the activity below, unlike the library, which draws both
 * while dragging.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    /** Swipe mode in which the drag may start anywhere, not only at the tracked edge. */
    private static final int MODE_ANYWHERE = 1;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContent;
    private int mEdge = EDGE_LEFT;
    private int mSwipeMode;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mContent && (mSwipeMode == MODE_ANYWHERE || mDragHelper.isEdgeTouched(mEdge, pointerId));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return 1;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(0, Math.min(getWidth(), left));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Only the position decides here; the library also closes on a fast rightward
                // fling, whatever the position.
                boolean close = releasedChild.getLeft() > getWidth() / 3;
                mDragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && mContent.getLeft() >= getWidth() && !mActivity.isFinishing()) {
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }
        });
        mDragHelper.setEdgeTrackingEnabled(mEdge);
    }

    public void setSwipeMode(int swipeMode) {
        mSwipeMode = swipeMode;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdge = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Moves the window's content into this layout. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mContent = decor.getChildAt(0);
        decor.removeView(mContent);
        addView(mContent);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mContent != null && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
