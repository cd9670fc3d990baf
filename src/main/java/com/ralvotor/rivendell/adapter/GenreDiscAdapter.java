/*
 * Binds Disc items into grid cells whose cover width, height and padding come from values the
 * owner sets. The list itself is held by StaggeredGridLayoutAdapter as mDataList. setItemWidth,
 * setImgHeight and setColumns must be called before items bind; until then they are 0, and cells
 * get zero width and height. The density from the supplied DisplayMetrics turns the dp paddings
 * into pixels. The header and footer hooks bind nothing.
 */
package com.ralvotor.rivendell.adapter;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.widget.customFooterRecyclerView.adapter.StaggeredGridLayoutAdapter;

import java.util.List;

public class GenreDiscAdapter extends StaggeredGridLayoutAdapter<Disc> {
    private float mItemWidth;//宽度
    private float mImgHeight;//高度
    private float mColumns;//列数
    /**
     * These paddings are in dp and are multiplied by mMetrics.density at bind time.
     */
    private final int mDefaultPaddingRight = 6;
    private final int mFirstPadding = 11;
    private DisplayMetrics mMetrics;

    public GenreDiscAdapter(List<Disc> list, DisplayMetrics mMetrics) {
        super(list);
        this.mMetrics = mMetrics;
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        return new DiscHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_disc, null));
    }

    public void setItemWidth(float itemWidth) {
        mItemWidth = itemWidth;
    }

    public void setImgHeight(float imgHeight) {
        mImgHeight = imgHeight;
    }

    public void setColumns(float columns) {
        mColumns = columns;
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        DiscHolder discHolder = (DiscHolder) baseRecyclerViewHolder;
        Disc bean = mDataList.get(position);
        if (mColumns <= 4) {
            // Positions 0 to 2 get an 11dp left padding and a cell widened by the 6dp right
            // padding; later positions keep mItemWidth with only the right padding. With density 2
            // and mItemWidth 300, position 1 gets width 312 and paddings of 22 and 12, while
            // position 5 gets width 300 and right padding 12. The bottom view is a quarter of the
            // image height, e.g. 200 gives 50.
            if (position < 3) {
                discHolder.mRlDiscImg.getLayoutParams().width = (int) (mItemWidth + mDefaultPaddingRight * mMetrics.density);
                discHolder.mRlDiscImg.setPadding((int) (mFirstPadding * mMetrics.density), 0, (int) (mDefaultPaddingRight * mMetrics.density), 0);
            } else {
                discHolder.mRlDiscImg.getLayoutParams().width = (int) mItemWidth;
                discHolder.mRlDiscImg.setPadding(0, 0, (int) (mDefaultPaddingRight * mMetrics.density), 0);
            }
            discHolder.mRlDiscImg.getLayoutParams().height = (int) mImgHeight;
            discHolder.mvBottom.getLayoutParams().height = (int) (mImgHeight / 4);
        } else {
            if (position < 3) {
                discHolder.mRlDiscImg.getLayoutParams().width = (int) (mItemWidth + mDefaultPaddingRight * mMetrics.density);
                discHolder.mRlDiscImg.setPadding((int) (mFirstPadding * mMetrics.density), 0, (int) (mDefaultPaddingRight * mMetrics.density), 0);
            } else {
                discHolder.mRlDiscImg.getLayoutParams().width = (int) mItemWidth;
                discHolder.mRlDiscImg.setPadding(0, 0, (int) (mDefaultPaddingRight * mMetrics.density), 0);
            }
            discHolder.mRlDiscImg.getLayoutParams().height = (int) mImgHeight;
            discHolder.mvBottom.getLayoutParams().height = (int) (mImgHeight / 4);
        }

        discHolder.mTvDiscName.setText(bean.getDiscName());
        // One parsed Uri feeds both the icon drawee and the background drawee.
        Uri uri = Uri.parse(ImageUtil.getImageScaleUrl(bean.getDiscImgUrl(), 300));
        discHolder.mSdvDiscIcon.setImageURI(uri);
        discHolder.mSdvDiscBg.setImageURI(uri);
        // Caps the name at the item width so a long title cannot grow wider than that.
        discHolder.mTvDiscName.setMaxWidth((int) mItemWidth);
        // Recycled holders keep the previous item's state, so both branches set visibility; the
        // buy marker shows only for discs that are not free.
        if (bean.isFree()) {
            discHolder.mIvNeedBuy.setVisibility(View.GONE);
        } else {
            discHolder.mIvNeedBuy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindHeaderView(View view) {

    }

    @Override
    protected void onBindFooterView(View view) {

    }

    class DiscHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.rlDiscImg)
        RelativeLayout mRlDiscImg;
        @BindView(R.id.sdvDiscIcon)
        SimpleDraweeView mSdvDiscIcon;
        @BindView(R.id.sdvDiscBg)
        SimpleDraweeView mSdvDiscBg;
        @BindView(R.id.ivNeedBuy)
        ImageView mIvNeedBuy;
        @BindView(R.id.tvDiscName)
        TextView mTvDiscName;
        @BindView(R.id.vBottom)
        View mvBottom;

        public DiscHolder(View view) {
            super(view);
        }
    }
}
