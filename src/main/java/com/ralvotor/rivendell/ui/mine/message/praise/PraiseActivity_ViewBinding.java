/*
 * Assigns PraiseActivity's recycler view field from R.id.rvMessageComment in a given view tree and
 * clears it on unbind. The one-argument constructor uses the activity window's decor view as that
 * tree.
 */
package com.ralvotor.rivendell.ui.mine.message.praise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class PraiseActivity_ViewBinding implements Unbinder {
  private PraiseActivity target;

  @UiThread
  public PraiseActivity_ViewBinding(PraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraiseActivity_ViewBinding(PraiseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a CustomRecyclerView.
    target.mRvMsgPraise = Utils.findRequiredViewAsType(source, R.id.rvMessageComment, "field 'mRvMsgPraise'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseActivity target = this.target;
    // unbind may run only once; because target is nulled here, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMsgPraise = null;
  }
}
