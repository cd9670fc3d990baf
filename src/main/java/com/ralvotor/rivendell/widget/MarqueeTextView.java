/*
 * A TextView that always reports itself as focused, so TextView's marquee ellipsizing, which runs
 * only for focused or selected views, keeps scrolling without real focus.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Always passes true to the superclass, whatever focus change actually happened.
        super.onFocusChanged(true, direction, previouslyFocusedRect);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
