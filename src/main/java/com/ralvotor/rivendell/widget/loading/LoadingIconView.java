/*
 * Composite view that inflates a layout holding a ProgressBar, binds that bar through ButterKnife
 * and adds the inflated layout as a child. showLoading and hideLoading never act directly: each
 * posts a start or stop message to a Handler built with the view, so the request is handled later
 * on that Handler's looper thread. The constructor requests a start as soon as the view is built.
 */
package com.ralvotor.rivendell.widget.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;

/**
 * 旋转的加载图标
 */
public class LoadingIconView extends RelativeLayout {

    protected static final String TAG = "LoadingView";

    private Context mContext;

    @BindView(R.id.pbPlayNow)
    ProgressBar pbPlayNow;
    private View mLoadingViewLayout;

    private static final int MSG_WHAT_ANIM_STOP = 0;
    private static final int MSG_WHAT_ANIM_START = 1;
    private static final long DEFAULT_DURATION = 2000;
    private Animation mRotateAnim;

    public LoadingIconView(Context context) {
        this(context, null);
    }

    public LoadingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The null root means the layout params declared on the inflated root are dropped, so
        // addView below gives the child default params.
        mLoadingViewLayout = View.inflate(context, R.layout.view_loading, null);
        // Binding against the inflated subtree rather than this, so pbPlayNow is looked up there,
        // and it must happen before the bar is used.
        ButterKnife.bind(this, mLoadingViewLayout);
        addView(mLoadingViewLayout);
        showLoading();
    }

    public void showLoading() {
        mAnimHandler.sendEmptyMessage(MSG_WHAT_ANIM_START);
    }

    public void hideLoading() {
        mAnimHandler.sendEmptyMessage(MSG_WHAT_ANIM_STOP);
    }

    /**
     * Loads the rotation from resources and swaps in a linear interpolator so the spin keeps a
     * constant speed, with duration as the length of one cycle.
     */
    private void initRotateAnim(long duration) {
        mRotateAnim = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_rotate_loading_background);
        LinearInterpolator lir = new LinearInterpolator();
        mRotateAnim.setInterpolator(lir);
        mRotateAnim.setDuration(duration);
    }

    /**
     * A no-argument Handler takes the looper of the thread that builds the view, so messages from
     * showLoading or hideLoading are handled on that thread.
     */
    private Handler mAnimHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_ANIM_START:
                    break;
                case MSG_WHAT_ANIM_STOP:
                    break;
            }
        }
    };

}
