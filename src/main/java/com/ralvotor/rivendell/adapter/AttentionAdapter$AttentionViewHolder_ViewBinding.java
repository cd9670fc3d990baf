/*
 * Connects the view fields of an attention-list row holder to the views in its row layout, and
 * clears them again. The constructor keeps the holder, finds each required view by its resource id
 * and stores it in the matching field, casting it where a class is given. unbind must run at most
 * once per binding: it drops the holder reference first and then nulls every field. A second call
 * finds no holder and throws IllegalStateException.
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

public class AttentionAdapter$AttentionViewHolder_ViewBinding implements Unbinder {
  private AttentionAdapter.AttentionViewHolder target;

  @UiThread
  public AttentionAdapter$AttentionViewHolder_ViewBinding(AttentionAdapter.AttentionViewHolder target,
      View source) {
    this.target = target;

    // Lookup goes by resource id only. The quoted text just names the field in the exception that
    // is raised when a required view is absent.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'mIvLevel'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvDeclaration = Utils.findRequiredViewAsType(source, R.id.tvDeclaration, "field 'mTvDeclaration'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'mIvArrow'", ImageView.class);
    // The divider is stored as a plain View, so no class cast is checked for it.
    target.mViewSplitLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'mViewSplitLine'");
    target.mLlAttention = Utils.findRequiredViewAsType(source, R.id.llAttention, "field 'mLlAttention'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionAdapter.AttentionViewHolder target = this.target;
    // Clearing this.target before the fields is what makes a repeated unbind fail fast instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mIvLevel = null;
    target.mTvName = null;
    target.mTvDeclaration = null;
    target.mIvArrow = null;
    target.mViewSplitLine = null;
    target.mLlAttention = null;
  }
}
