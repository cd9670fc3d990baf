/*
 * Connects an MV row holder to its name text, maker text and cover image by id. unbind nulls those
 * three fields so the holder drops its views. unbind may be called only once per binding.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MusicianDetailMusicAdapter$MvHolder_ViewBinding implements Unbinder {
  private MusicianDetailMusicAdapter.MvHolder target;

  @UiThread
  public MusicianDetailMusicAdapter$MvHolder_ViewBinding(MusicianDetailMusicAdapter.MvHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not the expected type.
    target.tvMvName = Utils.findRequiredViewAsType(source, R.id.tvMvName, "field 'tvMvName'", TextView.class);
    target.tvMvMaker = Utils.findRequiredViewAsType(source, R.id.tvMvMaker, "field 'tvMvMaker'", TextView.class);
    target.sdvMvImage = Utils.findRequiredViewAsType(source, R.id.sdvMvImage, "field 'sdvMvImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianDetailMusicAdapter.MvHolder target = this.target;
    // target is read and then nulled, so any later unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMvName = null;
    target.tvMvMaker = null;
    target.sdvMvImage = null;
  }
}
