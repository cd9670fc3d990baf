/*
 * Container that inflates a layout chosen by a styleable attribute and looks inside it for an
 * optional rotating icon and an optional dot text. Its visibility drives both animations: every
 * setVisibility call posts a start message for VISIBLE and a stop message otherwise to a Handler,
 * which forwards the call to whichever children were found. hideLoading removes the inflated
 * content, and showLoading inflates it again.
 */
package com.ralvotor.rivendell.widget.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvotor.rivendell.R;

public class RivendellLoadingView extends RelativeLayout {

    protected static final String TAG = "RivendellLoadingView";
    private View mLoadingView;
    private LoadingIconView mLivRotateLoading;
    private LoadingTextView mLtvTextLoading;
    /**
     * The constructor replaces this initializer value; when the attribute is absent it becomes -1
     * and nothing is inflated.
     */
    @LayoutRes
    int mLoadingViewLayoutRes = R.layout.view_rivendell_loading_normal;

    public RivendellLoadingView(Context context) {
        this(context, null);
    }

    public RivendellLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RivendellLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RivendellLoadingView, defStyleAttr, 0);
        try {
            // Index 0 is the first attribute of the styleable; -1 marks it as unset.
            mLoadingViewLayoutRes = typedArray.getResourceId(0, -1);
        } finally {
            // The finally block returns the TypedArray even if the read throws.
            typedArray.recycle();
        }

        if (mLoadingViewLayoutRes != -1) {
            addLoadingView(mLoadingViewLayoutRes);
        }
    }

    private void addLoadingView(int layoutRes) {
        // Passing this as parent with attach false builds layout params for a RelativeLayout, and
        // the view is then added explicitly.
        mLoadingView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(mLoadingView);
        // Either lookup yields null when the layout lacks that id, which is why the handler checks
        // both.
        mLivRotateLoading = (LoadingIconView) mLoadingView.findViewById(R.id.livRotateLoading);
        mLtvTextLoading = (LoadingTextView) mLoadingView.findViewById(R.id.ltvTextLoading);
    }

    private void removeLoadingView() {
        // The null check makes repeated removal harmless.
        if (mLoadingView != null) {
            removeView(mLoadingView);
            mLoadingView = null;
        }
    }

    public void showLoading() {
        // Rebuilds the content that hideLoading removed.
        if (mLoadingViewLayoutRes != -1 && mLoadingView == null) {
            addLoadingView(mLoadingViewLayoutRes);
        }
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setVisibility(GONE);
        // The stop message posted by setVisibility is handled later, and the child fields are not
        // cleared here, so it still reaches the removed children.
        removeLoadingView();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE and GONE both stop the animations.
        if (visibility == VISIBLE) {
            mAnimHandler.sendEmptyMessage(MSG_WHAT_ANIM_START);
        } else {
            mAnimHandler.sendEmptyMessage(MSG_WHAT_ANIM_STOP);
        }
    }

    private static final int MSG_WHAT_ANIM_STOP = 0;
    private static final int MSG_WHAT_ANIM_START = 1;
    private Handler mAnimHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_ANIM_START:
                    if (mLivRotateLoading != null) {
                        mLivRotateLoading.showLoading();
                    }
                    if (mLtvTextLoading != null) {
                        mLtvTextLoading.showLoading();
                    }
                    break;
                case MSG_WHAT_ANIM_STOP:
                    if (mLivRotateLoading != null) {
                        mLivRotateLoading.hideLoading();
                    }
                    if (mLtvTextLoading != null) {
                        mLtvTextLoading.hideLoading();
                    }
                    break;
            }
        }
    };

}
