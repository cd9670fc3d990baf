/*
 * Connects DiscIntroPhotoFragment to its layout: the constructor finds rvDiscIntroMVPhoto in the
 * source view and stores it in mRvDiscIntroPhoto, and unbind sets that field back to null.
 */
package com.ralvotor.rivendell.ui.discdetail.discintro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class DiscIntroPhotoFragment_ViewBinding implements Unbinder {
  private DiscIntroPhotoFragment target;

  @UiThread
  public DiscIntroPhotoFragment_ViewBinding(DiscIntroPhotoFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a CustomRecyclerView, instead of leaving the
    // field null.
    target.mRvDiscIntroPhoto = Utils.findRequiredViewAsType(source, R.id.rvDiscIntroMVPhoto, "field 'mRvDiscIntroPhoto'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscIntroPhotoFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDiscIntroPhoto = null;
  }
}
