/*
 * Binds DiscIntroNoteFragment's image, note text and badge fields to views found by id under the
 * given root. Each lookup throws when the id is missing or the view has another type, so a layout
 * without any of the three fails at bind time, not later. unbind clears the target and the three
 * fields, which lets a destroyed view be released. Because the target is cleared first, a second
 * unbind throws IllegalStateException.
 */
package com.ralvotor.rivendell.ui.discdetail.discintro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class DiscIntroNoteFragment_ViewBinding implements Unbinder {
  private DiscIntroNoteFragment target;

  @UiThread
  public DiscIntroNoteFragment_ViewBinding(DiscIntroNoteFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when this lookup fails.
    target.mSdvDiscNoteDiscIcon = Utils.findRequiredViewAsType(source, R.id.sdvDiscNoteDiscIcon, "field 'mSdvDiscNoteDiscIcon'", SimpleDraweeView.class);
    target.mTvDiscNote = Utils.findRequiredViewAsType(source, R.id.tvDiscNote, "field 'mTvDiscNote'", TextView.class);
    target.mIvDiscNoteCD = Utils.findRequiredViewAsType(source, R.id.ivDiscNoteCD, "field 'mIvDiscNoteCD'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscIntroNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment with no references to the views it bound.
    target.mSdvDiscNoteDiscIcon = null;
    target.mTvDiscNote = null;
    target.mIvDiscNoteCD = null;
  }
}
