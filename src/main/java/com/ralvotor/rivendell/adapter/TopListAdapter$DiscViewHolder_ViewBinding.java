/*
 * Binds the views of one disc row to the fields of a TopListAdapter.DiscViewHolder and routes
 * clicks on the row's content container to the holder's onClick. The constructor looks up each
 * required view in the source row, so a missing or wrongly typed view fails at bind time rather
 * than later. unbind reverses the work by clearing every field and the click listener, and it may
 * run only once per binding.
 */
package com.ralvotor.rivendell.adapter;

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

public class TopListAdapter$DiscViewHolder_ViewBinding implements Unbinder {
  private TopListAdapter.DiscViewHolder target;

  /**
   * Kept so that unbind can still detach the click listener after the target reference has been
   * dropped.
   */
  private View rlTopContentView;

  @UiThread
  public TopListAdapter$DiscViewHolder_ViewBinding(final TopListAdapter.DiscViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlTopContent, "field 'mRlTopContent' and method 'onClick'");
    target.mRlTopContent = Utils.castView(view, R.id.rlTopContent, "field 'mRlTopContent'", RelativeLayout.class);
    rlTopContentView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding one to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.sdvDiscIcon = Utils.findRequiredViewAsType(source, R.id.sdvDiscIcon, "field 'sdvDiscIcon'", SimpleDraweeView.class);
    target.ivDiscNo = Utils.findRequiredViewAsType(source, R.id.ivDiscNo, "field 'ivDiscNo'", ImageView.class);
    target.tvDiscName = Utils.findRequiredViewAsType(source, R.id.tvDiscName, "field 'tvDiscName'", TextView.class);
    target.tvMusicianName = Utils.findRequiredViewAsType(source, R.id.tvMusicianName, "field 'tvMusicianName'", TextView.class);
    target.mLineDivide = Utils.findRequiredView(source, R.id.vLineDivide, "field 'mLineDivide'");
    target.mIvNeedBuy = Utils.findRequiredViewAsType(source, R.id.ivNeedBuy, "field 'mIvNeedBuy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopListAdapter.DiscViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTopContent = null;
    target.sdvDiscIcon = null;
    target.ivDiscNo = null;
    target.tvDiscName = null;
    target.tvMusicianName = null;
    target.mLineDivide = null;
    target.mIvNeedBuy = null;

    // Removing the listener drops the anonymous class's hold on target, so the view no longer
    // keeps the holder reachable.
    rlTopContentView.setOnClickListener(null);
    rlTopContentView = null;
  }
}
