/*
 * Connects SettingActivity to its layout. The constructor looks up each required view by id, fills
 * the activity's fields, and installs debouncing click listeners that call eventLogout for the
 * logout button and eventClickItem for the five rows. The clickable views are kept in fields of
 * their own so unbind can detach their listeners after nulling the activity's fields. Unbinding
 * works once; a second call throws.
 */
package com.ralvotor.rivendell.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomSwitch;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * This and the following five view fields keep the clickable views, so unbind can remove their
   * listeners even for rows that have no field on the activity.
   */
  private View view2131230764;

  private View view2131231181;

  private View view2131231179;

  private View view2131231174;

  private View view2131231189;

  private View view2131231188;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so each id may sit anywhere in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing or the view has another type, so a layout
    // change that drops or retypes a view breaks binding when the screen is created rather than at
    // first use.
    target.csIsUseMobileNet = Utils.findRequiredViewAsType(source, R.id.csIsUseMobileNet, "field 'csIsUseMobileNet'", CustomSwitch.class);
    target.mCsNotify = Utils.findRequiredViewAsType(source, R.id.csIsReceiveNotification, "field 'mCsNotify'", CustomSwitch.class);
    target.tvCacheVolume = Utils.findRequiredViewAsType(source, R.id.tvCacheVolume, "field 'tvCacheVolume'", TextView.class);
    // The logout button is looked up once, then both cast into the activity field and given its
    // click listener. The description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'eventLogout'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", Button.class);
    view2131230764 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap does not open
    // the logout dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventLogout();
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlCheckUpdate, "field 'mRlCheckUpdate' and method 'eventClickItem'");
    target.mRlCheckUpdate = Utils.castView(view, R.id.rlCheckUpdate, "field 'mRlCheckUpdate'", RelativeLayout.class);
    view2131231181 = view;
    // The clicked view is passed on so eventClickItem can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickItem(p0);
      }
    });
    // The remaining rows have no activity field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.rlCacheClean, "method 'eventClickItem'");
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAbout, "method 'eventClickItem'");
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFeedback, "method 'eventClickItem'");
    view2131231189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlEvaluate, "method 'eventClickItem'");
    view2131231188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csIsUseMobileNet = null;
    target.mCsNotify = null;
    target.tvCacheVolume = null;
    target.btnLogout = null;
    target.mTvVersion = null;
    target.mRlCheckUpdate = null;

    // Listeners are removed so the views no longer reach the activity through their click
    // callbacks.
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
  }
}
