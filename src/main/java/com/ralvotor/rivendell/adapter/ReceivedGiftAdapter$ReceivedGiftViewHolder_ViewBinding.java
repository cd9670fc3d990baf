/*
 * Binds the six views of one received-gift row onto the holder's fields and clears them again in
 * unbind. The constructor looks up each view by id inside the row's root view. unbind may run only
 * once, because it nulls the stored holder before clearing the fields.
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

public class ReceivedGiftAdapter$ReceivedGiftViewHolder_ViewBinding implements Unbinder {
  private ReceivedGiftAdapter.ReceivedGiftViewHolder target;

  @UiThread
  public ReceivedGiftAdapter$ReceivedGiftViewHolder_ViewBinding(
      ReceivedGiftAdapter.ReceivedGiftViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the id or holds a
    // view of another type, so layout ids and these calls must change together.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'mIvLevel'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvReceivedGiftDate, "field 'mTvDate'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvReceivedGiftAmount, "field 'mTvAmount'", TextView.class);
    target.mSplitLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'mSplitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedGiftAdapter.ReceivedGiftViewHolder target = this.target;
    // A second unbind finds the holder already dropped and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mIvLevel = null;
    target.mTvName = null;
    target.mTvDate = null;
    target.mTvAmount = null;
    target.mSplitLine = null;
  }
}
