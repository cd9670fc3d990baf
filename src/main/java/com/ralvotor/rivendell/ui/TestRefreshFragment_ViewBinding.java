/*
 * ButterKnife binding for TestRefreshFragment: the constructor finds the required IRecyclerView in
 * the source view and stores it in the fragment's field, and unbind clears that field again.
 */
package com.ralvotor.rivendell.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ralvotor.rivendell.R;

public class TestRefreshFragment_ViewBinding implements Unbinder {
  private TestRefreshFragment target;

  @UiThread
  public TestRefreshFragment_ViewBinding(TestRefreshFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or has another type. The quoted field name is used
    // in that error message.
    target.mRvMusicCircle = Utils.findRequiredViewAsType(source, R.id.iRecyclerView, "field 'mRvMusicCircle'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestRefreshFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMusicCircle = null;
  }
}
