/*
 * Connects a MySelfDiscAdapter.MyReleasedDiscViewHolder to the views of one inflated disc row and
 * later releases them. The constructor fills the holder's five view fields from the row, and
 * unbind sets them back to null. unbind works once per binding: the first call clears the stored
 * target, and a second call throws.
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

public class MySelfDiscAdapter$MyReleasedDiscViewHolder_ViewBinding implements Unbinder {
  private MySelfDiscAdapter.MyReleasedDiscViewHolder target;

  @UiThread
  public MySelfDiscAdapter$MyReleasedDiscViewHolder_ViewBinding(
      MySelfDiscAdapter.MyReleasedDiscViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is absent from the row or the view has
    // another type, so the layout must contain all five ids.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'mIcon'", SimpleDraweeView.class);
    target.mDiscName = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mDiscName'", TextView.class);
    target.mMusicianName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mMusicianName'", TextView.class);
    target.mIsFree = Utils.findRequiredView(source, R.id.ivIcon, "field 'mIsFree'");
    target.mIvPlay = Utils.findRequiredView(source, R.id.ivPlay, "field 'mIvPlay'");
  }

  @CallSuper
  @Override
  public void unbind() {
    MySelfDiscAdapter.MyReleasedDiscViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mDiscName = null;
    target.mMusicianName = null;
    target.mIsFree = null;
    target.mIvPlay = null;
  }
}
