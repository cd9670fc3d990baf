package com.ralvotor.rivendell.ui.mine.fundFlow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

/**
 * Binds vpMyDownload into mVp and the two tab labels into mTvIncome and mTvExpense. The
 * one-argument constructor looks them up from the activity's decor view.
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
        target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tvTabFirst, "field 'mTvIncome'", TextView.class);
        target.mTvExpense = Utils.findRequiredViewAsType(source, R.id.tvTabSecond, "field 'mTvExpense'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FundFlowActivity target = this.target;
        // A second unbind throws. Clearing target and the views releases the references to them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVp = null;
        target.mTvIncome = null;
        target.mTvExpense = null;
    }
}
