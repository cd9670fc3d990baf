/*
 * Keeps an off-screen ARGB bitmap, created at the view's size in onSizeChanged, that onDraw paints
 * over whatever lies beneath. Touch strokes are drawn into the bitmap with a CLEAR paint, which
 * punches transparent holes in it. The callback hears when each stroke starts and finishes. With
 * auto scratch-out on, the finish is followed by a sampled coverage check that may clear the rest.
 * resetView repaints the cover. destroyView frees the bitmap, and touches are then ignored until
 * the next size change.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch card layer: a grey cover that the finger wipes away along its path. With auto
 * scratch-out on, the whole cover clears once the wiped share reaches the set percent.
 */
public class ScratchOutView extends View {

    private static final int COVER_COLOR = Color.parseColor("#C0C0C0");

    private Bitmap mCoverBitmap;
    private Canvas mCoverCanvas;
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mLastX;
    private float mLastY;
    private boolean mAutoScratchOut;
    /**
     * Compared with getScratchedPercent, which is an integer from 0 to 100. At 100, every sampled
     * pixel must be clear.
     */
    private int mAutoScratchOutPercent = 100;
    /**
     * Once this is true, touches are ignored and a resized cover is created already clear.
     */
    private boolean mScratchedOut;
    private IScratchView mTouchCallBack;

    public ScratchOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR turns drawn pixels fully transparent, so strokes erase the cover instead of
        // painting on it.
        mPathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Width in pixels, not dp.
        mPathPaint.setStrokeWidth(30);
    }

    public void setPathPaintWidth(int width) {
        mPathPaint.setStrokeWidth(width);
    }

    public void setAutoScratchOut(boolean autoScratchOut) {
        mAutoScratchOut = autoScratchOut;
    }

    public void setAutoScratchOutPercent(int percent) {
        mAutoScratchOutPercent = percent;
    }

    public void setTouchCallBack(IScratchView callBack) {
        mTouchCallBack = callBack;
    }

    /**
     * Covers the whole view again.
     */
    public void resetView() {
        mScratchedOut = false;
        mPath.reset();
        if (mCoverCanvas != null) {
            // Before the first size change there is no canvas, and onSizeChanged will later paint
            // a full cover.
            mCoverCanvas.drawColor(COVER_COLOR);
        }
        invalidate();
    }

    public void destroyView() {
        if (mCoverBitmap != null) {
            mCoverBitmap.recycle();
            mCoverBitmap = null;
            mCoverCanvas = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old bitmap is freed and a new one is made at the new size, so earlier scratches are
        // lost unless the card was fully scratched out.
        destroyView();
        if (w > 0 && h > 0) {
            mCoverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCoverCanvas = new Canvas(mCoverBitmap);
            if (mScratchedOut) {
                mCoverCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                mCoverCanvas.drawColor(COVER_COLOR);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCoverBitmap != null) {
            canvas.drawBitmap(mCoverBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also refuses ACTION_DOWN, so no further events of that gesture arrive.
        if (mCoverCanvas == null || mScratchedOut) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                if (mTouchCallBack != null) {
                    mTouchCallBack.onStartScratch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Quadratic segments to the midpoint between the last and the current point smooth
                // the stroke. The whole path is redrawn on each move, which has no extra effect
                // because clearing a pixel twice changes nothing.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mCoverCanvas.drawPath(mPath, mPathPaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the path at the lift point, which the midpoint curves stop short of.
                mPath.lineTo(x, y);
                mCoverCanvas.drawPath(mPath, mPathPaint);
                invalidate();
                if (mTouchCallBack != null) {
                    mTouchCallBack.onFinishScratch(this);
                }
                // Coverage is checked only when a stroke ends, never during moves.
                if (mAutoScratchOut && getScratchedPercent() >= mAutoScratchOutPercent) {
                    mScratchedOut = true;
                    mCoverCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    invalidate();
                    if (mTouchCallBack != null) {
                        mTouchCallBack.onAutoScratchOut(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Share of cleared pixels, sampled on a grid of every 4th pixel.
     */
    private int getScratchedPercent() {
        int width = mCoverBitmap.getWidth();
        int height = mCoverBitmap.getHeight();
        int total = 0;
        int cleared = 0;
        // A stride of 4 samples about one pixel in 16: a 400×200 view gives 100×50 = 5000 samples.
        for (int x = 0; x < width; x += 4) {
            for (int y = 0; y < height; y += 4) {
                total++;
                if (Color.alpha(mCoverBitmap.getPixel(x, y)) == 0) {
                    cleared++;
                }
            }
        }
        // Integer division truncates, so 4999 cleared out of 5000 reads as 99 and does not reach a
        // threshold of 100.
        return total == 0 ? 0 : cleared * 100 / total;
    }

    public interface IScratchView {
        void onStartScratch(ScratchOutView view);

        void onFinishScratch(ScratchOutView view);

        void onAutoScratchOut(ScratchOutView view);
    }
}
