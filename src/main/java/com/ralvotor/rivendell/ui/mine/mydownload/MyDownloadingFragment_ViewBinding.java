/*
 * Looks up the download-list fragment's views in a given root view, stores them in the fragment's
 * fields and routes clicks on eight of them to the fragment's single onClick method. The
 * constructor does all lookups and listener wiring at once and keeps each clickable view in a
 * private field. unbind later uses those fields to detach the listeners, clears the fragment's
 * fields, and may run only once per binding.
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

public class MyDownloadingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyDownloadingFragment target;

  /**
   * Each private view field keeps a clicked view so unbind can remove its listener; without them
   * the views would keep a listener that still calls into the fragment.
   */
  private View view2131230781;

  private View view2131230972;

  private View view2131230987;

  private View view2131231464;

  private View view2131231378;

  private View view2131231461;

  private View view2131231459;

  private View view2131231458;

  /**
   * Must run on the UI thread; any id missing from source makes the required-view lookup throw,
   * and the quoted field or method text names what was missing.
   */
  @UiThread
  public MyDownloadingFragment_ViewBinding(final MyDownloadingFragment target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a typed field and a listener.
    View view;
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.slDefault, "field 'mStatusLayout'", StatusFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lvDownload, "field 'mListView'", RecyclerView.class);
    // findRequiredView followed by castView is used here because the same view is needed both
    // typed, for the fragment field, and untyped, for storing and listener wiring.
    view = Utils.findRequiredView(source, R.id.cbSong, "field 'mCbAll' and method 'onClick'");
    target.mCbAll = Utils.castView(view, R.id.cbSong, "field 'mCbAll'", CheckBox.class);
    view2131230781 = view;
    // The debouncing listener ignores a click that follows another debounced click before the main
    // thread has run its next queued task, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onClick, so the fragment has to tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayAllIcon, "field 'mIvAll' and method 'onClick'");
    target.mIvAll = Utils.castView(view, R.id.ivPlayAllIcon, "field 'mIvAll'", ImageView.class);
    view2131230987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPlayAll, "field 'mTvAll' and method 'onClick'");
    target.mTvAll = Utils.castView(view, R.id.tvPlayAll, "field 'mTvAll'", TextView.class);
    view2131231464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvMode' and method 'onClick'");
    target.mTvMode = Utils.castView(view, R.id.tvComplete, "field 'mTvMode'", TextView.class);
    view2131231378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMode, "field 'mIvMode' and method 'onClick'");
    target.mIvMode = Utils.castView(view, R.id.ivMode, "field 'mIvMode'", ImageView.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mBottomLayout and mOptionDownload get no listener, so clicks on them never reach onClick
    // through this class.
    target.mBottomLayout = Utils.findRequiredView(source, R.id.llSongOption, "field 'mBottomLayout'");
    target.mOptionDownload = Utils.findRequiredViewAsType(source, R.id.tvOptionDownLoad, "field 'mOptionDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOptionDelete, "field 'mOptionDelete' and method 'onClick'");
    target.mOptionDelete = Utils.castView(view, R.id.tvOptionDelete, "field 'mOptionDelete'", TextView.class);
    view2131231459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views get click handling but no fragment field, so the fragment can react to them
    // only by id inside onClick.
    view = Utils.findRequiredView(source, R.id.tvOptionNextPlay, "method 'onClick'");
    view2131231461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptionAddMenu, "method 'onClick'");
    view2131231458 = view;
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
    // Copying to a local and nulling the field before clearing makes a second unbind throw here
    // instead of repeating the work.
    MyDownloadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view tree, so the fragment no
    // longer holds a destroyed hierarchy.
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

    // Every listener is removed before its view reference is dropped; all eight views were
    // assigned in the constructor, so none is null here.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
    view2131231464.setOnClickListener(null);
    view2131231464 = null;
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131231459.setOnClickListener(null);
    view2131231459 = null;
    view2131231461.setOnClickListener(null);
    view2131231461 = null;
    view2131231458.setOnClickListener(null);
    view2131231458 = null;
  }
}
