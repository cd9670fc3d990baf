/*
 * Binds the consumer row holder's one image field from the row view the caller passes in, and
 * nulls it on unbind. The holder itself is never searched, so the caller must supply the inflated
 * item view as source.
 */
package com.ralvotor.rivendell.ui.musiccircledetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MusicCircleDetailActivity$MusicAndDiscDetailLayout$ConsumerAdapter$ConsumerHolder_ViewBinding implements Unbinder {
  private MusicCircleDetailActivity.MusicAndDiscDetailLayout.ConsumerAdapter.ConsumerHolder target;

  @UiThread
  public MusicCircleDetailActivity$MusicAndDiscDetailLayout$ConsumerAdapter$ConsumerHolder_ViewBinding(MusicCircleDetailActivity.MusicAndDiscDetailLayout.ConsumerAdapter.ConsumerHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCircleDetailActivity.MusicAndDiscDetailLayout.ConsumerAdapter.ConsumerHolder target = this.target;
    // A second unbind finds the target already dropped just below and throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
  }
}
