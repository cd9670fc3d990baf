/*
 * Connects PlayerFragment's annotated fields to views looked up by id in the inflated layout, and
 * sends clicks on the disc-note and title views to PlayerFragment.onClick. The constructor must
 * run before the fragment uses any of those fields, and unbind reverses every field and listener
 * it set.
 */
package com.ralvotor.rivendell.ui.musicplayer.playerDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.LrcView;
import com.ralvotor.rivendell.widget.SongPlayView;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  private View discNoteView;
  private View titleView;

  @UiThread
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, naming the quoted
    // field in the message.
    target.mLlBasic = Utils.findRequiredViewAsType(source, R.id.llBasic, "field 'mLlBasic'", RelativeLayout.class);
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.spvDefault, "field 'mPlayView'", SongPlayView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mFlLrc = Utils.findRequiredView(source, R.id.flLrc, "field 'mFlLrc'");
    target.mLrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'mLrcView'", LrcView.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // kept in discNoteView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tvDiscNote, "field 'mTvDiscNote' and method 'onClick'");
    target.mTvDiscNote = Utils.castView(view, R.id.tvDiscNote, "field 'mTvDiscNote'", TextView.class);
    discNoteView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on the title toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = Utils.castView(view, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBasic = null;
    target.mPlayView = null;
    target.mTvTime = null;
    target.mFlLrc = null;
    target.mLrcView = null;
    target.mTvDiscNote = null;
    target.mTvTitle = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the fragment.
    discNoteView.setOnClickListener(null);
    discNoteView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
