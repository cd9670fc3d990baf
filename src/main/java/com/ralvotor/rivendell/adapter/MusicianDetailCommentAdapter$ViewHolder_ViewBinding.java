/*
 * Fills the eight view fields of a MusicianDetailCommentAdapter.ViewHolder by looking up each id
 * in the row view. A missing id or a view of the wrong type fails at once, with the field name in
 * the message. unbind clears those fields and this.target, so it may run only once, and a second
 * call throws IllegalStateException.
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

public class MusicianDetailCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicianDetailCommentAdapter.ViewHolder target;

  @UiThread
  public MusicianDetailCommentAdapter$ViewHolder_ViewBinding(
      MusicianDetailCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mSdvIcon = Utils.findRequiredViewAsType(source, R.id.sdvMsgCommentIcon, "field 'mSdvIcon'", SimpleDraweeView.class);
    // mIvLevel is declared as a plain View, so it is looked up without a type cast and any view
    // type is accepted.
    target.mIvLevel = Utils.findRequiredView(source, R.id.ivMsgCommentLevel, "field 'mIvLevel'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentName, "field 'mTvName'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentContent, "field 'mTvCommentContent'", TextView.class);
    target.mTvCommentedContent = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentedContent, "field 'mTvCommentedContent'", TextView.class);
    target.mTvMotion = Utils.findRequiredViewAsType(source, R.id.tvMsgMotion, "field 'mTvMotion'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentTime, "field 'mTvCommentTime'", TextView.class);
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tvPraiseNum, "field 'mTvPraiseNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianDetailCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvIcon = null;
    target.mIvLevel = null;
    target.mTvName = null;
    target.mTvCommentContent = null;
    target.mTvCommentedContent = null;
    target.mTvMotion = null;
    target.mTvCommentTime = null;
    target.mTvPraiseNum = null;
  }
}
