/*
 * Shows a list of MVDetail items as RecyclerView rows. Each row is inflated from
 * listitem_discintro_mv, and binding fills its cover image, MV name and musician name from the
 * item at that position. The row count and the row content both read the list given to the
 * constructor.
 */
package com.ralvotor.rivendell.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

public class DiscIntroMVAdapter extends BaseRecyclerViewAdapter {

    private List<MVDetail> mList;

    public DiscIntroMVAdapter(List<MVDetail> list) {
        // The list is kept by reference, not copied, and must not be null, since getItemCount and
        // binding call it directly.
        mList = list;
    }


    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, leaving attachment to RecyclerView.
        return new DiscIntroMVHolder(inflater.inflate(R.layout.listitem_discintro_mv, parent, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        DiscIntroMVHolder mvHolder = (DiscIntroMVHolder) holder;
        MVDetail mv = mList.get(position);
        // ImageUtil rewrites the URL with a requested 900 by 520 size before it is parsed into a
        // Uri for the drawee.
        mvHolder.mSdvPhoto.setImageURI(Uri.parse(ImageUtil.getCustomImageScaleUrl(mv.getMvImgUrl(), 900, 520)));
        mvHolder.mTvName.setText(mv.getMvName());
        mvHolder.mTvMusician.setText(mv.getMusicianName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class DiscIntroMVHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.sdvDiscIntroMVIcon)
        SimpleDraweeView mSdvPhoto;

        @BindView(R.id.tvMVName)
        TextView mTvName;

        @BindView(R.id.tvMusicianName)
        TextView mTvMusician;

        public DiscIntroMVHolder(View itemView) {
            super(itemView);
        }
    }

}
