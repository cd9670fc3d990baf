/*
 * Connects the music-and-disc detail layout to the child views it uses. The constructor looks up
 * each listed child by id under a source view and writes it into a field of the layout, and unbind
 * nulls those same fields. Every lookup is required, so a missing or wrongly typed child aborts
 * construction with an exception. Each binding instance can be unbound once; no listeners are
 * attached here, so unbinding only releases references.
 */
package com.ralvotor.rivendell.ui.musiccircledetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MusicCircleDetailActivity$MusicAndDiscDetailLayout_ViewBinding implements Unbinder {
  /**
   * Layout that receives the views. It is held only until the first unbind, which sets it to null
   * to mark the binding as unbound.
   */
  private MusicCircleDetailActivity.MusicAndDiscDetailLayout target;

  /**
   * Uses the layout itself as the search root, which works because the layout is a View. Only
   * views inside its own subtree can be found.
   */
  @UiThread
  public MusicCircleDetailActivity$MusicAndDiscDetailLayout_ViewBinding(MusicCircleDetailActivity.MusicAndDiscDetailLayout target) {
    this(target, target);
  }

  /**
   * Lets a caller search under a root other than the target. Every lookup below runs against
   * source, never against target.
   */
  @UiThread
  public MusicCircleDetailActivity$MusicAndDiscDetailLayout_ViewBinding(MusicCircleDetailActivity.MusicAndDiscDetailLayout target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // under source. The typed form also throws when the view found is not of the given class, so
    // adding an id here means the layout markup must contain it with a matching type.
    target.sdvUserIcon = Utils.findRequiredViewAsType(source, R.id.sdvUserIcon, "field 'sdvUserIcon'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserAttribute = Utils.findRequiredViewAsType(source, R.id.tvUserAttribute, "field 'tvUserAttribute'", TextView.class);
    target.ivUserTitle = Utils.findRequiredViewAsType(source, R.id.ivUserTitle, "field 'ivUserTitle'", ImageView.class);
    // Untyped lookups like this one skip the class check and return a plain View, so the field
    // must be declared to accept a View; changing it to a narrower type means switching to the
    // typed call.
    target.flMore = Utils.findRequiredView(source, R.id.flMore, "field 'flMore'");
    target.llFollowPart = Utils.findRequiredView(source, R.id.llFollowPart, "field 'llFollowPart'");
    target.ivFollow = Utils.findRequiredView(source, R.id.ivFollow, "field 'ivFollow'");
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.rlUserInfo = Utils.findRequiredView(source, R.id.rlUserInfo, "field 'rlUserInfo'");
    target.flPlayTime = Utils.findRequiredView(source, R.id.flPlayTime, "field 'flPlayTime'");
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tvNowTime, "field 'tvNowTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.flPlayNow = Utils.findRequiredView(source, R.id.flPlayNow, "field 'flPlayNow'");
    target.pbPlayNow = Utils.findRequiredViewAsType(source, R.id.pbPlayNow, "field 'pbPlayNow'", ProgressBar.class);
    target.ivPlayNow = Utils.findRequiredViewAsType(source, R.id.ivPlayNow, "field 'ivPlayNow'", ImageView.class);
    target.pbPlayProgress = Utils.findRequiredViewAsType(source, R.id.pbPlayProgress, "field 'pbPlayProgress'", ProgressBar.class);
    // Only the RecyclerView itself is bound; it still needs an adapter and a layout manager before
    // it shows any rows.
    target.rvMusics = Utils.findRequiredViewAsType(source, R.id.rvMusics, "field 'rvMusics'", RecyclerView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    target.flDiscDetail = Utils.findRequiredView(source, R.id.flDiscDetail, "field 'flDiscDetail'");
    target.flBigImage = Utils.findRequiredView(source, R.id.flBigImage, "field 'flBigImage'");
    target.llTitle = Utils.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.ivPlay = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay'");
    target.tvDiscInfo = Utils.findRequiredViewAsType(source, R.id.tvDiscInfo, "field 'tvDiscInfo'", TextView.class);
    target.sdvDiscNoteDiscIcon = Utils.findRequiredViewAsType(source, R.id.sdvDiscNoteDiscIcon, "field 'sdvDiscNoteDiscIcon'", SimpleDraweeView.class);
    target.ivWxfriend = Utils.findRequiredViewAsType(source, R.id.ivWxfriend, "field 'ivWxfriend'", ImageView.class);
    target.ivWxconent = Utils.findRequiredViewAsType(source, R.id.ivWxconent, "field 'ivWxconent'", ImageView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
    target.ivSina = Utils.findRequiredViewAsType(source, R.id.ivSina, "field 'ivSina'", ImageView.class);
    target.ivDiscNoteCD = Utils.findRequiredViewAsType(source, R.id.ivDiscNoteCD, "field 'ivDiscNoteCD'", ImageView.class);
    target.ffRewardDisc = Utils.findRequiredView(source, R.id.ffRewardDisc, "field 'ffRewardDisc'");
    target.ffBuyDisc = Utils.findRequiredView(source, R.id.ffBuyDisc, "field 'ffBuyDisc'");
    target.llDiscDesignNotes = Utils.findRequiredView(source, R.id.llDiscDesignNotes, "field 'llDiscDesignNotes'");
    target.tvRewardDisc = Utils.findRequiredViewAsType(source, R.id.tvRewardDisc, "field 'tvRewardDisc'", TextView.class);
    target.tvBuyDisc = Utils.findRequiredViewAsType(source, R.id.tvBuyDisc, "field 'tvBuyDisc'", TextView.class);
    target.tvDiscDesignNotes = Utils.findRequiredViewAsType(source, R.id.tvDiscDesignNotes, "field 'tvDiscDesignNotes'", TextView.class);
    target.rvConsumers = Utils.findRequiredViewAsType(source, R.id.rvConsumers, "field 'rvConsumers'", RecyclerView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.llCollect = Utils.findRequiredView(source, R.id.llCollect, "field 'llCollect'");
    target.ivMvCollect = Utils.findRequiredViewAsType(source, R.id.ivMvCollect, "field 'ivMvCollect'", ImageView.class);
    target.llMvCollect = Utils.findRequiredView(source, R.id.llMvCollect, "field 'llMvCollect'");
  }

  /**
   * Subclasses that override this must call through, as the annotation demands, or these fields
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    MusicCircleDetailActivity.MusicAndDiscDetailLayout target = this.target;
    // The first call nulls this.target just below, so a repeat call reaches this check with null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. Afterwards the layout holds no child
    // views, and any code on it that touches them will see null.
    target.sdvUserIcon = null;
    target.tvUserName = null;
    target.tvUserAttribute = null;
    target.ivUserTitle = null;
    target.flMore = null;
    target.llFollowPart = null;
    target.ivFollow = null;
    target.tvFollow = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.rlUserInfo = null;
    target.flPlayTime = null;
    target.tvNowTime = null;
    target.tvTotalTime = null;
    target.tvCost = null;
    target.flPlayNow = null;
    target.pbPlayNow = null;
    target.ivPlayNow = null;
    target.pbPlayProgress = null;
    target.rvMusics = null;
    target.sdvImage = null;
    target.flDiscDetail = null;
    target.flBigImage = null;
    target.llTitle = null;
    target.ivPlay = null;
    target.tvDiscInfo = null;
    target.sdvDiscNoteDiscIcon = null;
    target.ivWxfriend = null;
    target.ivWxconent = null;
    target.ivQQ = null;
    target.ivSina = null;
    target.ivDiscNoteCD = null;
    target.ffRewardDisc = null;
    target.ffBuyDisc = null;
    target.llDiscDesignNotes = null;
    target.tvRewardDisc = null;
    target.tvBuyDisc = null;
    target.tvDiscDesignNotes = null;
    target.rvConsumers = null;
    target.ivCollect = null;
    target.llCollect = null;
    target.ivMvCollect = null;
    target.llMvCollect = null;
  }
}
