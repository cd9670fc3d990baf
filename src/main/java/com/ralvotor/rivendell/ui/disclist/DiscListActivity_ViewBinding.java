/*
 * Connects DiscListActivity to its layout: the constructors find the pager and the tab strip by id
 * and store them in mViewPager and mTlTabs, and unbind sets both fields back to null.
 */
package com.ralvotor.rivendell.ui.disclist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class DiscListActivity_ViewBinding implements Unbinder {
  private DiscListActivity target;

  @UiThread
  public DiscListActivity_ViewBinding(DiscListActivity target) {
    // Uses the window's decor view as the root, so both lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscListActivity_ViewBinding(DiscListActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'mViewPager'", ViewPager.class);
    // Like the line above, this throws if the view is missing or of the wrong type.
    target.mTlTabs = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'mTlTabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscListActivity target = this.target;
    // target is cleared on the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTlTabs = null;
  }
}
