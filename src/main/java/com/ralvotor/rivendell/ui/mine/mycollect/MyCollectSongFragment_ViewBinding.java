/*
 * Finds the fragment's song list and status layout inside a given root view and writes them into
 * its fields, then sets those fields back to null on unbind.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.StatusLinearLayout;

public class MyCollectSongFragment_ViewBinding implements Unbinder {
  private MyCollectSongFragment target;

  @UiThread
  public MyCollectSongFragment_ViewBinding(MyCollectSongFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if source lacks the id or the view has another type; the quoted
    // text names the field in that error.
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rvSong, "field 'mRvSong'", RecyclerView.class);
    target.slLayoutSongMenuDetail = Utils.findRequiredViewAsType(source, R.id.slLayoutSongMenuDetail, "field 'slLayoutSongMenuDetail'", StatusLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectSongFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSong = null;
    target.slLayoutSongMenuDetail = null;
  }
}
