/*
 * Animates a view along a parabola from an offset point back to its laid-out position, then hides
 * it. The helper listens on the RxBusUtil bus for MusicSlidingIconEvent objects whose tag matches
 * its own and starts the animation toward the coordinates in the event; the click overloads do the
 * same when called directly. setView must be called before the animation can move anything, and
 * destroy ends the subscription and the animator, after which click must not be called.
 */
package com.ralvotor.rivendell.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralvotor.rivendell.event.MusicSlidingIconEvent;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: music图标动画
 */
public class MusicSlidingIconHelper {
    private ValueAnimator mAnimator;
    private View mView;

    /**
     * finalX starts at half the screen width and changes only through click(x, y); finalY keeps
     * its last value between runs.
     */
    private float finalX, finalY; //移动到的x，y

    private int viewX = -1; //view的初始x
    private int viewY = -1; //view的初始y

    private float finalA; //抛物线开口的系数

    //订阅
    private CompositeSubscription mSubscriptions;

    private String mTag;

    public MusicSlidingIconHelper(String tag) {
        this.mTag = tag;
        init();
    }

    private void init() {
        //得到屏幕的宽，高
        DisplayMetrics metric = Resources.getSystem().getDisplayMetrics();
        int center = metric.widthPixels / 2;
        finalX = center;
        // The start point is fixed at 35 dp by 50 dp from screen metrics, not read from the view's
        // actual position.
        viewX = Math.round(35 * metric.density);
        viewY = Math.round(50 * metric.density);

        // Runs from 1 to 0, and a null interpolator makes the progress linear, so the view begins
        // at full offset and ends at translation zero.
        mAnimator = ValueAnimator.ofFloat(1, 0);
        mAnimator.setDuration(750);
        mAnimator.setRepeatCount(0);
        mAnimator.setInterpolator(null);

        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mView != null) {
                    mView.setVisibility(View.VISIBLE);
                }

                //求开口系数
                finalA = (finalY - viewY) / (finalX - viewX) / (finalX - viewX);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mView != null) {
                    mView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mView == null) {
                    return;
                }
                float a = (float) animation.getAnimatedValue();
                // Y offset shrinks linearly with the animated value, from finalY - viewY down to
                // 0.
                mView.setTranslationY((finalY - viewY) * a);
                // 沿抛物线计算x方向的位移
                mView.setTranslationX((float) -Math.sqrt(((finalY - viewY) * a / finalA)));
            }
        });

        //订阅
        mSubscriptions = new CompositeSubscription();
        Subscription subscription = RxBusUtil.getDefault().toObservable(MusicSlidingIconEvent.class).
                subscribe(new Action1<MusicSlidingIconEvent>() {
                    @Override
                    public void call(MusicSlidingIconEvent event) {
                        if (event == null) {
                            return;
                        }

                        // Events with another tag are ignored, so several helpers can share the
                        // bus.
                        if (mTag.equals(event.getTag())) {
                            // An X of -1 means the event carries only a Y target, and the current
                            // finalX is kept.
                            if (-1 == event.getX()) {
                                click(event.getY());
                            } else {
                                click(event.getX(), event.getY());
                            }
                        }


                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * The animator is cancelled before mView is cleared, so the end callback that cancel fires can
     * still hide the view.
     */
    public void destroy() {
        mSubscriptions.clear();
        mSubscriptions = null;
        mAnimator.cancel();
        mAnimator = null;

        mView = null;
    }

    /**
     * Reuses the last finalX and finalY.
     */
    public void click() {
        mAnimator.start();
    }

    public void click(float finalY) {
        this.finalY = finalY;
        mAnimator.start();
    }

    public void click(float finalX, float finalY) {
        this.finalX = finalX;
        this.finalY = finalY;
        mAnimator.start();
    }

    public void setView(View view) {
        this.mView = view;
    }
}
