/*
 * Shows DiscImage items as RecyclerView rows of one photo each, and every row gets the common
 * height last passed to setItemHeight. Binding writes that height into the photo's layout params,
 * then loads the image URL scaled by ImageUtil with 300.
 */
package com.ralvotor.rivendell.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

public class DiscIntroPhotoAdapter extends BaseRecyclerViewAdapter {

    /**
     * Stays 0 until setItemHeight is called, so photos bound before then get a height of zero
     * pixels.
     */
    private int mItemHeight;
    private List<DiscImage> mList;

    public DiscIntroPhotoAdapter(List<DiscImage> list) {
        mList = list;
    }

    public void setItemHeight(int height) {
        mItemHeight = height;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new DiscIntroPhotoHolder(inflater.inflate(R.layout.listitem_discintro_photo, null));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        DiscIntroPhotoHolder photoHolder = (DiscIntroPhotoHolder) holder;
        // The height is written on every bind because recycled holders keep their previous params,
        // so a new mItemHeight reaches only rows bound after it changes.
        photoHolder.mSdvPhoto.getLayoutParams().height = mItemHeight;
        photoHolder.mSdvPhoto.setImageURI(Uri.parse(ImageUtil.getImageScaleUrl(mList.get(position).getImgUrl(), 300)));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class DiscIntroPhotoHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.sdvDiscIntroPhoto)
        SimpleDraweeView mSdvPhoto;

        public DiscIntroPhotoHolder(View itemView) {
            super(itemView);
        }
    }
}
