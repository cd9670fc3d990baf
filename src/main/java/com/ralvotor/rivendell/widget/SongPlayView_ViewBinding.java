/*
 * Connects a SongPlayView to its child views. The constructor looks up each id in the source view
 * and stores the view in the matching field, failing if an id is missing or has the wrong type;
 * unbind clears the same fields. unbind may be called only once per instance.
 */
package com.ralvotor.rivendell.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class SongPlayView_ViewBinding implements Unbinder {
  private SongPlayView target;

  @UiThread
  public SongPlayView_ViewBinding(SongPlayView target) {
    // A view binds against itself, so it is both the target and the tree searched.
    this(target, target);
  }

  @UiThread
  public SongPlayView_ViewBinding(SongPlayView target, View source) {
    this.target = target;

    target.mVBg = Utils.findRequiredView(source, R.id.vBg, "field 'mVBg'");
    target.mVCenter = Utils.findRequiredView(source, R.id.vCenter, "field 'mVCenter'");
    // The AsType lookups also check the class, so the layout must declare these ids with these
    // widget types.
    target.mIvDefault = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'mIvDefault'", SimpleDraweeView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", SimpleDraweeView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgress'", SongPlayProgressBar.class);
    target.mCenterRl = Utils.findRequiredView(source, R.id.rlCenter, "field 'mCenterRl'");
    target.mCenter = Utils.findRequiredView(source, R.id.ivCenter, "field 'mCenter'");
    target.mCenterBg = Utils.findRequiredView(source, R.id.ivCenterBg, "field 'mCenterBg'");
    target.mVProgress = Utils.findRequiredView(source, R.id.vProgress, "field 'mVProgress'");
    target.mLeftLine = Utils.findRequiredView(source, R.id.ivLeftLine, "field 'mLeftLine'");
    target.mLeftDot = Utils.findRequiredViewAsType(source, R.id.ivLeftDot, "field 'mLeftDot'", ImageView.class);
    target.mRightLine = Utils.findRequiredView(source, R.id.ivRightLine, "field 'mRightLine'");
    target.mRightDot = Utils.findRequiredViewAsType(source, R.id.ivRightDot, "field 'mRightDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongPlayView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVBg = null;
    target.mVCenter = null;
    target.mIvDefault = null;
    target.mIvBack = null;
    target.mProgress = null;
    target.mCenterRl = null;
    target.mCenter = null;
    target.mCenterBg = null;
    target.mVProgress = null;
    target.mLeftLine = null;
    target.mLeftDot = null;
    target.mRightLine = null;
    target.mRightDot = null;
  }
}
