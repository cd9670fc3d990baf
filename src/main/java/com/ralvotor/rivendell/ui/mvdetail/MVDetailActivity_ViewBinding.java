/*
 * Butter Knife binding for MVDetailActivity: the constructor finds each bound view in the source
 * view and stores it in the activity's fields, and attaches debounced click listeners to the four
 * views named by @OnClick, each forwarding to the activity's onClick. It also keeps its own
 * references to those four views, because unbind clears the activity fields first and then uses
 * these references to detach the listeners. unbind may run once; a second call throws.
 */
package com.ralvotor.rivendell.ui.mvdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.PagerSlidingTabStrip;
import com.ralvotor.rivendell.widget.videoview.SuperVideoPlayer;

public class MVDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private MVDetailActivity target;

  /**
   * Views holding click listeners, kept so unbind can still reach them after the activity's fields
   * are cleared.
   */
  private View playBtnView;
  private View ivCloseView;
  private View rlCollectView;
  private View ivShareView;

  @UiThread
  public MVDetailActivity_ViewBinding(MVDetailActivity target) {
    // Binds against the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MVDetailActivity_ViewBinding(final MVDetailActivity target, View source) {
    this.target = target;

    // The description string is used only in the error thrown when a required view is missing.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_root, "field 'mVideoPlayer'", SuperVideoPlayer.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivPlayNow, "field 'mPlayBtn' and method 'onClick'");
    target.mPlayBtn = view;
    playBtnView = view;
    // Debounced listener: repeated clicks arriving in quick succession reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vpMVDetail, "field 'mVp'", ViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabstripMVDetail, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.llTitle = Utils.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = view;
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlCollect, "field 'mRlCollect' and method 'onClick'");
    target.mRlCollect = view;
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'mIvCollect'", ImageView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'mTvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'mIvShare' and method 'onClick'");
    // The view is cast to ImageView for the field, while the listener reference keeps it as a
    // plain View.
    target.mIvShare = Utils.castView(view, R.id.ivShare, "field 'mIvShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity no longer holds its views, then detaches the four
   * click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MVDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mPlayBtn = null;
    target.mVp = null;
    target.mTabStrip = null;
    target.llTitle = null;
    target.mIvClose = null;
    target.mTvTitle = null;
    target.mRlCollect = null;
    target.mIvCollect = null;
    target.mTvCollect = null;
    target.mIvShare = null;

    // Listeners are removed through the saved references, since the target's fields are already
    // null.
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
