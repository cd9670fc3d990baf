/*
 * Binds the disc page's list view field from the fragment's root view and clears it on unbind.
 * findRequiredViewAsType fails if the id is absent or the view is not a CustomRecyclerView, and a
 * second unbind throws.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class MyCollectDiscFragment_ViewBinding implements Unbinder {
  private MyCollectDiscFragment target;

  @UiThread
  public MyCollectDiscFragment_ViewBinding(MyCollectDiscFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.rvDiscIntroMVPhoto, "field 'mListView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectDiscFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
