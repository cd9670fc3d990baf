/*
 * TextView that animates a trailing ellipsis. An ObjectAnimator drives an integer 0 to 4 through
 * the custom PROPERTY once per second, forever. Each value is mapped to "", ".", ".." or "..." in
 * setLoadingText.
 */
package com.ralvotor.rivendell.widget.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.TextView;

/**
 * 加载动画，字符动画
 */

public class LoadingTextView extends TextView {

    protected static final String TAG = "LoadingTextView";

    //动画
    private ObjectAnimator mAnimator;

    //记录当前显示的文字
    private int mTemp;

    /**
     * Lets the animator reach the private getter and setter, and the animator calls set on every
     * frame.
     */
    public static final Property<LoadingTextView, Integer> PROPERTY = new Property<LoadingTextView, Integer>(
            Integer.class, "LoadingTextView") {

        @Override
        public Integer get(LoadingTextView object) {
            return object.getLoadingText();
        }

        @Override
        public void set(LoadingTextView object, Integer value) {
            object.setLoadingText(value);
        }
    };

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Applied after the attributes are read, so it overrides any text size set in XML.
        setTextSize(12);

        // The int value is truncated, so each second gives four quarter-second steps, e.g. at 600
        // ms the fraction 0.6 gives 2 and "..". The end value 4 maps to "" through the modulo.
        mAnimator = ObjectAnimator.ofInt(this, PROPERTY, 0, 4);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        showLoading();
    }

    public void showLoading() {
        mTemp = 0;
        mAnimator.start();
    }

    public void hideLoading() {
        // Cancel leaves the text at whatever step it had reached.
        mAnimator.cancel();
    }

    private void setLoadingText(Integer temp) {
        mTemp = temp;
        // The modulo keeps non-negative values in 0 to 3.
        switch (mTemp % 4) {
            case 0:
                setText("");
                break;
            case 1:
                setText(".");
                break;
            case 2:
                setText("..");
                break;
            case 3:
                setText("...");
                break;
            default:
                break;
        }
    }

    private int getLoadingText() {
        return mTemp;
    }
}
