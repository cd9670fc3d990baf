/*
 * Binds the disc detail screen's views to fields of DiscDetailActivity with ButterKnife and sends
 * taps on ten views to the activity's single onClick method. The constructor looks up each view by
 * id under a source view. It stores typed views on the activity and keeps each clickable view in
 * this object's own fields. unbind later clears the activity fields, detaches each click listener
 * and drops the target. Every lookup is required, so the layout must already be in place when
 * binding runs. unbind may run only once.
 */
package com.ralvotor.rivendell.ui.discdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class DiscDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private DiscDetailActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners. tvRewardDisc, ivPlayAll,
   * tvComplete and the three tvOption views never reach the activity, so these fields are the only
   * references to them.
   */
  private View ivBackView;
  private View ivManagerAllMenuView;
  private View cbSelectAllView;
  private View tvBuyDiscView;
  private View tvRewardDiscView;
  private View ivPlayAllView;
  private View tvCompleteView;
  private View tvOptionNextPlayView;
  private View tvOptionAddMenuView;
  private View tvOptionDownLoadView;

  @UiThread
  public DiscDetailActivity_ViewBinding(DiscDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be inflated
    // into its window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscDetailActivity_ViewBinding(final DiscDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredViewAsType throw with the quoted field description, and a
    // view of another type fails the cast. A layout change that drops or retypes one of these
    // views therefore fails at bind time instead of leaving a null.
    target.mFlDiscDetail = Utils.findRequiredViewAsType(source, R.id.flDiscDetail, "field 'mFlDiscDetail'", FrameLayout.class);
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rvSong, "field 'mRvSong'", RecyclerView.class);
    // Views that are both fields and click targets are found untyped first. The same View can then
    // be cast into the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Every listener forwards the tapped view to target.onClick, so onClick must tell all ten
    // sources apart by view id. DebouncingOnClickListener ignores further clicks until its posted
    // re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTbTitle = Utils.findRequiredView(source, R.id.tbTitle, "field 'mTbTitle'");
    // Here the field names differ from the layout ids: mFlPlayAll holds flManager and mRlPlayAll
    // holds rlNormal. Go by id, not by name, when editing the layout.
    target.mFlPlayAll = Utils.findRequiredViewAsType(source, R.id.flManager, "field 'mFlPlayAll'", FrameLayout.class);
    target.mRlPlayAll = Utils.findRequiredViewAsType(source, R.id.rlNormal, "field 'mRlPlayAll'", RelativeLayout.class);
    target.mTvManagerAll = Utils.findRequiredViewAsType(source, R.id.tvManagerAll, "field 'mTvManagerAll'", TextView.class);
    target.mTvSongNum = Utils.findRequiredViewAsType(source, R.id.tvSongNum, "field 'mTvSongNum'", TextView.class);
    // ivPlayAllMenu is bound to the ivManagerAllMenu id, whatever its name suggests.
    view = Utils.findRequiredView(source, R.id.ivManagerAllMenu, "field 'ivPlayAllMenu' and method 'onClick'");
    target.ivPlayAllMenu = Utils.castView(view, R.id.ivManagerAllMenu, "field 'ivPlayAllMenu'", ImageView.class);
    ivManagerAllMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlManagerAll = Utils.findRequiredViewAsType(source, R.id.rlManagerAll, "field 'mRlManagerAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cbSelectAll, "field 'mCbSelectAll' and method 'onClick'");
    target.mCbSelectAll = Utils.castView(view, R.id.cbSelectAll, "field 'mCbSelectAll'", CheckBox.class);
    cbSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlSongOption = Utils.findRequiredViewAsType(source, R.id.llSongOption, "field 'mLlSongOption'", LinearLayout.class);
    target.mTvOptionDelete = Utils.findRequiredViewAsType(source, R.id.tvOptionDelete, "field 'mTvOptionDelete'", TextView.class);
    target.mIvManagerAllDownload = Utils.findRequiredViewAsType(source, R.id.ivManagerAllDownload, "field 'mIvManagerAllDownload'", ImageView.class);
    target.mRlBuyDisc = Utils.findRequiredViewAsType(source, R.id.rlBuyDisc, "field 'mRlBuyDisc'", RelativeLayout.class);
    target.mRlRewardDisc = Utils.findRequiredViewAsType(source, R.id.rlRewardDisc, "field 'mRlRewardDisc'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBuyDisc, "field 'mTvBuyDisc' and method 'onClick'");
    target.mTvBuyDisc = Utils.castView(view, R.id.tvBuyDisc, "field 'mTvBuyDisc'", TextView.class);
    tvBuyDiscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvSoldNum = Utils.findRequiredViewAsType(source, R.id.tvSoldNum, "field 'mTvSoldNum'", TextView.class);
    target.mTvRewardNum = Utils.findRequiredViewAsType(source, R.id.tvRewardNum, "field 'mTvRewardNum'", TextView.class);
    // From here on the views are click-only: no activity field receives them, so the error
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.tvRewardDisc, "method 'onClick'");
    tvRewardDiscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayAll, "method 'onClick'");
    ivPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplete, "method 'onClick'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptionNextPlay, "method 'onClick'");
    tvOptionNextPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptionAddMenu, "method 'onClick'");
    tvOptionAddMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptionDownLoad, "method 'onClick'");
    tvOptionDownLoadView = view;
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
    DiscDetailActivity target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.mFlDiscDetail = null;
    target.mRvSong = null;
    target.mIvBack = null;
    target.mTbTitle = null;
    target.mFlPlayAll = null;
    target.mRlPlayAll = null;
    target.mTvManagerAll = null;
    target.mTvSongNum = null;
    target.ivPlayAllMenu = null;
    target.mRlManagerAll = null;
    target.mCbSelectAll = null;
    target.mLlSongOption = null;
    target.mTvOptionDelete = null;
    target.mIvManagerAllDownload = null;
    target.mRlBuyDisc = null;
    target.mRlRewardDisc = null;
    target.mTvBuyDisc = null;
    target.mTvPrice = null;
    target.mTvSoldNum = null;
    target.mTvRewardNum = null;

    // Each listener's anonymous class captures target, so a view still holding one would keep the
    // activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivManagerAllMenuView.setOnClickListener(null);
    ivManagerAllMenuView = null;
    cbSelectAllView.setOnClickListener(null);
    cbSelectAllView = null;
    tvBuyDiscView.setOnClickListener(null);
    tvBuyDiscView = null;
    tvRewardDiscView.setOnClickListener(null);
    tvRewardDiscView = null;
    ivPlayAllView.setOnClickListener(null);
    ivPlayAllView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvOptionNextPlayView.setOnClickListener(null);
    tvOptionNextPlayView = null;
    tvOptionAddMenuView.setOnClickListener(null);
    tvOptionAddMenuView = null;
    tvOptionDownLoadView.setOnClickListener(null);
    tvOptionDownLoadView = null;
  }
}
