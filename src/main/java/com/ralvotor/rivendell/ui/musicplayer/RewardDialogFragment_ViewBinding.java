/*
 * Connects RewardDialogFragment's annotated fields to views found by id in its inflated layout. It
 * also routes clicks on the submit button and the recharge area to submit() and recharge(). unbind
 * undoes both steps, and may be called only once.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class RewardDialogFragment_ViewBinding implements Unbinder {
  private RewardDialogFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131230774;

  private View view2131231087;

  @UiThread
  public RewardDialogFragment_ViewBinding(final RewardDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // fails here at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpReward, "field 'mViewPager'", ViewPager.class);
    target.mBalances = Utils.findRequiredViewAsType(source, R.id.tvBalances, "field 'mBalances'", TextView.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'mEtNum'", EditText.class);
    target.mDots = Utils.findRequiredViewAsType(source, R.id.llDots, "field 'mDots'", LinearLayout.class);
    target.vSpace = Utils.findRequiredView(source, R.id.vSpace, "field 'vSpace'");
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
    view2131230774 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one is
    // handled, so a quick double tap does not run submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRecharge, "method 'recharge'");
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDialogFragment target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBalances = null;
    target.mEtNum = null;
    target.mDots = null;
    target.vSpace = null;

    // Detaching the listeners stops the views from holding references to target.
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
  }
}
