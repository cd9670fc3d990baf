/*
 * Attaches a disc row holder to four child views by id: the name text, the count text, the cover
 * image and the background image. unbind releases all four. The constructor runs first, and unbind
 * is allowed only once.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MusicianDetailMusicAdapter$DiscHolder_ViewBinding implements Unbinder {
  private MusicianDetailMusicAdapter.DiscHolder target;

  @UiThread
  public MusicianDetailMusicAdapter$DiscHolder_ViewBinding(MusicianDetailMusicAdapter.DiscHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all four views with these types.
    target.tvDiscName = Utils.findRequiredViewAsType(source, R.id.tvDiscName, "field 'tvDiscName'", TextView.class);
    target.tvDiscCount = Utils.findRequiredViewAsType(source, R.id.tvDiscCount, "field 'tvDiscCount'", TextView.class);
    target.ivDisc = Utils.findRequiredViewAsType(source, R.id.ivDisc, "field 'ivDisc'", SimpleDraweeView.class);
    target.ivDiscBg = Utils.findRequiredViewAsType(source, R.id.ivDiscBg, "field 'ivDiscBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianDetailMusicAdapter.DiscHolder target = this.target;
    // Clearing target here makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiscName = null;
    target.tvDiscCount = null;
    target.ivDisc = null;
    target.ivDiscBg = null;
  }
}
