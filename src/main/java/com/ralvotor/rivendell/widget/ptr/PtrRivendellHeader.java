/*
 * Header for the pull-to-refresh frame; it inflates its layout into itself and spins two progress
 * images while a refresh runs. One RotateAnimation is built in the constructor. It is started on
 * both images when the frame reports that the refresh has begun, and cleared from both when the
 * frame reports completion. The prepare, position and reset callbacks do nothing.
 */
package com.ralvotor.rivendell.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrRivendellHeader extends FrameLayout implements PtrUIHandler {

    @BindView(R.id.ivRefreshBg)
    ImageView mIvRefreshBg;
    @BindView(R.id.ivProgressLeft)
    ImageView mIvProgressLeft;
    @BindView(R.id.ivProgressRight)
    ImageView mIvProgressRight;

    private RotateAnimation mRotateAnimation;

    public PtrRivendellHeader(Context context) {
        this(context, null);
    }

    public PtrRivendellHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every construction path inflates and binds the views
     * and builds the animation.
     */
    public PtrRivendellHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View header = inflate(context, R.layout.layout_ptr_rivendell_refresh_header, this);
        ButterKnife.bind(this, header);
        // Pivots at half the view's own width and height turn each image about its center, for
        // example at (24, 24) for a 48 by 48 image.
        mRotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        // An infinite repeat count keeps the images turning, one turn per 1000 ms, until the
        // refresh completes.
        mRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setDuration(1000);
    }

    private void cleanAnimation() {
        mIvProgressLeft.clearAnimation();
        mIvProgressRight.clearAnimation();
    }


    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The same animation object is started on both images, so stopping the spin takes clearing
        // both, as cleanAnimation does.
        mIvProgressLeft.startAnimation(mRotateAnimation);
        mIvProgressRight.startAnimation(mRotateAnimation);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // This stops the spin when the refresh ends.
        cleanAnimation();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

}
