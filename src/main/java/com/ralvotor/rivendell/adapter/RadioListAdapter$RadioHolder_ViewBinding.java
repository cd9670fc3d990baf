/*
 * Fills the seven view fields of a RadioListAdapter.RadioHolder from one radio row and nulls them
 * again on unbind. The adapter sets click handling for these views itself, so nothing here
 * attaches listeners.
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

public class RadioListAdapter$RadioHolder_ViewBinding implements Unbinder {
  private RadioListAdapter.RadioHolder target;

  @UiThread
  public RadioListAdapter$RadioHolder_ViewBinding(RadioListAdapter.RadioHolder target, View source) {
    this.target = target;

    // Each lookup throws if an id is missing or the view has another class, with the quoted field
    // name in the message.
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    target.ivRadioTag = Utils.findRequiredViewAsType(source, R.id.ivRadioTag, "field 'ivRadioTag'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDeclaration = Utils.findRequiredViewAsType(source, R.id.tvDeclaration, "field 'tvDeclaration'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioListAdapter.RadioHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields keeps the guard in force for any later call.
    this.target = null;

    target.sdvImage = null;
    target.ivRadioTag = null;
    target.ivPlay = null;
    target.tvName = null;
    target.tvDeclaration = null;
    target.tvUserName = null;
    target.tvCount = null;
  }
}
