/*
 * Sets the holder's sdvImage field from the item view when constructed and nulls it on unbind. It
 * builds on the base holder binding, which handles the views shared by every post.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

/**
 * Binds an MV post: the shared views, then its cover.
 */
public class MusicCircleAdapter$MvHolder_ViewBinding extends MusicCircleAdapter$MusicCircleBaseHolder_ViewBinding {
  private MusicCircleAdapter.MvHolder target;

  @UiThread
  public MusicCircleAdapter$MvHolder_ViewBinding(MusicCircleAdapter.MvHolder target, View source) {
    super(target, source);

    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    MusicCircleAdapter.MvHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;

    super.unbind();
  }
}
