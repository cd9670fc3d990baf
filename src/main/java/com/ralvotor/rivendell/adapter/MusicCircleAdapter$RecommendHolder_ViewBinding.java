/*
 * Finds the recommended row's musician list, close icon and follow-all text in the item view and
 * stores them on the holder, and unbind drops all three references. Unlike the post bindings, this
 * one stands alone with no base binding.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

/**
 * Binds the recommended musicians row.
 */
public class MusicCircleAdapter$RecommendHolder_ViewBinding implements Unbinder {
  private MusicCircleAdapter.RecommendHolder target;

  @UiThread
  public MusicCircleAdapter$RecommendHolder_ViewBinding(MusicCircleAdapter.RecommendHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must carry all three ids.
    target.rvMusicians = Utils.findRequiredViewAsType(source, R.id.rvMusicians, "field 'rvMusicians'", RecyclerView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvFollowAll = Utils.findRequiredViewAsType(source, R.id.tvFollowAll, "field 'tvFollowAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCircleAdapter.RecommendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusicians = null;
    target.ivClose = null;
    target.tvFollowAll = null;
  }
}
