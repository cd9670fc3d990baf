/*
 * Binds the ivDisc image view of an image-row holder from its item view, and clears it again on
 * unbind. The constructor must run first, and unbind may run only once for each binding.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MusicianDetailImageAdapter$ImageHolder_ViewBinding implements Unbinder {
  private MusicianDetailImageAdapter.ImageHolder target;

  @UiThread
  public MusicianDetailImageAdapter$ImageHolder_ViewBinding(MusicianDetailImageAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.ivDisc = Utils.findRequiredViewAsType(source, R.id.ivDisc, "field 'ivDisc'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianDetailImageAdapter.ImageHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDisc = null;
  }
}
