/*
 * Looks up the recycler view by id in the given root view and assigns it to the fragment's field;
 * unbind clears that field again and refuses a second call.
 */
package com.ralvotor.rivendell.ui.musiccircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomTapeRecyclerView;

public class MusicCircleListFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks that the bindings are already cleared.
   */
  private MusicCircleListFragment target;

  @UiThread
  public MusicCircleListFragment_ViewBinding(MusicCircleListFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is of another type, naming the field in the
    // message.
    target.mRvMusicCircle = Utils.findRequiredViewAsType(source, R.id.rvMusicCircle, "field 'mRvMusicCircle'", CustomTapeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCircleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a second unbind call throws.
    this.target = null;

    target.mRvMusicCircle = null;
  }
}
