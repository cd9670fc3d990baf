/*
 * An abstract RecyclerViewAdapter that, once attached to a RecyclerView laid out by a
 * GridLayoutManager, installs a span lookup on that manager. The lookup gives header and footer
 * positions the whole row and every other item a single span. The constructors pass the data list
 * and the header and footer counts straight to the base adapter.
 */
package com.ralvotor.rivendell.widget.customFooterRecyclerView.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView GridLayout布局管理适配器
 */

public abstract class GridLayoutAdapter<T extends RecyclerViewAdapter.Item> extends RecyclerViewAdapter<T> {

	/**
	 * The grid manager is kept so the span lookup can read its current span count.
	 */
	private GridLayoutManager gridManager;
	private GridSpanSizeLookup mGridSpanSizeLookup;

	public GridLayoutAdapter(List<T> data) {
		super(data);

	}

	public GridLayoutAdapter(List<T> data, int addHeaderViewTimes) {
		super(data, addHeaderViewTimes);

	}

	public GridLayoutAdapter(List<T> data, int addHeaderViewTimes, int addFooterViewTimes) {
		super(data, addHeaderViewTimes, addFooterViewTimes);

	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// With any other layout manager, nothing is installed and span sizes are left to that
		// manager.
		if (layoutManager instanceof GridLayoutManager) {
			gridManager = (GridLayoutManager) layoutManager;
			// A single lookup instance is created lazily and reused when the adapter is attached
			// again.
			if (mGridSpanSizeLookup == null) {
				mGridSpanSizeLookup = new GridSpanSizeLookup();
			}
			gridManager.setSpanSizeLookup(mGridSpanSizeLookup);
		}
	}

	private class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

		@Override
		public int getSpanSize(int position) {
			// Header and footer positions are decided by the base adapter. For example, with a
			// span count of 3, a header takes 3 spans and fills the row, while each data item
			// takes 1, giving three items per row.
			if (isHeader(position) || isFooter(position)) {
				return gridManager.getSpanCount();
			} else {
				return 1;
			}
		}
	}
}
