/*
 * Connects AllDiscActivity's mRecyclerView field to the view with id lvDisc and releases it again.
 * The one-argument constructor searches the activity window's decor view; unbind clears the field
 * and may run only once.
 */
package com.ralvotor.rivendell.ui.musiciandetail.alldisc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class AllDiscActivity_ViewBinding implements Unbinder {
  private AllDiscActivity target;

  @UiThread
  public AllDiscActivity_ViewBinding(AllDiscActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDiscActivity_ViewBinding(AllDiscActivity target, View source) {
    this.target = target;

    // Throws if no view with id lvDisc exists or it is not a RecyclerView, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lvDisc, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDiscActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, a second unbind call fails the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
