/*
 * Wires the fourteen child views of one comment row into the matching fields of a
 * MusicCircleDetailCommentHolder, and later clears them again. The constructor looks up each view
 * by resource id inside the row's root view and stores it in the holder. The binder keeps a
 * reference to the holder until unbind runs. After that, every view field of the holder is null,
 * and unbind may be called only once per binding.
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

public class MusicCircleDetailAdapter$MusicCircleDetailCommentHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until unbind, and null afterward
   * marks this binding as released.
   */
  private MusicCircleDetailAdapter.MusicCircleDetailCommentHolder target;

  /**
   * Each lookup uses the view-binding library's required-view helpers. If an id is absent from the
   * row layout, or the view has another type, construction fails with an error naming the field in
   * the quoted string, instead of leaving the field null.
   */
  @UiThread
  public MusicCircleDetailAdapter$MusicCircleDetailCommentHolder_ViewBinding(
      MusicCircleDetailAdapter.MusicCircleDetailCommentHolder target, View source) {
    this.target = target;

    // flTitlePart and llCommentTo are typed as plain View in the holder, so they are fetched
    // without a type check.
    target.flTitlePart = Utils.findRequiredView(source, R.id.flTitlePart, "field 'flTitlePart'");
    target.mSdvIcon = Utils.findRequiredViewAsType(source, R.id.sdvMsgCommentIcon, "field 'mSdvIcon'", SimpleDraweeView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivMsgCommentLevel, "field 'mIvLevel'", ImageView.class);
    target.mIvHostLogo = Utils.findRequiredViewAsType(source, R.id.ivHostLogo, "field 'mIvHostLogo'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.llCommentTo = Utils.findRequiredView(source, R.id.llCommentTo, "field 'llCommentTo'");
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
    MusicCircleDetailAdapter.MusicCircleDetailCommentHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitlePart = null;
    target.mSdvIcon = null;
    target.mIvLevel = null;
    target.mIvHostLogo = null;
    target.mTvTitle = null;
    target.llCommentTo = null;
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
