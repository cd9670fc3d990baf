/*
 * Fills the three view fields of a MusicianAllDiscAdapter.ViewHolder by looking up each id in the
 * item view. A missing id or a view of the wrong type fails at once, with the field name in the
 * message. unbind clears the fields and this.target, so a second call throws
 * IllegalStateException.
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

public class MusicianAllDiscAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicianAllDiscAdapter.ViewHolder target;

  @UiThread
  public MusicianAllDiscAdapter$ViewHolder_ViewBinding(MusicianAllDiscAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'iv'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvDiscName, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvMusicianName, "field 'tvAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianAllDiscAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvName = null;
    target.tvAuthor = null;
  }
}
