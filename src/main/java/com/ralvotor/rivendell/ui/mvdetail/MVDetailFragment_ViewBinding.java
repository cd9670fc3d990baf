/*
 * Binds MVDetailFragment's layout views to its fields and routes taps to its handlers, then undoes
 * it all on unbind. The constructor looks up each required view by id in the inflated source,
 * casts it to the field's type and, for the icon, buy and reward views, keeps a reference and
 * installs a debouncing listener that forwards to onClick or onBuyClick. unbind clears the
 * target's fields and these listeners so the fragment and views stop referencing each other.
 */
package com.ralvotor.rivendell.ui.mvdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MVDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MVDetailFragment target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View sdvUserIconView;

  private View tvBuyDiscView;

  private View tvRewardDiscView;

  @UiThread
  public MVDetailFragment_ViewBinding(final MVDetailFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field and method, when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.sdvUserIcon, "field 'mSdvUserIcon' and method 'onClick'");
    target.mSdvUserIcon = Utils.castView(view, R.id.sdvUserIcon, "field 'mSdvUserIcon'", SimpleDraweeView.class);
    sdvUserIconView = view;
    // The debouncing listener ignores taps in quick succession, so a double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvUserAttribute = Utils.findRequiredViewAsType(source, R.id.tvUserAttribute, "field 'mTvUserAttribute'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tvMVDetailDescribe, "field 'mTvDescribe'", TextView.class);
    target.mRlBuyDisc = Utils.findRequiredViewAsType(source, R.id.rlBuyDisc, "field 'mRlBuyDisc'", RelativeLayout.class);
    target.mRlRewardDisc = Utils.findRequiredViewAsType(source, R.id.rlRewardDisc, "field 'mRlRewardDisc'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBuyDisc, "field 'mTvBuyDisc' and method 'onBuyClick'");
    target.mTvBuyDisc = Utils.castView(view, R.id.tvBuyDisc, "field 'mTvBuyDisc'", TextView.class);
    tvBuyDiscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick(v);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvSoldNum = Utils.findRequiredViewAsType(source, R.id.tvSoldNum, "field 'mTvSoldNum'", TextView.class);
    target.mTvRewardNum = Utils.findRequiredViewAsType(source, R.id.tvRewardNum, "field 'mTvRewardNum'", TextView.class);
    target.mIvUserTitle = Utils.findRequiredViewAsType(source, R.id.ivUserTitle, "field 'mIvUserTitle'", ImageView.class);
    // The reward button has no field; it is bound only for its click, which shares onBuyClick with
    // the buy button.
    view = Utils.findRequiredView(source, R.id.tvRewardDisc, "method 'onBuyClick'");
    tvRewardDiscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MVDetailFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvUserIcon = null;
    target.mTvUserAttribute = null;
    target.mTvUserName = null;
    target.mTvDescribe = null;
    target.mRlBuyDisc = null;
    target.mRlRewardDisc = null;
    target.mTvBuyDisc = null;
    target.mTvPrice = null;
    target.mTvSoldNum = null;
    target.mTvRewardNum = null;
    target.mIvUserTitle = null;

    sdvUserIconView.setOnClickListener(null);
    sdvUserIconView = null;
    tvBuyDiscView.setOnClickListener(null);
    tvBuyDiscView = null;
    tvRewardDiscView.setOnClickListener(null);
    tvRewardDiscView = null;
  }
}
