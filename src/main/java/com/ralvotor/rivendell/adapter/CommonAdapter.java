/*
 * A generic RecyclerView adapter base. A subclass supplies a row layout id and implements convert
 * to fill a ViewHolder from one item. onCreateViewHolder inflates that layout for every row.
 * onBindViewHolder calls convert, then tags the row with its position and attaches one shared
 * click listener. The listener passes that position to an optional item-click listener set by the
 * caller.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用Adapter
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder>{

    protected List<T> mDatas;
    protected final int mItemLayoutId;
    protected Context mContext;
    protected LayoutInflater mInflater;

    protected boolean shouldLoadImages = true;

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
    }

    protected OnRecyclerViewItemClickListener mListener;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * One listener instance serves every row; it recovers the row from the position tag set during
     * binding. Taps are ignored while no item-click listener is set.
     */
    protected View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View view) {
            if (mListener != null) {
                int position = (int) view.getTag();
                mListener.onItemClick(view, position);
            }
        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        // Inflating with the parent but attachToRoot false gives the row its layout params while
        // leaving attachment to the RecyclerView.
        return new ViewHolder(
                LayoutInflater.from(mContext).inflate(mItemLayoutId, arg0, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // convert runs before the tag and listener are set, so a subclass cannot rely on the
        // position tag inside convert.
        convert(holder, mDatas.get(position), position);
        if (holder.itemView != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(click);
        }
    }

    @Override
    public int getItemCount() {
        // The size is read directly, so mDatas must not be null.
        return mDatas.size();
    }

    /**
     * 是否加载图片
     */
    public void setShouldLoadImages(boolean shouldLoadImages) {
        this.shouldLoadImages = shouldLoadImages;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener l) {
        this.mListener = l;
    }

    public abstract void convert(ViewHolder helper, T item, int position);
}
