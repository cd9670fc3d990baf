/*
 * Fills an AdHolder's image and text fields from the row view and clears them on unbind. Each
 * lookup throws if the id is missing or the view has another type.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

/**
 * Binds an ad row: its image and text.
 */
public class MusicCircleAdapter$AdHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private MusicCircleAdapter.AdHolder target;

  @UiThread
  public MusicCircleAdapter$AdHolder_ViewBinding(MusicCircleAdapter.AdHolder target, View source) {
    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCircleAdapter.AdHolder target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
    target.tvContent = null;
  }
}
