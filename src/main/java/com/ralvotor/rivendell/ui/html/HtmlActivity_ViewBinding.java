/*
 * Connects HtmlActivity to its layout. The constructor looks up the WebView into wvForCommon and
 * routes share button clicks to onClick through Butter Knife's debouncing listener, which ignores
 * rapid repeated clicks. unbind undoes both. The one-argument constructor uses the window's decor
 * view as its source, so the content view must already be set.
 */
package com.ralvotor.rivendell.ui.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class HtmlActivity_ViewBinding implements Unbinder {
  private HtmlActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View view2131231014;

  @UiThread
  public HtmlActivity_ViewBinding(HtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlActivity_ViewBinding(final HtmlActivity target, View source) {
    this.target = target;

    View view;
    target.wvForCommon = Utils.findRequiredViewAsType(source, R.id.wvForCommon, "field 'wvForCommon'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
    view2131231014 = view;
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
    HtmlActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvForCommon = null;

    view2131231014.setOnClickListener(null);
    view2131231014 = null;
  }
}
