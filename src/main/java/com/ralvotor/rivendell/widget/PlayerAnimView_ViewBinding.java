/*
 * Butter Knife view binding for PlayerAnimView: the constructor looks up the pointer and disc
 * images by id and assigns them to its fields, and unbind clears them again.
 */
package com.ralvotor.rivendell.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class PlayerAnimView_ViewBinding implements Unbinder {
  private PlayerAnimView target;

  @UiThread
  public PlayerAnimView_ViewBinding(PlayerAnimView target) {
    this(target, target);
  }

  @UiThread
  public PlayerAnimView_ViewBinding(PlayerAnimView target, View source) {
    this.target = target;

    // Required lookups: a missing view or a view of the wrong type throws, naming the field in the
    // message.
    target.mPointer = Utils.findRequiredViewAsType(source, R.id.ivPlayerDefault, "field 'mPointer'", ImageView.class);
    target.mCD = Utils.findRequiredViewAsType(source, R.id.ivPlayerIcon, "field 'mCD'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerAnimView target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPointer = null;
    target.mCD = null;
  }
}
