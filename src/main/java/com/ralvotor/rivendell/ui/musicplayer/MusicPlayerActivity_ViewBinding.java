/*
 * Binds the music player activity's widgets and click handlers from its layout, and releases them
 * again with the Butter Knife `Unbinder` contract. The constructor looks up each required view
 * under a root view and stores it in the activity's fields. For every clickable view it also keeps
 * the `View` in a field here and attaches a debouncing listener that forwards the click to the
 * activity's single `onClick`. `unbind` must run once, when the activity is torn down: it clears
 * the activity fields, then removes each listener and drops this object's own view references.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.MarqueeTextView;

public class MusicPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by `unbind`; a null value marks bindings as already
   * released.
   */
  private MusicPlayerActivity target;

  /**
   * Each of these 13 views has a click listener attached in the constructor, and is kept only so
   * that `unbind` can detach that listener later.
   */
  private View ivPlayMenuView;
  private View btnPlayView;
  private View ivDownloadView;
  private View ivCommentView;
  private View ivGiftView;
  private View btnModeView;
  private View btnCollectView;
  private View btnCommentView;
  private View btnNextView;
  private View btnPreviousView;
  private View btnListView;
  private View btnMoreView;
  private View btnRewardView;

  @UiThread
  public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole activity
    // layout. This has to run after the content view is set, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayerActivity_ViewBinding(final MusicPlayerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so its value is only meaningful between one lookup and the
    // assignment to the matching field that follows it.
    View view;
    // The quoted text names the field in the exception that the lookup throws when the id is
    // absent or the view has the wrong type.
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbMain'", Toolbar.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'mTvSongName'", MarqueeTextView.class);
    target.mTvMusicianName = Utils.findRequiredViewAsType(source, R.id.tvMusicianName, "field 'mTvMusicianName'", TextView.class);
    // Clickable views take two steps: `findRequiredView` fetches the untyped view for the
    // listener, then `castView` checks its type before it is stored in the activity field.
    view = Utils.findRequiredView(source, R.id.ivPlayMenu, "field 'mIvPlayMenu' and method 'onClick'");
    target.mIvPlayMenu = Utils.castView(view, R.id.ivPlayMenu, "field 'mIvPlayMenu'", ImageView.class);
    ivPlayMenuView = view;
    // All clickable views share the activity's one `onClick`, which therefore has to tell them
    // apart by the view it receives. The debouncing base class also suppresses rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpMusic = Utils.findRequiredViewAsType(source, R.id.vpMusic, "field 'vpMusic'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageButton.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownload, "field 'mIvDownload' and method 'onClick'");
    target.mIvDownload = Utils.castView(view, R.id.ivDownload, "field 'mIvDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivComment, "field 'mIvComment' and method 'onClick'");
    target.mIvComment = Utils.castView(view, R.id.ivComment, "field 'mIvComment'", ImageView.class);
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'mTvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivGift, "field 'mIvGift' and method 'onClick'");
    target.mIvGift = Utils.castView(view, R.id.ivGift, "field 'mIvGift'", ImageView.class);
    ivGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGift = Utils.findRequiredViewAsType(source, R.id.tvGift, "field 'mTvGift'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnMode, "field 'mBtnMode' and method 'onClick'");
    target.mBtnMode = Utils.castView(view, R.id.btnMode, "field 'mBtnMode'", ImageButton.class);
    btnModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCollect, "field 'mBtnCollect' and method 'onClick'");
    target.mBtnCollect = Utils.castView(view, R.id.btnCollect, "field 'mBtnCollect'", Button.class);
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComment, "field 'mBtnCommentt' and method 'onClick'");
    target.mBtnCommentt = Utils.castView(view, R.id.btnComment, "field 'mBtnCommentt'", Button.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This and the next four buttons have no activity field; they are looked up only to attach a
    // click listener, so `unbind` clears just their listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrevious, "method 'onClick'");
    btnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnList, "method 'onClick'");
    btnListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "method 'onClick'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReward, "method 'onClick'");
    btnRewardView = view;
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
    MusicPlayerActivity target = this.target;
    // A second call fails fast instead of silently doing nothing, because the target was nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 14 activity view fields set in the constructor are cleared here, so the activity keeps
    // no references to its views.
    target.tbMain = null;
    target.mTvSongName = null;
    target.mTvMusicianName = null;
    target.mIvPlayMenu = null;
    target.vpMusic = null;
    target.btnPlay = null;
    target.mIvDownload = null;
    target.mIvComment = null;
    target.mTvComment = null;
    target.mIvGift = null;
    target.mTvGift = null;
    target.mBtnMode = null;
    target.mBtnCollect = null;
    target.mBtnCommentt = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping the activity reachable.
    ivPlayMenuView.setOnClickListener(null);
    ivPlayMenuView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
    btnModeView.setOnClickListener(null);
    btnModeView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
    btnListView.setOnClickListener(null);
    btnListView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnRewardView.setOnClickListener(null);
    btnRewardView = null;
  }
}
