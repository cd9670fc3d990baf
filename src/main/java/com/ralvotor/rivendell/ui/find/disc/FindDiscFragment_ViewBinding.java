/*
 * Binds FindDiscFragment's pull-to-refresh view from the inflated layout and clears it on unbind.
 * The target reference is nulled by the first unbind, so a second unbind throws.
 */
package com.ralvotor.rivendell.ui.find.disc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.ptr.PtrCustomRecyclerView;

public class FindDiscFragment_ViewBinding implements Unbinder {
  private FindDiscFragment target;

  @UiThread
  public FindDiscFragment_ViewBinding(FindDiscFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view has another type.
    target.mPtrCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrCustomRecyclerView, "field 'mPtrCustomRecyclerView'", PtrCustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDiscFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrCustomRecyclerView = null;
  }
}
