/*
 * Load-more callbacks; the scroll listener calls onStartLoad, then onLoadMore.
 */
package com.ralvotor.rivendell.widget.customFooterRecyclerView.listener;

public interface OnLoadMoreListener<T> {
    void onStartLoad();

    void onLoadMore();
}
