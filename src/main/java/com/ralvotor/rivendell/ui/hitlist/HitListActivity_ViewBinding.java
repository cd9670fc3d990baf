/*
 * Binds HitListActivity's views from its layout and routes clicks on the three amount buttons and
 * the submit button to onClick. Each clickable view is kept in its own field so that unbind can
 * detach its listener. Unbind nulls the target reference, so calling it a second time throws.
 */
package com.ralvotor.rivendell.ui.hitlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.StatusFrameLayout;
import com.ralvotor.rivendell.widget.ptr.PtrCustomRecyclerView;

public class HitListActivity_ViewBinding implements Unbinder {
  private HitListActivity target;

  /**
   * These fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2131231471;

  private View view2131231472;

  private View view2131231473;

  private View view2131231519;

  @UiThread
  public HitListActivity_ViewBinding(HitListActivity target) {
    // With no source view given, binding runs against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HitListActivity_ViewBinding(final HitListActivity target, View source) {
    this.target = target;

    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.slDefault, "field 'mStatusLayout'", StatusFrameLayout.class);
    target.mPtrCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrCustomRecyclerView, "field 'mPtrCustomRecyclerView'", PtrCustomRecyclerView.class);
    View view;
    // The same view fills a field and takes a click listener; castView throws if its type does not
    // match.
    view = Utils.findRequiredView(source, R.id.tvRMB1, "field 'mTvRMB1' and method 'onClick'");
    target.mTvRMB1 = Utils.castView(view, R.id.tvRMB1, "field 'mTvRMB1'", TextView.class);
    view2131231471 = view;
    // The debouncing listener ignores a repeated click that arrives before the earlier one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRMB9, "field 'mTvRMB9' and method 'onClick'");
    target.mTvRMB9 = Utils.castView(view, R.id.tvRMB9, "field 'mTvRMB9'", TextView.class);
    view2131231472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRMB99, "field 'mTvRMB99' and method 'onClick'");
    target.mTvRMB99 = Utils.castView(view, R.id.tvRMB99, "field 'mTvRMB99'", TextView.class);
    view2131231473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A field only; this view has no click listener.
    target.mEtCount = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEtCount'", EditText.class);
    target.vBg = Utils.findRequiredView(source, R.id.ivBg, "field 'vBg'");
    target.vSpace = Utils.findRequiredView(source, R.id.vSpace, "field 'vSpace'");
    // The submit button gets a click listener only and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    view2131231519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target's fields first, then detaches each stored view's listener and drops the
   * view.
   */
  @Override
  @CallSuper
  public void unbind() {
    HitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusLayout = null;
    target.mPtrCustomRecyclerView = null;
    target.mTvRMB1 = null;
    target.mTvRMB9 = null;
    target.mTvRMB99 = null;
    target.mEtCount = null;
    target.vBg = null;
    target.vSpace = null;

    view2131231471.setOnClickListener(null);
    view2131231471 = null;
    view2131231472.setOnClickListener(null);
    view2131231472 = null;
    view2131231473.setOnClickListener(null);
    view2131231473 = null;
    view2131231519.setOnClickListener(null);
    view2131231519 = null;
  }
}
