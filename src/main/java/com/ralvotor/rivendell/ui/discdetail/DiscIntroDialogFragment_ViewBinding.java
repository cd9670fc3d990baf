/*
 * Connects DiscIntroDialogFragment to its layout. The constructor finds the pager and stores it in
 * the fragment's field, and it routes clicks on the close view to onClick. unbind undoes both, and
 * a second call throws because the target is already cleared.
 */
package com.ralvotor.rivendell.ui.discdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class DiscIntroDialogFragment_ViewBinding implements Unbinder {
  private DiscIntroDialogFragment target;

  private View view2131230937;

  @UiThread
  public DiscIntroDialogFragment_ViewBinding(final DiscIntroDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mVpDiscIntro = Utils.findRequiredViewAsType(source, R.id.vpDiscIntro, "field 'mVpDiscIntro'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivDiscIntroClose, "method 'onClick'");
    view2131230937 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscIntroDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpDiscIntro = null;

    // The listener is removed so the view no longer calls into the released fragment.
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
  }
}
