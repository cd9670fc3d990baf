/*
 * Base adapter that lays out a fixed number of header rows, the data list and a fixed number of
 * footer rows in one RecyclerView. isHeader and isFooter turn an adapter position into a row kind,
 * and getItemViewType, onBindViewHolder and subclasses all rely on them. Item positions are
 * shifted by mHeaderCount before they reach onBindItemView or the click listener. The footer rows
 * count only while a footer layout id is set.
 */
package com.ralvotor.rivendell.widget.customFooterRecyclerView.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * RecyclerView适配器，数据前后可加头部和底部
 * Rows are the headers, then mDataList, then the footers. Headers are empty frames filled by
 * onBindHeaderView; footers are inflated from the layout given to setFooterView and shown only
 * while it is not 0. Item positions passed to the hooks and to the click listener index mDataList.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * The negative values keep header and footer holders apart from item holders. Item rows get
     * type 0 unless a subclass overrides getItemViewType, and such overrides must not reuse these
     * two values.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    protected List<T> mDataList;
    private int mHeaderCount;
    private int mFooterCount;
    /**
     * 0 means no footer layout. getItemCount then counts no footer rows, so onCreateViewHolder
     * never inflates with this id while it is 0.
     */
    private int mFooterLayoutId;
    private BaseRecyclerViewHolder.OnItemClickListener mOnItemClickListener;

    public RecyclerViewAdapter(List<T> data) {
        // No headers and one footer row, which appears only after setFooterView is given a
        // non-zero layout.
        this(data, 0, 1);
    }

    public RecyclerViewAdapter(List<T> data, int addHeaderViewTimes) {
        this(data, addHeaderViewTimes, 1);
    }

    public RecyclerViewAdapter(List<T> data, int addHeaderViewTimes, int addFooterViewTimes) {
        mDataList = data;
        mHeaderCount = addHeaderViewTimes;
        mFooterCount = addFooterViewTimes;
    }

    /**
     * 0 removes the footers.
     */
    public void setFooterView(int layoutId) {
        mFooterLayoutId = layoutId;
        // Showing or hiding the footer changes the item count, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public boolean isHeader(int position) {
        return position < mHeaderCount;
    }

    public boolean isFooter(int position) {
        // With 2 headers and 5 items, positions 7 and above are footers.
        return position >= mHeaderCount + getDataCount();
    }

    private int getDataCount() {
        // A null list counts as empty, so only header and footer rows are shown.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemCount() {
        // For 1 header, 3 items and a footer count of 1, this gives 5 with a footer layout set and
        // 4 with none.
        return mHeaderCount + getDataCount() + (mFooterLayoutId == 0 ? 0 : mFooterCount);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        // The header check runs first. With no headers and no data, position 0 is already a
        // footer.
        return isFooter(position) ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every header shares one view type, so a recycled header frame can be rebound at
            // another header position. onBindHeaderView gets only the view, not its index.
            return new BaseRecyclerViewHolder(new FrameLayout(parent.getContext()));
        } else if (viewType == TYPE_FOOTER) {
            // The view is inflated against parent to get its layout params, but it is not
            // attached. The footer layout id is non-zero here, because footer rows exist only
            // while it is.
            return new BaseRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(mFooterLayoutId, parent, false));
        }
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, int position) {
        if (isHeader(position)) {
            onBindHeaderView(holder.itemView);
        } else if (isFooter(position)) {
            onBindFooterView(holder.itemView);
        } else {
            // This turns the adapter position into a data index: with 2 headers, position 5
            // becomes item 3.
            onBindItemView(holder, position - mHeaderCount);
            // A new listener replaces the old one on each bind. It reads the position and the
            // listener when the click happens, so moves after binding and a listener set later are
            // both seen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder.getAdapterPosition() - mHeaderCount);
                    }
                }
            });
        }
    }

    protected abstract BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType);

    /**
     * position indexes mDataList.
     */
    protected abstract void onBindItemView(BaseRecyclerViewHolder holder, int position);

    protected abstract void onBindHeaderView(View header);

    protected abstract void onBindFooterView(View footer);

    /**
     * Marks the item types of GridLayoutAdapter.
     */
    public interface Item {
    }
}
