/*
 * Connects the views that every post row shares to a MusicCircleBaseHolder and routes seven of
 * them to its single onClick. The constructor looks each view up by id and assigns it to the
 * holder; for the clickable ones it also keeps the view in a field of its own. unbind relies on
 * those fields to detach the listeners after clearing the holder. MusicHolder's binding calls this
 * constructor first and this unbind last.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

/**
 * Binds the views every post row shares; the taps go to the holder's onClick.
 */
public class MusicCircleAdapter$MusicCircleBaseHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also guards against a second unbind.
   */
  private MusicCircleAdapter.MusicCircleBaseHolder target;
  /**
   * These keep the clickable views apart from the holder's fields, which unbind nulls before it
   * detaches the listeners.
   */
  private View rlUserInfoClickView;
  private View sdvUserIconClickView;
  private View rlCommentClickView;
  private View rlLikeClickView;
  private View rlShareClickView;
  private View tvResendClickView;
  private View tvDelClickView;

  @UiThread
  public MusicCircleAdapter$MusicCircleBaseHolder_ViewBinding(final MusicCircleAdapter.MusicCircleBaseHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at bind time, so the row layout must contain
    // every id looked up here.
    target.ivUserTitle = Utils.findRequiredViewAsType(source, R.id.ivUserTitle, "field 'ivUserTitle'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserAttribute = Utils.findRequiredViewAsType(source, R.id.tvUserAttribute, "field 'tvUserAttribute'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivView = Utils.findRequiredViewAsType(source, R.id.ivView, "field 'ivView'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvViewNum = Utils.findRequiredViewAsType(source, R.id.tvViewNum, "field 'tvViewNum'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tvLikeNum, "field 'tvLikeNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tvShareNum, "field 'tvShareNum'", TextView.class);
    // Looked up as a plain View first so that the same object can get a listener and be kept for
    // unbind; castView then checks its type for the holder field.
    View sdvUserIconView = Utils.findRequiredView(source, R.id.sdvUserIcon, "field 'sdvUserIcon' and method 'onClick'");
    target.sdvUserIcon = Utils.castView(sdvUserIconView, R.id.sdvUserIcon, "field 'sdvUserIcon'", SimpleDraweeView.class);
    sdvUserIconClickView = sdvUserIconView;
    // The debouncing listener filters repeated taps before passing the view on; the holder tells
    // the seven views apart by the clickedView it receives.
    sdvUserIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View rlUserInfoView = Utils.findRequiredView(source, R.id.rlUserInfo, "field 'rlUserInfo' and method 'onClick'");
    // rlUserInfo is held on the holder as a plain View, so no cast is needed.
    target.rlUserInfo = rlUserInfoView;
    rlUserInfoClickView = rlUserInfoView;
    rlUserInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // rlView, llFoot, flOptions and flMore are bound without click handling.
    target.rlView = Utils.findRequiredView(source, R.id.rlView, "field 'rlView'");
    View rlLikeView = Utils.findRequiredView(source, R.id.rlLike, "field 'rlLike' and method 'onClick'");
    target.rlLike = rlLikeView;
    rlLikeClickView = rlLikeView;
    rlLikeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View rlCommentView = Utils.findRequiredView(source, R.id.rlComment, "field 'rlComment' and method 'onClick'");
    target.rlComment = rlCommentView;
    rlCommentClickView = rlCommentView;
    rlCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View rlShareView = Utils.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = rlShareView;
    rlShareClickView = rlShareView;
    rlShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llFoot = Utils.findRequiredView(source, R.id.llFoot, "field 'llFoot'");
    View tvResendView = Utils.findRequiredView(source, R.id.tvResend, "field 'tvResend' and method 'onClick'");
    target.tvResend = tvResendView;
    tvResendClickView = tvResendView;
    tvResendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View tvDelView = Utils.findRequiredView(source, R.id.tvDel, "field 'tvDel' and method 'onClick'");
    target.tvDel = tvDelView;
    tvDelClickView = tvDelView;
    tvDelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.flOptions = Utils.findRequiredView(source, R.id.flOptions, "field 'flOptions'");
    target.flMore = Utils.findRequiredView(source, R.id.flMore, "field 'flMore'");
    target.tvTimePub = Utils.findRequiredViewAsType(source, R.id.tvTimePub, "field 'tvTimePub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before the field is nulled, so the clearing below can still
    // reach the holder.
    MusicCircleAdapter.MusicCircleBaseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's references are dropped; the views themselves are left unchanged.
    target.ivUserTitle = null;
    target.tvUserName = null;
    target.tvUserAttribute = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivView = null;
    target.ivLike = null;
    target.ivComment = null;
    target.ivShare = null;
    target.tvViewNum = null;
    target.tvLikeNum = null;
    target.tvCommentNum = null;
    target.tvShareNum = null;
    target.sdvUserIcon = null;
    target.rlUserInfo = null;
    target.rlView = null;
    target.rlLike = null;
    target.rlComment = null;
    target.rlShare = null;
    target.llFoot = null;
    target.tvResend = null;
    target.tvDel = null;
    target.flOptions = null;
    target.flMore = null;
    target.tvTimePub = null;

    // Listeners are removed so the views no longer call into the holder; each view and field pair
    // is independent, so the order here need not match the bind order.
    rlUserInfoClickView.setOnClickListener(null);
    rlUserInfoClickView = null;

    sdvUserIconClickView.setOnClickListener(null);
    sdvUserIconClickView = null;

    rlCommentClickView.setOnClickListener(null);
    rlCommentClickView = null;

    rlLikeClickView.setOnClickListener(null);
    rlLikeClickView = null;

    rlShareClickView.setOnClickListener(null);
    rlShareClickView = null;

    tvResendClickView.setOnClickListener(null);
    tvResendClickView = null;

    tvDelClickView.setOnClickListener(null);
    tvDelClickView = null;
  }
}
