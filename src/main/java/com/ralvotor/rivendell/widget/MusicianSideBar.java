/*
 * Draws a vertical column of index letters and turns touches on it into a jump in a RecyclerView.
 * Text sizes come from the view height on each layout change; onDraw and onTouchEvent share these
 * sizes, so the touch bands line up with the drawn rows. While a finger is down or moving, the
 * touched letter is shown in a separate overlay and the list scrolls to the position the
 * SectionIndexer gives for that letter's index. setSpell, setListViewAndAdapter and setDialogView
 * must all be called before the first touch, since onTouchEvent reads their values without null
 * checks.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralvotor.rivendell.adapter.MusicianAdapter;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.util.ToolUtil;

public class MusicianSideBar extends View {
    private float mStartX;
    private float mStartY;

    /**
     * Index into mSpell of the letter under the finger, kept within 0 to mSpell.length - 1.
     */
    private int mTouchIndex;
    private float mTouchY;

    // 索引字母(首字符)
    private String[] mSpell = null;
    private SectionIndexer mSectionIndexter = null;
    private LinearLayout mLlMusicianIndex;
    private TextView mTvMusicianIndex;
    private RecyclerView mRecyclerView;
    private Animation mIndexAnimation;
    private Paint mPaint;
    private float mNormalTextSize;
    private float mNormalTextPaddingBottom;
    private float mTopTextSize;
    /**
     * In dp, converted through ToolUtil.dip2px before use; the space is left free below the
     * letters.
     */
    private float mMarginBottom = 15;

    /**
     * 为SideBar设置显示字母
     */
    public void setSpell(String[] spell) {
        this.mSpell = spell;
        invalidate();
    }

    public void setIndexAnimation(Animation indexAnimation){
        this.mIndexAnimation = indexAnimation;
    }

    public MusicianSideBar(Context context) {
        super(context, null);
    }

    public MusicianSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mPaint is created only in this constructor, and onDraw uses it whenever a spell array is
        // set.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    public MusicianSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListViewAndAdapter(RecyclerView list, MusicianAdapter adapter) {
        this.mRecyclerView = list;
        this.mSectionIndexter = adapter;
    }

    public void setDialogView(LinearLayout llMusicianIndex, TextView tvMusicianIndex) {
        this.mLlMusicianIndex = llMusicianIndex;
        this.mTvMusicianIndex = tvMusicianIndex;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes depend only on height, so they are recomputed only when the bounds change.
        if (changed) {
            measureSize();
        }
    }

    /**
     * 测量
     */
    private void measureSize() {
        // If the height is 1065 px and the margin converts to 45 px, each letter is 20 px, the
        // first letter is about 23.3 px and the gap below each letter is 15 px.
        mNormalTextSize = (getHeight() - ToolUtil.dip2px(RivendellApplication.mApplication, mMarginBottom)) / 51.0F;
        mTopTextSize = mNormalTextSize * 7 / 6;
        mNormalTextPaddingBottom = mNormalTextSize * 3 / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        mTouchY = event.getY();

        // Above three top-letter heights selects the first letter; below, each 1.75-letter-height
        // band selects the next one. With the sizes above, y = 100 gives (100 - 70) / 35 truncated
        // to 0, plus 1, so index 1.
        if (mTouchY < mTopTextSize * 3) {
            mTouchIndex = 0;
        } else {
            mTouchIndex = (int) ((mTouchY - mTopTextSize * 3) / (mNormalTextSize + mNormalTextSize * 3 / 4));
            mTouchIndex += 1;
        }
        // Touches below the last row or dragged outside the view are clamped to the nearest
        // letter.
        if (mTouchIndex >= mSpell.length) {
            mTouchIndex = mSpell.length - 1;
        } else if (mTouchIndex < 0) {
            mTouchIndex = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Clearing first lets the overlay animation restart on every down or move event
            // instead of being ignored while one is running.
            mLlMusicianIndex.clearAnimation();
            mLlMusicianIndex.setVisibility(VISIBLE);
            mLlMusicianIndex.startAnimation(mIndexAnimation);
            mTvMusicianIndex.setText(mSpell[mTouchIndex] + "");
            // Falls back to the RecyclerView's adapter when none was passed in, which must then
            // implement SectionIndexer.
            if (null == mSectionIndexter) {
                mSectionIndexter = (SectionIndexer) mRecyclerView.getAdapter();
            }
            int position = mSectionIndexter.getPositionForSection(mTouchIndex);

            // A section with no matching list item leaves the scroll position unchanged.
            if (position == -1) {
                return true;
            }

            mRecyclerView.getLayoutManager().scrollToPosition(position);
        } else {
            // On release or cancel the animation is played again if one is set; otherwise the
            // overlay is hidden at once.
            if (null != mIndexAnimation) {
                mLlMusicianIndex.startAnimation(mIndexAnimation);
            } else {
                mLlMusicianIndex.setVisibility(GONE);
            }
        }

        // The event is consumed in every case so the gesture keeps reaching this view.
        return true;
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (null == mSpell) return;

        mPaint.setColor(Color.WHITE);
        for (int index = 0; index < mSpell.length; index++) {
            if (0 == index) {
                // The first letter is drawn larger, with its baseline at twice its own size.
                mStartX = (getMeasuredWidth() - mTopTextSize * 2) / 2;
                mPaint.setTextSize(mTopTextSize);
                canvas.drawText(String.valueOf(mSpell[index]), mStartX, mTopTextSize * 2, mPaint);
            } else {
                mStartX = (getMeasuredWidth() - mNormalTextSize) / 2;
                mPaint.setTextSize(mNormalTextSize);
                // Later rows start below four top-letter heights and step by letter size plus
                // padding, 35 px per row in the example.
                mStartY = mTopTextSize * 4 + (index - 1) * (mNormalTextSize + mNormalTextPaddingBottom);
                canvas.drawText(String.valueOf(mSpell[index]), mStartX, mStartY, mPaint);
            }
        }
        super.onDraw(canvas);
    }

}
