/*
 * Wires the invitation activity's views and click handling. The constructor finds the loading
 * view, the card image and the share bar by id and stores them in the activity's fields, then
 * attaches one listener to each of the three share buttons. unbind clears those fields and
 * listeners, and a second call throws.
 */
package com.ralvotor.rivendell.ui.mine.invitationcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.loading.LoadingStateView;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
  private InvitationCodeActivity target;

  private View viewShareQQ;

  private View viewShareWx;

  private View viewShareLocal;

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mLoaddingView = Utils.findRequiredViewAsType(source, R.id.lsvLoading, "field 'mLoaddingView'", LoadingStateView.class);
    target.mSdvCard = Utils.findRequiredViewAsType(source, R.id.sdvCard, "field 'mSdvCard'", SimpleDraweeView.class);
    target.mLlShare = Utils.findRequiredView(source, R.id.llShare, "field 'mLlShare'");
    view = Utils.findRequiredView(source, R.id.ivShareQQ, "method 'onClick'");
    viewShareQQ = view;
    // All three buttons call the same onClick, which picks the action from the clicked view's id.
    // The debouncing listener drops a tap that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareWx, "method 'onClick'");
    viewShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareLocal, "method 'onClick'");
    viewShareLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoaddingView = null;
    target.mSdvCard = null;
    target.mLlShare = null;

    // The button references are kept only so that their listeners can be removed here.
    viewShareQQ.setOnClickListener(null);
    viewShareQQ = null;
    viewShareWx.setOnClickListener(null);
    viewShareWx = null;
    viewShareLocal.setOnClickListener(null);
    viewShareLocal = null;
  }
}
