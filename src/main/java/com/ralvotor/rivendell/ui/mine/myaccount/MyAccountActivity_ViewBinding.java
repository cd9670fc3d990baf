/*
 * Connects MyAccountActivity's bound fields and its click handler to views under a given root. The
 * constructor finds tvBalances and llRecharge, assigns them to the activity, and sets a debouncing
 * click listener on the balance text that calls gotoFundFlow. unbind reverses this by clearing
 * both fields and the listener, and it throws on a second call.
 */
package com.ralvotor.rivendell.ui.mine.myaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View tvBalancesView;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Uses the window's decor view as root, so the content layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the description names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.tvBalances, "field 'mTvBalances' and method 'gotoFundFlow'");
    target.mTvBalances = Utils.castView(view, R.id.tvBalances, "field 'mTvBalances'", TextView.class);
    // Kept so unbind can remove the click listener after the activity's fields are cleared.
    tvBalancesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFundFlow();
      }
    });
    target.mLlRechargeList = Utils.findRequiredViewAsType(source, R.id.llRecharge, "field 'mLlRechargeList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalances = null;
    target.mLlRechargeList = null;

    tvBalancesView.setOnClickListener(null);
    tvBalancesView = null;
  }
}
