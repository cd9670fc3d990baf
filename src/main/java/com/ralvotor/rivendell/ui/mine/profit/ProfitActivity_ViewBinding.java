/*
 * Binds ProfitActivity's four text views from a root view and routes clicks on three layouts to
 * its eventGotoView method. The constructor does the lookups, wires debounced listeners and keeps
 * each clicked view in a field so that unbind can remove its listener. unbind nulls the activity's
 * fields and the listeners and may run only once.
 */
package com.ralvotor.rivendell.ui.mine.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class ProfitActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so a second call is detected.
   */
  private ProfitActivity target;

  /**
   * Kept only so unbind can detach the listener, since the three clickable views have no field on
   * the activity itself.
   */
  private View view2131231209;

  private View view2131231207;

  private View view2131231085;

  /**
   * Using the window's decor view as root lets the lookups find any view in the activity's
   * content.
   */
  @UiThread
  public ProfitActivity_ViewBinding(ProfitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitActivity_ViewBinding(final ProfitActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tvCurrentBalance, "field 'mTvCurrentBalance'", TextView.class);
    target.mTvLastdayIncome = Utils.findRequiredViewAsType(source, R.id.tvLastdayIncome, "field 'mTvLastdayIncome'", TextView.class);
    target.mTvAccumulatedIncome = Utils.findRequiredViewAsType(source, R.id.tvAccumulatedIncome, "field 'mTvAccumulatedIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSellingDisc, "method 'eventGotoView'");
    view2131231209 = view;
    // All three listeners call eventGotoView, which picks the action by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventGotoView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReceivedGift, "method 'eventGotoView'");
    view2131231207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventGotoView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfit, "method 'eventGotoView'");
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventGotoView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitActivity target = this.target;
    // Reading and nulling target before clearing makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCurrentBalance = null;
    target.mTvLastdayIncome = null;
    target.mTvAccumulatedIncome = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view2131231209.setOnClickListener(null);
    view2131231209 = null;
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
  }
}
