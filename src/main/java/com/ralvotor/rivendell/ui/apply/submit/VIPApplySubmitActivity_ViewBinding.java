/*
 * Connects VIPApplySubmitActivity to its layout: the constructor finds each required view, writes
 * it into the activity's fields and routes tvRight and btnSubmit clicks to the activity's click
 * method. unbind reverses this by clearing those fields and listeners. The two click views are
 * kept in fields so that unbind can detach their listeners.
 */
package com.ralvotor.rivendell.ui.apply.submit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class VIPApplySubmitActivity_ViewBinding implements Unbinder {
    private VIPApplySubmitActivity target;

    private View tvRightView;
    private View btnSubmitView;

    /**
     * With no source view given, it binds against the window's decor view, so setContentView must
     * already have run.
     */
    @UiThread
    public VIPApplySubmitActivity_ViewBinding(VIPApplySubmitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VIPApplySubmitActivity_ViewBinding(final VIPApplySubmitActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'mSubmit' and method 'click'");
        target.mSubmit = Utils.castView(view, R.id.tvRight, "field 'mSubmit'", TextView.class);
        tvRightView = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled. This prevents a double tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'mTvHint'", TextView.class);
        // btnSubmit has no matching field, so only its view is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'click'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets a second unbind call fail fast with the exception
        // below instead of clearing anything twice.
        VIPApplySubmitActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSubmit = null;
        target.mEtContent = null;
        target.mTvContent = null;
        target.mTvHint = null;

        // Removing the listeners stops them from holding the activity after unbinding.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
