/*
 * Fills TemporaryDialogFragment's header text and list fields from the inflated view and sends
 * clicks on four views to its onClick; unbind undoes both. Each lookup throws if the view is
 * missing or has the wrong type, and names the field or method in the message.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class TemporaryDialogFragment_ViewBinding implements Unbinder
{
  private TemporaryDialogFragment target;

  /**
   * Kept so that unbind can detach this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View view2131231356;

  private View view2131231369;

  private View view2131231370;

  private View view2131231551;

  @UiThread
  public TemporaryDialogFragment_ViewBinding(final TemporaryDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvPlayNum = Utils.findRequiredViewAsType(source, R.id.tvPlayNum, "field 'mTvPlayNum'", TextView.class);
    target.mRvTemporary = Utils.findRequiredViewAsType(source, R.id.rvTemporary, "field 'mRvTemporary'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAddAllToSongMenu, "method 'onClick'");
    view2131231356 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClear, "method 'onClick'");
    view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCloseTemporary, "method 'onClick'");
    view2131231370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vBack, "method 'onClick'");
    view2131231551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TemporaryDialogFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlayNum = null;
    target.mRvTemporary = null;

    // Each listener holds the fragment as target, so removing the listeners lets the fragment be
    // released.
    view2131231356.setOnClickListener(null);
    view2131231356 = null;
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
    view2131231370.setOnClickListener(null);
    view2131231370 = null;
    view2131231551.setOnClickListener(null);
    view2131231551 = null;
  }
}
