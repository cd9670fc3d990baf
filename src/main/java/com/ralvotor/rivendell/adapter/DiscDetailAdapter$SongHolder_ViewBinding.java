/*
 * Binds a song row's views into a SongHolder. The checkbox, MV icon and menu icon are stored
 * fields and also click sources, and their debounced listeners call the holder's onClick. The song
 * and musician name texts are only stored. unbind may run once; it nulls the five holder fields
 * and removes the three listeners kept in this class's View fields.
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

public class DiscDetailAdapter$SongHolder_ViewBinding implements Unbinder {
  private DiscDetailAdapter.SongHolder target;

  private View view2131230781;

  private View view2131231020;

  private View view2131230965;

  @UiThread
  public DiscDetailAdapter$SongHolder_ViewBinding(final DiscDetailAdapter.SongHolder target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is found once as a View, cast into its typed field and given a listener
    // that forwards to onClick; a missing view or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.cbSong, "field 'mCbSong' and method 'onClick'");
    target.mCbSong = Utils.castView(view, R.id.cbSong, "field 'mCbSong'", CheckBox.class);
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two name texts are stored only and get no listener.
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'mTvSongName'", TextView.class);
    target.mTvMusicianName = Utils.findRequiredViewAsType(source, R.id.tvMusicianName, "field 'mTvMusicianName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSongMenu, "field 'mIvSongMenu' and method 'onClick'");
    target.mIvSongMenu = Utils.castView(view, R.id.ivSongMenu, "field 'mIvSongMenu'", ImageView.class);
    view2131231020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMV, "field 'mIvMV' and method 'onClick'");
    target.mIvMV = Utils.castView(view, R.id.ivMV, "field 'mIvMV'", ImageView.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscDetailAdapter.SongHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbSong = null;
    target.mTvSongName = null;
    target.mTvMusicianName = null;
    target.mIvSongMenu = null;
    target.mIvMV = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131231020.setOnClickListener(null);
    view2131231020 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
  }
}
