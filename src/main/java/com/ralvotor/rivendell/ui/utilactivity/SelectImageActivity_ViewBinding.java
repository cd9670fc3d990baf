/*
 * Finds the image grid, count label and folder label under a root view and assigns them to
 * SelectImageActivity's fields. Clicks on tvDir and tvRight are forwarded to the activity's
 * onClick, which switches on the id. Both clicked views are kept so unbind can detach their
 * listeners.
 */
package com.ralvotor.rivendell.ui.utilactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

/**
 * Binds the image grid, the folder and count labels, and routes tvRight and tvDir to onClick.
 */
public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  private View tvRightView;
  private View tvDirView;

  @UiThread
  public SelectImageActivity_ViewBinding(SelectImageActivity target) {
    // Rooted at the decor view, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageActivity_ViewBinding(final SelectImageActivity target, View source) {
    this.target = target;

    View view;
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'mRvImages'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    // tvDir serves as both the folder label and the button that opens the folder popup, so it is
    // looked up once and cast.
    view = Utils.findRequiredView(source, R.id.tvDir, "field 'mTvDir' and method 'onClick'");
    target.mTvDir = Utils.castView(view, R.id.tvDir, "field 'mTvDir'", TextView.class);
    tvDirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onClick can tell tvDir from tvRight by id.
        target.onClick(clicked);
      }
    });
    // tvRight has no field, only a listener that triggers finishWithResult through onClick.
    view = Utils.findRequiredView(source, R.id.tvRight, "method 'onClick'");
    tvRightView = view;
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
    SelectImageActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvImages = null;
    target.mTvCount = null;
    target.mTvDir = null;

    // Detaching the listeners drops the views' references to the activity.
    tvDirView.setOnClickListener(null);
    tvDirView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
