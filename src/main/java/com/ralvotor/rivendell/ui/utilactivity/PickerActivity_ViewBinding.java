/*
 * Binds PickerActivity's confirm TextView and routes its clicks to onClick, then undoes both on
 * unbind.
 */
package com.ralvotor.rivendell.ui.utilactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class PickerActivity_ViewBinding implements Unbinder {
  private PickerActivity target;

  /**
   * Holds the clickable view so unbind can remove the listener set on it.
   */
  private View view2131231496;

  @UiThread
  public PickerActivity_ViewBinding(PickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickerActivity_ViewBinding(final PickerActivity target, View source) {
    this.target = target;

    View view;
    // The same view fills the mRight field and receives the click handler.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mRight' and method 'onClick'");
    target.mRight = Utils.castView(view, R.id.tvRight, "field 'mRight'", TextView.class);
    view2131231496 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRight = null;

    // Removing the listener stops later clicks from reaching the released activity.
    view2131231496.setOnClickListener(null);
    view2131231496 = null;
  }
}
