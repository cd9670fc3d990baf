package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch of the settings screen.
 */
public class CustomSwitch extends SwitchCompat {

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the state with the thumb already in place, without the sliding animation.
     */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }
}
