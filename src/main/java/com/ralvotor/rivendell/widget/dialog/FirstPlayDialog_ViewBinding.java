/*
 * Binds FirstPlayDialog's mIvGuide to the ivGuide view in the inflated root, and unbind clears
 * that field again. unbind works once; a second call throws IllegalStateException.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class FirstPlayDialog_ViewBinding implements Unbinder {
  private FirstPlayDialog target;

  @UiThread
  public FirstPlayDialog_ViewBinding(FirstPlayDialog target, View source) {
    this.target = target;

    // Throws if the layout has no ivGuide ImageView.
    target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'mIvGuide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPlayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGuide = null;
  }
}
