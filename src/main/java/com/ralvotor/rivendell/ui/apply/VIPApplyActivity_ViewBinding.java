/*
 * Looks up the views of the VIP apply screen under a root view, stores them in the activity's
 * fields, and sends taps on four of them to the activity's click method through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the root, so it only
 * works after the activity has set its content view. unbind undoes all of this and works once; a
 * second call throws.
 */
package com.ralvotor.rivendell.ui.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class VIPApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether the bindings have already been cleared.
   */
  private VIPApplyActivity target;

  /**
   * Holds the view found for R.id.tvRight so that unbind can remove its listener after the
   * activity's fields are cleared; the next three fields do the same for ivDefault, llStatus and
   * llAddress.
   */
  private View view2131231496;

  private View view2131230932;

  private View view2131231095;

  private View view2131231046;

  @UiThread
  public VIPApplyActivity_ViewBinding(VIPApplyActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPApplyActivity_ViewBinding(final VIPApplyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field and method in this description, if the layout has
    // no view with this id.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mSubmit' and method 'click'");
    target.mSubmit = Utils.castView(view, R.id.tvRight, "field 'mSubmit'", TextView.class);
    view2131231496 = view;
    // The debouncing listener drops a tap that arrives before it has re-enabled itself, so a quick
    // double tap on submit calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same click method, so the activity has to tell the views
        // apart by the id of v.
        target.click(v);
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mUserName'", EditText.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'mMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llStatus, "field 'mStatus' and method 'click'");
    // mStatus and mAddress are stored as plain View without a cast, because only their clicks are
    // used.
    target.mStatus = view;
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAddress, "field 'mAddress' and method 'click'");
    target.mAddress = view;
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDefault, "field 'mImg' and method 'click'");
    target.mImg = Utils.castView(view, R.id.ivDefault, "field 'mImg'", SimpleDraweeView.class);
    view2131230932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'mEtAccount'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mCount'", TextView.class);
    // vSpace is bound without a listener.
    target.vSpace = Utils.findRequiredView(source, R.id.vSpace, "field 'vSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPApplyActivity target = this.target;
    // The guard makes a second unbind fail loudly instead of dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views.
    target.mSubmit = null;
    target.mUserName = null;
    target.mMobile = null;
    target.mStatus = null;
    target.mTvStatus = null;
    target.mAddress = null;
    target.mTvAddress = null;
    target.mImg = null;
    target.mEtAccount = null;
    target.mEtContent = null;
    target.mCount = null;
    target.vSpace = null;

    // Listeners are removed through the kept references, because the target fields were already
    // set to null above.
    view2131231496.setOnClickListener(null);
    view2131231496 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131230932.setOnClickListener(null);
    view2131230932 = null;
  }
}
