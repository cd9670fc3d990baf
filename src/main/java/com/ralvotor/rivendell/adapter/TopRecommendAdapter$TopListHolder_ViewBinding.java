/*
 * Connects a TopListHolder to its row: the constructor finds the required content layout and
 * top-list icon in the source view and stores them on the holder. It also makes icon clicks call
 * the holder's no-argument onClick. The icon view is kept here so that unbind, which may run only
 * once, can remove that listener after clearing the holder's fields.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class TopRecommendAdapter$TopListHolder_ViewBinding implements Unbinder {
  private TopRecommendAdapter.TopListHolder target;

  private View sdvTopListIconView;

  @UiThread
  public TopRecommendAdapter$TopListHolder_ViewBinding(final TopRecommendAdapter.TopListHolder target,
      View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sdvTopListIcon, "field 'sdvTopListIcon' and method 'onClick'");
    target.sdvTopListIcon = Utils.castView(view, R.id.sdvTopListIcon, "field 'sdvTopListIcon'", SimpleDraweeView.class);
    sdvTopListIconView = view;
    // Unlike the recommendation binding, the click is forwarded without the clicked view, because
    // this holder has a single clickable target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopRecommendAdapter.TopListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.sdvTopListIcon = null;

    sdvTopListIconView.setOnClickListener(null);
    sdvTopListIconView = null;
  }
}
