/*
 * Joins two row adapters into one list: positions below the MV count go to the MV adapter
 * unchanged, and the rest go to the photo adapter shifted down by that count. The two list fields
 * are handed to the row adapters at construction and are only ever cleared and refilled, never
 * replaced. Clicks from both adapters go to one OnClickListener, and getSpanSize is meant to be
 * called from a GridLayoutManager span lookup.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.MVDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * MVs first, one per row, then photos, three per row. The rows are made by DiscIntroMVAdapter and
 * DiscIntroPhotoAdapter; click positions index the MV list and the photo list.
 */
public class MVPhotoAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private static final int TYPE_MV = 0;
    private static final int TYPE_PICTURE = 1;

    /**
     * These initializers must stay above the adapter fields, which read them during construction;
     * moved below, the row adapters would receive null.
     */
    private List<MVDetail> mMVList = new ArrayList<>();
    private List<DiscImage> mPictureList = new ArrayList<>();
    private DiscIntroMVAdapter mMVAdapter = new DiscIntroMVAdapter(mMVList);
    private DiscIntroPhotoAdapter mPhotoAdapter = new DiscIntroPhotoAdapter(mPictureList);
    private OnClickListener mListener;

    public MVPhotoAdapter(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Photo rows are a third of the screen width high, e.g. 360 on a screen 1080 pixels wide,
        // matching three per row.
        mPhotoAdapter.setItemHeight(metrics.widthPixels / 3);
        mMVAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener is read on each click, so one set after construction is still used.
                if (mListener != null) mListener.mvClick(position);
            }
        });
        mPhotoAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mListener != null) mListener.pictureClick(position);
            }
        });
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setMVList(List<MVDetail> mvList) {
        mMVList.clear();
        // A null list empties that section. Either setter redraws all rows, because the photo
        // positions depend on the MV count.
        if (mvList != null) mMVList.addAll(mvList);
        notifyDataSetChanged();
    }

    public void setPictureList(List<DiscImage> pictureList) {
        mPictureList.clear();
        if (pictureList != null) mPictureList.addAll(pictureList);
        notifyDataSetChanged();
    }

    /**
     * Of the manager's spans, an MV takes all and a photo a third.
     */
    public int getSpanSize(int position, GridLayoutManager gridLayoutManager) {
        int spanCount = gridLayoutManager.getSpanCount();
        // With 3 spans an MV takes 3 and a photo 1; with 6 spans, 6 and 2.
        return getItemViewType(position) == TYPE_MV ? spanCount : spanCount / 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mMVList.size() ? TYPE_MV : TYPE_PICTURE;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type alone picks which row adapter builds the holder.
        return viewType == TYPE_MV ? mMVAdapter.onCreateViewHolder(parent, viewType)
                : mPhotoAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // With 2 MVs and 5 photos there are 7 rows; position 4 binds photo 2.
        if (position < mMVList.size()) {
            mMVAdapter.onBindViewHolder(holder, position);
        } else {
            mPhotoAdapter.onBindViewHolder(holder, position - mMVList.size());
        }
    }

    @Override
    public int getItemCount() {
        return mMVList.size() + mPictureList.size();
    }

    public interface OnClickListener {
        void mvClick(int position);

        void pictureClick(int position);
    }
}
