package com.aspsine.irecyclerview;

import android.view.View;

/**
 * Called when the list is scrolled to its end with load-more enabled, or the load-more footer is
 * tapped; loadMoreView is the footer, whose status the listener checks and sets.
 */
public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
