/*
 * Attaches the list view to TransactionDetailActivity by finding the view with id
 * rvDiscIntroMVPhoto under a source view. When only the activity is given, that source is the
 * window's decor view. unbind nulls the field and drops the activity, so a second unbind throws
 * IllegalStateException.
 */
package com.ralvotor.rivendell.ui.mine.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class TransactionDetailActivity_ViewBinding implements Unbinder {
  private TransactionDetailActivity target;

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.rvDiscIntroMVPhoto, "field 'mListView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
