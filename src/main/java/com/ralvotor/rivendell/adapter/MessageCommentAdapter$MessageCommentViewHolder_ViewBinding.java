/*
 * Connects the fourteen view fields of the comment-message ViewHolder to views in an inflated row,
 * and clears them on unbind. Eleven lookups also check the view's class (LinearLayout, TextView,
 * SimpleDraweeView or ImageView). llCommentTo, viewSplitLine and vDivider are taken as plain View,
 * since the holder only toggles their visibility. A missing id makes the lookup fail with the
 * quoted field description.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MessageCommentAdapter$MessageCommentViewHolder_ViewBinding implements Unbinder {
  private MessageCommentAdapter.MessageCommentViewHolder target;

  @UiThread
  public MessageCommentAdapter$MessageCommentViewHolder_ViewBinding(
      MessageCommentAdapter.MessageCommentViewHolder target, View source) {
    // The target is stored first so that unbind can later clear the same holder.
    this.target = target;

    target.flTitlePart = Utils.findRequiredViewAsType(source, R.id.flTitlePart, "field 'flTitlePart'", LinearLayout.class);
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tvPraiseNum, "field 'tvPraiseNum'", TextView.class);
    target.mSdvIcon = Utils.findRequiredViewAsType(source, R.id.sdvMsgCommentIcon, "field 'mSdvIcon'", SimpleDraweeView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivMsgCommentLevel, "field 'mIvLevel'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentName, "field 'mTvName'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentContent, "field 'mTvCommentContent'", TextView.class);
    target.mTvCommentedContent = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentedContent, "field 'mTvCommentedContent'", TextView.class);
    target.mTvMotion = Utils.findRequiredViewAsType(source, R.id.tvMsgMotion, "field 'mTvMotion'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentTime, "field 'mTvCommentTime'", TextView.class);
    target.llCommentTo = Utils.findRequiredView(source, R.id.llCommentTo, "field 'llCommentTo'");
    target.viewSplitLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'viewSplitLine'");
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.mTvCommentSong = Utils.findRequiredViewAsType(source, R.id.tvCommentSong, "field 'mTvCommentSong'", TextView.class);
    target.mTvParentCommentSong = Utils.findRequiredViewAsType(source, R.id.tvParentCommentSong, "field 'mTvParentCommentSong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentAdapter.MessageCommentViewHolder target = this.target;
    // Guards against a double unbind: target is nulled before the fields are cleared, so a
    // repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitlePart = null;
    target.tvPraiseNum = null;
    target.mSdvIcon = null;
    target.mIvLevel = null;
    target.mTvName = null;
    target.mTvCommentContent = null;
    target.mTvCommentedContent = null;
    target.mTvMotion = null;
    target.mTvCommentTime = null;
    target.llCommentTo = null;
    target.viewSplitLine = null;
    target.vDivider = null;
    target.mTvCommentSong = null;
    target.mTvParentCommentSong = null;
  }
}
