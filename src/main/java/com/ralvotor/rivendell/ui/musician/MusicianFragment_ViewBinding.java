/*
 * Butter Knife binding for MusicianFragment. The constructor finds each required view by id, casts
 * it to its field's type and assigns it into the fragment, and routes ivMenu clicks through a
 * debouncing listener to target.onClick(). unbind clears every field and detaches that listener,
 * and a second call throws IllegalStateException.
 */
package com.ralvotor.rivendell.ui.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.MusicianSideBar;

public class MusicianFragment_ViewBinding implements Unbinder {
  private MusicianFragment target;

  /**
   * The menu view is kept here so unbind can remove its click listener after the fragment's own
   * field has been nulled.
   */
  private View ivMenuView;

  @UiThread
  public MusicianFragment_ViewBinding(final MusicianFragment target, View source) {
    this.target = target;

    View view;
    target.mRvMusician = Utils.findRequiredViewAsType(source, R.id.rvMusician, "field 'mRvMusician'", RecyclerView.class);
    target.mSbCursor = Utils.findRequiredViewAsType(source, R.id.sbCursor, "field 'mSbCursor'", MusicianSideBar.class);
    // The menu view is found and cast in two steps because the same view is needed as both a field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'mIvMenu' and method 'onClick'");
    target.mIvMenu = Utils.castView(view, R.id.ivMenu, "field 'mIvMenu'", ImageView.class);
    ivMenuView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a burst of taps cannot queue
    // several side-bar toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'mIvMessage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlMusicianIndex = Utils.findRequiredViewAsType(source, R.id.llMusicianIndex, "field 'mLlMusicianIndex'", LinearLayout.class);
    target.mTvMusicianIndex = Utils.findRequiredViewAsType(source, R.id.tvMusicianIndex, "field 'mTvMusicianIndex'", TextView.class);
    target.mLLayoutStatus = Utils.findRequiredViewAsType(source, R.id.lLayoutStatus, "field 'mLLayoutStatus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianFragment target = this.target;
    // A null target means unbind has already run, so a repeated call fails fast instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMusician = null;
    target.mSbCursor = null;
    target.mIvMenu = null;
    target.mIvMessage = null;
    target.mTvTitle = null;
    target.mLlMusicianIndex = null;
    target.mTvMusicianIndex = null;
    target.mLLayoutStatus = null;

    // The listener is cleared last, through the saved reference, because target.mIvMenu is already
    // null at this point.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
  }
}
