/*
 * Connects SongMenuAddSongActivity's annotated fields and click handler to views in its layout,
 * and undoes that in unbind. The constructor looks up each required view by id and stores tvTitle,
 * tvRight and rvSongMenu on the activity. Clicks on tvRight and ivBack are routed through
 * debouncing listeners to the activity's onClick. The two views with listeners are kept so unbind
 * can remove them.
 */
package com.ralvotor.rivendell.ui.songmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class SongMenuAddSongActivity_ViewBinding implements Unbinder {
  private SongMenuAddSongActivity target;

  private View view2131231496;

  private View view2131230919;

  @UiThread
  public SongMenuAddSongActivity_ViewBinding(SongMenuAddSongActivity target) {
    // The window's decor view serves as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongMenuAddSongActivity_ViewBinding(final SongMenuAddSongActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    view2131231496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSongMenu = Utils.findRequiredViewAsType(source, R.id.rvSongMenu, "field 'rvSongMenu'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view2131230919 = view;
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
    SongMenuAddSongActivity target = this.target;
    // Bindings can be cleared once only; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.rvSongMenu = null;

    // Listeners are removed so these views no longer reach the activity.
    view2131231496.setOnClickListener(null);
    view2131231496 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
  }
}
