/*
 * Binds the views of a DiscFragment's layout into the fragment's fields and wires the menu icon's
 * click to the fragment's onClick. The constructor must run on the UI thread after the layout
 * exists, and each lookup fails at once if its id is missing or the view has the wrong type.
 * unbind reverses this by nulling every bound field and detaching the click listener, so the
 * fragment no longer holds views after teardown.
 */
package com.ralvotor.rivendell.ui.disc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.SlidingMenu;

public class DiscFragment_ViewBinding implements Unbinder {
  private DiscFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view that received it.
   */
  private View ivMenuView;

  @UiThread
  public DiscFragment_ViewBinding(final DiscFragment target, View source) {
    this.target = target;

    target.mSlidMenu = Utils.findRequiredViewAsType(source, R.id.slidmenu, "field 'mSlidMenu'", SlidingMenu.class);
    View view;
    // One lookup serves both the field and the click binding, so the listener is attached to the
    // same view stored in mIvMenu.
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'mIvMenu' and method 'onClick'");
    target.mIvMenu = Utils.castView(view, R.id.ivMenu, "field 'mIvMenu'", ImageView.class);
    ivMenuView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'mIvMessage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'mTbMain'", Toolbar.class);
    target.mLvGenre = Utils.findRequiredViewAsType(source, R.id.lvGenre, "field 'mLvGenre'", ListView.class);
    target.mRvDisc = Utils.findRequiredViewAsType(source, R.id.rvDisc, "field 'mRvDisc'", RecyclerView.class);
    target.mIvBookrack = Utils.findRequiredViewAsType(source, R.id.ivBookrack, "field 'mIvBookrack'", ImageView.class);
    target.mFlDiscContent = Utils.findRequiredViewAsType(source, R.id.flDiscContent, "field 'mFlDiscContent'", FrameLayout.class);
    target.mLayoutStatus = Utils.findRequiredViewAsType(source, R.id.lLayoutStatus, "field 'mLayoutStatus'", LinearLayout.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'mIvStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    // The three shelf includes are bound as plain View with no cast, so any root type in those
    // layouts is accepted.
    target.mFirstShelf = Utils.findRequiredView(source, R.id.icFirstDiscShelf, "field 'mFirstShelf'");
    target.mSecondShelf = Utils.findRequiredView(source, R.id.icSecondDiscShelf, "field 'mSecondShelf'");
    target.mThirdShelf = Utils.findRequiredView(source, R.id.icThirdDiscShelf, "field 'mThirdShelf'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidMenu = null;
    target.mIvMenu = null;
    target.mIvMessage = null;
    target.mTvTitle = null;
    target.mTbMain = null;
    target.mLvGenre = null;
    target.mRvDisc = null;
    target.mIvBookrack = null;
    target.mFlDiscContent = null;
    target.mLayoutStatus = null;
    target.mIvStatus = null;
    target.mTvStatus = null;
    target.mFirstShelf = null;
    target.mSecondShelf = null;
    target.mThirdShelf = null;

    // Detaching the listener drops the anonymous class's reference to the fragment held by the
    // view.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
  }
}
