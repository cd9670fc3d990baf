/*
 * Finds the single image, the three row images and their container in the item view, on top of the
 * shared post views from the base binding. On unbind it releases these five views before the base
 * unbind runs. Every lookup here is a required one, so all five ids must exist in the layout,
 * whichever image form a post ends up showing.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

/**
 * Binds a text and image post: the shared views, then one large image or a row of three.
 */
public class MusicCircleAdapter$TextAndImageHolder_ViewBinding extends MusicCircleAdapter$MusicCircleBaseHolder_ViewBinding {
  private MusicCircleAdapter.TextAndImageHolder target;

  @UiThread
  public MusicCircleAdapter$TextAndImageHolder_ViewBinding(MusicCircleAdapter.TextAndImageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    target.sdvImageLeft = Utils.findRequiredViewAsType(source, R.id.sdvImageLeft, "field 'sdvImageLeft'", SimpleDraweeView.class);
    target.sdvImageMid = Utils.findRequiredViewAsType(source, R.id.sdvImageMid, "field 'sdvImageMid'", SimpleDraweeView.class);
    target.sdvImageRight = Utils.findRequiredViewAsType(source, R.id.sdvImageRight, "field 'sdvImageRight'", SimpleDraweeView.class);
    // llImages is bound as a plain View, so no type is checked for the container.
    target.llImages = Utils.findRequiredView(source, R.id.llImages, "field 'llImages'");
  }

  @Override
  public void unbind() {
    MusicCircleAdapter.TextAndImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
    target.sdvImageLeft = null;
    target.sdvImageMid = null;
    target.sdvImageRight = null;
    target.llImages = null;

    super.unbind();
  }
}
