/*
 * Finds the recycler view by id under a root view and stores it in the fragment's field. The
 * lookup throws when the view is missing or is not a CustomRecyclerView. unbind clears the field
 * and the target, and calling it a second time throws IllegalStateException.
 */
package com.ralvotor.rivendell.ui.discdetail.discintro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class DiscIntroMVFragment_ViewBinding implements Unbinder {
  private DiscIntroMVFragment target;

  @UiThread
  public DiscIntroMVFragment_ViewBinding(DiscIntroMVFragment target, View source) {
    this.target = target;

    // The error text names the field when the id is missing or the type does not match.
    target.mRvDiscIntroMV = Utils.findRequiredViewAsType(source, R.id.rvDiscIntroMVPhoto, "field 'mRvDiscIntroMV'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscIntroMVFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDiscIntroMV = null;
  }
}
