/*
 * Binds SongSearchActivity's views and tab clicks with ButterKnife. The constructor looks up the
 * status layout, the list and the three tab TextViews in the source view and stores them in the
 * activity's fields. It routes each tab's clicks to click(View) through a
 * DebouncingOnClickListener. unbind reverses this: it nulls the fields, removes the three
 * listeners and then lets the superclass release its own bindings. Bindings can be cleared only
 * once; a second unbind throws.
 */
package com.ralvotor.rivendell.ui.search.songsearch;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.ui.search.SearchActivity_ViewBinding;
import com.ralvotor.rivendell.widget.StatusFrameLayout;

/**
 * SongSearchActivity_ViewBinding
 */
public class SongSearchActivity_ViewBinding extends SearchActivity_ViewBinding {
  /**
   * Activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private SongSearchActivity target;

  /**
   * The three tab views are kept so unbind can remove their click listeners.
   */
  private View view2131231501;

  private View view2131231497;

  private View view2131231498;

  @UiThread
  public SongSearchActivity_ViewBinding(SongSearchActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongSearchActivity_ViewBinding(final SongSearchActivity target, View source) {
    // The superclass binds its own views first.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The field
    // name string is used in that message.
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.slDefault, "field 'mStatusLayout'", StatusFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lvDefault, "field 'mListView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSearchSong, "field 'mSongView' and method 'click'");
    target.mSongView = Utils.castView(view, R.id.tvSearchSong, "field 'mSongView'", TextView.class);
    view2131231501 = view;
    // Clicks arriving right after a handled one are dropped, so a quick double tap sends one
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchDisc, "field 'mDiscView' and method 'click'");
    target.mDiscView = Utils.castView(view, R.id.tvSearchDisc, "field 'mDiscView'", TextView.class);
    view2131231497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchMV, "field 'mMVView' and method 'click'");
    target.mMVView = Utils.castView(view, R.id.tvSearchMV, "field 'mMVView'", TextView.class);
    view2131231498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SongSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a second call fails at the check above.
    this.target = null;

    target.mStatusLayout = null;
    target.mListView = null;
    target.mSongView = null;
    target.mDiscView = null;
    target.mMVView = null;

    // Listeners are detached so the tab views hold no reference back to the activity.
    view2131231501.setOnClickListener(null);
    view2131231501 = null;
    view2131231497.setOnClickListener(null);
    view2131231497 = null;
    view2131231498.setOnClickListener(null);
    view2131231498 = null;

    // The superclass is unbound last, after this class's own fields.
    super.unbind();
  }
}
