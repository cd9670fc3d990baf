/*
 * Fills the activity's bound view fields by looking up each id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. findRequiredViewAsType fails if a view is missing or has the wrong type, so every id must
 * exist in the layout. unbind may run only once.
 */
package com.ralvotor.rivendell.ui.mine.receivedGift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class ReceivedGiftActivity_ViewBinding implements Unbinder {
  /**
   * This is kept so that unbind knows which activity to clear; it is null after unbind.
   */
  private ReceivedGiftActivity target;

  @UiThread
  public ReceivedGiftActivity_ViewBinding(ReceivedGiftActivity target) {
    // The lookup starts at the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivedGiftActivity_ViewBinding(ReceivedGiftActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvNumTip = Utils.findRequiredViewAsType(source, R.id.tvSellingDiscNumTip, "field 'mTvNumTip'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'mTvUnit'", TextView.class);
    target.mTvRMB = Utils.findRequiredViewAsType(source, R.id.tvRMB, "field 'mTvRMB'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvSellingDiscNum, "field 'mTvNum'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
    target.mCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.customRecyclerView, "field 'mCustomRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.mTvTitle = null;
    target.mTvNumTip = null;
    target.mTvUnit = null;
    target.mTvRMB = null;
    target.mTvNum = null;
    target.mIvIcon = null;
    target.mCustomRecyclerView = null;
  }
}
