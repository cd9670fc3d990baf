/*
 * Finds the ftvTextInfo text view inside a text-row holder's item view and stores it on the
 * holder. unbind drops that reference, so the holder no longer points at the view.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.FlexTextView;

public class MusicianDetailImageAdapter$TextHolder_ViewBinding implements Unbinder {
  private MusicianDetailImageAdapter.TextHolder target;

  @UiThread
  public MusicianDetailImageAdapter$TextHolder_ViewBinding(MusicianDetailImageAdapter.TextHolder target,
      View source) {
    this.target = target;

    target.ftvTextInfo = Utils.findRequiredViewAsType(source, R.id.ftvTextInfo, "field 'ftvTextInfo'", FlexTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianDetailImageAdapter.TextHolder target = this.target;
    // Nulling target before clearing the field makes any repeated unbind fail with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ftvTextInfo = null;
  }
}
