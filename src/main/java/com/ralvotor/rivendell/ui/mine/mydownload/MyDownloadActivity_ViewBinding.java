/*
 * Connects the download activity's fields to views found under a root view, and detaches them
 * again when unbinding.
 */
package com.ralvotor.rivendell.ui.mine.mydownload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

/**
 * Binds the activity's pager and its two tab labels by id. A missing id or wrong type fails when
 * binding.
 */
public class MyDownloadActivity_ViewBinding implements Unbinder {
  private MyDownloadActivity target;

  @UiThread
  public MyDownloadActivity_ViewBinding(MyDownloadActivity target) {
    // With no root given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownloadActivity_ViewBinding(MyDownloadActivity target, View source) {
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.vpMyDownload, "field 'mVp'", ViewPager.class);
    // tvTabFirst becomes the downloaded label and tvTabSecond the downloading label, matching
    // pager positions 0 and 1 in the activity's setSelect.
    target.mTvDownloaded = Utils.findRequiredViewAsType(source, R.id.tvTabFirst, "field 'mTvDownloaded'", TextView.class);
    target.mTvDownloading = Utils.findRequiredViewAsType(source, R.id.tvTabSecond, "field 'mTvDownloading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call; after that the
    // activity's three fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTvDownloaded = null;
    target.mTvDownloading = null;
  }
}
