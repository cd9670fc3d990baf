/*
 * RecyclerView adapter base that hands holder creation and binding to subclasses and routes item
 * clicks and long clicks to optional listeners. Binding stores each row's position in its itemView
 * tag, and the adapter itself is the click handler that reads the tag back.
 */
package com.ralvotor.rivendell.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    protected BaseRecyclerViewHolder.OnItemClickListener mOnItemClickListener;
    protected BaseRecyclerViewHolder.OnItemLongClickListener mOnItemLongClickListener;

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreatedRecycleViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    protected abstract BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        onBindRecycleViewHolder(holder, position);
        // The tag and handler are set only when a listener exists, so a listener set after binding
        // applies only to rows bound afterwards. The tag holds the position at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnLongClickListener(this);
        }
    }

    protected abstract void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position);

    @Override
    public void onClick(View v) {
        // The tag is an Integer here because this handler is only registered on views tagged
        // during binding.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (Integer) v.getTag();
        if (mOnItemLongClickListener != null) {
            return mOnItemLongClickListener.onItemLongClick(v, position);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }


    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(BaseRecyclerViewHolder.OnItemLongClickListener itemLongClickListener) {
        this.mOnItemLongClickListener = itemLongClickListener;
    }
}
