/*
 * Looks up the five views of a recommended-musician row by id inside the row view, stores them on
 * the holder, and nulls them again in unbind. A second unbind throws, because the first one clears
 * the stored holder.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class RecommendMusicianAdapter$RecommendMusicianHolder_ViewBinding implements Unbinder {
  private RecommendMusicianAdapter.RecommendMusicianHolder target;

  @UiThread
  public RecommendMusicianAdapter$RecommendMusicianHolder_ViewBinding(
      RecommendMusicianAdapter.RecommendMusicianHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the layout lacks the id or
    // holds another view type.
    target.sdvUserIcon = Utils.findRequiredViewAsType(source, R.id.sdvUserIcon, "field 'sdvUserIcon'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // The follow area is stored as a plain View because the adapter only sets its tag, click
    // listener and visibility.
    target.llFollowPart = Utils.findRequiredView(source, R.id.llFollowPart, "field 'llFollowPart'");
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMusicianAdapter.RecommendMusicianHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvUserIcon = null;
    target.tvUserName = null;
    target.llFollowPart = null;
    target.ivFollow = null;
    target.tvFollow = null;
  }
}
