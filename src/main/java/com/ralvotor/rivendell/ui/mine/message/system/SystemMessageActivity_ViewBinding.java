/*
 * Assigns SystemMessageActivity's recycler view from R.id.rvSystemMsg in a given view tree, or in
 * the activity's decor view by default, and clears it again on unbind.
 */
package com.ralvotor.rivendell.ui.mine.message.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    // Fails if rvSystemMsg is absent from the tree or is not a CustomRecyclerView.
    target.mRvSystemMsg = Utils.findRequiredViewAsType(source, R.id.rvSystemMsg, "field 'mRvSystemMsg'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSystemMsg = null;
  }
}
