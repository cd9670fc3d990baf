/*
 * A square player widget: it inflates its layout, binds the child views, and sizes every child and
 * margin from the measured width against a 335-unit design. The cover image spins through one
 * endlessly repeating value animator, and its end listener stores the angle reached so a restarted
 * spin resumes where it stopped. A song change runs animators built on first use: they shrink the
 * current cover, fade in the back image, then copy the saved back URL onto the cover and restart
 * the spin. Progress calls, the click listener and all touch events are forwarded to the embedded
 * progress bar.
 */
package com.ralvotor.rivendell.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.util.ImageUtil;

public class SongPlayView extends RelativeLayout {

    /**
     * These fields are filled by ButterKnife.bind in the constructor, after inflation. Binding
     * fails if the layout lacks any of these ids, so every one must exist in view_song_play.
     */
    @BindView(R.id.ivDefault)   SimpleDraweeView mIvDefault;
    @BindView(R.id.ivBack)      SimpleDraweeView mIvBack;
    @BindView(R.id.progress_view)   SongPlayProgressBar mProgress;
    @BindView(R.id.vBg)         View mVBg;//背景圆圈大边框
    @BindView(R.id.vCenter)     View mVCenter;//背景圆圈小边框
    @BindView(R.id.rlCenter)    View mCenterRl;//中间封面的rl
    @BindView(R.id.ivCenter)    View mCenter;//中间封面
    @BindView(R.id.ivCenterBg)  View mCenterBg;//中间封面的背景圆圈
    @BindView(R.id.vProgress)   View mVProgress;//外层progress的边框

    //左边俩标志
    @BindView(R.id.ivLeftLine)  View mLeftLine;
    @BindView(R.id.ivLeftDot)   ImageView mLeftDot;
    //右边俩标志
    @BindView(R.id.ivRightLine) View mRightLine;
    @BindView(R.id.ivRightDot)  ImageView mRightDot;

    //默认照片的旋转动画
    private ValueAnimator mAnim;
    //默认图片晃出去的动画
    private AnimatorSet mDefaultAnim;
    //大面大照片渐显的动画
    private AnimatorSet mBackAnim;
    //中间图片转动动画
    private AnimatorSet mCenterAnim;
    //左线向上的动画
    private AnimatorSet mLeftLineAnim;
    //左圆点向上的动画
    private AnimatorSet mLeftDotAnim;
    //右线向上的动画
    private AnimatorSet mRightLineAnim;
    //右圆点向上的动画
    private AnimatorSet mRightDotAnim;
    /**
     * Holds the back image URL set by setIvBackImage. When the song-change animation finishes,
     * this URL is loaded onto the cover, so it stays empty until that setter is called.
     */
    private String mImgUrl = "";
    /**
     * Length in milliseconds of each animation phase. Most change-song movements run one phase out
     * and a second, delayed by the same amount, back, for 1000 ms in total.
     */
    private final int DURATION = 500;
    /**
     * Set by onMeasure when the tracked size changes, and cleared by onLayout once initLayout has
     * resized the children.
     */
    private boolean change = false;
    //图片旋转的初角度的辅助值
    private float mRotationValue = 0;
    //图片动画一次后残余的角度的辅助值
    private float mAnimRotationTag = 0;
    //辅助标记动画是否开始
    private boolean mIsRotaAnimStart = false;
    //控件的宽，高，相等
    private int mWidth = 0;
    /**
     * Both hold the smallest size measured so far and start at zero, which onMeasure reads as not
     * yet measured.
     */
    private int mHeight = 0;

    public SongPlayView(Context context) {
        this(context, null);
    }

    public SongPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The layout is inflated into this view before binding so the
     * bound ids exist. Only the rotation animator is built now, because the change-song animators
     * need the measured width.
     */
    public SongPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_song_play, this);
        ButterKnife.bind(this, this);
        initRotationAnim();
    }

    private void initRotationAnim() {
        // One turn takes 12 s and repeats forever. A null interpolator means linear speed, so the
        // spin does not ease at each lap.
        mAnim = ValueAnimator.ofFloat(0, 360);
        mAnim.setDuration(12000);
        mAnim.setRepeatCount(ValueAnimator.INFINITE);
        mAnim.setInterpolator(null);

        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                // Drops a 360 frame that jumps more than 30 degrees from the previous value, as
                // when end() snaps the animator to its final value mid-turn, so the cover does not
                // visibly jump.
                if(val == 360 && Math.abs(val - mRotationValue) > 30) {
                    return;
                }
                mRotationValue = val;
                // Adds the angle kept from earlier runs and wraps once; for example, value 300
                // with a stored 100 gives 400, shown as 40 degrees.
                float cur = mRotationValue + mAnimRotationTag;
                if(cur > 360) {
                    cur = cur - 360;
                }
                mIvDefault.setRotation(cur);
            }
        });

        //处理图片旋转动画残余的角度
        mAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel or end, so the angle reached is
                // folded into the stored offset. For example, stopped at 100 degrees with offset
                // 0, the next start shows 100 and continues from there.
                mAnimRotationTag += (float) ((ValueAnimator) animation).getAnimatedValue();
                // Wraps by at most one full turn: an offset of 300 plus a stop at 200 gives 500,
                // kept as 140.
                mAnimRotationTag = mAnimRotationTag - (mAnimRotationTag > 360 ? 360 : 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Resizes the children once per flagged size change. Clearing the flag keeps the layout
        // passes caused by initLayout's own setLayoutParams calls from resizing again.
        if(change) {
            initLayout();
            change = false;
        }
    }

    /**
     * 当控件尺寸变化的时候，重新计算优化后的相对尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec); //w
        int h = MeasureSpec.getSize(heightMeasureSpec);//h
        //只在首次测量或尺寸变小的时候标记需要重新布局
        if (mWidth == 0 || mHeight == 0) {
            change = true;
            //这里获取最开始的默认尺寸
            mHeight = MeasureSpec.getSize(heightMeasureSpec);
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        } else if (w >= mWidth && h >= mHeight) { //尺寸没有变小时不处理
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        } else {
            // Each smaller dimension replaces the stored one on its own, so the smallest width and
            // height can come from different passes.
            if (h < mHeight) {
                mHeight = h;
                change = true;
            }
            if (w < mWidth) {
                mWidth = w;
                change = true;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 当控件尺寸变化的时候，重新绘制
     */
    private void initLayout() {
        // Forces a square from the smaller side, also writing it into this view's own layout
        // params; a zero height falls back to the width. For example, 400 by 335 becomes 335 by
        // 335.
        if(mWidth != mHeight) {
            mHeight = mHeight == 0 ? mWidth : mHeight;

            if(mWidth > mHeight) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = mHeight;
                params.height = mHeight;
                setLayoutParams(params);
                mWidth = mHeight;
            } else {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = mWidth;
                params.height = mWidth;
                setLayoutParams(params);
                mHeight = mWidth;
            }
        }

        // Every size below scales from a design width of 335. At width 670, space is 40, the
        // progress bitmap 60, the center holder 120, the center cover 140 and its background 290.
        int space = mWidth * 20 / 335;

        mProgress.setBmpW(mWidth * 30 / 335);

        ViewGroup.LayoutParams crParams = mCenterRl.getLayoutParams();
        crParams.width = mWidth * 60 / 335;
        crParams.height = mWidth * 60 / 335;
        mCenterRl.setLayoutParams(crParams);

        ViewGroup.LayoutParams cParams = mCenter.getLayoutParams();
        cParams.width = mWidth * 70 / 335;
        cParams.height = mWidth * 70 / 335;
        mCenter.setLayoutParams(cParams);

        ViewGroup.LayoutParams cbParams = mCenterBg.getLayoutParams();
        cbParams.width = mWidth * 145 / 335;
        cbParams.height = mWidth * 145 / 335;
        mCenterBg.setLayoutParams(cbParams);

        // Cast to LinearLayout params because vProgress sits inside a LinearLayout. The children
        // below are cast to this RelativeLayout's params and would throw ClassCastException under
        // another parent type.
        LinearLayout.LayoutParams vpParams = (LinearLayout.LayoutParams) mVProgress.getLayoutParams();
        // At width 670 this gives 24, on the left, right and top only.
        vpParams.leftMargin = vpParams.rightMargin = vpParams.topMargin = space * 6 / 10;
        mVProgress.setLayoutParams(vpParams);

        LayoutParams ivdParams = (LayoutParams) mIvDefault.getLayoutParams();
        // At width 670, the cover and the back image each get a 50 margin on every side, so they
        // cover the same area.
        ivdParams.leftMargin = ivdParams.rightMargin = ivdParams.topMargin = ivdParams.bottomMargin = space * 5 / 4;
        mIvDefault.setLayoutParams(ivdParams);

        LayoutParams ivbParams = (LayoutParams) mIvBack.getLayoutParams();
        ivbParams.leftMargin = ivbParams.rightMargin = ivbParams.topMargin = ivbParams.bottomMargin = space * 5 / 4;
        mIvBack.setLayoutParams(ivbParams);

        LayoutParams vbParams = (LayoutParams) mVBg.getLayoutParams();
        // vBg and the four corner markers get space*3/5 (24 at width 670), while vCenter below
        // takes the full space (40).
        vbParams.leftMargin = vbParams.rightMargin = vbParams.topMargin = vbParams.bottomMargin = space * 3 / 5;
        mVBg.setLayoutParams(vbParams);

        LayoutParams leftlineParams = (LayoutParams) mLeftLine.getLayoutParams();
        leftlineParams.leftMargin = leftlineParams.bottomMargin = space * 3 / 5;
        mLeftLine.setLayoutParams(leftlineParams);

        LayoutParams leftdotParams = (LayoutParams) mLeftDot.getLayoutParams();
        leftdotParams.leftMargin = leftdotParams.bottomMargin = space * 3 / 5;
        mLeftDot.setLayoutParams(leftdotParams);

        LayoutParams rightlineParams = (LayoutParams) mRightLine.getLayoutParams();
        rightlineParams.rightMargin = rightlineParams.bottomMargin = space * 3 / 5;
        mRightLine.setLayoutParams(rightlineParams);

        LayoutParams rightdotParams = (LayoutParams) mRightDot.getLayoutParams();
        rightdotParams.rightMargin = rightdotParams.bottomMargin = space * 3 / 5;
        mRightDot.setLayoutParams(rightdotParams);

        LayoutParams vcParams = (LayoutParams) mVCenter.getLayoutParams();
        vcParams.leftMargin = vcParams.rightMargin = vcParams.topMargin = vcParams.bottomMargin = space;
        mVCenter.setLayoutParams(vcParams);
    }

    /**
     * 初始化所有动画
     */
    private void initAnim() {

        // Offsets scale with mWidth, which is why this set is built after measuring. Each marker
        // moves out for DURATION and a delayed twin brings it back, so each set lasts twice
        // DURATION. At width 335 the lines shift 8 sideways and 6 down, and the dots twice as far.
        mLeftLineAnim = new AnimatorSet();
        ObjectAnimator lineAlphaShowAnim = ObjectAnimator.ofFloat(mLeftLine, "translationX", 0, -mWidth * 8f / 335f).setDuration(DURATION);
        ObjectAnimator lineAlphaShowAnim2 = ObjectAnimator.ofFloat(mLeftLine, "translationX", -mWidth * 8f / 335f, 0).setDuration(DURATION);
        lineAlphaShowAnim2.setStartDelay(DURATION);

        ObjectAnimator lineAlphaShowAnim3 = ObjectAnimator.ofFloat(mLeftLine, "translationY", 0, mWidth * 6f / 335f).setDuration(DURATION);
        ObjectAnimator lineAlphaShowAnim4 = ObjectAnimator.ofFloat(mLeftLine, "translationY", mWidth * 6f / 335f, 0).setDuration(DURATION);
        lineAlphaShowAnim4.setStartDelay(DURATION);
        mLeftLineAnim.playTogether(lineAlphaShowAnim, lineAlphaShowAnim3, lineAlphaShowAnim2, lineAlphaShowAnim4);

        mRightLineAnim = new AnimatorSet();
        ObjectAnimator lineAlphaShowAnim5 = ObjectAnimator.ofFloat(mRightLine, "translationX", 0, mWidth * 8f / 335f).setDuration(DURATION);
        ObjectAnimator lineAlphaShowAnim6 = ObjectAnimator.ofFloat(mRightLine, "translationX", mWidth * 8f / 335f, 0).setDuration(DURATION);
        lineAlphaShowAnim6.setStartDelay(DURATION);

        ObjectAnimator lineAlphaShowAnim7 = ObjectAnimator.ofFloat(mRightLine, "translationY", 0, mWidth * 6f / 335f).setDuration(DURATION);
        ObjectAnimator lineAlphaShowAnim8 = ObjectAnimator.ofFloat(mRightLine, "translationY", mWidth * 6f / 335f, 0).setDuration(DURATION);
        lineAlphaShowAnim8.setStartDelay(DURATION);
        mRightLineAnim.playTogether(lineAlphaShowAnim5, lineAlphaShowAnim7, lineAlphaShowAnim6, lineAlphaShowAnim8);

        mLeftDotAnim = new AnimatorSet();
        ObjectAnimator lineAlphaShowAnim9 = ObjectAnimator.ofFloat(mLeftDot, "translationX", 0, -mWidth * 16f / 335f).setDuration(DURATION);
        ObjectAnimator lineAlphaShowAnim10 = ObjectAnimator.ofFloat(mLeftDot, "translationX", -mWidth * 16f / 335f, 0).setDuration(DURATION);
        lineAlphaShowAnim10.setStartDelay(DURATION);

        ObjectAnimator lineAlphaShowAnim11 = ObjectAnimator.ofFloat(mLeftDot, "translationY", 0, mWidth * 12f / 335f).setDuration(DURATION);
        ObjectAnimator lineAlphaShowAnim12 = ObjectAnimator.ofFloat(mLeftDot, "translationY", mWidth * 12f / 335f, 0).setDuration(DURATION);
        lineAlphaShowAnim12.setStartDelay(DURATION);
        mLeftDotAnim.playTogether(lineAlphaShowAnim9, lineAlphaShowAnim11, lineAlphaShowAnim10, lineAlphaShowAnim12);
        // The dot shows the dark drawable while moving and the light one once its set ends.
        mLeftDotAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLeftDot.setImageResource(R.drawable.player_left_dot_dark);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLeftDot.setImageResource(R.drawable.player_left_dot_light);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mRightDotAnim = new AnimatorSet();
        ObjectAnimator lineAlphaShowAnim13 = ObjectAnimator.ofFloat(mRightDot, "translationX", 0, mWidth * 16f / 335f).setDuration(DURATION);
        ObjectAnimator lineAlphaShowAnim14 = ObjectAnimator.ofFloat(mRightDot, "translationX", mWidth * 16f / 335f, 0).setDuration(DURATION);
        lineAlphaShowAnim14.setStartDelay(DURATION);

        ObjectAnimator lineAlphaShowAnim15 = ObjectAnimator.ofFloat(mRightDot, "translationY", 0, mWidth * 12f / 335f).setDuration(DURATION);
        ObjectAnimator lineAlphaShowAnim16 = ObjectAnimator.ofFloat(mRightDot, "translationY", mWidth * 12f / 335f, 0).setDuration(DURATION);
        lineAlphaShowAnim16.setStartDelay(DURATION);
        mRightDotAnim.playTogether(lineAlphaShowAnim13, lineAlphaShowAnim15, lineAlphaShowAnim14, lineAlphaShowAnim16);
        mRightDotAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRightDot.setImageResource(R.drawable.player_right_dot_dark);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRightDot.setImageResource(R.drawable.player_right_dot_light);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Waits one DURATION, the time mDefaultAnim takes to shrink and fade the cover, then grows
        // the back image from 0.8 scale and 0.4 alpha to full.
        mBackAnim = new AnimatorSet();
        ObjectAnimator backAlphaShowAnim = ObjectAnimator.ofFloat(mIvBack, "alpha", 0.4f, 1f).setDuration(DURATION);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mIvBack, "scaleX", 0.8f, 1f).setDuration(DURATION);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIvBack, "scaleY", 0.8f, 1f).setDuration(DURATION);
        mBackAnim.playTogether(backAlphaShowAnim, scaleX, scaleY);
        mBackAnim.setStartDelay(DURATION);
        mBackAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the back layer and restores the cover's alpha, scale and rotation. It
                // zeroes the stored spin offset so the new cover starts at 0 degrees, shows the
                // saved back URL on the cover, and resumes spinning if the flag is set.
                mIvBack.setVisibility(GONE);
                mVCenter.setVisibility(VISIBLE);
                mIvDefault.setAlpha(1);
                mIvDefault.setScaleX(1);
                mIvDefault.setScaleY(1);
                mIvDefault.setRotation(0);
                mAnimRotationTag = 0;
                mIvDefault.setImageURI(ImageUtil.getImageScaleUrl(mImgUrl, 500));//替换默认大图

                if(mIsRotaAnimStart) mAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mDefaultAnim = new AnimatorSet();
        ObjectAnimator backAlphaHideAnim = ObjectAnimator.ofFloat(mIvDefault, "alpha", 1f, 0.4f).setDuration(DURATION);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mIvDefault, "scaleX", 1f, 0.8f).setDuration(DURATION);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mIvDefault, "scaleY", 1f, 0.8f).setDuration(DURATION);
        mDefaultAnim.playTogether(backAlphaHideAnim, scaleX2, scaleY2);
        mDefaultAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reveals the back image only after the cover has shrunk; it stays visible until
                // mBackAnim ends.
                mIvBack.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The center cover turns 180 degrees while shrinking to 0.8, then turns back and regrows
        // after a one-DURATION delay.
        mCenterAnim = new AnimatorSet();
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mCenter, "rotation", 0, 180).setDuration(DURATION);
        ObjectAnimator rotationAnim2 = ObjectAnimator.ofFloat(mCenter, "rotation", 180, 0).setDuration(DURATION);
        rotationAnim2.setStartDelay(DURATION);
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(mCenter, "scaleX", 1f, 0.8f).setDuration(DURATION);
        ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(mCenter, "scaleX", 0.8f, 1f).setDuration(DURATION);
        scaleX4.setStartDelay(DURATION);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(mCenter, "scaleY", 1f, 0.8f).setDuration(DURATION);
        ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(mCenter, "scaleY", 0.8f, 1f).setDuration(DURATION);
        scaleY4.setStartDelay(DURATION);
        mCenterAnim.playTogether(rotationAnim, scaleX3, scaleY3, rotationAnim2, scaleX4, scaleY4);
    }

    /**
     * 设置默认图
     */
    public void setIvDefaultImgUrl(String url) {
        // Changes the cover at once, with no animation, and leaves mImgUrl untouched.
        mIvDefault.setImageURI(ImageUtil.getImageScaleUrl(url, 500));
    }

    /**
     * 设置背景大图
     */
    public void setIvBackImage(String url) {
        // Stored so that mBackAnim's end can move this image onto the cover. It must be set before
        // startChangeSongAnim, or the cover receives the previous URL.
        mImgUrl = url;
        mIvBack.setImageURI(ImageUtil.getImageScaleUrl(url, 500));
    }

    /**
     * 开始旋转动画
     */
    public void startPlayerRotateAnim() {
        // The flag is set even when the animator is already running, so onResume and mBackAnim's
        // end will restart the spin later.
        mIsRotaAnimStart = true;
        if(mAnim.isRunning()) {
            return;
        }
        mAnim.start();
    }

    /**
     * 关闭旋转动画
     */
    public void stopPlayerRotateAnim() {
        // Cancelling also fires onAnimationEnd, which stores the angle reached as the offset for
        // the next start.
        if(mAnim.isRunning()) {
            mAnim.cancel();
        }
        // Cleared so that onResume and the change animation leave the cover still.
        mIsRotaAnimStart = false;
    }

    /**
     * 设置缓存
     */
    public void setSecondProgress(float progress) {
        mProgress.setSecondProgress(progress);
    }

    /**
     * 设置缓存
     */
    public void setSecondProgress(int progress) {
        mProgress.setSecondProgress(progress);
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        mProgress.setProgress(progress);
    }

    /**
     * 获取当前进度
     */
    public int getProgress(){
        return mProgress.getProgress();
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(int max) {
        mProgress.setMaxProgress(max);
    }

    /**
     * 设置进度监听器
     */
    public void addProgressBarChangeListener(SongPlayProgressBar.OnProgressBarChangeListener l) {
        mProgress.addProgressBarChangeListener(l);
    }

    /**
     * 代理自定义progressbar的点击事件
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks register on the progress bar rather than this layout, matching the touch routing
        // below.
        mProgress.setOnClickListener(l);
    }

    /**
     * 切换歌曲动画
     * @return true启动了动画，false没有启动动画
     */
    public boolean startChangeSongAnim() {
        // The animators are built on first use, because their offsets depend on the width measured
        // by then.
        if(mLeftDotAnim == null) {
            initAnim();
        }
        // Returns false while a previous change is still running, so overlapping requests are
        // ignored.
        if (mCenterAnim.isRunning()) {
            return false;
        }
        // vCenter is hidden for the change and shown again when mBackAnim ends.
        mVCenter.setVisibility(GONE);
        mCenterAnim.start();
        mLeftLineAnim.start();
        mLeftDotAnim.start();
        mRightLineAnim.start();
        mRightDotAnim.start();

        // Forces the spin to resume after the change, even if it had been stopped. end() halts the
        // current spin, and mBackAnim's end resets its angle.
        mIsRotaAnimStart = true;
        mAnim.end();

        mDefaultAnim.start();
        mBackAnim.start();
        return true;
    }

    public void onResume() {
        if(!mAnim.isRunning() && mIsRotaAnimStart) {
            mAnim.start();
        }
    }

    public void onPause() {
        // Records whether the spin was running, so onResume restarts it only in that case.
        if(mAnim.isRunning()) {
            mIsRotaAnimStart = true;
            mAnim.cancel();
        } else {
            mIsRotaAnimStart = false;
        }
    }

    public void onDestroy() {
        // Ends the endless spin so it stops updating the cover.
        if(mAnim != null) {
            mAnim.end();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tells scrolling parents not to take the gesture while the progress bar is pressed. Every
        // event is handed to the progress bar, so no other child receives touches through this
        // path.
        getParent().requestDisallowInterceptTouchEvent(mProgress.isPressed());
        return mProgress.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events reaching this view's own handler go to the progress bar as well.
        return mProgress.onTouchEvent(event);
    }
}
