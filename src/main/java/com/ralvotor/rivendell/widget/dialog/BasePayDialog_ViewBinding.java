/*
 * Connects BasePayDialog's seven text and layout fields to views in an inflated layout, and routes
 * clicks on the close, submit, add and subtract views to its onClick. Each clickable view is kept
 * in a field so unbind can remove its listener. unbind clears the dialog's fields and the
 * listeners, and refuses a second call.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class BasePayDialog_ViewBinding implements Unbinder {
    private BasePayDialog target;

    /**
     * Held only so unbind can detach the listeners.
     */
    private View view2131230927;
    private View view2131231519;
    private View view2131230916;
    private View view2131231023;

    /**
     * Every listener captures target, so the views keep a reference to the dialog until unbind.
     */
    @UiThread
    public BasePayDialog_ViewBinding(BasePayDialog target, View source) {
        this.target = target;

        // Reused for each click view in turn.
        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
        target.mDiscLayout = Utils.findRequiredView(source, R.id.llBuyDisc, "field 'mDiscLayout'");
        target.mBuyNum = Utils.findRequiredViewAsType(source, R.id.tvBuyNum, "field 'mBuyNum'", TextView.class);
        target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'mTotalPrice'", TextView.class);
        target.mRewardLayout = Utils.findRequiredView(source, R.id.llReward, "field 'mRewardLayout'");
        target.mTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'mTotalCount'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        view2131230927 = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick, which passes
        // the view on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same wiring for submit, add and subtract; onClick tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
        view2131231519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAdd, "method 'onClick'");
        view2131230916 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSubtract, "method 'onClick'");
        view2131231023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePayDialog target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDiscLayout = null;
        target.mBuyNum = null;
        target.mTotalPrice = null;
        target.mRewardLayout = null;
        target.mTotalCount = null;
        target.mContent = null;

        // Removing the listeners drops the references to the dialog that the views held through
        // them.
        view2131230927.setOnClickListener(null);
        view2131230927 = null;
        view2131231519.setOnClickListener(null);
        view2131231519 = null;
        view2131230916.setOnClickListener(null);
        view2131230916 = null;
        view2131231023.setOnClickListener(null);
        view2131231023 = null;
    }
}
