/*
 * Binds the views of a RecentPlayListActivity's layout to its fields and routes clicks on nine
 * views to the activity's one onClick method, then undoes both in unbind. The constructor looks up
 * each view by id under the given root, stores it in a target field or keeps a private reference
 * for click-only views, and attaches a debouncing listener. The required-view lookups throw when
 * an id is missing or has the wrong type, and the quoted description names the field or method in
 * that error. unbind is meant to run once after construction: it nulls the activity's fields,
 * detaches every listener and drops the held views.
 */
package com.ralvotor.rivendell.ui.mine.recentPlayList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class RecentPlayListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second unbind call is detected.
   */
  private RecentPlayListActivity target;

  /**
   * Kept only so unbind can detach the listeners attached in the constructor; covers both
   * field-bound and click-only views.
   */
  private View ivManagerAllMenuView;
  private View cbSelectAllView;
  private View tvCompleteView;
  private View ivBackView;
  private View ivPlayAllView;
  private View tvOptionDeleteView;
  private View tvOptionNextPlayView;
  private View tvOptionAddMenuView;
  private View tvOptionDownLoadView;

  @UiThread
  public RecentPlayListActivity_ViewBinding(RecentPlayListActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentPlayListActivity_ViewBinding(final RecentPlayListActivity target, View source) {
    // Stored so unbind can reach the same activity to clear its fields.
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; the string is used only in the exception
    // message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvManagerAll = Utils.findRequiredViewAsType(source, R.id.tvManagerAll, "field 'mTvManagerAll'", TextView.class);
    target.mTvSongNum = Utils.findRequiredViewAsType(source, R.id.tvSongNum, "field 'mTvSongNum'", TextView.class);
    // Found as a plain View first so the same reference can be cast for the field and also kept
    // for removing the listener later.
    view = Utils.findRequiredView(source, R.id.ivManagerAllMenu, "field 'mIvManagerAllMenu' and method 'onClick'");
    target.mIvManagerAllMenu = Utils.castView(view, R.id.ivManagerAllMenu, "field 'mIvManagerAllMenu'", ImageView.class);
    ivManagerAllMenuView = view;
    // All nine click listeners call the same target.onClick, so that method has to tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvManagerAllDownload = Utils.findRequiredViewAsType(source, R.id.ivManagerAllDownload, "field 'mIvManagerAllDownload'", ImageView.class);
    // The field name and the id differ here: mRlPlayAll is bound to R.id.rlNormal.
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
    target.mFlManager = Utils.findRequiredViewAsType(source, R.id.flManager, "field 'mFlManager'", FrameLayout.class);
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rvSong, "field 'mRvSong'", CustomRecyclerView.class);
    // ivBack, ivPlayAll and the four options get click handlers only; the activity has no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayAll, "method 'onClick'");
    ivPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptionDelete, "method 'onClick'");
    tvOptionDeleteView = view;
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
    RecentPlayListActivity target = this.target;
    // A second unbind call ends here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvManagerAll = null;
    target.mTvSongNum = null;
    target.mIvManagerAllMenu = null;
    target.mIvManagerAllDownload = null;
    target.mRlPlayAll = null;
    target.mCbSelectAll = null;
    target.mTvComplete = null;
    target.mRlManagerAll = null;
    target.mFlManager = null;
    target.mRvSong = null;

    // Each listener captures target, so removing the listeners breaks the path from the views back
    // to the activity.
    ivManagerAllMenuView.setOnClickListener(null);
    ivManagerAllMenuView = null;
    cbSelectAllView.setOnClickListener(null);
    cbSelectAllView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPlayAllView.setOnClickListener(null);
    ivPlayAllView = null;
    tvOptionDeleteView.setOnClickListener(null);
    tvOptionDeleteView = null;
    tvOptionNextPlayView.setOnClickListener(null);
    tvOptionNextPlayView = null;
    tvOptionAddMenuView.setOnClickListener(null);
    tvOptionAddMenuView = null;
    tvOptionDownLoadView.setOnClickListener(null);
    tvOptionDownLoadView = null;
  }
}
