/*
 * FrameLayout that shows one of three screens: a loading row with two spinning progress images and
 * a status text, the same row with a failure text, or a no-data panel. showLoading,
 * showLoadingFail and showNoData switch between them, and hide only stops the spin.
 * setLoadingState routes a state code through a Handler so the switch runs on that Handler's
 * thread. A click anywhere on the view calls the reload listener, but only while the status text
 * equals the failure string.
 */
package com.ralvotor.rivendell.widget.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;

/**
 * loading页面
 */
public class LoadingStateView extends FrameLayout implements View.OnClickListener {
    //正在加载
    public static final int ON_LOADING = 0x01;
    //加载失败
    public static final int LOADING_FAIL = 0x02;
    //没有数据
    public static final int NO_DATA = 0x03;
    //加载完毕，隐藏
    public static final int HIDE_LOADING = 0x04;
    @BindView(R.id.ivRefreshBg)
    ImageView mIvRefreshBg;
    @BindView(R.id.ivProgressLeft)
    ImageView mIvProgressLeft;
    @BindView(R.id.ivProgressRight)
    ImageView mIvProgressRight;
    @BindView(R.id.tvState)
    TextView mTvState;
    @BindView(R.id.llLoadingView)
    LinearLayout mLlLoadingView;
    @BindView(R.id.flNoData)
    FrameLayout mflNoData;
    /**
     * One animation shared by both progress images: a full turn around each image's own center
     * every 1000 ms, repeating forever at constant speed.
     */
    private final RotateAnimation mRotateAnimation;
    private OnReloadListener mOnReloadListener;

    public LoadingStateView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With this as root the layout's children attach straight to this view, and the returned
        // view is this, so the click listener below covers the whole view.
        View view = inflate(context, R.layout.view_loading_state, this);
        ButterKnife.bind(this, view);
        //进度条旋转动画
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setDuration(1000);

        view.setOnClickListener(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        // The displayed text is the only record of the failure state, so the click decides from it
        // whether a reload is allowed.
        String s = mTvState.getText().toString();
        //如果 以下情况，代表加载失败，此时可以重新加载
        if (!TextUtils.isEmpty(s) && s.equals(getResources().getString(R.string.basic_loading_fail_hint))) {
            //重新加载
            if (mOnReloadListener != null) {
                mOnReloadListener.reload();
            }
        }
    }

    private void initView() {
        mflNoData.setVisibility(GONE);
        mLlLoadingView.setVisibility(VISIBLE);
        // A null or empty custom text falls back to the default hint, e.g. setLoadingText(null)
        // shows the default hint.
        mTvState.setText(TextUtils.isEmpty(mLoadingText) ? getResources().getString(R.string.basic_loading_hint) : mLoadingText);
    }

    /**
     * Assigned before the constructor body runs, so the first initView sees the empty string; a
     * new value only shows at the next initView call, from showLoading or showLoadingFail.
     */
    private String mLoadingText = "";

    public void setLoadingText(String loadingText) {
        mLoadingText = loadingText;
    }

    /**
     * 正在加载
     */
    public void showLoading() {
        // Resetting first replaces any no-data or failure screen before the spin starts.
        initView();
        mIvProgressLeft.startAnimation(mRotateAnimation);
        mIvProgressRight.startAnimation(mRotateAnimation);
    }

    /**
     * 加载失败
     */
    public void showLoadingFail() {
        initView();
        // Must follow initView, which would otherwise overwrite the failure text that onClick
        // checks.
        mTvState.setText(R.string.basic_loading_fail_hint);
        hide();
    }

    /**
     * 没有数据
     */
    public void showNoData() {
        // The status text isn't reset here, so whatever it last held still decides what a click
        // does.
        mflNoData.setVisibility(VISIBLE);
        mLlLoadingView.setVisibility(GONE);
        hide();
    }


    /**
     * 隐藏
     */
    public void hide() {
        // Stops the spin only; visibility and text stay as they are.
        mIvProgressLeft.clearAnimation();
        mIvProgressRight.clearAnimation();
    }


    public interface OnReloadListener {
        void reload();
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.mOnReloadListener = onReloadListener;
    }

    /**
     * Codes outside the three named cases fall to the default, e.g. setLoadingState(5) shows
     * loading.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOADING_FAIL:
                    showLoadingFail();
                    break;
                case NO_DATA:
                    showNoData();
                    break;
                case HIDE_LOADING:
                    hide();
                    break;
                case ON_LOADING:
                default:
                    showLoading();
                    break;
            }
        }
    };

    public void setLoadingState(int state) {
        // The state is sent as the message code, so this returns before the screen changes.
        mHandler.sendEmptyMessage(state);
    }
}
