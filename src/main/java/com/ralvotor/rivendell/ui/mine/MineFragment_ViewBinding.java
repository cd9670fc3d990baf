/*
 * Wires MineFragment's view fields and click handlers to views found under a layout root, and
 * later undoes that wiring. The constructor looks up each view by id under source, casting it to
 * the field's type where one is declared. For clickable views it installs a
 * DebouncingOnClickListener that forwards the clicked view to target.eventClickBottomItem or
 * target.onClick. Every view that gets a listener is also kept in a private View field so unbind
 * can detach it. The constructor must run first, and unbind may run only once; after it, the
 * fragment's bound fields are null.
 */
package com.ralvotor.rivendell.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.ptr.PtrRivendellFrameLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null target marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * Each of these sixteen View fields keeps one clickable view so that unbind can remove its
   * listener; views bound only to a fragment field are not kept here.
   */
  private View view2131230969;

  private View view2131231279;

  private View view2131231422;

  private View view2131231097;

  private View view2131231175;

  private View view2131231202;

  private View view2131231201;

  private View view2131231062;

  private View view2131231213;

  private View view2131231084;

  private View view2131231081;

  private View view2131231082;

  private View view2131231064;

  private View view2131231211;

  private View view2131231212;

  private View view2131231206;

  /**
   * Marked to run on the UI thread. Each findRequired call throws if the id is absent under
   * source, and the typed and cast variants also throw if the view is not of the given class. So a
   * layout change that drops or retypes one of these views fails here, not later as a null field.
   * The description string names the field or method, so the failure message says what was
   * missing.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for every view that needs a listener, whether or not it also gets a field.
    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", PtrRivendellFrameLayout.class);
    target.mTbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'mTbMain'", Toolbar.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'mIvMenu'", ImageView.class);
    // The view is looked up untyped first so the same instance can be cast into the field, saved
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ivMessage, "field 'mIvMessage' and method 'eventClickBottomItem'");
    target.mIvMessage = Utils.castView(view, R.id.ivMessage, "field 'mIvMessage'", ImageView.class);
    view2131230969 = view;
    // The listener passes p0, the clicked view, so one eventClickBottomItem serves many items.
    // DebouncingOnClickListener ignores a click that comes while an earlier debounced click is
    // still pending, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mSvMineContent = Utils.findRequiredViewAsType(source, R.id.svMineContent, "field 'mSvMineContent'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.sdvUserIcon, "field 'mSdvUserIcon' and method 'eventClickBottomItem'");
    target.mSdvUserIcon = Utils.castView(view, R.id.sdvUserIcon, "field 'mSdvUserIcon'", SimpleDraweeView.class);
    view2131231279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvUserMotto = Utils.findRequiredViewAsType(source, R.id.tvUserMotto, "field 'mTvUserMotto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'mTvLogin' and method 'eventClickBottomItem'");
    target.mTvLogin = Utils.castView(view, R.id.tvLogin, "field 'mTvLogin'", TextView.class);
    view2131231422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tvFollowNum, "field 'mTvFollowNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'mTvFansNum'", TextView.class);
    target.mTvPurchasedNumber = Utils.findRequiredViewAsType(source, R.id.tvPurchasedNumber, "field 'mTvPurchasedNumber'", TextView.class);
    target.mTvRecentPlayNum = Utils.findRequiredViewAsType(source, R.id.tvRecentPlayNum, "field 'mTvRecentPlayNum'", TextView.class);
    // The llUserInfo id is bound into mLlUserNicknameWrap. That field takes a plain View, so no
    // cast is done and any view type is accepted.
    view = Utils.findRequiredView(source, R.id.llUserInfo, "field 'mLlUserNicknameWrap' and method 'eventClickBottomItem'");
    target.mLlUserNicknameWrap = view;
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlApplyMusician, "field 'mRlApplyMusician' and method 'eventClickBottomItem'");
    target.mRlApplyMusician = view;
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    // This view gets a field but no listener, so it is not kept for unbind.
    target.mLlMyPublishProfitWrap = Utils.findRequiredView(source, R.id.llMyPublishProfitWrap, "field 'mLlMyPublishProfitWrap'");
    view = Utils.findRequiredView(source, R.id.rlMyRelease, "field 'mRlMyRelease' and method 'eventClickBottomItem'");
    target.mRlMyRelease = view;
    view2131231202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMyProfit, "field 'mRlMyProfit' and method 'eventClickBottomItem'");
    target.mRlMyProfit = view;
    view2131231201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFansWrap, "field 'mLlFansWrap' and method 'eventClickBottomItem'");
    target.mLlFansWrap = view;
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    target.mTvReleaseNum = Utils.findRequiredViewAsType(source, R.id.tvReleaseNum, "field 'mTvReleaseNum'", TextView.class);
    target.mTvMyProfit = Utils.findRequiredViewAsType(source, R.id.tvMyProfit, "field 'mTvMyProfit'", TextView.class);
    target.mIvMusicianMark = Utils.findRequiredViewAsType(source, R.id.ivMusicianMark, "field 'mIvMusicianMark'", ImageView.class);
    target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.rlMessage, "field 'mRlMessage'", RelativeLayout.class);
    // The view for mIvHasMsg comes from the ivHasMsgNew id, not from an id matching the field
    // name.
    target.mIvHasMsg = Utils.findRequiredViewAsType(source, R.id.ivHasMsgNew, "field 'mIvHasMsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlShareCode, "field 'mRlShareCode' and method 'eventClickBottomItem'");
    target.mRlShareCode = view;
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    // From here on, views have no field in the fragment and are bound only for clicks. These three
    // go to target.onClick instead of eventClickBottomItem.
    view = Utils.findRequiredView(source, R.id.llMyRecentPlay, "method 'onClick'");
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMyFavorites, "method 'onClick'");
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMyMessage, "method 'onClick'");
    view2131231082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four views route back to eventClickBottomItem.
    view = Utils.findRequiredView(source, R.id.llFollowWrap, "method 'eventClickBottomItem'");
    view2131231064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSetting, "method 'eventClickBottomItem'");
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShare, "method 'eventClickBottomItem'");
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPurchased, "method 'eventClickBottomItem'");
    view2131231206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClickBottomItem(p0);
      }
    });
  }

  /**
   * Clears in two passes: first the fragment's bound fields, then the listener on each kept view.
   * A second call throws IllegalStateException because the first call nulled target.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any field is touched, so the repeat-call check still holds even if a
    // later step throws.
    this.target = null;

    // After this, fragment code that reads these fields sees null rather than views from the old
    // layout.
    target.mSwipeRefreshLayout = null;
    target.mTbMain = null;
    target.mIvMenu = null;
    target.mIvMessage = null;
    target.mTvTitle = null;
    target.mSvMineContent = null;
    target.mSdvUserIcon = null;
    target.mTvUserName = null;
    target.mTvUserMotto = null;
    target.mTvLogin = null;
    target.mTvFollowNum = null;
    target.mTvFansNum = null;
    target.mTvPurchasedNumber = null;
    target.mTvRecentPlayNum = null;
    target.mLlUserNicknameWrap = null;
    target.mRlApplyMusician = null;
    target.mLlMyPublishProfitWrap = null;
    target.mRlMyRelease = null;
    target.mRlMyProfit = null;
    target.mLlFansWrap = null;
    target.mTvReleaseNum = null;
    target.mTvMyProfit = null;
    target.mIvMusicianMark = null;
    target.mRlMessage = null;
    target.mIvHasMsg = null;
    target.mRlShareCode = null;

    // Removing each listener drops the anonymous class, which captured the final target, so the
    // view no longer holds the fragment. Nulling the field then drops this binding's own reference
    // to the view.
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131231422.setOnClickListener(null);
    view2131231422 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131231202.setOnClickListener(null);
    view2131231202 = null;
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231084.setOnClickListener(null);
    view2131231084 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
  }
}
