/*
 * Builds a row of tabs from a ViewPager's adapter and keeps them in step with it. setViewPager
 * must be called first, because it registers a page listener and builds the tabs, and the other
 * methods read mPager. Scroll offsets move the indicator through onDraw. Page selection and any
 * change of style or count reapply the tab text through invalidateView. Counts are kept by tab
 * index and survive rebuilds of the tabs.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One equal-width tab per page of the bound ViewPager, titled by the adapter's page titles plus an
 * optional count. An indicator drawable, inset by the indicator padding, slides under the current
 * tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    /**
     * Maps a tab index to its count text. Entries are never removed here, so a count stays with
     * whichever tab holds that index.
     */
    private SparseArray<String> mCounts = new SparseArray<>();
    private Drawable mIndicator;
    private int mIndicatorPaddingLeft;
    private int mIndicatorPaddingTop;
    private int mIndicatorPaddingRight;
    private int mIndicatorPaddingBottom;
    private int mTextColor = 0xFF666666;
    private int mSelectedTextColor = 0xFF333333;
    private int mTextGravity = Gravity.CENTER;
    /**
     * Read as sp by TextView.setTextSize.
     */
    private int mTextSize = 14;
    /**
     * Position and fraction from the last onPageScrolled call. onDraw slides the indicator by
     * them.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width, so equal-weight tabs share
        // it evenly.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default. This enables it so the indicator is painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                // Only a redraw is needed here. Text colours change on selection, not while
                // dragging.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                invalidateView();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // With no adapter, no tabs are built.
        int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share of the row.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Resynced so that, after a rebuild, the indicator sits under the pager's current page
        // before any scroll callback arrives.
        mCurrentPosition = mPager.getCurrentItem();
        invalidateView();
    }

    /**
     * The count is shown after the tab's title, e.g. "评论 12".
     */
    public void addCount(int tabIndex, String count) {
        mCounts.put(tabIndex, count);
        invalidateView();
    }

    /**
     * Applies titles, counts, text style and the selected colour to the tabs.
     */
    public void invalidateView() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // Titles are read again on each call, so a changed adapter title shows up after the
            // next invalidateView.
            CharSequence title = mPager.getAdapter().getPageTitle(i);
            String count = mCounts.get(i);
            // A tab without a count shows only its title. Otherwise a space separates the title
            // and the count.
            tab.setText(count == null ? title : title + " " + count);
            tab.setGravity(mTextGravity);
            tab.setTextSize(mTextSize);
            tab.setTextColor(i == mPager.getCurrentItem() ? mSelectedTextColor : mTextColor);
        }
        invalidate();
    }

    public void setIndicatorDrawableResource(int resId) {
        mIndicator = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        mIndicatorPaddingLeft = left;
        mIndicatorPaddingTop = top;
        mIndicatorPaddingRight = right;
        mIndicatorPaddingBottom = bottom;
        invalidate();
    }

    public void setTextColorResource(int colorRes, int selectedColorRes) {
        mTextColor = ContextCompat.getColor(getContext(), colorRes);
        mSelectedTextColor = ContextCompat.getColor(getContext(), selectedColorRes);
        invalidateView();
    }

    public void setTextGravity(int gravity) {
        mTextGravity = gravity;
        invalidateView();
    }

    /**
     * Size in sp.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        invalidateView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator == null || mTabsContainer.getChildCount() == 0
                || mCurrentPosition >= mTabsContainer.getChildCount()) {
            return;
        }
        // While paging, the indicator moves between the current tab and the next one.
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mCurrentOffset > 0 && mCurrentPosition + 1 < mTabsContainer.getChildCount()) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Linear interpolation: with the current tab at 0 to 200, the next at 200 to 400 and
            // an offset of 0.25, left becomes 50 and right becomes 250.
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        int bottom = getHeight() - mIndicatorPaddingBottom;
        // Falls back to 2 dp when the drawable has no intrinsic height, as with a plain colour.
        int height = mIndicator.getIntrinsicHeight() > 0 ? mIndicator.getIntrinsicHeight()
                : (int) (2 * getResources().getDisplayMetrics().density);
        // With a 48 px strip, bottom padding 4 and a 6 px drawable, bottom is 44 and top is 38.
        // top never rises above the top padding, so in a short strip the indicator gets shorter.
        int top = Math.max(mIndicatorPaddingTop, bottom - height);
        // The left and right paddings inset the indicator from the tab's edges.
        mIndicator.setBounds((int) left + mIndicatorPaddingLeft, top, (int) right - mIndicatorPaddingRight, bottom);
        mIndicator.draw(canvas);
    }
}
