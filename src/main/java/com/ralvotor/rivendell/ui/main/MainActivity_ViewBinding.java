/*
 * Binds MainActivity's view fields from a root view and forwards publish-button clicks to its
 * onClick, then undoes all of it in unbind. Required lookups check each id and type, and clicks
 * pass through a debouncing listener. unbind nulls every field, which is what showPublishButton's
 * llPub check detects.
 */
package com.ralvotor.rivendell.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.ControlScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept separately so unbind can detach the click listener after the field is cleared.
   */
  private View ibtnPubView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'mRgTab'", RadioGroup.class);
    target.llPub = Utils.findRequiredView(source, R.id.llPub, "field 'llPub'");
    // ibtnPub is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ibtnPub, "field 'ibtnPub' and method 'onClick'");
    target.ibtnPub = Utils.castView(view, R.id.ibtnPub, "field 'ibtnPub'", ImageButton.class);
    ibtnPubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rbCircle = Utils.findRequiredViewAsType(source, R.id.rbCircle, "field 'rbCircle'", RadioButton.class);
    target.rbDiscover = Utils.findRequiredViewAsType(source, R.id.rbDiscover, "field 'rbDiscover'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rbMine, "field 'rbMine'", RadioButton.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'mVpContent'", ControlScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgTab = null;
    target.llPub = null;
    target.ibtnPub = null;
    target.rbCircle = null;
    target.rbDiscover = null;
    target.rbMine = null;
    target.mVpContent = null;

    ibtnPubView.setOnClickListener(null);
    ibtnPubView = null;
  }
}
