/*
 * Finds the five views of a selling-disc row by id inside the row view, stores them in the holder,
 * and nulls them in unbind. unbind throws on a second call because it clears the stored holder
 * first.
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

public class SellingDiscAdapter$SellingDiscHolder_ViewBinding implements Unbinder {
  private SellingDiscAdapter.SellingDiscHolder target;

  @UiThread
  public SellingDiscAdapter$SellingDiscHolder_ViewBinding(SellingDiscAdapter.SellingDiscHolder target,
      View source) {
    this.target = target;

    // The icon field is looked up under the ivDefault id, so a layout change must keep that id.
    // Any missing id or wrong view type throws an exception naming the field.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvSellingDiscName, "field 'mTvName'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvSellingDiscNum, "field 'mTvNum'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvSellingDiscAmount, "field 'mTvAmount'", TextView.class);
    target.mViewSplitLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'mViewSplitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SellingDiscAdapter.SellingDiscHolder target = this.target;
    // Guards against clearing twice; the holder reference is dropped right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvNum = null;
    target.mTvAmount = null;
    target.mViewSplitLine = null;
  }
}
