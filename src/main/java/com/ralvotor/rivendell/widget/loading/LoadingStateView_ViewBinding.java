/*
 * ButterKnife binding for LoadingStateView: looks up six child views by id in a source view, casts
 * each to its expected type and stores it in the matching field of the target. unbind nulls those
 * fields and the stored target, so a binding can be cleared only once.
 */
package com.ralvotor.rivendell.widget.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class LoadingStateView_ViewBinding implements Unbinder {
  private LoadingStateView target;

  @UiThread
  public LoadingStateView_ViewBinding(LoadingStateView target) {
    // The target view itself serves as the search root.
    this(target, target);
  }

  @UiThread
  public LoadingStateView_ViewBinding(LoadingStateView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or has another
    // type, so the layout must contain all six ids.
    target.mIvRefreshBg = Utils.findRequiredViewAsType(source, R.id.ivRefreshBg, "field 'mIvRefreshBg'", ImageView.class);
    target.mIvProgressLeft = Utils.findRequiredViewAsType(source, R.id.ivProgressLeft, "field 'mIvProgressLeft'", ImageView.class);
    target.mIvProgressRight = Utils.findRequiredViewAsType(source, R.id.ivProgressRight, "field 'mIvProgressRight'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'mTvState'", TextView.class);
    target.mLlLoadingView = Utils.findRequiredViewAsType(source, R.id.llLoadingView, "field 'mLlLoadingView'", LinearLayout.class);
    target.mflNoData = Utils.findRequiredViewAsType(source, R.id.flNoData, "field 'mflNoData'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingStateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a second unbind hit the check above.
    this.target = null;

    // Nulling the fields drops the target's references to its child views.
    target.mIvRefreshBg = null;
    target.mIvProgressLeft = null;
    target.mIvProgressRight = null;
    target.mTvState = null;
    target.mLlLoadingView = null;
    target.mflNoData = null;
  }
}
