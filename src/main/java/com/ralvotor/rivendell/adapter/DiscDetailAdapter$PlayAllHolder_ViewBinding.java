/*
 * Binds the play-all and manage bar's views into a PlayAllHolder and sends clicks on four of them
 * to the holder's onClick. The constructor fills eight holder fields from source. The menu icon
 * and the select-all checkbox are both fields and click sources, while the play-all icon and the
 * complete text only get listeners and no holder field. Each of the four clickable views is kept
 * here so unbind can clear its listener after nulling the holder's fields; unbind may run only
 * once.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class DiscDetailAdapter$PlayAllHolder_ViewBinding implements Unbinder {
  private DiscDetailAdapter.PlayAllHolder target;

  private View view2131230967;

  private View view2131230780;

  private View view2131230986;

  private View view2131231378;

  @UiThread
  public DiscDetailAdapter$PlayAllHolder_ViewBinding(final DiscDetailAdapter.PlayAllHolder target,
      View source) {
    this.target = target;

    View view;
    // Field names differ from the ids they are bound to: mFlPlayAll comes from flManager and
    // mRlPlayAll from rlNormal.
    target.mFlPlayAll = Utils.findRequiredViewAsType(source, R.id.flManager, "field 'mFlPlayAll'", FrameLayout.class);
    target.mRlPlayAll = Utils.findRequiredViewAsType(source, R.id.rlNormal, "field 'mRlPlayAll'", RelativeLayout.class);
    target.mTvManagerAll = Utils.findRequiredViewAsType(source, R.id.tvManagerAll, "field 'mTvManagerAll'", TextView.class);
    target.mTvSongNum = Utils.findRequiredViewAsType(source, R.id.tvSongNum, "field 'mTvSongNum'", TextView.class);
    // ivManagerAllMenu fills the field named ivPlayAllMenu and is also a click source, so it is
    // looked up once, cast and then given a listener.
    view = Utils.findRequiredView(source, R.id.ivManagerAllMenu, "field 'ivPlayAllMenu' and method 'onClick'");
    target.ivPlayAllMenu = Utils.castView(view, R.id.ivManagerAllMenu, "field 'ivPlayAllMenu'", ImageView.class);
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlManagerAll = Utils.findRequiredViewAsType(source, R.id.rlManagerAll, "field 'mRlManagerAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cbSelectAll, "field 'mCbSelectAll' and method 'onClick'");
    target.mCbSelectAll = Utils.castView(view, R.id.cbSelectAll, "field 'mCbSelectAll'", CheckBox.class);
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvManagerAllDownload = Utils.findRequiredViewAsType(source, R.id.ivManagerAllDownload, "field 'mIvManagerAllDownload'", ImageView.class);
    // ivPlayAll and tvComplete only need listeners, so they are looked up as plain Views and not
    // stored on the holder.
    view = Utils.findRequiredView(source, R.id.ivPlayAll, "method 'onClick'");
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplete, "method 'onClick'");
    view2131231378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscDetailAdapter.PlayAllHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlPlayAll = null;
    target.mRlPlayAll = null;
    target.mTvManagerAll = null;
    target.mTvSongNum = null;
    target.ivPlayAllMenu = null;
    target.mRlManagerAll = null;
    target.mCbSelectAll = null;
    target.mIvManagerAllDownload = null;

    // The listeners are cleared after the fields are nulled, so these views no longer call into a
    // holder whose fields are gone.
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
  }
}
