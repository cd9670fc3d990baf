/*
 * Butter Knife binding for HitListAdapter.ViewHolder. Six required views are found by id in the
 * row, cast to the declared field types and stored on the holder. unbind sets them back to null
 * and releases the holder. A missing id fails at construction with a message naming the field.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class HitListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HitListAdapter.ViewHolder target;

  @UiThread
  public HitListAdapter$ViewHolder_ViewBinding(HitListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'iv'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.vIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'vIcon'", ImageView.class);
    target.vLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'vLevel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HitListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind; the target is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvCount = null;
    target.vIcon = null;
    target.vLevel = null;
  }
}
