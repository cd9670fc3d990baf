/*
 * Shows load-more state. setStatus is the only writer of mStatus and drives both which views show
 * and what canLoadMore answers, so callers set LOADING before fetching and a final status after.
 * The constructor builds a centred row of spinner and text and starts in GONE.
 */
package com.aspsine.irecyclerview.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.irecyclerview.R;

/**
 * Load-more footer: a spinner and a line of text that follow the status. Only GONE and ERROR let
 * another page load; THE_END shows the end of the list, END_AND_GONE ends it without showing.
 */
public class LoadMoreFooterView extends FrameLayout {

    private Status mStatus;
    private LinearLayout mContent;
    private ProgressBar mProgressBar;
    private TextView mTvStatus;

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp in pixels, e.g. 36 at density 3; used for the row's top and bottom padding and for
        // the gap before the text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mContent.addView(mProgressBar);
        mTvStatus = new TextView(context);
        mTvStatus.setPadding(padding, 0, 0, 0);
        mContent.addView(mTvStatus);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starting at GONE hides the row and lets the first load-more request pass canLoadMore.
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        mStatus = status;
        // The spinner shows only while LOADING; in the hidden states the text keeps its previous
        // value.
        mProgressBar.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        switch (status) {
            case LOADING:
                mTvStatus.setText(R.string.basic_loading_hint);
                break;
            case ERROR:
                mTvStatus.setText(R.string.basic_loading_fail_hint);
                break;
            case THE_END:
                mTvStatus.setText(R.string.load_more_the_end);
                break;
            // GONE and END_AND_GONE hide the whole row and return early, skipping the VISIBLE
            // below.
            default:
                mContent.setVisibility(GONE);
                return;
        }
        mContent.setVisibility(VISIBLE);
    }

    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }

    public enum Status {
        GONE, LOADING, ERROR, THE_END, END_AND_GONE
    }
}
