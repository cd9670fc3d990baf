/*
 * Makes header and footer rows span the full width of a StaggeredGridLayoutManager when their
 * views attach, while item rows keep one span. Only the one-argument constructor is offered, so
 * there are never headers and there is one footer slot.
 */
package com.ralvotor.rivendell.widget.customFooterRecyclerView.adapter;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * RecyclerView StaggeredGridLayout布局管理适配器
 * Headers and footers span all columns (rows, in a horizontal grid).
 */
public abstract class StaggeredGridLayoutAdapter<T> extends RecyclerViewAdapter<T> {

    public StaggeredGridLayoutAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void onViewAttachedToWindow(BaseRecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        int position = holder.getLayoutPosition();
        // The instanceof check lets the adapter run under other layout managers, whose params have
        // no full-span flag.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && (isHeader(position) || isFooter(position))) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
