/*
 * Supplies a ranked list of discs to a list widget, using one layout for the first three rows and
 * another for the rest. getView reuses a recycled row only when the holder tagged on it reports
 * the wanted view type. Otherwise it inflates the layout for that type and binds a new holder. It
 * then fills the row from the Disc at that position. Each row's content view carries its position
 * as a tag, which the holder's click handler passes to the registered OnTopItemClickListener.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

public class TopListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<Disc> mDiscList;

    private OnTopItemClickListener mItemClickListener;

    public TopListAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null or empty list is ignored, so the previously shown list stays on screen and this
     * method cannot clear it.
     */
    public void setDiscList(List<Disc> discList) {
        if (discList == null || discList.size() == 0) {
            return;
        }
        mDiscList = discList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnTopItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // Zero until a non-empty list has been set, which keeps getView from being called before
        // mDiscList exists.
        return mDiscList != null ? mDiscList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to ITEM_TYPE_IMPORT (ordinal 0), and position 3 onward maps to
        // ITEM_TYPE_NORMAL (ordinal 1).
        ITEM_TYPE itemType = position < 3 ? ITEM_TYPE.ITEM_TYPE_IMPORT : ITEM_TYPE.ITEM_TYPE_NORMAL;
        return itemType.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every ordinal that getItemViewType can return, which here is two.
        return ITEM_TYPE.values().length;
    }

    private enum ITEM_TYPE {
        ITEM_TYPE_IMPORT,
        ITEM_TYPE_NORMAL
    }

    /**
     * 判断当前的view 是否已经有ViewHolder
     */
    private boolean isHasHolder(View targetView, int targetViewType){

        if (targetView == null) return false;

        // The holder is stored under the keyed tag R.id.id_for_top_type, not the view's plain tag.
        DiscViewHolder discViewHolder = (DiscViewHolder) targetView.getTag(R.id.id_for_top_type);
        if (discViewHolder != null && targetViewType == discViewHolder.mViewType){
            return true;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int itemType = getItemViewType(position);

        DiscViewHolder holder;
        View view = convertView;
        if (view != null && isHasHolder(view, itemType)){
            holder = (DiscViewHolder) view.getTag(R.id.id_for_top_type);
        } else {
            if (itemType == ITEM_TYPE.ITEM_TYPE_IMPORT.ordinal()){
                view = mInflater.inflate(R.layout.listitem_topcategory_above, null);
            } else {
                view = mInflater.inflate(R.layout.listitem_topcategory_below, null);
            }
            holder = new DiscViewHolder(view);
            view.setTag(R.id.id_for_top_type, holder);
        }

        // With five discs only position 4 hides the divider. The else branch restores it because a
        // recycled row may arrive with it hidden.
        if (position == mDiscList.size()-1) {
            //最后一条时,去掉分隔线
            holder.mLineDivide.setVisibility(View.GONE);
        } else {
            holder.mLineDivide.setVisibility(View.VISIBLE);
        }

        // Reset on every bind because a recycled row now stands for a different position, and
        // onClick reads this tag back.
        holder.mRlTopContent.setTag(position);

        Disc disc = mDiscList.get(position);
        if (!TextUtils.isEmpty(disc.getDiscImgUrl())) {
            holder.sdvDiscIcon.setImageURI(Uri.parse(ImageUtil.getImageScaleUrl(disc.getDiscImgUrl(), 300)));
        } else {
            // Clearing the image keeps a recycled row from showing the previous disc's picture.
            holder.sdvDiscIcon.setImageURI((Uri) null);
        }
        holder.ivDiscNo.setImageResource(R.drawable.top_iv_disc_level);
        // Level is position + 1, so the top row is level 1; the level-list drawable picks its
        // image from this value.
        holder.ivDiscNo.setImageLevel(position + 1);
        holder.tvMusicianName.setText(disc.getMusicianName());
        holder.tvDiscName.setText(disc.getDiscName());
        // The buy marker is shown only for discs that are not free.
        if (disc.isFree()) {
            holder.mIvNeedBuy.setVisibility(View.GONE);
        } else {
            holder.mIvNeedBuy.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Non-static so that onClick can reach the adapter's mItemClickListener.
     */
    class DiscViewHolder {

        @BindView(R.id.rlTopContent)
        RelativeLayout mRlTopContent;
        @BindView(R.id.sdvDiscIcon)
        SimpleDraweeView sdvDiscIcon;
        @BindView(R.id.ivDiscNo)
        ImageView ivDiscNo;
        @BindView(R.id.tvDiscName)
        TextView tvDiscName;
        @BindView(R.id.tvMusicianName)
        TextView tvMusicianName;
        @BindView(R.id.vLineDivide)
        View mLineDivide;
        @BindView(R.id.ivNeedBuy)
        ImageView mIvNeedBuy;

        int mViewType;

        DiscViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.rlTopContent)
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The tag was boxed from an int by setTag(position), so the cast unboxes the row
                // position.
                mItemClickListener.onItemClick((int) v.getTag());
            }
        }
    }

    /**
     * Receives the zero-based list position of the clicked row, which indexes the list passed to
     * setDiscList.
     */
    public interface OnTopItemClickListener {
        void onItemClick(int pos);
    }
}
