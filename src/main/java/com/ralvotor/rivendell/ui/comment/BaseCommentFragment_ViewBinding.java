/*
 * Binds BaseCommentFragment's comment list, like-count and share views by id, and sends debounced
 * clicks on the comment bar to eventSendComment. The constructor fills the target's fields and
 * keeps the clickable view, so unbind can later detach its listener and clear every reference.
 */
package com.ralvotor.rivendell.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class BaseCommentFragment_ViewBinding implements Unbinder {
  private BaseCommentFragment target;

  private View llCommentView;

  @UiThread
  public BaseCommentFragment_ViewBinding(final BaseCommentFragment target, View source) {
    this.target = target;

    View view;
    target.mIrvBaseComment = Utils.findRequiredViewAsType(source, R.id.irvBaseComment, "field 'mIrvBaseComment'", CustomRecyclerView.class);
    target.tvLikeNum = Utils.findRequiredView(source, R.id.tvLikeNum, "field 'tvLikeNum'");
    target.tvShare = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare'");
    // findRequiredView throws if the id is missing from source, so a layout without llComment
    // fails when binding rather than on a later click.
    view = Utils.findRequiredView(source, R.id.llComment, "method 'eventSendComment'");
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.eventSendComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCommentFragment target = this.target;
    // Unbinding works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIrvBaseComment = null;
    target.tvLikeNum = null;
    target.tvShare = null;

    llCommentView.setOnClickListener(null);
    llCommentView = null;
  }
}
