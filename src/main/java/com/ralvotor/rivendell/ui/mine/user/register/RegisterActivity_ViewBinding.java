/*
 * Wires RegisterActivity's views and click handlers from a root view and undoes that on unbind.
 * The constructor looks up each required id, stores the three EditTexts and the code TextView on
 * the activity, and attaches debounced listeners that call eventGetCode and eventSubmit. Both
 * clicked views are also kept in this object so unbind can detach their listeners. After the
 * activity's fields are nulled, the instance is spent, and a second unbind throws.
 */
package com.ralvotor.rivendell.ui.mine.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

/**
 * Binds RegisterActivity's fields and clicks; ForgetPwdActivity uses it too, having no binding of
 * its own.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null here means the bindings are cleared and any further unbind throws.
     */
    private RegisterActivity target;

    /**
     * Held only so unbind can remove this view's click listener; btnSubmitView is kept for the
     * same reason.
     */
    private View tvGetCodeView;
    private View btnSubmitView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or
        // every required lookup fails here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'mEtMobile'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
        // tvGetCode is both a field and a click target, so it is found once and then cast; the
        // description string names both for the lookup error message.
        view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'mTvGetCode' and method 'eventGetCode'");
        target.mTvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'mTvGetCode'", TextView.class);
        tvGetCodeView = view;
        // Debounced, so a quick second tap is dropped instead of asking for a code twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventGetCode();
            }
        });
        // The submit button gets no field on the activity, only a listener.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'eventSubmit'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // Clearing twice is treated as a caller error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtMobile = null;
        target.mEtCode = null;
        target.mEtPassword = null;
        target.mTvGetCode = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // classes.
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
