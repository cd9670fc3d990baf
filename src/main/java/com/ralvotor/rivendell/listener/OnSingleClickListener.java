/*
 * Click listener that forwards a click to onSingleClick only if more than 600 ms of uptime have
 * passed since the previous click.
 */
package com.ralvotor.rivendell.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL=600;

    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime= SystemClock.uptimeMillis();
        long elapsedTime=currentClickTime-mLastClickTime;
        // The time is stored even for dropped clicks, so a run of taps each under 600 ms apart
        // stays ignored until a longer gap.
        mLastClickTime=currentClickTime;
        if(elapsedTime<=MIN_CLICK_INTERVAL)
            return;
        onSingleClick(v);
    }
}
