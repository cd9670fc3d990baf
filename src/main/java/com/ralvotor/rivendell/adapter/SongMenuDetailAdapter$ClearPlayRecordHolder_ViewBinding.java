/*
 * Connects a SongMenuDetailAdapter.ClearPlayRecordHolder to its inflated row. It looks up the
 * required llClear view, stores it in the holder's mLlClear field and sends debounced clicks on it
 * to clearPlayRecord. unbind later clears that field and removes the listener.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class SongMenuDetailAdapter$ClearPlayRecordHolder_ViewBinding implements Unbinder {
  private SongMenuDetailAdapter.ClearPlayRecordHolder target;

  /**
   * Kept here as well as in the holder, so unbind can still remove the click listener after it has
   * set mLlClear to null.
   */
  private View llClearView;

  @UiThread
  public SongMenuDetailAdapter$ClearPlayRecordHolder_ViewBinding(
      final SongMenuDetailAdapter.ClearPlayRecordHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llClear, "field 'mLlClear' and method 'clearPlayRecord'");
    target.mLlClear = Utils.castView(view, R.id.llClear, "field 'mLlClear'", LinearLayout.class);
    llClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPlayRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongMenuDetailAdapter.ClearPlayRecordHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlClear = null;

    llClearView.setOnClickListener(null);
    llClearView = null;
  }
}
