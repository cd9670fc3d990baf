/*
 * Fills the four view fields of MyCollectMVListAdapter.ViewHolder from a list row and clears them
 * in unbind, which throws IllegalStateException if called twice.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MyCollectMVListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCollectMVListAdapter.ViewHolder target;

  @UiThread
  public MyCollectMVListAdapter$ViewHolder_ViewBinding(MyCollectMVListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'iv'", SimpleDraweeView.class);
    // The field names do not follow the ids: tvName holds the tvTitle view and tvAuthor holds the
    // tvName view. The adapter writes the MV name and the musician name into them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvAuthor'", TextView.class);
    // vIcon is kept as a plain View because the adapter only changes its visibility.
    target.vIcon = Utils.findRequiredView(source, R.id.ivIcon, "field 'vIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectMVListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvName = null;
    target.tvAuthor = null;
    target.vIcon = null;
  }
}
