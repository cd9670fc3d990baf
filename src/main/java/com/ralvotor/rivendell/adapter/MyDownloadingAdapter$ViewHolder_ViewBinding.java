/*
 * Connects a MyDownloadingAdapter.ViewHolder to the views of one inflated row and later releases
 * them. The constructor fills the holder's five view fields from the row, and unbind sets them
 * back to null. unbind works once per binding: the first call clears the stored target, and a
 * second call throws.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class MyDownloadingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDownloadingAdapter.ViewHolder target;

  @UiThread
  public MyDownloadingAdapter$ViewHolder_ViewBinding(MyDownloadingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is absent from the row or the view has
    // another type, so the row layout must contain all five ids.
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.cbSong = Utils.findRequiredViewAsType(source, R.id.cbSong, "field 'cbSong'", CheckBox.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress'", ProgressBar.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'viewLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    MyDownloadingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSongName = null;
    target.tvAuthor = null;
    target.cbSong = null;
    target.progress = null;
    target.viewLine = null;
  }
}
