package com.ralvotor.rivendell.ui.mine.fundFlow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

/**
 * Binds vpMyDownload into mVp. The one-argument constructor looks it up from the activity's decor
 * view.
 */
public class FundFlowActivity_ViewBinding implements Unbinder {
    private FundFlowActivity target;

    @UiThread
    public FundFlowActivity_ViewBinding(FundFlowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FundFlowActivity_ViewBinding(FundFlowActivity target, View source) {
        this.target = target;

        target.mVp = Utils.findRequiredViewAsType(source, R.id.vpMyDownload, "field 'mVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FundFlowActivity target = this.target;
        // A second unbind throws. Clearing target and mVp releases the reference to the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVp = null;
    }
}
