/*
 * Butter Knife binding for FundFlowListAdapter.FundFlowViewHolder. The constructor writes the
 * holder's four view fields from the row view, and unbind clears them. Each lookup is required, so
 * a row layout that lacks one of the ids fails at construction with an error naming the field.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class FundFlowListAdapter$FundFlowViewHolder_ViewBinding implements Unbinder {
  private FundFlowListAdapter.FundFlowViewHolder target;

  @UiThread
  public FundFlowListAdapter$FundFlowViewHolder_ViewBinding(FundFlowListAdapter.FundFlowViewHolder target,
      View source) {
    this.target = target;

    target.mTvBehave = Utils.findRequiredViewAsType(source, R.id.tvBehave, "field 'mTvBehave'", TextView.class);
    target.mTvHappenedTime = Utils.findRequiredViewAsType(source, R.id.tvHappenedTime, "field 'mTvHappenedTime'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'mTvAmount'", TextView.class);
    target.mViewSplitLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'mViewSplitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FundFlowListAdapter.FundFlowViewHolder target = this.target;
    // Unbind may run only once: the target is dropped before the fields are nulled, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBehave = null;
    target.mTvHappenedTime = null;
    target.mTvAmount = null;
    target.mViewSplitLine = null;
  }
}
