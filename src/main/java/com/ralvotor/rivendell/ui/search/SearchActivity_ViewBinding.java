/*
 * Wires SearchActivity's input box and clear button to its fields and routes debounced clicks on
 * the clear button to clear(). unbind reverses this and can run only once: a second call finds
 * target null and throws.
 */
package com.ralvotor.rivendell.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View clearView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root, so both ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mContent'", EditText.class);
    // The clear button is also kept in clearView so unbind can still detach its listener after the
    // activity's fields are nulled.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'mClear' and method 'clear'");
    target.mClear = view;
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mClear = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
