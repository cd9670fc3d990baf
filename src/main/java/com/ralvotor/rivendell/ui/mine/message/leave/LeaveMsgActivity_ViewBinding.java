/*
 * Binds LeaveMsgActivity's mRvLeaveMsgComment to the view with id rvMessageComment, which it
 * shares with the comment screen's layout, and sets it back to null on unbind.
 */
package com.ralvotor.rivendell.ui.mine.message.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class LeaveMsgActivity_ViewBinding implements Unbinder {
  private LeaveMsgActivity target;

  @UiThread
  public LeaveMsgActivity_ViewBinding(LeaveMsgActivity target) {
    // This form searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveMsgActivity_ViewBinding(LeaveMsgActivity target, View source) {
    this.target = target;

    target.mRvLeaveMsgComment = Utils.findRequiredViewAsType(source, R.id.rvMessageComment, "field 'mRvLeaveMsgComment'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMsgActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLeaveMsgComment = null;
  }
}
