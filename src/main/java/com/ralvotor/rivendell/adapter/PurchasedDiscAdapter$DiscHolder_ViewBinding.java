/*
 * Connects a PurchasedDiscAdapter.DiscHolder to the four views of one purchased disc row and
 * clears those references again on unbind. No listeners are attached, so unbind only nulls the
 * fields.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class PurchasedDiscAdapter$DiscHolder_ViewBinding implements Unbinder {
  private PurchasedDiscAdapter.DiscHolder target;

  @UiThread
  public PurchasedDiscAdapter$DiscHolder_ViewBinding(PurchasedDiscAdapter.DiscHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that message.
    target.mSdvDiscIcon = Utils.findRequiredViewAsType(source, R.id.sdvDiscIcon, "field 'mSdvDiscIcon'", SimpleDraweeView.class);
    target.mSdvDiscBg = Utils.findRequiredViewAsType(source, R.id.sdvDiscBg, "field 'mSdvDiscBg'", SimpleDraweeView.class);
    target.mRlDiscImg = Utils.findRequiredViewAsType(source, R.id.rlDiscImg, "field 'mRlDiscImg'", RelativeLayout.class);
    target.mTvDiscName = Utils.findRequiredViewAsType(source, R.id.tvDiscName, "field 'mTvDiscName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedDiscAdapter.DiscHolder target = this.target;
    // unbind may be called once. A repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvDiscIcon = null;
    target.mSdvDiscBg = null;
    target.mRlDiscImg = null;
    target.mTvDiscName = null;
  }
}
