/*
 * Binds the tvRight, etContent and tvLimit views of BaseEditTextActivity from a root view, which
 * is the window's decor view when only the activity is given. Clicks on tvRight go through a
 * debouncing listener to eventSave. unbind nulls the fields, removes the listener, and works only
 * once.
 */
package com.ralvotor.rivendell.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class BaseEditTextActivity_ViewBinding implements Unbinder {
  private BaseEditTextActivity target;

  private View tvRightView;

  @UiThread
  public BaseEditTextActivity_ViewBinding(BaseEditTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseEditTextActivity_ViewBinding(final BaseEditTextActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the layout has no tvRight view. The message names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'eventSave'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventSave();
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tvLimit, "field 'mTvLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEditTextActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.mEtContent = null;
    target.mTvLimit = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
