/*
 * Fills the image row holder's one image field from the row view the caller passes in, and nulls
 * it on unbind. The holder itself is never searched, so the row must be inflated with that id
 * present.
 */
package com.ralvotor.rivendell.ui.musiccircledetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MusicCircleDetailActivity$TextAndImagesDetailLayout$ImageAdapter$ImageHolder_ViewBinding implements Unbinder {
  private MusicCircleDetailActivity.TextAndImagesDetailLayout.ImageAdapter.ImageHolder target;

  @UiThread
  public MusicCircleDetailActivity$TextAndImagesDetailLayout$ImageAdapter$ImageHolder_ViewBinding(MusicCircleDetailActivity.TextAndImagesDetailLayout.ImageAdapter.ImageHolder target, View source) {
    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCircleDetailActivity.TextAndImagesDetailLayout.ImageAdapter.ImageHolder target = this.target;
    // A repeat unbind finds the target already dropped and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
  }
}
