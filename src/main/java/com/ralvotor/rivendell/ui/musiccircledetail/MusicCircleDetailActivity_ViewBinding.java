/*
 * Binds the detail activity's comment list, bars and three clickable views. All three clicks go to
 * the activity's single onClick, which must tell them apart by the view it receives. The clickable
 * views are also kept in private fields, because unbind nulls the activity's fields first and
 * still needs those views afterwards to remove their listeners.
 */
package com.ralvotor.rivendell.ui.musiccircledetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomTapeRecyclerView;

public class MusicCircleDetailActivity_ViewBinding implements Unbinder {
  private MusicCircleDetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener after the activity-side field has been
   * nulled.
   */
  private View view2131231053;

  private View view2131231508;

  private View view2131231416;

  @UiThread
  public MusicCircleDetailActivity_ViewBinding(MusicCircleDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content view must be set before
    // this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicCircleDetailActivity_ViewBinding(final MusicCircleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRvCommentList = Utils.findRequiredViewAsType(source, R.id.rvCommentList, "field 'mRvCommentList'", CustomTapeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llComment, "field 'mLlComment' and method 'onClick'");
    target.mLlComment = view;
    view2131231053 = view;
    // Each listener captures the activity. The debouncing base ignores repeat clicks that arrive
    // before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'mTvShare' and method 'onClick'");
    // The view is found once as a plain View for the listener, then cast for the field; the cast
    // throws if the view under that id is not a TextView.
    target.mTvShare = Utils.castView(view, R.id.tvShare, "field 'mTvShare'", TextView.class);
    view2131231508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLikeNum, "field 'mTvLikeNum' and method 'onClick'");
    target.mTvLikeNum = Utils.castView(view, R.id.tvLikeNum, "field 'mTvLikeNum'", TextView.class);
    view2131231416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTbLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'mTbLine'");
    target.mTbTitle = Utils.findRequiredView(source, R.id.tbTitle, "field 'mTbTitle'");
    target.mTbBottom = Utils.findRequiredView(source, R.id.tbBottom, "field 'mTbBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCircleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommentList = null;
    target.mLlComment = null;
    target.mTvShare = null;
    target.mTvLikeNum = null;
    target.mTbLine = null;
    target.mTbTitle = null;
    target.mTbBottom = null;

    // Clearing each listener releases the reference to the activity that the listener holds and
    // that the view would otherwise keep.
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231508.setOnClickListener(null);
    view2131231508 = null;
    view2131231416.setOnClickListener(null);
    view2131231416 = null;
  }
}
