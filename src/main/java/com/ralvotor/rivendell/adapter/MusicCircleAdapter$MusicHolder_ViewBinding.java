/*
 * Extends the shared post binding with a cover, a price line and a player block. The parent
 * constructor runs first and binds the shared views; this class then binds its own and routes
 * flPlayNow taps to the same onClick. unbind clears this class's fields and listener before the
 * parent's, and each step throws if run twice.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

/**
 * Binds a song or disc post: the shared views, then its cover and player.
 */
public class MusicCircleAdapter$MusicHolder_ViewBinding extends MusicCircleAdapter$MusicCircleBaseHolder_ViewBinding {
  /**
   * Separate from the parent's private target field; both refer to the same holder.
   */
  private MusicCircleAdapter.MusicHolder target;
  private View flPlayNowClickView;

  @UiThread
  public MusicCircleAdapter$MusicHolder_ViewBinding(final MusicCircleAdapter.MusicHolder target, View source) {
    // The shared views are bound and their listeners set before any of this row's own views are
    // looked up.
    super(target, source);

    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.flPlayTime = Utils.findRequiredView(source, R.id.flPlayTime, "field 'flPlayTime'");
    View flPlayNowView = Utils.findRequiredView(source, R.id.flPlayNow, "field 'flPlayNow' and method 'onClick'");
    target.flPlayNow = flPlayNowView;
    flPlayNowClickView = flPlayNowView;
    flPlayNowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.pbPlayProgress = Utils.findRequiredViewAsType(source, R.id.pbPlayProgress, "field 'pbPlayProgress'", ProgressBar.class);
    target.pbPlayNow = Utils.findRequiredViewAsType(source, R.id.pbPlayNow, "field 'pbPlayNow'", ProgressBar.class);
    target.ivPlayNow = Utils.findRequiredViewAsType(source, R.id.ivPlayNow, "field 'ivPlayNow'", ImageView.class);
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tvNowTime, "field 'tvNowTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicCircleAdapter.MusicHolder target = this.target;
    // Because this field is nulled first, a second unbind throws here, before reaching the parent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
    target.tvCost = null;
    target.flPlayTime = null;
    target.flPlayNow = null;
    target.pbPlayProgress = null;
    target.pbPlayNow = null;
    target.ivPlayNow = null;
    target.tvNowTime = null;
    target.tvTotalTime = null;

    flPlayNowClickView.setOnClickListener(null);
    flPlayNowClickView = null;

    // The parent's unbind runs last and clears the shared fields and listeners.
    super.unbind();
  }
}
