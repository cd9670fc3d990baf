/*
 * Connects the seven view fields of the leave-message ViewHolder to views in a row, and clears
 * them on unbind. Two fields reuse comment-row ids for another role: tvMsgCommentContent becomes
 * the message text, and tvMsgCommentedContent becomes a second text box. ivMsgCommentLevel is
 * taken as a plain View without a class check. A missing id makes the lookup fail with the quoted
 * field description.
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

public class MessageLeaveMsgAdapter$LeaveMsgViewHolder_ViewBinding implements Unbinder {
  private MessageLeaveMsgAdapter.LeaveMsgViewHolder target;

  @UiThread
  public MessageLeaveMsgAdapter$LeaveMsgViewHolder_ViewBinding(
      MessageLeaveMsgAdapter.LeaveMsgViewHolder target, View source) {
    this.target = target;

    target.mSdvIcon = Utils.findRequiredViewAsType(source, R.id.sdvMsgCommentIcon, "field 'mSdvIcon'", SimpleDraweeView.class);
    target.mIvLevel = Utils.findRequiredView(source, R.id.ivMsgCommentLevel, "field 'mIvLevel'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentName, "field 'mTvName'", TextView.class);
    target.mTvLeaveMsgContent = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentContent, "field 'mTvLeaveMsgContent'", TextView.class);
    target.mTvRemoveMsgContent = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentedContent, "field 'mTvRemoveMsgContent'", TextView.class);
    target.mTvMotion = Utils.findRequiredViewAsType(source, R.id.tvMsgMotion, "field 'mTvMotion'", TextView.class);
    target.mTvLeaveMsgTime = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentTime, "field 'mTvLeaveMsgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageLeaveMsgAdapter.LeaveMsgViewHolder target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvIcon = null;
    target.mIvLevel = null;
    target.mTvName = null;
    target.mTvLeaveMsgContent = null;
    target.mTvRemoveMsgContent = null;
    target.mTvMotion = null;
    target.mTvLeaveMsgTime = null;
  }
}
