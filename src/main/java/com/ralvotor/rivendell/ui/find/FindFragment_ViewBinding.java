/*
 * Connects FindFragment's view fields and its name-tap handler to the inflated layout, and undoes
 * both in unbind. Each lookup throws if the id is absent or the view has the wrong type.
 */
package com.ralvotor.rivendell.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvNameView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpMusicCircle, "field 'mViewPager'", ViewPager.class);
    target.mTlTabs = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'mTlTabs'", TabLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvName, "method 'onClick'");
    tvNameView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so fast
    // double taps do not open the search screen twice.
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
    FindFragment target = this.target;
    // A second unbind call throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTlTabs = null;
    target.mIcon = null;

    tvNameView.setOnClickListener(null);
    tvNameView = null;
  }
}
