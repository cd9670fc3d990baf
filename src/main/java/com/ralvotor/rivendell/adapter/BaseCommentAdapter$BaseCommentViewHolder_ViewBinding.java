/*
 * Connects the twelve view fields of a comment-row holder to views in its layout, and clears them
 * on unbind. The constructor stores the holder and looks up each required view by resource id. The
 * title section and the reply block are kept as plain View; the rest are cast to their widget
 * classes. The field names do not match the ids one for one (for example, the icon field is found
 * under sdvMsgCommentIcon), so the id is what decides the match. unbind may run once: it drops the
 * holder and then nulls each field.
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

public class BaseCommentAdapter$BaseCommentViewHolder_ViewBinding implements Unbinder {
  private BaseCommentAdapter.BaseCommentViewHolder target;

  @UiThread
  public BaseCommentAdapter$BaseCommentViewHolder_ViewBinding(BaseCommentAdapter.BaseCommentViewHolder target,
      View source) {
    this.target = target;

    // These two containers are only shown or hidden by the adapter, so no specific class is
    // required.
    target.flTitlePart = Utils.findRequiredView(source, R.id.flTitlePart, "field 'flTitlePart'");
    target.llCommentTo = Utils.findRequiredView(source, R.id.llCommentTo, "field 'llCommentTo'");
    // The quoted description is used only in the exception text raised when the id is missing from
    // the row.
    target.mSdvIcon = Utils.findRequiredViewAsType(source, R.id.sdvMsgCommentIcon, "field 'mSdvIcon'", SimpleDraweeView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivMsgCommentLevel, "field 'mIvLevel'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentName, "field 'mTvName'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentContent, "field 'mTvCommentContent'", TextView.class);
    target.mTvCommentedContent = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentedContent, "field 'mTvCommentedContent'", TextView.class);
    target.mTvMotion = Utils.findRequiredViewAsType(source, R.id.tvMsgMotion, "field 'mTvMotion'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentTime, "field 'mTvCommentTime'", TextView.class);
    target.mTvCommentSong = Utils.findRequiredViewAsType(source, R.id.tvCommentSong, "field 'mTvCommentSong'", TextView.class);
    target.mTvParentCommentSong = Utils.findRequiredViewAsType(source, R.id.tvParentCommentSong, "field 'mTvParentCommentSong'", TextView.class);
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tvPraiseNum, "field 'mTvPraiseNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and this.target is cleared before the fields. A second call
    // therefore throws "Bindings already cleared." instead of running again.
    BaseCommentAdapter.BaseCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitlePart = null;
    target.llCommentTo = null;
    target.mSdvIcon = null;
    target.mIvLevel = null;
    target.mTvName = null;
    target.mTvCommentContent = null;
    target.mTvCommentedContent = null;
    target.mTvMotion = null;
    target.mTvCommentTime = null;
    target.mTvCommentSong = null;
    target.mTvParentCommentSong = null;
    target.mTvPraiseNum = null;
  }
}
