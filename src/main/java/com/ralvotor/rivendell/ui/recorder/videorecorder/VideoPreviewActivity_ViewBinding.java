/*
 * Connects VideoPreviewActivity to its layout. It looks up the VideoView and the play-controller
 * ImageView by id into the activity's fields, and sends clicks on the controller and the done
 * button to the activity's onClick. unbind reverses all of this.
 */
package com.ralvotor.rivendell.ui.recorder.videorecorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPreviewActivity target;

  private View view2131230988;
  private View view2131231397;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  @UiThread public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout, so a layout without these
    // views fails at bind time.
    target.mVvPreview = Utils.findRequiredViewAsType(source, R.id.vvPreview, "field 'mVvPreview'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.ivPlayController, "field 'mIvController' and method 'onClick'");
    target.mIvController = Utils.castView(view, R.id.ivPlayController, "field 'mIvController'", ImageView.class);
    view2131230988 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'onClick'");
    view2131231397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run once; a second call throws because target is already cleared. It drops the field
   * references and both click listeners.
   */
  @CallSuper @Override public void unbind() {
    VideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVvPreview = null;
    target.mIvController = null;

    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131231397.setOnClickListener(null);
    view2131231397 = null;
  }
}
