/*
 * Animates a player widget: an inflated disc image spins while a pointer image swings between 0
 * and 25 degrees. On the animated path, starting plays the pointer swing and launches the spin
 * when the swing ends, while stopping cancels the spin as the swing begins. Both animators are
 * built lazily, and an accumulated offset lets each restart resume the disc's last angle.
 */
package com.ralvotor.rivendell.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;

public class PlayerAnimView extends FrameLayout {

    String TAG="PLAYERANIM";
    @BindView(R.id.ivPlayerIcon)
    ImageView mCD;
    @BindView(R.id.ivPlayerDefault)
    ImageView mPointer;

    private ValueAnimator mAnim;
    private ValueAnimator mAngleAnim;
    private boolean mIsAnimationStart=false;

    /**
     * Pixel size of one dp; the non-smooth path derives the pointer pivot from it.
     */
    private float dp =0 ;

    private float mRotationValue=0;
    /**
     * Angle where the disc last stopped, kept within 0..360 and added to every spin frame.
     */
    private float mAnimRotationTag=0;

    public PlayerAnimView(Context context) {
        super(context);
        init();
    }

    public PlayerAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_player_anim, this);
        ButterKnife.bind(this);
        dp = getResources().getDimension(R.dimen.dp_one);
    }


    private void initRotationAnim() {
        // One turn per 6 seconds, repeating forever; a null interpolator makes ValueAnimator use
        // linear timing.
        mAnim = ValueAnimator.ofFloat(0, 360);
        mAnim.setDuration(6000);
        mAnim.setRepeatCount(ValueAnimator.INFINITE);
        mAnim.setInterpolator(null);
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Skips a frame reporting exactly 360 when the last accepted value was more than
                // 30 degrees away, avoiding a visible jump.
                if(animatedValue==360&&Math.abs((animatedValue-mRotationValue))>30) {
                    return;
                }
                mRotationValue=animatedValue;
                animatedValue+=mAnimRotationTag;
                // Offset 300 plus value 100 gives 400, shown as 40.
                mCD.setRotation(animatedValue > 360 ? animatedValue - 360 : animatedValue);
            }
        });
        mAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                float value = (float) (((ValueAnimator)animation).getAnimatedValue());
                mAnimRotationTag+=value;
                mAnimRotationTag+=(mAnimRotationTag>360?-360:0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mAngleAnim = ValueAnimator.ofFloat(0, 25);
        mAngleAnim.setDuration(1000);
        mAngleAnim.setRepeatCount(0);
        mAngleAnim.setInterpolator(null);
        mAngleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // One 0 to 25 run serves both directions: starting turns the pointer to 25, and
                // stopping uses 25 minus the value to return it to 0.
                animatedValue = mIsAnimationStart ? animatedValue : (25 - animatedValue);
                // Integer arithmetic on the measured size; before layout both sizes are 0 and the
                // pivot sits at the corner.
                mPointer.setPivotX(mPointer.getMeasuredWidth() * 106 / 166);
                mPointer.setPivotY(mPointer.getMeasuredHeight() / 5);
                mPointer.setRotation(animatedValue);
            }
        });
        mAngleAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!mIsAnimationStart) {
                    if (mAnim.isRunning())
                        mAnim.cancel();
                }
                Log.e(TAG,"startAngleAnim");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The spin only begins once the pointer has reached 25 degrees.
                if (mIsAnimationStart) {
                    mAnim.start();
                }
                Log.e(TAG,"endAngleAnim");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * A request matching the current state is ignored, so an initial false builds nothing. The
     * flag is set before the swing starts because the swing listeners read it to pick a direction.
     */
    public synchronized void  setAnimationStatus(boolean isStart){
        Log.e(TAG,"setAnim:"+isStart);
        if (mIsAnimationStart == isStart) {
            return;
        }
        Log.e(TAG,"startAnim:"+mIsAnimationStart);
        if(mAnim==null){
            initRotationAnim();
        }
        mIsAnimationStart = isStart;
        mAngleAnim.start();
    }

    /**
     * With smooth false, no swing plays: starting spins the disc at once with the pointer at 25,
     * and stopping cancels the spin and sets the pointer to 0.
     */
    public synchronized void  setAnimationStatus(boolean isStart,boolean smooth){
        Log.e(TAG,"setAnim smooth:"+isStart);
        if(smooth) {
            setAnimationStatus(isStart);
        }else {
            if (mIsAnimationStart == isStart) {
                return;
            }
            Log.e(TAG, "startAnim smooth:" + mIsAnimationStart);
            if (mAnim == null) {
                initRotationAnim();
            }
            mIsAnimationStart = isStart;
            if(isStart){
                mAnim.start();
                // Same 106/166 and 1/5 ratios as the swing, applied to 7 dp by 24 dp instead of
                // the measured size.
                mPointer.setPivotX(dp *7*106/166);
                mPointer.setPivotY(dp *24/5);
                mPointer.setRotation(25);
            }else{
                if (mAnim.isRunning()){
                    mAnim.cancel();
                }
                mPointer.setRotation(0);
            }
        }
    }

    public boolean isAnimationStart(){
        return mIsAnimationStart;
    }
}
