/*
 * Adds the cover image, the play-button container and the play icon to the shared post views bound
 * by the base class, and sends clicks on the container to the holder's onClick. The container is
 * also kept in a field of its own. That lets unbind detach the listener after the holder's fields
 * are cleared, before the base unbind runs.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

/**
 * Binds a recorded voice post: the shared views, then its cover and play button.
 */
public class MusicCircleAdapter$RecordMusicHolder_ViewBinding extends MusicCircleAdapter$MusicCircleBaseHolder_ViewBinding {
  private MusicCircleAdapter.RecordMusicHolder target;
  /**
   * Kept apart from target.flPlayNow because unbind nulls the holder fields before it removes the
   * click listener.
   */
  private View flPlayNowClickView;

  @UiThread
  public MusicCircleAdapter$RecordMusicHolder_ViewBinding(final MusicCircleAdapter.RecordMusicHolder target, View source) {
    super(target, source);

    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    View flPlayNowView = Utils.findRequiredView(source, R.id.flPlayNow, "field 'flPlayNow' and method 'onClick'");
    target.flPlayNow = flPlayNowView;
    flPlayNowClickView = flPlayNowView;
    flPlayNowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivPlayNow = Utils.findRequiredViewAsType(source, R.id.ivPlayNow, "field 'ivPlayNow'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicCircleAdapter.RecordMusicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
    target.flPlayNow = null;
    target.ivPlayNow = null;

    // Detaching the listener drops the anonymous listener's reference to the holder.
    flPlayNowClickView.setOnClickListener(null);
    flPlayNowClickView = null;

    super.unbind();
  }
}
