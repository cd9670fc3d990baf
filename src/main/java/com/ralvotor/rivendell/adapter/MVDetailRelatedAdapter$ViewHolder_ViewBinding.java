/*
 * Connects the four view fields of the related-video ViewHolder to views in an inflated row, and
 * clears them again on unbind. Each lookup by id fails with the quoted field description if the
 * row lacks that view. The typed lookups also check the view's class.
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

public class MVDetailRelatedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MVDetailRelatedAdapter.ViewHolder target;

  @UiThread
  public MVDetailRelatedAdapter$ViewHolder_ViewBinding(MVDetailRelatedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredView(source, R.id.rootView, "field 'mRoot'");
    target.mIv = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIv'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'mTvAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVDetailRelatedAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call sets target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIv = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
  }
}
