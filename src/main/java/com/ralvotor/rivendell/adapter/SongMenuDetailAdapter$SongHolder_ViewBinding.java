/*
 * Wires a SongHolder row to its views. The checkbox, both text views and both image views are
 * looked up by id and stored in the holder. The checkbox, the song-menu image and the MV image all
 * send debounced clicks to the holder's single onClick, which tells them apart by view id. unbind
 * reverses this: it first sets the holder's fields to null, then detaches the listeners through
 * the view references kept here.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class SongMenuDetailAdapter$SongHolder_ViewBinding implements Unbinder {
  private SongMenuDetailAdapter.SongHolder target;

  /**
   * Each clickable view is also held here, so unbind can remove its listener after the matching
   * holder field is set to null.
   */
  private View cbSongView;

  private View ivSongMenuView;

  private View ivMVView;

  @UiThread
  public SongMenuDetailAdapter$SongHolder_ViewBinding(final SongMenuDetailAdapter.SongHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so the row layout must contain cbSong,
    // tvSongName, tvMusicianName, ivSongMenu and ivMV.
    view = Utils.findRequiredView(source, R.id.cbSong, "field 'mCbSong' and method 'onClick'");
    target.mCbSong = Utils.castView(view, R.id.cbSong, "field 'mCbSong'", CheckBox.class);
    cbSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as p0, so onClick can switch on its id and read the
        // position stored in its tag.
        target.onClick(p0);
      }
    });
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'mTvSongName'", TextView.class);
    target.mTvMusicianName = Utils.findRequiredViewAsType(source, R.id.tvMusicianName, "field 'mTvMusicianName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSongMenu, "field 'mIvSongMenu' and method 'onClick'");
    target.mIvSongMenu = Utils.castView(view, R.id.ivSongMenu, "field 'mIvSongMenu'", ImageView.class);
    ivSongMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMV, "field 'mIvMV' and method 'onClick'");
    target.mIvMV = Utils.castView(view, R.id.ivMV, "field 'mIvMV'", ImageView.class);
    ivMVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongMenuDetailAdapter.SongHolder target = this.target;
    // Unbinding twice throws IllegalStateException, because target was already cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbSong = null;
    target.mTvSongName = null;
    target.mTvMusicianName = null;
    target.mIvSongMenu = null;
    target.mIvMV = null;

    cbSongView.setOnClickListener(null);
    cbSongView = null;
    ivSongMenuView.setOnClickListener(null);
    ivSongMenuView = null;
    ivMVView.setOnClickListener(null);
    ivMVView = null;
  }
}
