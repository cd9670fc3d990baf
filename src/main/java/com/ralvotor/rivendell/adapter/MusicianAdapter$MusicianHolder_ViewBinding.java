/*
 * Connects a MusicianAdapter.MusicianHolder to the views of one musician column. The constructor
 * looks up each required view by id in source, casts it and stores it in the holder. It also
 * routes clicks on both card containers to the holder's onClick. unbind undoes this by clearing
 * the holder's fields and detaching both click listeners. It may run only once, because a second
 * call finds target null and throws.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MusicianAdapter$MusicianHolder_ViewBinding implements Unbinder {
  private MusicianAdapter.MusicianHolder target;

  /**
   * The two containers are kept here so unbind can remove their click listeners after the holder's
   * fields have been set to null.
   */
  private View rlContentAboveView;
  private View rlContentBelowView;

  @UiThread
  public MusicianAdapter$MusicianHolder_ViewBinding(final MusicianAdapter.MusicianHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description names the field and method
    // for that error. The same view both fills the field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.rlContentAbove, "field 'mRlContentAbove' and method 'onClick'");
    target.mRlContentAbove = Utils.castView(view, R.id.rlContentAbove, "field 'mRlContentAbove'", RelativeLayout.class);
    rlContentAboveView = view;
    // Clicks reach the holder's onClick through a debouncing wrapper. onClick then tells the upper
    // card from the lower one by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSdvMusicianIconAbove = Utils.findRequiredViewAsType(source, R.id.sdvMusicianIconAbove, "field 'mSdvMusicianIconAbove'", SimpleDraweeView.class);
    target.mTvMusicianNameAbove = Utils.findRequiredViewAsType(source, R.id.tvMusicianNameAbove, "field 'mTvMusicianNameAbove'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlContentBelow, "field 'mRlContentBelow' and method 'onClick'");
    target.mRlContentBelow = Utils.castView(view, R.id.rlContentBelow, "field 'mRlContentBelow'", RelativeLayout.class);
    rlContentBelowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSdvMusicianIconBelow = Utils.findRequiredViewAsType(source, R.id.sdvMusicianIconBelow, "field 'mSdvMusicianIconBelow'", SimpleDraweeView.class);
    target.mTvMusicianNameBelow = Utils.findRequiredViewAsType(source, R.id.tvMusicianNameBelow, "field 'mTvMusicianNameBelow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianAdapter.MusicianHolder target = this.target;
    // Clearing this.target first is what makes a repeated unbind throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlContentAbove = null;
    target.mSdvMusicianIconAbove = null;
    target.mTvMusicianNameAbove = null;
    target.mRlContentBelow = null;
    target.mSdvMusicianIconBelow = null;
    target.mTvMusicianNameBelow = null;

    // Removing the listeners drops the anonymous click handlers, which capture target, from the
    // container views.
    rlContentAboveView.setOnClickListener(null);
    rlContentAboveView = null;
    rlContentBelowView.setOnClickListener(null);
    rlContentBelowView = null;
  }
}
