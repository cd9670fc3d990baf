/*
 * Draws a vertically scrolling list of lyric rows with the current row highlighted, lets the user
 * drag it, and reports row changes through LrcViewListener. setLrc loads the rows and sizes the
 * content. seekLrcToTime maps a playback time to a row, and seekLrc sets how far to scroll. Each
 * onDraw paints the visible rows and moves mShowHeight one step toward that target, invalidating
 * until the distance is used up. Dragging pauses automatic scrolling until about two seconds after
 * release. Every row is laid out with a pitch of mLrcFontSize + mPaddingY pixels.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.LrcRow;
import com.ralvotor.rivendell.util.ToolUtil;

import java.util.List;

public class LrcView extends View {
    public static final String TAG = "LrcView";
    /**
     * Bit flags OR-ed into mDisplayMode: SEEK while a finger is dragging, SEEK_WAIT from release
     * until the timeout, NOSCORLL for lyrics whose last row has time 0.
     */
    private final int DISPLAY_MODE_SEEK = 0x01;
    private final int DISPLAY_MODE_SEEK_WAIT = 0x02;
    private final int DISPLAY_MODE_NOSCORLL = 0x04;
    private int mMinSeekFiredOffset = 1;
    private List<LrcRow> mLrcRows;
    private int mCurrentPlayRowPosition = 0; // current draw row position of lrc list. 当前播放的歌词的行号
    private Paint mPaint; // lrc text paint.
    private int mHighlightRowColor = getResources().getColor(R.color.basic_font); // current draw row color of lrc content.
    private int mNormalRowColor = getResources().getColor(R.color.basic_white_gray); // other row color of lrc content.
    private int mLrcFontSize = ToolUtil.sp2px(getContext(), 14); // normal size of lrc content.
    private int mPaddingY = ToolUtil.sp2px(getContext(), 20); // padding-y between two lrc rows.
    private int mTotalHeight; // lrc text content's height.
    /**
     * Clamped to 0..mTotalHeight; the content y at this value is drawn at the view's vertical
     * centre.
     */
    private int mShowHeight; // current draw position.
    private int mDisplayMode = 0x0; // current lrc status.
    private GestureDetector mGestureDetector;
    private String mHintLrcTip = getResources().getString(R.string.music_lrc_loading); // lrc loading tip.
    private int mViewHeight;
    private int mViewWidth;
    private long mActionUpTime = 0;
    /**
     * Pixels still to scroll; positive moves content up by increasing mShowHeight, negative the
     * reverse.
     */
    private int mOffsetShowHeight = 0;
    private LrcViewListener mLrcViewListener;
    /**
     * Pixels moved per frame by the scroll animation.
     */
    private int mSpeed = 1;
    /**
     * Scratch values rebuilt on every onDraw; drawText reads mDrawY and mOffset from them.
     */
    private int mDrawNum;
    private int mOffset;
    private int mDrawY;

    public void setListener(LrcViewListener mLrcViewListener) {
        this.mLrcViewListener = mLrcViewListener;
    }

    public LrcView(Context context) {
        super(context, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mLrcFontSize);
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mLrcFontSize);
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    /**
     * Clearing the rows makes onDraw show the tip instead; the list is the caller's own, because
     * setLrc keeps the reference it was given.
     */
    public void setHintTipText(String text) {
        mHintLrcTip = text;
        if (mLrcRows != null)
            mLrcRows.clear();
        invalidate();
    }

    // seek line style.
    private int mSeekLineColor = getResources().getColor(R.color.basic_white_gray);
    private int mSeekLineTextColor = getResources().getColor(R.color.basic_white_gray);
    private int mSeekLineTextSize = ToolUtil.sp2px(getContext(), 14);
    private int mSeekLinePaddingX = ToolUtil.sp2px(getContext(), 20);

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        System.out.println("" + mDisplayMode);
        // postInvalidateDelayed(2000) on release guarantees a redraw after this 1900 ms threshold,
        // so the wait ends even if nothing else redraws.
        if (System.currentTimeMillis() - mActionUpTime > 1900) {
            // Acts only when SEEK_WAIT is set and no new drag has set SEEK.
            if ((mDisplayMode & (DISPLAY_MODE_SEEK | DISPLAY_MODE_SEEK_WAIT)) == DISPLAY_MODE_SEEK_WAIT) {
                mDisplayMode &= ~DISPLAY_MODE_SEEK_WAIT;
                // Recomputes the distance back to the current row, unless the lyrics are untimed.
                if ((mDisplayMode & DISPLAY_MODE_NOSCORLL) == 0)
                    mOffsetShowHeight = mCurrentPlayRowPosition * (mPaddingY + mLrcFontSize) - mShowHeight;
            }
        }
        // if no lrc content, draw tip view.
        if (mLrcRows == null || mLrcRows.size() == 0) {
            // The tip is centred horizontally, with its baseline one font size above the middle.
            if (mHintLrcTip != null) {
                mPaint.setColor(mNormalRowColor);
                mPaint.setTextSize(mLrcFontSize);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mHintLrcTip, mViewWidth / 2, mViewHeight / 2 - mLrcFontSize,
                        mPaint);
            }
            return;
        }
        if (mCurrentPlayRowPosition > mLrcRows.size()) {
            mCurrentPlayRowPosition = mLrcRows.size() - 1;
        }

        // draw lrc text content here.
        mDrawY = 0;
        mDrawNum = 0;

        // mOffset aligns row baselines with the scroll position; with a 100 px pitch, 250 gives
        // 250 % 100 = 50, so 100 - 50 = 50, while -30 gives 30.
        mOffset = (mShowHeight - mViewHeight / 2) % (mLrcFontSize + mPaddingY);
        mOffset = mOffset > 0 ? (mLrcFontSize + mPaddingY) - mOffset : Math.abs(mOffset);

        // Walks down the view one row pitch at a time until it passes the bottom or the rows run
        // out.
        while (mDrawY < mViewHeight && mDrawNum < mLrcRows.size()) {

            // Content y shown at this screen position; it is negative above the start of the
            // content, so those slots are skipped.
            mDrawNum = (mShowHeight - mViewHeight / 2) + mDrawY;
            if (mDrawNum < 0) {
                mDrawY += mPaddingY + mLrcFontSize;
                continue;
            }

            // Maps content y to a row index in proportion to mTotalHeight; with 10 rows and
            // mTotalHeight 1019, y 500 gives 500 * 10 / 1019 = 4.
            mDrawNum = mDrawNum * mLrcRows.size() / mTotalHeight;
            if (mDrawNum < 0) {
                mDrawY += mPaddingY + mLrcFontSize;
                continue;
            }

            if (mDrawNum >= mLrcRows.size()) {
                break;
            }

            if (mDrawNum == mCurrentPlayRowPosition)
                mPaint.setColor(mHighlightRowColor);
            else
                mPaint.setColor(mNormalRowColor);
            mPaint.setTextSize(mLrcFontSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            drawText(canvas, mDrawNum);

            mDrawY += mPaddingY + mLrcFontSize;
        }

        // Speed is recomputed only when no drag is active, as distance / 5 + 1. It therefore slows
        // down near the target: 103 px gives 21, leaving 82, which gives 17, and so on, down to 1
        // px within 5.
        if ((mDisplayMode & DISPLAY_MODE_SEEK) == 0) {
            if (Math.abs(mOffsetShowHeight) > 5) {
                mSpeed = Math.abs(mOffsetShowHeight) / 5 + 1;
            } else {
                mSpeed = 1;
            }
        }
        // Moves one step toward the target and invalidates again, so the animation runs one frame
        // per draw until mOffsetShowHeight reaches 0.
        if (Math.abs(mOffsetShowHeight) > 0) {
            if (mOffsetShowHeight > 0) {
                mOffsetShowHeight -= mSpeed;
                mShowHeight += mSpeed;
            } else {
                mOffsetShowHeight += mSpeed;
                mShowHeight -= mSpeed;
            }
            mShowHeight = Math.max(0, mShowHeight);
            mShowHeight = Math.min(mShowHeight, mTotalHeight);
            invalidate();
        }
    }

    private void drawText(Canvas canvas, int num) {
        // The row is centred horizontally, with its baseline at mDrawY + mOffset.
        canvas.drawText(mLrcRows.get(num).mRowContent, mViewWidth / 2, mDrawY + mOffset,
                mPaint);
    }

    /**
     * Ignores a null list, an out-of-range position and the row already current.
     */
    public void seekLrc(int position) {
        if (mLrcRows == null || (position < 0 || position >= mLrcRows.size()) || mCurrentPlayRowPosition == position) {
            return;
        }
        LrcRow lrcRow = mLrcRows.get(position);
        mCurrentPlayRowPosition = position;
        // During a drag or its wait period, the row is recorded but not scrolled to and the
        // listener is not called; onDraw scrolls to it once the wait ends.
        if ((mDisplayMode & (DISPLAY_MODE_SEEK | DISPLAY_MODE_SEEK_WAIT)) > 0) {
            return;
        }
        // Distance from the current scroll to the row's top; row 5 with a 100 px pitch and
        // mShowHeight 200 gives 300.
        mOffsetShowHeight = mCurrentPlayRowPosition * (mPaddingY + mLrcFontSize) - mShowHeight;
        invalidate();
        if (mLrcViewListener != null) {
            mLrcViewListener.onLrcSeeked(position, lrcRow);
        }
    }

    /**
     * A null or empty list is ignored and the previous rows stay. The list is kept by reference.
     */
    public void setLrc(List<LrcRow> mLrcRows) {
        if (mLrcRows == null || mLrcRows.size() == 0)
            return;
        this.mLrcRows = mLrcRows;
        // prepare lrc parameters
        mTotalHeight = this.mLrcRows.size();
        // mPaint's text size is always mLrcFontSize here; with 10 rows, 60 px padding and a 42 px
        // font, this gives 10 * 60 + 10 * 42 - 1 = 1019.
        mTotalHeight = (int) (mTotalHeight * mPaddingY + mTotalHeight * mPaint.getTextSize()) - 1; // 总高度
        mShowHeight = 0;

        // A last row with time 0 marks untimed lyrics; no row is highlighted and seekLrcToTime
        // does nothing for them.
        if (mLrcRows.get(mLrcRows.size() - 1).time == 0) {
            mDisplayMode |= DISPLAY_MODE_NOSCORLL;
            this.mCurrentPlayRowPosition = -1;
        } else {
            mDisplayMode &= ~DISPLAY_MODE_NOSCORLL;
            this.mCurrentPlayRowPosition = 0;
        }
        invalidate();
    }

    /**
     * Linear scan over the rows. A time at or before the first row selects row 0. Otherwise row i
     * is selected when its time falls in [time i, time i+1), and the last row when the time is
     * strictly after its own time. With times 0, 5000 and 9000, 6000 selects row 1 and 9500
     * selects row 2.
     */
    public void seekLrcToTime(long position) {
        if (mLrcRows == null || mLrcRows.size() == 0 || (mDisplayMode & DISPLAY_MODE_NOSCORLL) == DISPLAY_MODE_NOSCORLL) {
            return;
        }
        for (int i = 0; i < mLrcRows.size(); i++) {
            if (position <= mLrcRows.get(0).time) {
                seekLrc(0);
                return;
            }
            LrcRow lrcRow = mLrcRows.get(i);
            LrcRow lrcRow_next = i + 1 == mLrcRows.size() ? null : mLrcRows.get(i + 1);

            if ((position >= lrcRow.time && lrcRow_next != null && position < lrcRow_next.time)
                    || (position > lrcRow.time && lrcRow_next == null)) {
                seekLrc(i);
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On release or cancel, the drag ends and the wait starts; the delayed redraw lets onDraw
        // end the wait and scroll back.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            mDisplayMode |= LrcView.this.DISPLAY_MODE_SEEK_WAIT;
            mDisplayMode &= ~DISPLAY_MODE_SEEK;
            this.mActionUpTime = System.currentTimeMillis();
            postInvalidateDelayed(2000);
        }
        // Every event goes to the detector, and its result is returned as this view's result.
        return mGestureDetector.onTouchEvent(event);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            LrcView.this.mDisplayMode |= DISPLAY_MODE_SEEK;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mLrcRows == null || mLrcRows.size() == 0)
                return true;
            LrcView.this.mDisplayMode |= DISPLAY_MODE_SEEK;
            LrcView.this.mShowHeight += distanceY;
            LrcView.this.mShowHeight = Math.max(0, LrcView.this.mShowHeight);
            LrcView.this.mShowHeight = Math.min(LrcView.this.mShowHeight, LrcView.this.mTotalHeight);
            LrcView.this.invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (LrcView.this.mLrcViewListener != null) {
                LrcView.this.mLrcViewListener.viewSingleTapUp();
            }
            return true;
        }
    }

    public interface LrcViewListener {
        public void onLrcSeeked(int newPosition, LrcRow row);

        public void viewSingleTapUp();
    }
}
