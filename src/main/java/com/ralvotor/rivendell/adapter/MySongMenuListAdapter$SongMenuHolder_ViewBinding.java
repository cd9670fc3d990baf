/*
 * Wires a MySongMenuListAdapter.SongMenuHolder to the views of one song menu row and sends clicks
 * on the row body and on its delete button to the holder's onClick. The constructor fills the
 * holder's fields and keeps its own references to the two clickable views. unbind reverses this
 * and may run only once per binding.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MySongMenuListAdapter$SongMenuHolder_ViewBinding implements Unbinder {
  private MySongMenuListAdapter.SongMenuHolder target;

  private View bgaContentView;

  private View tvDeleteView;

  @UiThread
  public MySongMenuListAdapter$SongMenuHolder_ViewBinding(final MySongMenuListAdapter.SongMenuHolder target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is absent from source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.bgaContent, "field 'mBgaContent' and method 'onClick'");
    target.mBgaContent = Utils.castView(view, R.id.bgaContent, "field 'mBgaContent'", BGASwipeItemLayout.class);
    bgaContentView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted back, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSdvSongMenuIcon = Utils.findRequiredViewAsType(source, R.id.sdvSongMenuIcon, "field 'mSdvSongMenuIcon'", SimpleDraweeView.class);
    target.mTvSongMenuName = Utils.findRequiredViewAsType(source, R.id.tvSongMenuName, "field 'mTvSongMenuName'", TextView.class);
    target.mTvSongTotalNum = Utils.findRequiredViewAsType(source, R.id.tvSongTotalNum, "field 'mTvSongTotalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tvDelete, "field 'mTvDelete'", TextView.class);
    // Kept so that unbind can detach this listener later.
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewSplitLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'viewSplitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MySongMenuListAdapter.SongMenuHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgaContent = null;
    target.mSdvSongMenuIcon = null;
    target.mTvSongMenuName = null;
    target.mTvSongTotalNum = null;
    target.mTvDelete = null;
    target.viewSplitLine = null;

    // Removing the listeners drops the anonymous listeners' hold on the holder, which captured
    // target.
    bgaContentView.setOnClickListener(null);
    bgaContentView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
