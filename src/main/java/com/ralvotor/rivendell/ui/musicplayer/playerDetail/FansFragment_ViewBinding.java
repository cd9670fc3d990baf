/*
 * Assigns the three required views under a given root view to FansFragment's fields. There is no
 * single-argument constructor here, so the caller must pass the fragment's inflated view, and a
 * missing id fails inside the constructor.
 */
package com.ralvotor.rivendell.ui.musicplayer.playerDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

/**
 * Binds the required views slDefault, llBasic and webView. Unbind clears them and throws if called a second time.
 */
public class FansFragment_ViewBinding implements Unbinder {
  private FansFragment target;

  @UiThread
  public FansFragment_ViewBinding(FansFragment target, View source) {
    this.target = target;

    // slDefault and llBasic are stored as plain View with no type check; only the web view is
    // cast.
    target.mStatusLayout = Utils.findRequiredView(source, R.id.slDefault, "field 'mStatusLayout'");
    target.mDataView = Utils.findRequiredView(source, R.id.llBasic, "field 'mDataView'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusLayout = null;
    target.mDataView = null;
    target.mWebView = null;
  }
}
