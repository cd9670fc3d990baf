/*
 * Binds SearchAllActivity's result list and three category tabs on top of the parent binding,
 * which super runs first. Debounced taps on all three tabs go to the single click(View) handler,
 * which tells them apart by id. unbind clears this class's fields and listeners first and then
 * calls super.unbind, so the parent's input box and clear button are released last. A second
 * unbind throws because target is already null.
 */
package com.ralvotor.rivendell.ui.search;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class SearchAllActivity_ViewBinding extends SearchActivity_ViewBinding {
  /**
   * Kept apart from the parent's target field of the same name, with the narrower type needed to
   * reach fields declared in SearchAllActivity.
   */
  private SearchAllActivity target;

  private View musicTextView;
  private View musicianTextView;
  private View weiboTextView;

  @UiThread
  public SearchAllActivity_ViewBinding(SearchAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAllActivity_ViewBinding(final SearchAllActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rvDiscIntroMVPhoto, "field 'mListView'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSearchMusic, "field 'mMusicView' and method 'click'");
    // castView checks that the found view is a TextView before it is assigned; each of the three
    // tabs gets the same lookup, cast and listener.
    target.mMusicView = Utils.castView(view, R.id.tvSearchMusic, "field 'mMusicView'", TextView.class);
    musicTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchMusician, "field 'mMusicianView' and method 'click'");
    target.mMusicianView = Utils.castView(view, R.id.tvSearchMusician, "field 'mMusicianView'", TextView.class);
    musicianTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchWeibo, "field 'mWeiboView' and method 'click'");
    target.mWeiboView = Utils.castView(view, R.id.tvSearchWeibo, "field 'mWeiboView'", TextView.class);
    weiboTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mMusicView = null;
    target.mMusicianView = null;
    target.mWeiboView = null;

    // Listeners are detached through the stored views because the activity's fields were nulled
    // just above.
    musicTextView.setOnClickListener(null);
    musicTextView = null;
    musicianTextView.setOnClickListener(null);
    musicianTextView = null;
    weiboTextView.setOnClickListener(null);
    weiboTextView = null;

    super.unbind();
  }
}
