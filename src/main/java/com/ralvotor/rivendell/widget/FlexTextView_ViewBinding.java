/*
 * Binds FlexTextView's two TextViews and routes clicks on tvSwitch to onSwitch. unbind clears both
 * fields and detaches the click listener.
 */
package com.ralvotor.rivendell.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class FlexTextView_ViewBinding implements Unbinder {
  private FlexTextView target;

  /**
   * Kept so unbind can remove the click listener it installs.
   */
  private View mSwitchView;

  @UiThread
  public FlexTextView_ViewBinding(FlexTextView target) {
    this(target, target);
  }

  @UiThread
  public FlexTextView_ViewBinding(final FlexTextView target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    View view;
    // Looked up once as a plain View because it serves both as the field and as the click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tvSwitch, "field 'mTvSwitch' and method 'onSwitch'");
    target.mTvSwitch = Utils.castView(view, R.id.tvSwitch, "field 'mTvSwitch'", TextView.class);
    mSwitchView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a rapid double
    // tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlexTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvSwitch = null;

    // The anonymous listener captures target, so clearing it releases that reference as well.
    mSwitchView.setOnClickListener(null);
    mSwitchView = null;
  }
}
