/*
 * Connects MyDownloadedFragment's annotated fields and its onClick handler to views found under
 * the given root view, using Butter Knife's helpers. The constructor looks up each required view
 * by id and casts it into the matching fragment field. For each clickable id it installs a
 * DebouncingOnClickListener whose doClick passes the view to target.onClick. The click views are
 * kept in fields so unbind can detach their listeners; unbind also clears the fragment's view
 * fields and may run only once.
 */
package com.ralvotor.rivendell.ui.mine.mydownload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.StatusFrameLayout;

public class MyDownloadedFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind call is detected.
   */
  private MyDownloadedFragment target;

  /**
   * One field per clickable view, kept only so unbind can remove the listener installed on it.
   */
  private View cbSongClickView;
  private View ivPlayAllIconClickView;
  private View tvPlayAllClickView;
  private View tvCompleteClickView;
  private View ivModeClickView;
  private View tvOptionDeleteClickView;
  private View tvOptionNextPlayClickView;
  private View tvOptionAddMenuClickView;

  /**
   * Runs on the UI thread; each lookup names the field or method in its description string, which
   * appears in the error if the id is missing from source.
   */
  @UiThread
  public MyDownloadedFragment_ViewBinding(final MyDownloadedFragment target, View source) {
    this.target = target;

    View view;
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.slDefault, "field 'mStatusLayout'", StatusFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lvDownload, "field 'mListView'", RecyclerView.class);
    // cbSong is both the mCbAll field and a click source, so it is found once, then cast and
    // wired.
    view = Utils.findRequiredView(source, R.id.cbSong, "field 'mCbAll' and method 'onClick'");
    target.mCbAll = Utils.castView(view, R.id.cbSong, "field 'mCbAll'", CheckBox.class);
    cbSongClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight click targets forward to the same target.onClick, which tells them apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayAllIcon, "field 'mIvAll' and method 'onClick'");
    target.mIvAll = Utils.castView(view, R.id.ivPlayAllIcon, "field 'mIvAll'", ImageView.class);
    ivPlayAllIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPlayAll, "field 'mTvAll' and method 'onClick'");
    target.mTvAll = Utils.castView(view, R.id.tvPlayAll, "field 'mTvAll'", TextView.class);
    tvPlayAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvMode' and method 'onClick'");
    target.mTvMode = Utils.castView(view, R.id.tvComplete, "field 'mTvMode'", TextView.class);
    tvCompleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMode, "field 'mIvMode' and method 'onClick'");
    target.mIvMode = Utils.castView(view, R.id.ivMode, "field 'mIvMode'", ImageView.class);
    ivModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mBottomLayout is kept as a plain View, so no cast is needed; mOptionDownload gets no
    // listener.
    target.mBottomLayout = Utils.findRequiredView(source, R.id.llSongOption, "field 'mBottomLayout'");
    target.mOptionDownload = Utils.findRequiredViewAsType(source, R.id.tvOptionDownLoad, "field 'mOptionDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOptionDelete, "field 'mOptionDelete' and method 'onClick'");
    target.mOptionDelete = Utils.castView(view, R.id.tvOptionDelete, "field 'mOptionDelete'", TextView.class);
    tvOptionDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Next-play and add-to-menu have no field in the fragment and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.tvOptionNextPlay, "method 'onClick'");
    tvOptionNextPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptionAddMenu, "method 'onClick'");
    tvOptionAddMenuClickView = view;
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
    MyDownloadedFragment target = this.target;
    // Clearing target before anything else makes any later call fail here instead of touching
    // already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields leaves the fragment holding no references into the old view tree.
    target.mStatusLayout = null;
    target.mListView = null;
    target.mCbAll = null;
    target.mIvAll = null;
    target.mTvAll = null;
    target.mTvMode = null;
    target.mIvMode = null;
    target.mBottomLayout = null;
    target.mOptionDownload = null;
    target.mOptionDelete = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    cbSongClickView.setOnClickListener(null);
    cbSongClickView = null;
    ivPlayAllIconClickView.setOnClickListener(null);
    ivPlayAllIconClickView = null;
    tvPlayAllClickView.setOnClickListener(null);
    tvPlayAllClickView = null;
    tvCompleteClickView.setOnClickListener(null);
    tvCompleteClickView = null;
    ivModeClickView.setOnClickListener(null);
    ivModeClickView = null;
    tvOptionDeleteClickView.setOnClickListener(null);
    tvOptionDeleteClickView = null;
    tvOptionNextPlayClickView.setOnClickListener(null);
    tvOptionNextPlayClickView = null;
    tvOptionAddMenuClickView.setOnClickListener(null);
    tvOptionAddMenuClickView = null;
  }
}
