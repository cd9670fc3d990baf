package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * CustomTapeRecyclerView with an empty state of image and/or text (a StatusFrameLayout) that
 * takes the list's place; showDataView brings the list back.
 */
public class CustomRecyclerView extends CustomTapeRecyclerView {

    private View mListLayout;
    private StatusFrameLayout mStatusLayout;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mListLayout = getChildAt(0);
        // The loading state of the parent is not used here; the list shows until told otherwise.
        mLsvLoading.setVisibility(GONE);
        mStatusLayout = new StatusFrameLayout(context);
        mStatusLayout.setVisibility(GONE);
        addView(mStatusLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showDataView() {
        mStatusLayout.setVisibility(GONE);
        mListLayout.setVisibility(VISIBLE);
        super.showDataView();
    }

    /**
     * Text only, from a string resource.
     */
    public void showEmptyView(int textRes) {
        showStatusLayout();
        mStatusLayout.showEmptyView(textRes);
    }

    public void showEmptyView(String text) {
        showStatusLayout();
        mStatusLayout.showEmptyView(text);
    }

    public void showEmptyView(int imgRes, String text) {
        showStatusLayout();
        mStatusLayout.showEmptyView(imgRes, text);
    }

    public void showEmptyView(int imgRes, int textRes) {
        showStatusLayout();
        mStatusLayout.showEmptyView(imgRes, textRes);
    }

    private void showStatusLayout() {
        mListLayout.setVisibility(GONE);
        mStatusLayout.setVisibility(VISIBLE);
    }
}
