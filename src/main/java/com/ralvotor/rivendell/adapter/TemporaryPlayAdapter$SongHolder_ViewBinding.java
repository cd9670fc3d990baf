/*
 * Attaches a TemporaryPlayAdapter.SongHolder to its row. The song name, separator and musician
 * name text views, the delete image and the bottom divider are found by id and stored in the
 * holder. Only the delete image gets a debounced click listener, which calls the holder's onClick.
 * unbind sets all five holder fields to null, then detaches that listener through the reference
 * kept in ivDeleteSongView.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class TemporaryPlayAdapter$SongHolder_ViewBinding implements Unbinder {
  private TemporaryPlayAdapter.SongHolder target;

  /**
   * Kept here so the listener can be removed even after unbind has set the holder's mIvDeleteSong
   * to null.
   */
  private View ivDeleteSongView;

  @UiThread
  public TemporaryPlayAdapter$SongHolder_ViewBinding(final TemporaryPlayAdapter.SongHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'mTvSongName'", TextView.class);
    target.mTvSeparator = Utils.findRequiredViewAsType(source, R.id.tvSeparator, "field 'mTvSeparator'", TextView.class);
    target.mTvMusicianName = Utils.findRequiredViewAsType(source, R.id.tvMusicianName, "field 'mTvMusicianName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDeleteSong, "field 'mIvDeleteSong' and method 'onClick'");
    target.mIvDeleteSong = Utils.castView(view, R.id.ivDeleteSong, "field 'mIvDeleteSong'", ImageView.class);
    ivDeleteSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, because the adapter only changes its visibility.
    target.mBottomLine = Utils.findRequiredView(source, R.id.vBottomLine, "field 'mBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TemporaryPlayAdapter.SongHolder target = this.target;
    // Throws on a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSongName = null;
    target.mTvSeparator = null;
    target.mTvMusicianName = null;
    target.mIvDeleteSong = null;
    target.mBottomLine = null;

    ivDeleteSongView.setOnClickListener(null);
    ivDeleteSongView = null;
  }
}
