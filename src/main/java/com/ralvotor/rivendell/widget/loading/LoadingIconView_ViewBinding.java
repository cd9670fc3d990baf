/*
 * ButterKnife binding that finds the ProgressBar with id pbPlayNow in a source view, stores it in
 * the target's field, and clears that field again on unbind.
 */
package com.ralvotor.rivendell.widget.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class LoadingIconView_ViewBinding implements Unbinder {
  private LoadingIconView target;

  @UiThread
  public LoadingIconView_ViewBinding(LoadingIconView target) {
    // With no separate source, the target view itself is searched.
    this(target, target);
  }

  @UiThread
  public LoadingIconView_ViewBinding(LoadingIconView target, View source) {
    this.target = target;

    target.pbPlayNow = Utils.findRequiredViewAsType(source, R.id.pbPlayNow, "field 'pbPlayNow'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingIconView target = this.target;
    // Target is nulled on the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbPlayNow = null;
  }
}
