/*
 * Lists purchased discs in three columns whose cell size is worked out once from the screen's
 * display metrics. The constructor reads the metrics from the application and derives the item
 * width and image height. Each bind then forces these sizes onto the row's image container and
 * sets the disc name.
 */
package com.ralvotor.rivendell.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.util.ToolUtil;

import java.util.List;

/**
 * 购买的专辑列表适配器
 */
public class PurchasedDiscAdapter extends BaseRecyclerViewAdapter {

    private DisplayMetrics mMetrics;
    private List<Disc> mDiscList;
    private float mItemWidth;
    private float mImgHeight;

    public PurchasedDiscAdapter() {
        mMetrics = ToolUtil.getDisplayMetrics(RivendellApplication.mApplication);

        calculateItemView();
    }

    public void setDiscList(List<Disc> discList) {
        // A null or empty list is ignored and leaves the previous data in place.
        if (discList == null || discList.size() == 0) {
            return;
        }

        mDiscList = discList;
        notifyDataSetChanged();
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new DiscHolder(layoutInflater.inflate(R.layout.listitem_purchaseddisc, null));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        DiscHolder holder = (DiscHolder) viewHolder;
        // The layout params are overwritten on every bind, so recycled rows keep the computed
        // size.
        holder.mRlDiscImg.getLayoutParams().width = (int) mItemWidth;
        holder.mRlDiscImg.getLayoutParams().height = (int) mImgHeight;

        holder.mTvDiscName.setText(mDiscList.get(position).getDiscName());
    }

    @Override
    public int getItemCount() {
        // Zero until a non-empty list has been set.
        return mDiscList != null ? mDiscList.size() : 0;
    }

    // 三列布局，按屏幕宽度计算单项宽度与图片高度
    private void calculateItemView() {
        // For example, with widthPixels 1080 and density 3, the width is (1080 − 48) / 3 = 344 px.
        // The height is 344 − 42 + 66 = 368 px, which is 8 dp taller than the width.
        mItemWidth = (mMetrics.widthPixels - 16 * mMetrics.density) / 3;
        mImgHeight = mItemWidth - 14 * mMetrics.density + 22 * mMetrics.density;
    }

    class DiscHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.sdvDiscIcon)
        SimpleDraweeView mSdvDiscIcon;
        @BindView(R.id.sdvDiscBg)
        SimpleDraweeView mSdvDiscBg;
        @BindView(R.id.rlDiscImg)
        RelativeLayout mRlDiscImg;
        @BindView(R.id.tvDiscName)
        TextView mTvDiscName;

        DiscHolder(View itemView) {
            super(itemView);
        }
    }
}
