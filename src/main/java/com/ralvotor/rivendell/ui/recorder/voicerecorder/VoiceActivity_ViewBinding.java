/*
 * Binds the activity's annotated fields to the views with matching ids and routes clicks on the
 * publish, record-state and reset views to VoiceActivity.onClick. The constructor looks up each
 * view under a root and fails if a required id is absent. It keeps the three clickable views so
 * unbind can detach their listeners and null every field.
 */
package com.ralvotor.rivendell.ui.recorder.voicerecorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class VoiceActivity_ViewBinding implements Unbinder {
  private VoiceActivity target;

  private View publishView;
  private View stateView;
  private View resetView;

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceActivity_ViewBinding(final VoiceActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is cast from the same lookup and gets a ButterKnife debouncing listener,
    // which suppresses rapid repeat taps.
    target.mTvPublish = Utils.castView(view = Utils.findRequiredView(source, R.id.tvPublish, "field 'mTvPublish' and method 'onClick'"), R.id.tvPublish, "field 'mTvPublish'", TextView.class);
    // Kept only so unbind can remove this listener.
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvRecordState = Utils.castView(view = Utils.findRequiredView(source, R.id.ivRecordState, "field 'mIvRecordState' and method 'onClick'"), R.id.ivRecordState, "field 'mIvRecordState'", ImageView.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvRecording = Utils.findRequiredViewAsType(source, R.id.ivRecording, "field 'mIvRecording'", ImageView.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'mTvRecordTime'", TextView.class);
    target.mTvRecordTimeLimit = Utils.findRequiredViewAsType(source, R.id.tvRecordTimeLimit, "field 'mTvRecordTimeLimit'", TextView.class);
    target.mTvRecordVoiceLimit = Utils.findRequiredViewAsType(source, R.id.tvRecordVoiceLimit, "field 'mTvRecordVoiceLimit'", TextView.class);
    target.mTvRecordVoiceReset = Utils.castView(view = Utils.findRequiredView(source, R.id.tvRecordVoiceReset, "field 'mTvRecordVoiceReset' and method 'onClick'"), R.id.tvRecordVoiceReset, "field 'mTvRecordVoiceReset'", TextView.class);
    resetView = view;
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
    VoiceActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPublish = null;
    target.mTvTitle = null;
    target.mIvRecordState = null;
    target.mIvRecording = null;
    target.mTvRecordTime = null;
    target.mTvRecordTimeLimit = null;
    target.mTvRecordVoiceLimit = null;
    target.mTvRecordVoiceReset = null;

    // The anonymous listeners capture the activity, so they are removed to drop that reference.
    publishView.setOnClickListener(null);
    publishView = null;
    stateView.setOnClickListener(null);
    stateView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
