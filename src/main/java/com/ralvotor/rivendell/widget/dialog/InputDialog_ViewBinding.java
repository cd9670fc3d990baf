/*
 * Binds InputDialog's layout views into its fields and routes taps on the close and send views to
 * its onClick. The constructor looks up each required view by id and casts it to the field's type.
 * unbind reverses this by nulling the fields and detaching both listeners.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  /**
   * Holds the close view so unbind can remove its listener; the field below does the same for the
   * send view.
   */
  private View view2131230927;

  private View view2131230773;

  @UiThread
  public InputDialog_ViewBinding(InputDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.ivClose, "field 'mIvClose'", ImageView.class);
    view2131230927 = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has handled the
    // current one, so a quick double tap does not close or send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tvLimit, "field 'mTvLimit'", TextView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'mTvSongName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btnSend, "field 'mBtnSend'", Button.class);
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDialog target = this.target;
    // A second unbind call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mEtContent = null;
    target.mTvLimit = null;
    target.mTvSongName = null;
    target.mBtnSend = null;

    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
