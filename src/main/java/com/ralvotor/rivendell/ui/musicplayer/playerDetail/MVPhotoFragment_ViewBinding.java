/*
 * Assigns the fragment's RecyclerView from the layout when the fragment is bound, and unbind sets
 * that field back to null.
 */
package com.ralvotor.rivendell.ui.musicplayer.playerDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class MVPhotoFragment_ViewBinding implements Unbinder {
  private MVPhotoFragment target;

  @UiThread
  public MVPhotoFragment_ViewBinding(MVPhotoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lvMV, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVPhotoFragment target = this.target;
    // A second unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
