/*
 * Shows text capped at six lines, with a switch label that expands and collapses it. setText
 * stores the text and posts a task that reads the line count after layout. initView uses that
 * count to hide the switch when the text fits, or to show it with the content capped. onSwitch
 * then toggles between the full count and the cap.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.util.LogUtil;

public class FlexTextView extends LinearLayout {

    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvSwitch)
    TextView mTvSwitch;

    /**
     * Line cap in the collapsed state.
     */
    private int mLimitTextLine;
    /**
     * Last measured line count; stays 0 until the posted measurement runs.
     */
    private int mLineNum;
    /**
     * True while all lines are shown, and also when the text fits within the cap.
     */
    private boolean mIsMaxLine;

    public FlexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLimitTextLine = 6;
        mLineNum = 0;
        mIsMaxLine = false;
        // Passing this as the root attaches the inflated children directly, so the returned view
        // is this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_text_flex, this);
        ButterKnife.bind(this, view);
        // mLineNum is still 0 here, so the switch starts hidden until text is set and measured.
        initView();
    }

    public FlexTextView(Context context) {
        this(context, null);
    }

    private void initView(){
        if (mLineNum <= mLimitTextLine){
            mIsMaxLine = true;
            mTvSwitch.setVisibility(View.GONE);
        } else {
            mIsMaxLine = false;
            mTvSwitch.setVisibility(View.VISIBLE);
            if (mIsMaxLine){
                mTvSwitch.setText("收起");
                mTvContent.setMaxLines(mLineNum);
            } else {
                mTvSwitch.setText("展开");
                mTvContent.setMaxLines(mLimitTextLine);
            }
        }
    }

    public void setText(String text){
        mTvContent.setText(text);
        getTextLineNum();
    }

    public void getTextLineNum(){
        // getLineCount is only meaningful after layout, so the read is posted to run after the
        // TextView has laid out the new text.
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("postGetLineCount");
                mLineNum = mTvContent.getLineCount();
                initView();
            }
        });
    }

    @OnClick(R.id.tvSwitch)
    public void onSwitch(View view){
        // Taps do nothing when the text fits.
        if (mLineNum <= mLimitTextLine){
            return;
        }
        // For a 10-line text, the first tap sets maxLines to 10 and marks it expanded; the next
        // tap goes back to 6.
        if (mIsMaxLine){
            mTvContent.setMaxLines(mLimitTextLine);
            mTvSwitch.setText("展开");
            mIsMaxLine = false;
        } else {
            mTvContent.setMaxLines(mLineNum);
            mTvSwitch.setText("收起");
            mIsMaxLine = true;
        }

    }
}
