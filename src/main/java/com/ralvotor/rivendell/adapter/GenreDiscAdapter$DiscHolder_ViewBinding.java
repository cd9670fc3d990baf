/*
 * Butter Knife binding for GenreDiscAdapter.DiscHolder. The constructor looks up six views in the
 * row by id, casts each to its field's type and writes it into the holder, and unbind nulls them
 * again. Every lookup is required, so a missing id or a view of the wrong class fails while the
 * holder is built, with a message naming the field.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class GenreDiscAdapter$DiscHolder_ViewBinding implements Unbinder {
  private GenreDiscAdapter.DiscHolder target;

  @UiThread
  public GenreDiscAdapter$DiscHolder_ViewBinding(GenreDiscAdapter.DiscHolder target, View source) {
    this.target = target;

    target.mRlDiscImg = Utils.findRequiredViewAsType(source, R.id.rlDiscImg, "field 'mRlDiscImg'", RelativeLayout.class);
    target.mSdvDiscIcon = Utils.findRequiredViewAsType(source, R.id.sdvDiscIcon, "field 'mSdvDiscIcon'", SimpleDraweeView.class);
    target.mSdvDiscBg = Utils.findRequiredViewAsType(source, R.id.sdvDiscBg, "field 'mSdvDiscBg'", SimpleDraweeView.class);
    target.mIvNeedBuy = Utils.findRequiredViewAsType(source, R.id.ivNeedBuy, "field 'mIvNeedBuy'", ImageView.class);
    target.mTvDiscName = Utils.findRequiredViewAsType(source, R.id.tvDiscName, "field 'mTvDiscName'", TextView.class);
    target.mvBottom = Utils.findRequiredView(source, R.id.vBottom, "field 'mvBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreDiscAdapter.DiscHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlDiscImg = null;
    target.mSdvDiscIcon = null;
    target.mSdvDiscBg = null;
    target.mIvNeedBuy = null;
    target.mTvDiscName = null;
    target.mvBottom = null;
  }
}
