/*
 * Shows the user's profile page, with avatar, name, motto, role badge, follow and fan counts,
 * purchase, release and profit entries, and an unread-message dot, and sends each tap to the
 * matching screen. On first visibility it creates the presenter, subscribes to bus events and
 * wires pull-to-refresh so that a pull asks the presenter to reload the user; the presenter
 * answers through showUserInfo or stopRefresh. Login, logout, profile edits and auto-login failure
 * arrive as bus events that update the same views, and their subscriptions go into mSubscriptions,
 * which onDestroyFragment clears. The fields mMobile, mUserType and mMusicianId are filled by
 * showUserInfo and read later by the click handlers.
 */
package com.ralvotor.rivendell.ui.mine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.MessageUnreadMsgBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.ShareChannelRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.apply.VIPApplyActivity;
import com.ralvotor.rivendell.ui.mine.attention.AttentionOrFansActivity;
import com.ralvotor.rivendell.ui.mine.invitationcode.InvitationCodeActivity;
import com.ralvotor.rivendell.ui.mine.message.MessageActivity;
import com.ralvotor.rivendell.ui.mine.mySelfDisc.MySelfDiscActivity;
import com.ralvotor.rivendell.ui.mine.mycollect.MyCollectActivity;
import com.ralvotor.rivendell.ui.mine.profit.ProfitActivity;
import com.ralvotor.rivendell.ui.mine.recentPlayList.RecentPlayListActivity;
import com.ralvotor.rivendell.ui.mine.setting.SettingActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.ui.mine.user.personalInfo.PersonalInfoActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.MineScrollView;
import com.ralvotor.rivendell.widget.dialog.ShareDialog;
import com.ralvotor.rivendell.widget.ptr.PtrRivendellFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import rx.Subscription;
import rx.functions.Action1;

/**
 * describe 个人主页界面
 */
public class MineFragment extends BaseFragment implements MineContract.View
        , MineScrollView.OnScrollListener {
    public static final String TAG = "MineFragment";
    @BindView(R.id.tbMain)
    Toolbar mTbMain;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivMessage)
    ImageView mIvMessage;
    @BindView(R.id.rlMessage)
    RelativeLayout mRlMessage;
    @BindView(R.id.ivMenu)
    ImageView mIvMenu;

    @BindView(R.id.svMineContent)
    ScrollView mSvMineContent;
    @BindView(R.id.swipeRefreshLayout)
    PtrRivendellFrameLayout mSwipeRefreshLayout;

    // user info
    @BindView(R.id.sdvUserIcon)
    SimpleDraweeView mSdvUserIcon;
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.tvUserMotto)
    TextView mTvUserMotto;
    @BindView(R.id.ivMusicianMark)
    ImageView mIvMusicianMark;
    @BindView(R.id.tvLogin)
    TextView mTvLogin;
    @BindView(R.id.ivHasMsgNew)
    ImageView mIvHasMsg;
    @BindView(R.id.llUserInfo)
    View mLlUserNicknameWrap;

    //fans view
    @BindView(R.id.tvFollowNum)
    TextView mTvFollowNum;
    @BindView(R.id.tvFansNum)
    TextView mTvFansNum;
    @BindView(R.id.llFansWrap)
    View mLlFansWrap;
    @BindView(R.id.rlMyRelease)
    View mRlMyRelease;//我的发布
    @BindView(R.id.rlMyProfit)
    View mRlMyProfit;
    @BindView(R.id.rlApplyMusician)
    View mRlApplyMusician;//申请成为音乐人
    @BindView(R.id.llMyPublishProfitWrap)
    View mLlMyPublishProfitWrap;
    @BindView(R.id.tvRecentPlayNum)
    TextView mTvRecentPlayNum;
    @BindView(R.id.tvPurchasedNumber)
    TextView mTvPurchasedNumber;
    @BindView(R.id.tvReleaseNum)
    TextView mTvReleaseNum;//我的发布数
    @BindView(R.id.tvMyProfit)
    TextView mTvMyProfit;

    //分享
    @BindView(R.id.rlShareCode)
    View mRlShareCode;
    /**
     * Rebuilt on every showShareDialog call; ShareListener dismisses whichever instance was built
     * last.
     */
    private ShareDialog mShareDialog;
    /**
     * Created only in onFirstUserVisible, so it stays null until the page is first shown;
     * onDestroyFragment checks for that.
     */
    private MineContract.Presenter mPresenter;
    /**
     * Filled by showUserInfo and reused after an auto-login failure to prefill the login screen
     * with the last known number.
     */
    private String mMobile;//已登录用户的手机号
    /**
     * Role string from the last showUserInfo; the avatar tap picks its destination screen from it.
     */
    private String mUserType;
    /**
     * Taken from the user's id in showUserInfo and passed to the musician detail screen on an
     * avatar tap.
     */
    private String mMusicianId;
    private int mHeaderBgScrollMaxHeight = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Both header icons start hidden, and nothing in this class shows them again.
        mIvMenu.setVisibility(View.GONE);
        mRlMessage.setVisibility(View.GONE);
    }

    @Override
    protected void onFirstUserVisible() {
        // The player view is set from the current play status before anything else, so it is
        // correct even before user data arrives.
        registerPlayStatusChangedEvent();
        updatePlayerView(MediaPlayerManager.getInstance().getPlayStatus());
        // The presenter must exist before registerRxBus, because the login and update handlers
        // registered there call mPresenter.loadUserInfo.
        mPresenter = new MinePresenter(this);
        registerRxBus();
        mSwipeRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only when the scroll view itself cannot scroll further up, so
                // pulling mid-page scrolls the content instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mSvMineContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a network the header is released at once, since no presenter call would
                // run to end the refresh.
                if (!isNetworkAvailable()) {
                    mSwipeRefreshLayout.refreshComplete();
                    return;
                }
                // The result returns through showUserInfo, which ends the refresh, or through
                // hideUserInfo or stopRefresh on other paths.
                mPresenter.loadUserInfo();
            }
        });
        // Refresh is allowed only for a logged-in user; the login handler enables it later and
        // doLogout disables it.
        mSwipeRefreshLayout.setEnabled(isLoginned());
        mSwipeRefreshLayout.setKeepHeaderWhenRefresh(true);
        updateCenterUserInfoView();
    }

    @Override
    protected void onUserVisible() {
        // Runs each time the page becomes visible again, so counts changed on other screens are
        // redrawn.
        updateCenterUserInfoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also refreshes on resume, which covers coming back from the activities this page
        // launches.
        updateCenterUserInfoView();
    }

    @Override
    protected void onDestroyFragment() {
        // The presenter may still be null if the page was never shown; clearing mSubscriptions
        // ends every bus subscription made in registerRxBus.
        if (mPresenter != null) mPresenter.unSubscribe();
        if (mSubscriptions != null) mSubscriptions.clear();
    }

    /**
     * Refreshes only the two counters: the recent-play count from the local song store, narrowed
     * to int and formatted by ToolUtil.getCount, and the purchased count from the cached user on
     * the main thread. A null cached user switches the page to its logged-out state.
     */
    private void updateCenterUserInfoView() {
        //最近播放
        mTvRecentPlayNum.setText(ToolUtil.getCount((int) SongRepository.INSTANCE.getRecentPlayCount()));
        //已购音乐
        UserRepository.INSTANCE.getUserInfo().compose(RxUtil.applyIOToMainThreadSchedulers()).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                if (userInfo != null) {
                    mTvPurchasedNumber.setText(
                            String.format(getString(R.string.mine_purchased_number), userInfo.getPurchaseDiscNum()));
                } else hideUserInfo();
            }
        });

    }

    /**
     * Messages require login; favorites and recent plays open without any login check.
     */
    @OnClick({R.id.llMyMessage, R.id.llMyFavorites, R.id.llMyRecentPlay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMyMessage:
                if (!isLoginned()) {
                    LoginActivity.launchActivity(getCtx());
                    return;
                } else {

                    // Unlike the other getUserInfo calls here, no scheduler is applied, so the
                    // callback runs on whatever thread the repository emits on.
                    UserRepository.INSTANCE.getUserInfo().subscribe(new Action1<UserInfo>() {
                        @Override
                        public void call(UserInfo userInfo) {

                            // Copies the four unread counters into a bean so the message screen
                            // can show them without loading them again.
                            MessageUnreadMsgBean unreadMsgBean = new MessageUnreadMsgBean();
                            unreadMsgBean.setUnreadCommentNum(userInfo.getUnreadCommentNum());
                            unreadMsgBean.setUnreadLeaveMsgNum(userInfo.getUnreadMessageNum());
                            unreadMsgBean.setUnreadPraiseNum(userInfo.getUnreadPraiseNum());
                            unreadMsgBean.setUnreadSysMsgNum(userInfo.getUnreadSysMessageNum());
                            String tag;
                            // Only the exact type "musician" gets the musician tag; any other
                            // type, including null, gets the common tag.
                            if ("musician".equals(userInfo.getType())) {
                                tag = "userTypeMusician";
                            } else {
                                tag = "userTypeCommon";
                            }
                            MessageActivity.launchActivity(getCtx(), tag, unreadMsgBean);
                        }
                    });
                }
                break;
            case R.id.llMyFavorites://我的收藏-------
                MyCollectActivity.launchActivity(getActivity());
                break;
            case R.id.llMyRecentPlay://最近播放---------
                RecentPlayListActivity.launchActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfo data) {
        //user info
        if (data == null) {
            hideUserInfo();
            return;
        }
        mMobile = data.getMobile();
        mUserType = data.getType();
        mMusicianId = data.getUserId();
        if (TextUtils.isEmpty(data.getHeadImgUrl())) {
            mSdvUserIcon.setImageURI("res://" + getCtx().getPackageName() + "/2131165743");
        } else {
            // Requested size for the scaled avatar URL built by ImageUtil.getImageScaleUrl; for
            // example, a head image URL and 300 give a URL for a 300-sized copy.
            int imageSize = 300;
            mSdvUserIcon.setImageURI(ImageUtil.getImageScaleUrl(data.getHeadImgUrl(), imageSize));
        }

        mTvUserName.setText(data.getNickname());
        mTvUserMotto.setText(data.getDeclaration());
        mLlUserNicknameWrap.setVisibility(View.VISIBLE);
        mTvLogin.setVisibility(View.GONE);
        // Shown for every role; the switch below only changes which entries inside it are visible.
        mLlMyPublishProfitWrap.setVisibility(View.VISIBLE);
        // The expert and operating roles share the v badge and the fans row. A musician gets the m
        // badge plus the release and profit entries. Any other role gets no badge and sees the
        // apply-to-be-musician entry instead.
        switch (data.getType()) {
            case "expert":
            case "operating":
                mIvMusicianMark.setVisibility(View.VISIBLE);
                mIvMusicianMark.setImageResource(R.drawable.base_iv_user_title_v);
                mLlFansWrap.setVisibility(View.VISIBLE);
                mRlMyRelease.setVisibility(View.GONE);
                mRlMyProfit.setVisibility(View.GONE);
                mRlApplyMusician.setVisibility(View.GONE);
                break;
            case "musician":
                mIvMusicianMark.setVisibility(View.VISIBLE);
                mIvMusicianMark.setImageResource(R.drawable.base_iv_user_title_m);
                mLlFansWrap.setVisibility(View.VISIBLE);
                mRlMyRelease.setVisibility(View.VISIBLE);
                mRlMyProfit.setVisibility(View.VISIBLE);
                mRlApplyMusician.setVisibility(View.GONE);
                mTvReleaseNum.setText(String.format(getString(R.string.mine_purchased_number),
                        data.getDiscReleaseNum()));
                // Income is turned into a string first, so the profit format receives a string
                // argument.
                mTvMyProfit.setText(String.format(getString(R.string.mine_profit_number),
                        String.valueOf(data.getIncomeNum())));
                mLlMyPublishProfitWrap.setVisibility(View.VISIBLE);
                break;
            default:
                mIvMusicianMark.setVisibility(View.GONE);
                mLlFansWrap.setVisibility(View.GONE);
                mRlMyRelease.setVisibility(View.GONE);
                mRlMyProfit.setVisibility(View.GONE);
                mRlApplyMusician.setVisibility(View.VISIBLE);
                break;
        }

        // The invitation-code entry appears only for admins and is hidden for everyone else.
        if (data.isAdmin()) {
            mRlShareCode.setVisibility(View.VISIBLE);//显示邀请
        } else {
            mRlShareCode.setVisibility(View.GONE);
        }
        //已购专辑
        mTvPurchasedNumber.setText(
                String.format(getString(R.string.mine_purchased_number), data.getPurchaseDiscNum()));
        mTvFollowNum.setText(String.valueOf(data.getAttentionNum()));
        mTvFansNum.setText(String.valueOf(data.getFansNum()));
        // Updates the unread dot from the same data, so it matches the counts just drawn.
        checkHasUnreadMsg(data);

        //stop refresh
        stopRefresh();
        LogUtil.e(mIvHasMsg.getVisibility() + "getVisibility");
    }

    @Override
    public void stopRefresh() {
        mSwipeRefreshLayout.refreshComplete();
    }

    private void checkHasUnreadMsg(UserInfo data) {
        // The dot is hidden only when all four counters are zero or below. For example, comments
        // 0, praise 0, messages 2 and system 0 make it visible.
        if (data.getUnreadCommentNum() <= 0 && data.getUnreadPraiseNum() <= 0 && data.getUnreadMessageNum() <= 0 && data.getUnreadSysMessageNum() <= 0) {
            mIvHasMsg.setVisibility(View.GONE);
        } else {
            mIvHasMsg.setVisibility(View.VISIBLE);
            // Draws the dot above its siblings in the same parent so overlapping views do not
            // cover it.
            mIvHasMsg.bringToFront();

        }
    }

    @Override
    public void showUserBg(Bitmap bg) {
    }

    /**
     * Puts the page into its logged-out state: placeholder avatar, login prompt, zeroed follow and
     * fan counts, hidden badge, dot and invitation entry. It also ends any running refresh, so a
     * pull that returned no user does not leave the header stuck.
     */
    public void hideUserInfo() {
        mSdvUserIcon.setImageURI(Uri.parse("res://null/2131165743"));
        mLlUserNicknameWrap.setVisibility(View.GONE);
        mTvLogin.setVisibility(View.VISIBLE);
        mLlMyPublishProfitWrap.setVisibility(View.GONE);
        mIvMusicianMark.setVisibility(View.GONE);
        mTvFollowNum.setText("0");
        mTvFansNum.setText("0");
        mSwipeRefreshLayout.refreshComplete();
        mIvHasMsg.setVisibility(View.GONE);
        mRlShareCode.setVisibility(View.GONE);
    }

    /**
     * Marks the application as logged out and clears the stored user, then disables
     * pull-to-refresh, resets the views and updates the player icon.
     */
    private void doLogout() {
        //do logout
        ((RivendellApplication) getActivity().getApplication()).setIsLoginned(false);
        UserRepository.INSTANCE.clearLoginnedUser();
        mSwipeRefreshLayout.setEnabled(false);
        hideUserInfo();
        updatePlayerIconVisibleOrGone();

    }

    @OnClick({R.id.rlShare, R.id.rlSetting,
            R.id.sdvUserIcon, R.id.llFollowWrap, R.id.rlPurchased, R.id.llFansWrap,
            R.id.rlShareCode, R.id.tvLogin, R.id.rlApplyMusician,
            R.id.rlMyProfit, R.id.rlMyRelease, 2131230969, 2131231097})
    void eventClickBottomItem(View view) {
        switch (view.getId()) {
            case R.id.llFollowWrap://关注
                // The same screen serves both lists; the type string picks following or fans.
                AttentionOrFansActivity.launchActivity(getCtx(), "typeAttention");
                break;
            case R.id.llFansWrap://粉丝
                AttentionOrFansActivity.launchActivity(getCtx(), "typeFans");
                break;
            case R.id.rlPurchased://已购
                // One disc screen serves both the purchased and released lists, chosen by the
                // launch string.
                MySelfDiscActivity.launchActivity(getActivity(), "launch_purchase");
                break;
            case R.id.rlMyRelease://我的发布
                MySelfDiscActivity.launchActivity(getActivity(), "launch_released");
                break;
            case R.id.rlApplyMusician://申请成为音乐人
                // Reads the cached user on the main thread. With no mobile number it opens login
                // with both flags false; with a number it opens the VIP application. A null user
                // does nothing.
                UserRepository.INSTANCE.getUserInfo()
                        .compose(RxUtil.applyIOToMainThreadSchedulers())
                        .subscribe(new Action1<UserInfo>() {
                            @Override
                            public void call(UserInfo userInfo1) {
                                if (userInfo1 != null) {
                                    if (TextUtils.isEmpty(userInfo1.getMobile())) {
                                        LoginActivity.launchActivity(getActivity(), false, false);
                                    } else {
                                        VIPApplyActivity.launchActivity(getContext());
                                    }
                                }
                            }
                        });
                break;
            case R.id.rlMyProfit://返利
                ProfitActivity.launchActivity(getCtx());
                break;
            case R.id.rlShare:
                showShareDialog();
                break;
            case R.id.rlSetting:
                SettingActivity.launchActivity(getCtx());
                break;
            case R.id.rlShareCode:
                InvitationCodeActivity.launchActivity(getCtx());
                break;
            case R.id.sdvUserIcon:
                // A logged-out tap opens login. A logged-in tap routes by mUserType: musician
                // opens the detail screen as a musician, expert and operating open it as a
                // non-musician, and anything else opens personal info.
                if (!isLoginned()) {
                    LoginActivity.launchActivity(getCtx());
                    return;
                }
                if ("musician".equals(mUserType)) {
                    MusicianDetailNewActivity.launchActivity(getCtx(), mMusicianId);
                } else if ("expert".equals(mUserType)) {
                    MusicianDetailNewActivity.launchActivityAsNotMusician(getCtx(), mMusicianId);
                } else if ("operating".equals(mUserType)) {
                    MusicianDetailNewActivity.launchActivityAsNotMusician(getCtx(), mMusicianId);
                } else {//普通用户
                    PersonalInfoActivity.launchActivity(getCtx());
                }

                break;
            case R.id.tvLogin:
                LoginActivity.launchActivity(getCtx());
                break;
            default:
                break;
        }
    }

    public void showShareDialog() {
        // Builds a fresh dialog each time with a four-column grid of the channels from
        // ShareChannelRepository.
        mShareDialog = ((ShareDialog) new ShareDialog().setRvLayoutManager(new GridLayoutManager(getCtx(), 4))
                .setManagerList(ShareChannelRepository.INSTANCE.getShareChannelList()));
        String shareTitle = getString(R.string.share_info_basic_title);
        String shareContent = getString(R.string.share_info_basic_content);
        String shareUrl = "http://m.app-download.example/load/";
        mShareDialog.showImpl(getFragmentManager(), shareTitle, shareContent, shareUrl);
    }


    /**
     * Each subscription is added to mSubscriptions so that onDestroyFragment ends them all
     * together.
     */
    private void registerRxBus() {
        // Sticky subscription for login. The handler removes the stored event so it is not handled
        // again, enables refresh, and draws the user carried by the event or reloads it through
        // the presenter when the event has none.
        Subscription loginSuccessSub = RxBusUtil.getDefault().toObservableSticky(EventManager.LoginSuccessEvent.class)
                .subscribe(new Action1<EventManager.LoginSuccessEvent>() {
                    @Override
                    public void call(EventManager.LoginSuccessEvent event) {
                        RxBusUtil.getDefault().removeStickyEvent(EventManager.LoginSuccessEvent.class);
                        mSwipeRefreshLayout.setEnabled(true);
                        if (event.getUserInfo() != null) {
                            showUserInfo(event.getUserInfo());
                        } else {
                            mPresenter.loadUserInfo();
                        }
                        //当前播放声音
                        updatePlayerIconVisibleOrGone();
                    }
                });
        mSubscriptions.add(loginSuccessSub);

        // Logout from any screen resets this page through doLogout.
        Subscription logoutSub = RxBusUtil.getDefault().toObservable(EventManager.LogoutEvent.class)
                .subscribe(new Action1<EventManager.LogoutEvent>() {
                    @Override
                    public void call(EventManager.LogoutEvent event) {
                        doLogout();
                    }
                });
        mSubscriptions.add(logoutSub);

        // Patches only the nickname text without a reload.
        Subscription setNickNameSuccessSub = RxBusUtil.getDefault().toObservable(EventManager.SetNicknameSuccessEvent.class)
                .subscribe(new Action1<EventManager.SetNicknameSuccessEvent>() {
                    @Override
                    public void call(EventManager.SetNicknameSuccessEvent event) {
                        mTvUserName.setText(event.getNickname());
                    }
                });
        mSubscriptions.add(setNickNameSuccessSub);

        // Patches only the motto text without a reload.
        Subscription setMusicDeclarationSuccessSub = RxBusUtil.getDefault().toObservable(EventManager.SetMusicDeclarationSuccessEvent.class)
                .subscribe(new Action1<EventManager.SetMusicDeclarationSuccessEvent>() {
                    @Override
                    public void call(EventManager.SetMusicDeclarationSuccessEvent event) {
                        mTvUserMotto.setText(event.getMusicDeclaration());
                    }
                });
        mSubscriptions.add(setMusicDeclarationSuccessSub);

        Subscription setHeadImgSuccessSub = RxBusUtil.getDefault().toObservable(EventManager.SetHeadImageSuccess.class)
                .subscribe(new Action1<EventManager.SetHeadImageSuccess>() {
                    @Override
                    public void call(EventManager.SetHeadImageSuccess event) {

                        // The new head image URL is parsed and shown as is, without the scaling
                        // that showUserInfo applies.
                        mSdvUserIcon.setImageURI(Uri.parse(event.getHeadImgUrl()));
                    }
                });
        mSubscriptions.add(setHeadImgSuccessSub);


        // Sent when no unread messages remain; only the dot is hidden, and the counts stay as they
        // are.
        Subscription noticeMineNoMsgSub = RxBusUtil.getDefault().toObservable(EventManager.NotifyMineNoMessageEvent.class)
                .subscribe(new Action1<EventManager.NotifyMineNoMessageEvent>() {
                    @Override
                    public void call(EventManager.NotifyMineNoMessageEvent event) {
                        mIvHasMsg.setVisibility(View.GONE);
                    }
                });
        mSubscriptions.add(noticeMineNoMsgSub);

        // Asks for a full reload through the presenter, whose result arrives through showUserInfo.
        Subscription updateUserIconSub = RxBusUtil.getDefault().toObservable(EventManager.UpdateMineViewUserInfoEvent.class)
                .subscribe(new Action1<EventManager.UpdateMineViewUserInfoEvent>() {
                    @Override
                    public void call(EventManager.UpdateMineViewUserInfoEvent event) {
                        mPresenter.loadUserInfo();
                    }
                });
        mSubscriptions.add(updateUserIconSub);

        Subscription loginFailureSub = RxBusUtil.getDefault().toObservable(EventManager.AutoLoginFailureEvent.class)
                .subscribe(new Action1<EventManager.AutoLoginFailureEvent>() {
                    @Override
                    public void call(EventManager.AutoLoginFailureEvent event) {
                        // The work is posted to the UI thread because it touches views. The page
                        // is logged out, then login opens prefilled with the last known mobile
                        // number.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doLogout();
                                LoginActivity.launchActivity(getCtx(), mMobile);
                            }
                        });

                    }
                });
        mSubscriptions.add(loginFailureSub);
    }


    @Override
    public void onScroll(int dx, int dy, int oldx, int oldy) {
    }

    /**
     * Any channel tap shows a feature-in-development toast and closes the dialog, so it relies on
     * showShareDialog having set mShareDialog.
     */
    class ShareListener implements BaseRecyclerViewHolder.OnItemClickListener {
        @Override
        public void onItemClick(View view, int pos) {
            showErrorToast("功能开发中！");
            mShareDialog.dismiss();
        }
    }
}
