/*
 * Finds the SurfaceView, ProgressBar and record ImageView under a root view and assigns them to
 * VideoWithVCameraActivity's fields. Clicks on ivRecord and ivRecordBack both go to the activity's
 * single onClick, which tells them apart by view id. Both clicked views are kept here so unbind
 * can detach their listeners. unbind nulls the three fields and throws if it is called again.
 */
package com.ralvotor.rivendell.ui.recorder.videorecorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

/**
 * Binds the preview surface, record button and progress bar; ivRecord and ivRecordBack go to
 * onClick.
 */
public class VideoWithVCameraActivity_ViewBinding implements Unbinder {
  private VideoWithVCameraActivity target;

  private View ivRecordView;
  private View ivRecordBackView;

  @UiThread
  public VideoWithVCameraActivity_ViewBinding(VideoWithVCameraActivity target) {
    // Uses the decor view as the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWithVCameraActivity_ViewBinding(final VideoWithVCameraActivity target, View source) {
    this.target = target;

    View view;
    target.mSvRecorder = Utils.findRequiredViewAsType(source, R.id.svRecorder, "field 'mSvRecorder'", SurfaceView.class);
    target.mPbRecordProgress = Utils.findRequiredViewAsType(source, R.id.pbRecordProgress, "field 'mPbRecordProgress'", ProgressBar.class);
    // ivRecord is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ivRecord, "field 'mIvRecord' and method 'onClick'");
    target.mIvRecord = Utils.castView(view, R.id.ivRecord, "field 'mIvRecord'", ImageView.class);
    ivRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // ivRecordBack has no field on the activity, only a listener.
    view = Utils.findRequiredView(source, R.id.ivRecordBack, "method 'onClick'");
    ivRecordBackView = view;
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
    VideoWithVCameraActivity target = this.target;
    // The target being null marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvRecorder = null;
    target.mPbRecordProgress = null;
    target.mIvRecord = null;

    ivRecordView.setOnClickListener(null);
    ivRecordView = null;
    ivRecordBackView.setOnClickListener(null);
    ivRecordBackView = null;
  }
}
