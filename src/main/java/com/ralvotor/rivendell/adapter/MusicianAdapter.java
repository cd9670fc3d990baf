/*
 * Lays out musicians two per column, one card above and one below, so adapter position p shows
 * list entries 2p and 2p+1. All sizes come from the DisplayMetrics given to the constructor:
 * calculateItemView turns the screen height into a column height. onBindRecycleViewHolder derives
 * each card's width, heights and padding from that height, varying the split with position % 3 so
 * the columns stagger. Clicks pass the list index stored in each card's tag to
 * OnViewClickListener. getPositionForSection maps a letter section to the column that holds the
 * first matching musician.
 */
package com.ralvotor.rivendell.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

/**
 * <p>类描述： 音乐人adapter</p>
 */

public class MusicianAdapter extends BaseRecyclerViewAdapter implements SectionIndexer {

    /**
     * Receives list indices from MusicianHolder.onClick; while it is null, clicks are ignored.
     */
    private OnViewClickListener mViewClickListener;
    /**
     * Null until updateMusicianList is called, and while null, getItemCount reports no columns.
     */
    private List<Musician> mMusicianList;
    /**
     * Pixel height shared by the upper and lower card of one column; it is set once in the
     * constructor.
     */
    private int mParentHeight;
    private float mDensity;

    /**
     * These sizes are in dp and are multiplied by mDensity before they are used as pixels.
     */
    final private int mDefaultPaddingRight = 3;
    final private int mDefaultFirstColumnPaddingLeft = 13;
    final private int mShadeBorderLeft = 9;
    final private int mShadeBorderRight = 5;

    private DisplayMetrics mMetrics;
    final private int mShadeBorderBottom = 9;

    /**
     * Sizes are computed right away from copied values, so later changes to the metrics object are
     * not picked up.
     */
    public MusicianAdapter(DisplayMetrics metrics) {
        mMetrics = metrics;
        calculateItemView();
    }

    /**
     * 更新音乐人列表
     *
     * @param musicianList 音乐人列表
     */
    public void updateMusicianList(List<Musician> musicianList) {
        // The list is kept by reference and every column is rebound.
        mMusicianList = musicianList;
        notifyDataSetChanged();
    }

    public void setViewClickListener(OnViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater,
                                                                ViewGroup parent, int viewType) {
        // Inflated without a parent; the sizing that matters is applied later to the two inner
        // containers in onBindRecycleViewHolder.
        View view = inflater.inflate(R.layout.listitem_musician, null);
        return new MusicianHolder(view);
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        MusicianHolder musicianHolder = (MusicianHolder) holder;
        // The base unit is 6/19 of the column height. With heightPixels 1919 and density 3,
        // mParentHeight is 1919-345 = 1574 and itemHeight is 1574*6/19 = 497.
        int itemHeight = mParentHeight * 6 / 19;

        // lp不需要每次都new，实现局部刷新的时候，传入同一个重复使用
        LinearLayout.LayoutParams lpAboveContent = (LinearLayout.LayoutParams)
                musicianHolder.mRlContentAbove.getLayoutParams();
        // The casts assume both containers sit directly inside a LinearLayout.
        LinearLayout.LayoutParams lpBelowContent = (LinearLayout.LayoutParams)
                musicianHolder.mRlContentBelow.getLayoutParams();
        // 计算内容项宽度
        int firstColumnPaddingLeft = 0;
        // Only the first column gets extra left padding. Every other column uses 0, which also
        // resets holders recycled from column 0.
        if (position == 0) {
            firstColumnPaddingLeft = (int) (mDensity * mDefaultFirstColumnPaddingLeft);
        }
        // Card width is 3/4 of the base height less the 9 dp bottom border, plus the borders and
        // right padding. E.g. density 3, itemHeight 497: (497-27)*3/4 = 352, plus 51 gives 403.
        // Column 0 adds its left padding, converted from dp like the other sizes, so 2.75
        // gives 35 px.
        int desireWidth = (itemHeight - (int) (mShadeBorderBottom * mDensity)) * 3 / 4
                + (int) ((mShadeBorderLeft + mShadeBorderRight + mDefaultPaddingRight) * mDensity)
                + firstColumnPaddingLeft;
        lpAboveContent.width = desireWidth;
        lpBelowContent.width = desireWidth;

        // 适配内容项高度和padding
        if (position % 3 == 0) {
            // Case 0 gives above = 497*3/2 = 745 and below = 1574-745 = 829. Cases 1 and 2 give
            // 621/953 and 869/705. The card tops therefore shift from column to column, while each
            // column still fills mParentHeight exactly.
            lpAboveContent.height = itemHeight * 3 / 2;
            musicianHolder.mRlContentAbove.setPadding(firstColumnPaddingLeft,
                    itemHeight / 2, (int) (mDefaultPaddingRight * mDensity), 0);
            lpBelowContent.height = mParentHeight - lpAboveContent.height;
            musicianHolder.mRlContentBelow.setPadding(firstColumnPaddingLeft,
                    itemHeight / 6, (int) (mDefaultPaddingRight * mDensity), itemHeight / 2);
        } else if (position % 3 == 1) {
            lpAboveContent.height = itemHeight * 5 / 4;
            musicianHolder.mRlContentAbove.setPadding(0, itemHeight / 4,
                    (int) (mDefaultPaddingRight * mDensity), 0);
            lpBelowContent.height = mParentHeight - lpAboveContent.height;
            musicianHolder.mRlContentBelow.setPadding(0, itemHeight / 6,
                    (int) (mDefaultPaddingRight * mDensity), itemHeight * 3 / 4);
        } else {
            lpAboveContent.height = itemHeight * 7 / 4;
            musicianHolder.mRlContentAbove.setPadding(0, itemHeight * 3 / 4,
                    (int) (mDefaultPaddingRight * mDensity), 0);
            lpBelowContent.height = mParentHeight - lpAboveContent.height;
            musicianHolder.mRlContentBelow.setPadding(0, itemHeight / 6,
                    (int) (mDefaultPaddingRight * mDensity), itemHeight * 1 / 4);
        }

        // 填充数据
        musicianHolder.mSdvMusicianIconAbove.setImageURI(Uri.parse(
                ImageUtil.getCustomImageScaleUrl(mMusicianList.get(position * 2).getImgUrl(), 405,
                        540)));
        // The tag holds the musician's list index, not the adapter position; onClick passes it on
        // unchanged. The image is requested at 405 by 540, the same 3:4 shape the width formula
        // uses.
        musicianHolder.mRlContentAbove.setTag(position * 2);
        musicianHolder.mTvMusicianNameAbove.setText(mMusicianList.get(position * 2).getName());

        // 判断是否显示下面的内容
        if (mMusicianList.size() / 2 > position) {
            // The lower card shows only when entry 2p+1 exists. With 5 musicians, size/2 = 2, so
            // column 2 shows entry 4 above and hides the lower card.
            musicianHolder.mRlContentBelow.setTag(position * 2 + 1);
            musicianHolder.mTvMusicianNameBelow.setText(
                    mMusicianList.get(position * 2 + 1).getName());
            musicianHolder.mSdvMusicianIconBelow.setImageURI(
                    Uri.parse(ImageUtil.getCustomImageScaleUrl(
                            mMusicianList.get(position * 2 + 1).getImgUrl(), 405, 540)));
            musicianHolder.mRlContentBelow.setVisibility(View.VISIBLE);
        } else {
            musicianHolder.mRlContentBelow.setVisibility(View.GONE);
        }

        // Setting the edited params back makes both views lay out again with the new width and
        // height.
        musicianHolder.mRlContentAbove.setLayoutParams(lpAboveContent);
        musicianHolder.mRlContentBelow.setLayoutParams(lpBelowContent);
    }

    /**
     * 计算item所要的高度
     */
    private void calculateItemView() {
        mDensity = mMetrics.density;
        // 115 dp of the screen height is kept out of the columns; the rest is split between the
        // two cards.
        mParentHeight = mMetrics.heightPixels - (int) (115 * mDensity);
    }

    @Override
    public int getItemCount() {
        // Rounds up so an odd count still gets a final column, for example 5 musicians give 3
        // columns.
        return mMusicianList != null ? (mMusicianList.size() + 1) / 2 : 0;
    }

    class MusicianHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.rlContentAbove)
        RelativeLayout mRlContentAbove;
        @BindView(R.id.sdvMusicianIconAbove)
        SimpleDraweeView mSdvMusicianIconAbove;
        @BindView(R.id.tvMusicianNameAbove)
        TextView mTvMusicianNameAbove;
        @BindView(R.id.rlContentBelow)
        RelativeLayout mRlContentBelow;
        @BindView(R.id.sdvMusicianIconBelow)
        SimpleDraweeView mSdvMusicianIconBelow;
        @BindView(R.id.tvMusicianNameBelow)
        TextView mTvMusicianNameBelow;

        public MusicianHolder(View itemView) {
            super(itemView);
        }

        @OnClick({R.id.rlContentBelow, R.id.rlContentAbove})
        public void onClick(View view) {
            // Both cases report the tag set in onBindRecycleViewHolder; the id check only limits
            // the call to the two cards.
            if (mViewClickListener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.rlContentBelow:
                    mViewClickListener.onItemClick((int) view.getTag());
                    break;
                case R.id.rlContentAbove:
                    mViewClickListener.onItemClick((int) view.getTag());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mMusicianList == null) {
            return -1;
        }

        for (int i = 0; i < mMusicianList.size(); i++) {
            Musician musician = mMusicianList.get(i);
            String nameFirst = musician.getNameFirst();

            int section = 0;
            if (TextUtils.isEmpty(nameFirst)) {
                section = 0;
            } else if ("#".equals(nameFirst)) {
                section = 27;
            } else {
                // After upper-casing, letters map to 1..26, so "b" gives 2. An empty value gives 0
                // and "#" gives 27.
                section = nameFirst.toUpperCase().charAt(0) - 'A' + 1;
            }

            if (section == sectionIndex) {
                // Returns the column of the first match, so a musician at list index 5 is in
                // column 2. A result of -1 means no musician has that section.
                return i / 2;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Always returns 0; only the section-to-position direction is computed.
        return 0;
    }

    /**
     * 按钮点击回调接口
     */
    public interface OnViewClickListener {
        /**
         * Receives the musician's index in the list, not the column position.
         */
        void onItemClick(int position);
    }
}
