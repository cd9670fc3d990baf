/*
 * Binds the text-and-images detail layout to its children by id and clears the same sixteen fields
 * on unbind. The children are a user header, title and body text, an image list and four share
 * icons. The image list's rows are bound separately by the image holder binding, one image per
 * row. Every lookup is required, so a layout missing any of these ids cannot be bound.
 */
package com.ralvotor.rivendell.ui.musiccircledetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MusicCircleDetailActivity$TextAndImagesDetailLayout_ViewBinding implements Unbinder {
  private MusicCircleDetailActivity.TextAndImagesDetailLayout target;

  @UiThread
  public MusicCircleDetailActivity$TextAndImagesDetailLayout_ViewBinding(MusicCircleDetailActivity.TextAndImagesDetailLayout target) {
    // Searching from the layout itself limits lookups to its own descendants.
    this(target, target);
  }

  @UiThread
  public MusicCircleDetailActivity$TextAndImagesDetailLayout_ViewBinding(MusicCircleDetailActivity.TextAndImagesDetailLayout target, View source) {
    this.target = target;

    target.sdvUserIcon = Utils.findRequiredViewAsType(source, R.id.sdvUserIcon, "field 'sdvUserIcon'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserAttribute = Utils.findRequiredViewAsType(source, R.id.tvUserAttribute, "field 'tvUserAttribute'", TextView.class);
    // ivUserTitle is typed as ImageView, so a different widget under that id fails here with
    // IllegalStateException rather than later with a ClassCastException.
    target.ivUserTitle = Utils.findRequiredViewAsType(source, R.id.ivUserTitle, "field 'ivUserTitle'", ImageView.class);
    target.flMore = Utils.findRequiredView(source, R.id.flMore, "field 'flMore'");
    target.llFollowPart = Utils.findRequiredView(source, R.id.llFollowPart, "field 'llFollowPart'");
    target.ivFollow = Utils.findRequiredView(source, R.id.ivFollow, "field 'ivFollow'");
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.rlUserInfo = Utils.findRequiredView(source, R.id.rlUserInfo, "field 'rlUserInfo'");
    // Unlike the music layouts, this one binds no play controls or big-image frame. Its media is
    // the rvImages list, which still needs an adapter before it shows anything.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivWxfriend = Utils.findRequiredViewAsType(source, R.id.ivWxfriend, "field 'ivWxfriend'", ImageView.class);
    target.ivWxconent = Utils.findRequiredViewAsType(source, R.id.ivWxconent, "field 'ivWxconent'", ImageView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
    target.ivSina = Utils.findRequiredViewAsType(source, R.id.ivSina, "field 'ivSina'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCircleDetailActivity.TextAndImagesDetailLayout target = this.target;
    // Enforces one unbind per binding: target is nulled on the first call, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the layout's child fields are null, and code running on it must not touch them.
    target.sdvUserIcon = null;
    target.tvUserName = null;
    target.tvUserAttribute = null;
    target.ivUserTitle = null;
    target.flMore = null;
    target.llFollowPart = null;
    target.ivFollow = null;
    target.tvFollow = null;
    target.rlUserInfo = null;
    target.rvImages = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivWxfriend = null;
    target.ivWxconent = null;
    target.ivQQ = null;
    target.ivSina = null;
  }
}
