/*
 * Binds the root, icon, name and price views of one gift cell to its view holder, failing at bind
 * time if any of them is missing. unbind nulls these fields and throws if it is called a second
 * time.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class RewardFragment$RecycleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardFragment.RecycleViewAdapter.ViewHolder target;

  @UiThread
  public RewardFragment$RecycleViewAdapter$ViewHolder_ViewBinding(
      RewardFragment.RecycleViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // The root is what onBindViewHolder marks selected and tags with the gift's list position.
    target.root = Utils.findRequiredView(source, R.id.rootView, "field 'root'");
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'mIcon'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFragment.RecycleViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mIcon = null;
    target.mName = null;
    target.mPrice = null;
  }
}
