/*
 * Binds FindChoiceFragment's pull-to-refresh view from the layout and clears it on unbind,
 * throwing if the id is missing or of the wrong type; the inner list is not bound here.
 */
package com.ralvotor.rivendell.ui.find.choice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.ptr.PtrCustomRecyclerView;

public class FindChoiceFragment_ViewBinding implements Unbinder {
  private FindChoiceFragment target;

  @UiThread
  public FindChoiceFragment_ViewBinding(FindChoiceFragment target, View source) {
    this.target = target;

    target.mPtrCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrCustomRecyclerView, "field 'mPtrCustomRecyclerView'", PtrCustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindChoiceFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrCustomRecyclerView = null;
  }
}
