package com.aspsine.irecyclerview;

/**
 * Called when a pull on the refresh header is released past the header's height.
 */
public interface OnRefreshListener {
    void onRefresh();
}
