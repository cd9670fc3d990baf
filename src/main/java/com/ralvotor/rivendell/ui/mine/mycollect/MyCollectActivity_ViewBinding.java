/*
 * Binds the ViewPager and TabLayout fields of MyCollectActivity from the view tree and clears them
 * on unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * form searches the given root. findRequiredViewAsType fails if either id is missing or the view
 * has the wrong type.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.vpMyDownload, "field 'mVp'", ViewPager.class);
    target.mTlTabs = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'mTlTabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTlTabs = null;
  }
}
