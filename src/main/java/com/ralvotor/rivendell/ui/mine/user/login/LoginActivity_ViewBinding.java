/*
 * Connects LoginActivity's fields and click handlers to the views in its layout, and later undoes
 * that link. The constructor looks up six fields on the target. It also gives three views
 * debouncing click listeners, which call eventForgetPwd, eventRegisterNow and eventLogin. Those
 * three views are kept in fields so that unbind can remove their listeners. unbind then clears
 * every field it set and may run only once per binding.
 */
package com.ralvotor.rivendell.ui.mine.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, and a null value is how a repeated
     * unbind is detected.
     */
    private LoginActivity target;

    /**
     * The three clicked views are held here only so unbind can reach them again to detach their
     * listeners.
     */
    private View view2131230763;
    private View view2131231406;
    private View view2131231486;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches from the window's decor view, so every id below must be somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view is not of the given
        // class; the quoted text only names the binding in that failure message.
        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'mEtMobile'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
        target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.ivWechat, "field 'mIvWechat'", ImageView.class);
        target.mIvWeibo = Utils.findRequiredViewAsType(source, R.id.ivWeibo, "field 'mIvWeibo'", ImageView.class);
        target.mIvQQ = Utils.findRequiredViewAsType(source, R.id.ivQQ, "field 'mIvQQ'", ImageView.class);
        // Bound as a plain View with no type check, since only its presence is required.
        target.mRlThirdLogin = Utils.findRequiredView(source, R.id.rlThirdLogin, "field 'mRlThirdLogin'");
        view = Utils.findRequiredView(source, R.id.tvForgetPwd, "method 'eventForgetPwd'");
        view2131231406 = view;
        // The debouncing listener drops rapid repeated taps, so one burst of taps starts at most
        // one forgot-password action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventForgetPwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRegisterNow, "method 'eventRegisterNow'");
        view2131231486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventRegisterNow();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'eventLogin'");
        view2131230763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of silently passing, because the fields it would clear
        // are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtMobile = null;
        target.mEtPassword = null;
        target.mIvWechat = null;
        target.mIvWeibo = null;
        target.mIvQQ = null;
        target.mRlThirdLogin = null;

        // Each listener captures the activity, so detaching it stops the view from keeping the
        // activity reachable after unbind.
        view2131231406.setOnClickListener(null);
        view2131231406 = null;
        view2131231486.setOnClickListener(null);
        view2131231486 = null;
        view2131230763.setOnClickListener(null);
        view2131230763 = null;
    }
}
