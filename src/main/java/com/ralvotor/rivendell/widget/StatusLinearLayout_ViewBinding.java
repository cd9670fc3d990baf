/*
 * Fills StatusLinearLayout's three view fields from a source view by id, and nulls them on unbind.
 * The layout binds using its inflated status panel as the source.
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

public class StatusLinearLayout_ViewBinding implements Unbinder {
  private StatusLinearLayout target;

  @UiThread
  public StatusLinearLayout_ViewBinding(StatusLinearLayout target) {
    // The layout itself is used as the source here, so the status views must already be among its
    // descendants.
    this(target, target);
  }

  @UiThread
  public StatusLinearLayout_ViewBinding(StatusLinearLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected type. The quoted
    // field name appears in that error.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.lLayoutStatus = Utils.findRequiredViewAsType(source, R.id.lLayoutStatus, "field 'lLayoutStatus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusLinearLayout target = this.target;
    // Calling unbind twice throws here, because the target reference was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvStatus = null;
    target.lLayoutStatus = null;
  }
}
