/*
 * A LoadMoreFooterView subclass with only the two-argument constructor, which lets it be inflated
 * from XML. It adds no behaviour of its own.
 */
package com.ralvotor.rivendell.widget.iRecyclerView.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;

/**
 * The app's load-more footer, the root of layout_irecyclerview_rivendell_load_more_footer.
 */
public class RivendellLoadMoreFooterView extends LoadMoreFooterView {

    public RivendellLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
