/*
 * Connects a RecommendHolder to the views of one recommendation row. The constructor looks up each
 * view by id inside the source view and stores it in the holder field of the same name. Five of
 * those views can be clicked, and each gets a listener that forwards the click to the holder's
 * onClick. Those five views are also kept in fields here so that unbind can detach their
 * listeners. unbind may run only once: it clears the holder's fields first and then this binding's
 * own references.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

/**
 * unbind undoes every assignment the constructor makes, both on the holder and on this object.
 */
public class TopRecommendAdapter$RecommendHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and a null value here is how a
   * second unbind call is detected.
   */
  private TopRecommendAdapter.RecommendHolder target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other four View
   * fields below.
   */
  private View ivMusicPlayView;

  private View tvCommentNumView;

  private View ivMvPlayView;

  private View rlDescriptionView;

  private View sdvRecommendIconView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes the Utils helper
   * throw, and the description string names the field in that error. Clickable views are fetched
   * untyped with findRequiredView and then cast, so the plain View reference can be kept for
   * unbind.
   */
  @UiThread
  public TopRecommendAdapter$RecommendHolder_ViewBinding(final TopRecommendAdapter.RecommendHolder target,
      View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.ivNeedBuy = Utils.findRequiredViewAsType(source, R.id.ivNeedBuy, "field 'ivNeedBuy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivMusicPlay, "field 'ivMusicPlay' and method 'onClick'");
    target.ivMusicPlay = Utils.castView(view, R.id.ivMusicPlay, "field 'ivMusicPlay'", ImageView.class);
    ivMusicPlayView = view;
    // The debouncing listener ignores a click that follows another too closely. All five wired
    // views call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum' and method 'onClick'");
    target.tvCommentNum = Utils.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    tvCommentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMvPlay, "field 'ivMvPlay' and method 'onClick'");
    target.ivMvPlay = Utils.castView(view, R.id.ivMvPlay, "field 'ivMvPlay'", ImageView.class);
    ivMvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.sdvMusicianIcon = Utils.findRequiredViewAsType(source, R.id.sdvMusicianIcon, "field 'sdvMusicianIcon'", SimpleDraweeView.class);
    target.tvMusicianName = Utils.findRequiredViewAsType(source, R.id.tvMusicianName, "field 'tvMusicianName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlDescription, "field 'rlDescription' and method 'onClick'");
    target.rlDescription = Utils.castView(view, R.id.rlDescription, "field 'rlDescription'", RelativeLayout.class);
    rlDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sdvRecommendIcon, "field 'sdvRecommendIcon' and method 'onClick'");
    target.sdvRecommendIcon = Utils.castView(view, R.id.sdvRecommendIcon, "field 'sdvRecommendIcon'", SimpleDraweeView.class);
    sdvRecommendIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  /**
   * Throws IllegalStateException if the bindings were already cleared. Holder fields are nulled
   * first. Then each stored clickable view loses its listener, so the anonymous listener, which
   * captures the holder, no longer keeps it reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    TopRecommendAdapter.RecommendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.ivNeedBuy = null;
    target.ivMusicPlay = null;
    target.tvName = null;
    target.tvType = null;
    target.tvCommentNum = null;
    target.ivMvPlay = null;
    target.sdvMusicianIcon = null;
    target.tvMusicianName = null;
    target.rlDescription = null;
    target.tvTime = null;
    target.sdvRecommendIcon = null;
    target.tvDescription = null;

    ivMusicPlayView.setOnClickListener(null);
    ivMusicPlayView = null;
    tvCommentNumView.setOnClickListener(null);
    tvCommentNumView = null;
    ivMvPlayView.setOnClickListener(null);
    ivMvPlayView = null;
    rlDescriptionView.setOnClickListener(null);
    rlDescriptionView = null;
    sdvRecommendIconView.setOnClickListener(null);
    sdvRecommendIconView = null;
  }
}
