/*
 * Fills StatusFrameLayout's three view fields by looking up their ids in a source view, and clears
 * them again on unbind. StatusFrameLayout binds with its inflated status layout as the source,
 * because that layout has not yet been added as a child at that point.
 */
package com.ralvotor.rivendell.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class StatusFrameLayout_ViewBinding implements Unbinder {
  private StatusFrameLayout target;

  @UiThread
  public StatusFrameLayout_ViewBinding(StatusFrameLayout target) {
    // This form uses the layout itself as the source, which only works once the status views are
    // among its descendants.
    this(target, target);
  }

  @UiThread
  public StatusFrameLayout_ViewBinding(StatusFrameLayout target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type. The quoted field name is used in that error message.
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'mIvStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mLlStatusLayout = Utils.findRequiredViewAsType(source, R.id.lLayoutStatus, "field 'mLlStatusLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusFrameLayout target = this.target;
    // A second unbind fails here instead of silently clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStatus = null;
    target.mTvStatus = null;
    target.mLlStatusLayout = null;
  }
}
