/*
 * Connects PhotoGalleryActivity's bound view fields to views in its layout and clears them again
 * on unbind.
 */
package com.ralvotor.rivendell.ui.utilactivity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public final class PhotoGalleryActivity_ViewBinding implements Unbinder {
  private PhotoGalleryActivity target;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target, View source) {
    this.target = target;

    // Each lookup fails with the given field description if the id is not in the layout.
    target.mGallery = Utils.findRequiredViewAsType(source, R.id.vpGallery, "field 'mGallery'", ViewPager.class);
    target.mDelete = Utils.findRequiredView(source, R.id.ivDelete, "field 'mDelete'");
  }

  @Override
  public void unbind() {
    PhotoGalleryActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGallery = null;
    target.mDelete = null;
  }
}
