/*
 * A FrameLayout that shows a status panel (an image, a message and a clickable container) in place
 * of its data content. Each constructor inflates the status layout, binds the three fields to it
 * through the generated binding, and adds it as child 0. Any child declared inside this layout in
 * XML is added after the constructor runs, so it becomes child 1. The showEmptyView overloads fill
 * in the panel and then call showDatasView(false), which swaps the visibility of child 0 and child
 * 1.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;

/**
 * 网络请求数据的状态显示空布局
 */

public class StatusFrameLayout extends FrameLayout {
    @BindView(R.id.ivStatus)
    ImageView mIvStatus;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.lLayoutStatus)
    LinearLayout mLlStatusLayout;

    public StatusFrameLayout(Context context) {
        super(context);
        // The view is inflated without a parent so that it can be bound first and then added as
        // the first child; the same three steps repeat in every constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.view_status_framelayout, null);
        ButterKnife.bind(this, view);
        this.addView(view);
    }

    public StatusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_status_framelayout, null);
        ButterKnife.bind(this, view);
        this.addView(view);
    }

    public StatusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_status_framelayout, null);
        ButterKnife.bind(this, view);
        this.addView(view);
    }

    public void showEmptyView(String content) {
        mIvStatus.setVisibility(GONE);
        mTvStatus.setText(content);
        showDatasView(false);
    }

    /**
     * The message resource is resolved through the application context and then handled like a
     * plain string, so the image is also hidden here.
     */
    public void showEmptyView(int msgId) {
        String hintMsg = getContext().getApplicationContext().getString(msgId);
        showEmptyView(hintMsg);
    }

    /**
     * The image resource is set, but the image's visibility is not changed here.
     */
    public void showEmptyView(int imgId, String content) {
        mIvStatus.setImageResource(imgId);
        mTvStatus.setText(content);
        showDatasView(false);
    }

    public void showEmptyView(int imgId, int msgId) {
        String hintMsg = getContext().getApplicationContext().getString(msgId);
        showEmptyView(imgId, hintMsg);
    }

    /**
     * Child 0 is the status panel, which the constructor always adds, so getChildAt(0) never
     * returns null here; child 1 is optional. For example, with one XML content child, passing
     * true shows the content and hides the panel. With no content child, only the panel is
     * toggled.
     */
    public void showDatasView(boolean show) {
        if (show) {
            if (getChildCount() > 1) {
                getChildAt(1).setVisibility(VISIBLE);
            }
            getChildAt(0).setVisibility(GONE);
        } else {
            if (getChildCount() > 1) {
                getChildAt(1).setVisibility(GONE);
            }
            getChildAt(0).setVisibility(VISIBLE);
        }
    }

    /**
     * Each call installs a new click handler on the status container. The handler reads mListener
     * when a click happens, so passing null makes clicks do nothing while the container stays
     * clickable.
     */
    public void setClickListener(StatusClickListener listener) {
        mListener = listener;
        mLlStatusLayout.setClickable(true);
        mLlStatusLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                mListener.backgroundClickEvent();
            }
        });
    }

    /**
     * This is null until setClickListener is called. It holds the current receiver of background
     * clicks.
     */
    private StatusClickListener mListener;

    /**
     * 点击监听事件
     */
    public interface StatusClickListener {
        void backgroundClickEvent();
    }
}
