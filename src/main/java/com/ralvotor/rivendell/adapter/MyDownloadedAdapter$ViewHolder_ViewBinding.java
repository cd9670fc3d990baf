/*
 * Fills the six view fields of MyDownloadedAdapter.ViewHolder, whose constructor calls
 * ButterKnife.bind, and clears them in unbind. Each lookup throws if its id is missing from the
 * row. A second unbind throws IllegalStateException because target is already null.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class MyDownloadedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDownloadedAdapter.ViewHolder target;

  @UiThread
  public MyDownloadedAdapter$ViewHolder_ViewBinding(MyDownloadedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.ivMV = Utils.findRequiredViewAsType(source, R.id.ivMV, "field 'ivMV'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    // viewLine takes the viewSplitLine view as a plain View, since the adapter only changes its
    // visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'viewLine'");
    // cbSong is the checkbox that setStatus shows in select mode.
    target.cbSong = Utils.findRequiredViewAsType(source, R.id.cbSong, "field 'cbSong'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSongName = null;
    target.tvAuthor = null;
    target.ivMV = null;
    target.ivMore = null;
    target.viewLine = null;
    target.cbSong = null;
  }
}
