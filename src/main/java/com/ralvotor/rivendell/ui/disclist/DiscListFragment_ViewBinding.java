/*
 * Connects DiscListFragment to its layout: the constructor finds rvDiscIntroMVPhoto and stores it
 * in mListView, and unbind sets that field back to null.
 */
package com.ralvotor.rivendell.ui.disclist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class DiscListFragment_ViewBinding implements Unbinder {
  private DiscListFragment target;

  @UiThread
  public DiscListFragment_ViewBinding(DiscListFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a CustomRecyclerView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rvDiscIntroMVPhoto, "field 'mListView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscListFragment target = this.target;
    // target is cleared on the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
