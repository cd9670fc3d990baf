/*
 * Connects BaseBottomDialog's eight view fields to views in an inflated layout, and disconnects
 * them again. The constructor looks each one up by id, failing if a view is missing or of the
 * wrong type, and assigns it to the dialog. unbind nulls every field and refuses a second call.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class BaseBottomDialog_ViewBinding implements Unbinder {
    private BaseBottomDialog target;

    /**
     * Only fields are bound here; the dialog wires its own click listeners in onViewCreated.
     */
    @UiThread
    public BaseBottomDialog_ViewBinding(BaseBottomDialog target, View source) {
        this.target = target;

        target.vBlank = Utils.findRequiredView(source, R.id.vBlank, "field 'vBlank'");
        target.rvOption = Utils.findRequiredViewAsType(source, R.id.rvOption, "field 'rvOption'", RecyclerView.class);
        target.vDivide = Utils.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
        target.llManager = Utils.findRequiredView(source, R.id.llManager, "field 'llManager'");
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tvDel, "field 'tvDel'", TextView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    }

    /**
     * Leaves the views themselves alone; only the dialog's references to them are dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseBottomDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBlank = null;
        target.rvOption = null;
        target.vDivide = null;
        target.llManager = null;
        target.tvDel = null;
        target.tvRecommend = null;
        target.tvReport = null;
        target.tvCancel = null;
    }
}
