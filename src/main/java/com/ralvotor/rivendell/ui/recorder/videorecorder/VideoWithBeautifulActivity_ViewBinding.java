/*
 * Connects the views of VideoWithBeautifulActivity's layout to its fields and click handler, and
 * undoes those links in unbind. The constructor looks up each required view by id and stores three
 * of them in the activity's fields. Five views get a debouncing click listener that forwards to
 * the activity's onClick, which tells them apart by id. Those views are also kept here so that
 * unbind can detach their listeners.
 */
package com.ralvotor.rivendell.ui.recorder.videorecorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

import org.wysaid.view.CameraRecordGLSurfaceView;

public class VideoWithBeautifulActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  private VideoWithBeautifulActivity target;

  /**
   * These five fields keep the views that got click listeners, in constructor order: record,
   * switch camera, next, back, local video.
   */
  private View view2131231002;

  private View view2131231025;

  private View view2131231004;

  private View view2131231003;

  private View view2131231420;

  @UiThread
  public VideoWithBeautifulActivity_ViewBinding(VideoWithBeautifulActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWithBeautifulActivity_ViewBinding(final VideoWithBeautifulActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field or method, when the id is missing or the view has
    // the wrong type.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.crgsvSurfaceView, "field 'mCameraView'", CameraRecordGLSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.ivRecord, "field 'mIvRecord' and method 'onClick'");
    target.mIvRecord = Utils.castView(view, R.id.ivRecord, "field 'mIvRecord'", ImageView.class);
    view2131231002 = view;
    // The debouncing listener drops clicks that follow one another too closely, so a rapid double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPbRecordProgress = Utils.findRequiredViewAsType(source, R.id.pbRecordProgress, "field 'mPbRecordProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
    view2131231025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecordNext, "method 'onClick'");
    view2131231004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecordBack, "method 'onClick'");
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLocalVideo, "method 'onClick'");
    view2131231420 = view;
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
    VideoWithBeautifulActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields and detaches the listeners, so the views no longer hold a
    // reference to the activity.
    target.mCameraView = null;
    target.mIvRecord = null;
    target.mPbRecordProgress = null;

    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131231025.setOnClickListener(null);
    view2131231025 = null;
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
  }
}
