/*
 * Fills the activity's view fields from its layout and routes clicks on the record, retake, next
 * and switch-camera views to its onClick through debouncing listeners. The one-argument
 * constructor binds against the window's decor view, and the two-argument one binds against any
 * root. unbind clears the fields and listeners and may run only once.
 */
package com.ralvotor.rivendell.ui.recorder.videorecorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.videorecorderview.VideoRecorderView;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Each of these four fields holds a clicked view so that unbind can detach its listener; the
   * switch-camera view has no activity field, so its only reference is kept here.
   */
  private View view2131231002;

  private View view2131231490;

  private View view2131231455;

  private View view2131231025;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // The decor view is the window's root, so the views set by setContentView are found under it,
    // and binding must therefore come after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mVrvSurface = Utils.findRequiredViewAsType(source, R.id.vrvSurface, "field 'mVrvSurface'", VideoRecorderView.class);
    target.mPbPlayProgress = Utils.findRequiredViewAsType(source, R.id.pbPlayProgress, "field 'mPbPlayProgress'", ProgressBar.class);
    // findRequiredView throws when the id is absent, and castView then checks the type, so one
    // lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ivRecord, "field 'mIvRecord' and method 'onClick'");
    target.mIvRecord = Utils.castView(view, R.id.ivRecord, "field 'mIvRecord'", ImageView.class);
    view2131231002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRepeat, "field 'mTvRepeat' and method 'onClick'");
    target.mTvRepeat = Utils.castView(view, R.id.tvRepeat, "field 'mTvRepeat'", TextView.class);
    view2131231490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tvNext, "field 'mTvNext'", TextView.class);
    view2131231455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
    view2131231025 = view;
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
    VideoActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mVrvSurface = null;
    target.mPbPlayProgress = null;
    target.mIvRecord = null;
    target.mTvRepeat = null;
    target.mTvNext = null;

    // Clearing the listeners stops the views from holding the activity through the captured
    // target.
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131231490.setOnClickListener(null);
    view2131231490 = null;
    view2131231455.setOnClickListener(null);
    view2131231455 = null;
    view2131231025.setOnClickListener(null);
    view2131231025 = null;
  }
}
