/*
 * Looks up each view of the song-menu detail screen by id inside a root view, stores it in the
 * activity's fields, and routes clicks on ten of them to the activity's single onClick(View)
 * method. The constructor must run once the layout is inflated, because every lookup is required
 * and fails otherwise. The binding keeps the activity and each clickable view so that unbind can
 * later null the activity fields and remove the click listeners. After unbind, the object cannot
 * be used again.
 */
package com.ralvotor.rivendell.ui.mine.mySongMenuList.songMenuDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.StatusLinearLayout;

public class SongMenuDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private SongMenuDetailActivity target;

  /**
   * References to the clickable views, kept only so unbind can detach their listeners. The last
   * four have no matching field on the activity.
   */
  private View tvManagerAllView;
  private View ivManagerAllMenuView;
  private View ivManagerAllDownloadView;
  private View tvOptionDeleteView;
  private View cbSelectAllView;
  private View tvCompleteView;
  private View ivBackView;
  private View tvOptionNextPlayView;
  private View tvOptionAddMenuView;
  private View tvOptionDownLoadView;

  @UiThread
  public SongMenuDetailActivity_ViewBinding(SongMenuDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found. The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongMenuDetailActivity_ViewBinding(final SongMenuDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout, and castView does the same when the view has another class. A layout change
    // that drops or retypes a view therefore fails here at bind time, not later through a null
    // field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // Each clickable view is found once into the shared local 'view', cast into the activity
    // field, and also kept in the binding's own field for unbind.
    view = Utils.findRequiredView(source, R.id.tvManagerAll, "field 'mTvManagerAll' and method 'onClick'");
    target.mTvManagerAll = Utils.castView(view, R.id.tvManagerAll, "field 'mTvManagerAll'", TextView.class);
    tvManagerAllView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click, on any such
    // listener, is still pending within the same frame, then forwards to doClick. Every view here
    // forwards to the same onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSongNum = Utils.findRequiredViewAsType(source, R.id.tvSongNum, "field 'mTvSongNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivManagerAllMenu, "field 'mIvManagerAllMenu' and method 'onClick'");
    target.mIvManagerAllMenu = Utils.castView(view, R.id.ivManagerAllMenu, "field 'mIvManagerAllMenu'", ImageView.class);
    ivManagerAllMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivManagerAllDownload, "field 'mIvManagerAllDownload' and method 'onClick'");
    target.mIvManagerAllDownload = Utils.castView(view, R.id.ivManagerAllDownload, "field 'mIvManagerAllDownload'", ImageView.class);
    ivManagerAllDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptionDelete, "field 'mTvOptionDelete' and method 'onClick'");
    target.mTvOptionDelete = Utils.castView(view, R.id.tvOptionDelete, "field 'mTvOptionDelete'", TextView.class);
    tvOptionDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlPlayAll = Utils.findRequiredViewAsType(source, R.id.rlNormal, "field 'mRlPlayAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cbSelectAll, "field 'mCbSelectAll' and method 'onClick'");
    target.mCbSelectAll = Utils.castView(view, R.id.cbSelectAll, "field 'mCbSelectAll'", CheckBox.class);
    cbSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tvComplete, "field 'mTvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlManagerAll = Utils.findRequiredViewAsType(source, R.id.rlManagerAll, "field 'mRlManagerAll'", RelativeLayout.class);
    target.flManager = Utils.findRequiredViewAsType(source, R.id.flManager, "field 'flManager'", FrameLayout.class);
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rvSong, "field 'mRvSong'", RecyclerView.class);
    target.mLlSongOption = Utils.findRequiredViewAsType(source, R.id.llSongOption, "field 'mLlSongOption'", LinearLayout.class);
    target.slLayoutSongMenuDetail = Utils.findRequiredViewAsType(source, R.id.slLayoutSongMenuDetail, "field 'slLayoutSongMenuDetail'", StatusLinearLayout.class);
    // ivBack and the three option views below are bound only for their clicks, because the
    // activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptionNextPlay, "method 'onClick'");
    tvOptionNextPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptionAddMenu, "method 'onClick'");
    tvOptionAddMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptionDownLoad, "method 'onClick'");
    tvOptionDownLoadView = view;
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
    SongMenuDetailActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the steps below means the binding counts as unbound even if a later
    // step fails.
    this.target = null;

    // Null the activity's view fields so the activity no longer refers to the views through them.
    target.mTvTitle = null;
    target.mTvManagerAll = null;
    target.mTvSongNum = null;
    target.mIvManagerAllMenu = null;
    target.mIvManagerAllDownload = null;
    target.mTvOptionDelete = null;
    target.mRlPlayAll = null;
    target.mCbSelectAll = null;
    target.mTvComplete = null;
    target.mRlManagerAll = null;
    target.flManager = null;
    target.mRvSong = null;
    target.mLlSongOption = null;
    target.slLayoutSongMenuDetail = null;

    // Detach each listener before dropping the reference, since each anonymous listener holds the
    // activity as its target.
    tvManagerAllView.setOnClickListener(null);
    tvManagerAllView = null;
    ivManagerAllMenuView.setOnClickListener(null);
    ivManagerAllMenuView = null;
    ivManagerAllDownloadView.setOnClickListener(null);
    ivManagerAllDownloadView = null;
    tvOptionDeleteView.setOnClickListener(null);
    tvOptionDeleteView = null;
    cbSelectAllView.setOnClickListener(null);
    cbSelectAllView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvOptionNextPlayView.setOnClickListener(null);
    tvOptionNextPlayView = null;
    tvOptionAddMenuView.setOnClickListener(null);
    tvOptionAddMenuView = null;
    tvOptionDownLoadView.setOnClickListener(null);
    tvOptionDownLoadView = null;
  }
}
