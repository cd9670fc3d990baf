/*
 * Connects DiscCommentActivity's three view fields and its header click to views found under a
 * root view. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup throws if the id is missing or the view has the wrong type. unbind detaches everything
 * and may run only once.
 */
package com.ralvotor.rivendell.ui.discdetail.discComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class DiscCommentActivity_ViewBinding implements Unbinder {
  private DiscCommentActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View rlHeadDiscView;

  @UiThread
  public DiscCommentActivity_ViewBinding(DiscCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscCommentActivity_ViewBinding(final DiscCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mFlDiscComment = Utils.findRequiredViewAsType(source, R.id.flDiscComment, "field 'mFlDiscComment'", FrameLayout.class);
    target.mTvDIscName = Utils.findRequiredViewAsType(source, R.id.tvDiscName, "field 'mTvDIscName'", TextView.class);
    target.mTvDiscMusician = Utils.findRequiredViewAsType(source, R.id.tvDiscMusician, "field 'mTvDiscMusician'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlHeadDisc, "method 'eventFinishView'");
    rlHeadDiscView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled, then forwards to eventFinishView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventFinishView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the null check above.
    this.target = null;

    target.mFlDiscComment = null;
    target.mTvDIscName = null;
    target.mTvDiscMusician = null;

    rlHeadDiscView.setOnClickListener(null);
    rlHeadDiscView = null;
  }
}
