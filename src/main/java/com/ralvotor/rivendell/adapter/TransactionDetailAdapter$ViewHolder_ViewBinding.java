/*
 * Connects each field of a TransactionDetailAdapter row holder to its widget in a row view, and
 * later clears those fields. The constructor looks up every id inside the given source view. The
 * unbind method drops the holder reference and nulls each field, so it can succeed only once per
 * binding instance.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class TransactionDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionDetailAdapter.ViewHolder target;

  @UiThread
  public TransactionDetailAdapter$ViewHolder_ViewBinding(TransactionDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type. The quoted field name appears in that error message, which points to the missing
    // binding.
    target.mOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'mOrder'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTime'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tvBuyNum, "field 'mNum'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mPrice'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'mTotal'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mContent'", TextView.class);
    target.mBg = Utils.findRequiredView(source, R.id.vBg, "field 'mBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call always ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrder = null;
    target.mTitle = null;
    target.mTime = null;
    target.mNum = null;
    target.mPrice = null;
    target.mTotal = null;
    target.mContent = null;
    target.mBg = null;
  }
}
