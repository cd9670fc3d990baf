/*
 * Binds the income fragment's recycler view by looking up rvFundFlow in the given root and storing
 * it in the fragment. unbind clears that field and refuses to run twice.
 */
package com.ralvotor.rivendell.ui.mine.fundFlow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class FundFlowIncomeFragment_ViewBinding implements Unbinder {
  private FundFlowIncomeFragment target;

  @UiThread
  public FundFlowIncomeFragment_ViewBinding(FundFlowIncomeFragment target, View source) {
    this.target = target;

    target.mRvFundFlow = Utils.findRequiredViewAsType(source, R.id.rvFundFlow, "field 'mRvFundFlow'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundFlowIncomeFragment target = this.target;
    // Because target was set to null on the first unbind, calling unbind again throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFundFlow = null;
  }
}
