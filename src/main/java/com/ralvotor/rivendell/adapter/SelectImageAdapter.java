/*
 * Shows a grid of local images for picking, with an optional camera tile first and a limit of
 * mCount picks, displayed as "picked / limit" in a TextView supplied by the caller. When all is
 * true, adapter position 0 is the camera tile and position p shows mDatas[p - 1]; otherwise
 * positions map straight to data indexes. The picked URLs are kept in mSelectedImage and toggled
 * by imgClick, which listens on both the image and its check view. itemClickListener handles taps
 * on the row view and passes data indexes to mListener. With a limit of 1, a new pick replaces the
 * old one.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.ui.utilactivity.SelectImageActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.LinkedList;
import java.util.List;

public class SelectImageAdapter extends CommonAdapter<String> {

    /**
     * Semi-transparent black overlay used to dim an image.
     */
    private final int COLOR_FILTER = Color.parseColor("#77000000");

    private List<String> mSelectedImage = new LinkedList<>();

    /**
     * Whether the camera tile is shown, shifting every data index by one; setState does not
     * redraw, so a change appears only after the next notify.
     */
    private boolean all = true;

    /**
     * Pick limit; a value of 1 switches to single-pick mode, where a tap replaces the previous
     * pick.
     */
    private int mCount = 1;

    private TextView mTvCount;

    public void setData(List<String> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void setState(boolean all) {
        this.all = all;
    }

    public List<String> getSelectedImage() {
        return mSelectedImage;
    }

    /**
     * Appends the URLs of images already chosen, with no check against the limit or for repeats,
     * and does not redraw. The counter needs mTvCount; two images with a limit of 9 show "2 / 9".
     */
    public void setSelect(List<DiscImage> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            mSelectedImage.add(list.get(i).getImgUrl());
        }
        mTvCount.setText(mSelectedImage.size() + " / " + mCount);
    }

    public SelectImageAdapter(Context context, List<String> datas, int count, TextView tvCount, int layoutId) {
        super(context, datas, layoutId);
        this.mCount = count;
        this.mTvCount = tvCount;
    }

    @Override
    public int getItemCount() {
        // One extra position for the camera tile: 5 images give 6 positions with all set and 5
        // without.
        return all ? mDatas.size() + 1 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (all) {
            if (position == 0) {
                // Fresco addresses an app resource through a res: URI whose path is the resource
                // id.
                holder.img.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.basic_camera)).build());
                holder.img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof SelectImageActivity) {
                            ((SelectImageActivity) mContext).camera();
                        }
                    }
                });
                holder.check.setVisibility(View.GONE);
                // The filter and scale type are reset on every bind because this holder may have
                // shown an image tile that was dimmed or cropped.
                holder.img.setColorFilter(null);
            } else {
                holder.img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                holder.check.setVisibility(View.VISIBLE);
                // position - 1 selects the data, but the adapter position is what convert stores
                // as the tag and what notifyItemChanged later uses.
                convert(holder, mDatas.get(position - 1), position);
            }
        } else {
            holder.img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            holder.check.setVisibility(View.VISIBLE);
            convert(holder, mDatas.get(position), position);
        }
        if (holder.itemView != null) {
            // itemClickListener turns this adapter position back into a data index.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (all) {
                // Position 0 is the camera tile only while all is set; any other position drops by
                // one to reach the data index passed to mListener.
                if (position == 0) {
                    if (mContext instanceof SelectImageActivity) {
                        ((SelectImageActivity) mContext).camera();
                    }
                } else if (mListener != null) {
                    mListener.onItemClick(v, position - 1);
                }
            } else {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        }
    };

    /**
     * Takes an adapter position, not a data index, so with all set callers must pass 1 or more.
     */
    public String getItem(int position) {
        if (all) {
            return mDatas.get(position - 1);
        } else {
            return mDatas.get(position);
        }
    }

    @Override
    public void convert(ViewHolder holder, final String url, final int position) {
        // Check state, tags, listeners and filter are all reset first, so a recycled holder keeps
        // nothing from its previous image.
        holder.check.setChecked(false);
        // The URL goes under R.id.tag_1 and the adapter position under the plain tag; imgClick
        // reads both from whichever of the two views was tapped.
        holder.check.setTag(R.id.tag_1, url);
        holder.check.setTag(position);
        holder.check.setOnClickListener(imgClick);
        ImageUtil.loadLocalThumbnail(holder.img, url);
        holder.img.setColorFilter(null);
        holder.img.setTag(R.id.tag_1, url);
        holder.img.setTag(position);
        holder.img.setOnClickListener(imgClick);
        // With a limit of 1, the picked image is dimmed. With a larger limit, only unpicked images
        // are dimmed, and only once the limit is full: with a limit of 3 and 3 picks, the picked
        // rows stay clear and all others are dimmed.
        if (mSelectedImage.contains(url)) {
            holder.check.setChecked(true);
            if (mCount == 1) {
                holder.img.setColorFilter(COLOR_FILTER);
            } else {
                holder.img.setColorFilter(null);
            }
        } else {
            if (mCount == mSelectedImage.size() && mCount != 1) {
                holder.img.setColorFilter(COLOR_FILTER);
            } else {
                holder.img.setColorFilter(null);
            }
        }
    }

    private View.OnClickListener imgClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            String image = (String) v.getTag(R.id.tag_1);

            // On deselect, a full redraw runs in single-pick mode or when the count drops from
            // full (limit 3, from 3 to 2 picks), so the dim clears on every other row; otherwise
            // only this row changes.
            if (mSelectedImage.contains(image)) {
                mSelectedImage.remove(image);
                mTvCount.setText(mSelectedImage.size() + " / " + mCount);
                if (mCount == 1 || mSelectedImage.size() == mCount - 1) {
                    notifyDataSetChanged();
                } else {
                    notifyItemChanged(position);
                }
            } else {
                // Single-pick mode: the new URL replaces any previous pick, and all rows redraw to
                // move the check and the dim.
                if (mCount == 1) {
                    mSelectedImage.clear();
                    mSelectedImage.add(image);
                    notifyDataSetChanged();
                    mTvCount.setText(mSelectedImage.size() + " / " + mCount);
                } else {
                    // At the limit the tap is ignored; a tap on the check view redraws its row, so
                    // convert resets the check from mSelectedImage.
                    if (mCount == mSelectedImage.size()) {
                        if (R.id.cbSong == v.getId()) {
                            notifyItemChanged(position);
                        }
                        return;
                    }
                    mSelectedImage.add(image);
                    mTvCount.setText(mSelectedImage.size() + " / " + mCount);
                    // Reaching the limit redraws all rows so the unpicked ones get dimmed; below
                    // it, only this row changes.
                    if (mCount == mSelectedImage.size()) {
                        notifyDataSetChanged();
                    } else {
                        notifyItemChanged(position);
                    }
                }
            }
        }
    };

}
