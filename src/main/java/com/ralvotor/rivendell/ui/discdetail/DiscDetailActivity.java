/*
 * Shows one disc's detail screen: a song list led by two header rows, a buy or reward panel, a
 * sticky play-all bar and, on a user's first visit to a disc, a scratch-off note overlay. onCreate
 * reads the disc id. init then wires the adapter and scroll listener, and checkDiscFirstOpen
 * decides whether to inflate the overlay before it asks DiscDetailPresenter for data. The
 * presenter answers through the DiscDetailContract.View methods, chiefly showDiscDetailView. Most
 * actions share one access rule: free or owned discs pass, and paid discs need a logged-in user
 * with a bought count above zero; otherwise the buy dialog or the login screen opens. mDiscDetail
 * stays null until showDiscDetailView first runs, and handlers that read it assume the data has
 * already arrived.
 */
package com.ralvotor.rivendell.ui.discdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.DiscDetailAdapter;
import com.ralvotor.rivendell.base.BaseLoginRefreshActivity;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.DiscFirstOpen;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.discdetail.discComment.DiscCommentActivity;
import com.ralvotor.rivendell.ui.hitlist.HitListActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.ui.songmenu.SongMenuAddSongActivity;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.constant.PayResult;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.ScratchOutView;
import com.ralvotor.rivendell.widget.dialog.BasePayDialog;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * The overridden action methods below come from the presenter's view contract and the adapter's
 * click listener, so both the presenter and the list rows can trigger them.
 */
public class DiscDetailActivity extends BaseLoginRefreshActivity implements DiscDetailContract.View, DiscDetailAdapter.OnViewClickListener {

    /**
     * Intent extra key that both launchActivity overloads write and onCreate reads.
     */
    public static final String DISC_ID_KEY = "disc_id";

    @BindView(R.id.rvSong)
    RecyclerView mRvSong;
    @BindView(R.id.cbSelectAll)
    CheckBox mCbSelectAll;
    @BindView(R.id.tvManagerAll)
    TextView mTvManagerAll;
    @BindView(R.id.tbTitle)
    View mTbTitle;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.ivManagerAllMenu)
    ImageView ivPlayAllMenu;
    @BindView(R.id.flManager)
    FrameLayout mFlPlayAll;
    @BindView(R.id.rlBuyDisc)
    RelativeLayout mRlBuyDisc;
    @BindView(R.id.rlRewardDisc)
    RelativeLayout mRlRewardDisc;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvBuyDisc)
    TextView mTvBuyDisc;
    @BindView(R.id.rlManagerAll)
    RelativeLayout mRlManagerAll;
    @BindView(R.id.rlNormal)
    RelativeLayout mRlPlayAll;
    @BindView(R.id.ivManagerAllDownload)
    ImageView mIvManagerAllDownload;
    @BindView(R.id.llSongOption)
    LinearLayout mLlSongOption;
    @BindView(R.id.tvOptionDelete)
    TextView mTvOptionDelete;
    @BindView(R.id.tvRewardNum)
    TextView mTvRewardNum;
    @BindView(R.id.tvSoldNum)
    TextView mTvSoldNum;
    @BindView(R.id.tvSongNum)
    TextView mTvSongNum;
    @BindView(R.id.flDiscDetail)
    FrameLayout mFlDiscDetail;

    private DiscDetailPresenter mPresenter;
    private DiscDetailAdapter mSongAdapter;
    private DisplayMetrics mMetrics;
    /**
     * Disc id taken from the launching intent; an empty value closes the activity in onCreate, and
     * refreshViewData skips loading without it.
     */
    private String mDiscId;
    /**
     * Title chosen in showDiscDetailView (radio or disc label); the scroll listener switches the
     * toolbar between it and the disc name.
     */
    private String mTitleMain = "";
    /**
     * Latest disc delivered by the presenter, used by the access checks, the share text and the
     * bottom bars.
     */
    private Disc mDiscDetail;

    //Disc Note
    private View mScratchViewBg;
    private ScratchOutView mScratchView;
    private LinearLayout mLlDiscNoteContent;
    /**
     * Root of the inflated note overlay; it is non-null only while the overlay is on screen and is
     * cleared when the background animation ends, after which hideDiscNoteView returns at once.
     */
    private View mDiscNoteView;
    private ImageView mIvDiscNoteClose;
    private FrameLayout mFlDiscNoteCDIcon;
    private ImageView mIvDiscNoteCD;
    private SimpleDraweeView mSdvDiscNoteDiscIcon;
    private TextView mTvDiscNote;
    /**
     * Buy dialog built on the first showBuyDialog call and reused afterwards, so its price is the
     * one mDiscDetail held at that moment.
     */
    private BasePayDialog mBuyDiscDialog;

    private ImageView mIvDiscNoteCDBorder;
    /**
     * The CD, icon and border animations are rebuilt on every hideDiscNoteView call, while the
     * background animation is loaded once in showDiscNoteView.
     */
    private AnimationSet mDiscNoteCDAnimation;
    private AnimationSet mDiscNoteIconAnimation;
    private Animation mDiscNoteBgAnimation;
    private Animation mDiscNoteCDBorderAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the id check, so onDestroy has one to unsubscribe even
        // when the activity finishes immediately.
        mPresenter = new DiscDetailPresenter(this);
        mDiscId = getIntent().getStringExtra(DISC_ID_KEY);
        // With no id, nothing is wired up: a toast explains the disc is unavailable and the
        // activity finishes.
        if (TextUtils.isEmpty(mDiscId)) {
            showToast(R.string.disc_UnShelve_hint);
            finish();
        } else {
            init();
            registerCommentChangedEvent();
        }
    }

    @Override
    protected void refreshViewData() {
        if (!TextUtils.isEmpty(mDiscId)) {
            // The login flag is sent as "Y" or "N"; this path always passes true as the last
            // argument, whereas the first-open path passes false on a first visit.
            mPresenter.loadDiscDetailData(mDiscId, isLoginned() ?"Y" : "N", true);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Releases the presenter's subscriptions before the base class runs its own teardown.
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_discdetail;
    }

    private void init() {
        mFlPlayAll.setBackgroundColor(getResources().getColor(R.color.basic_white));
        // mutate() gives this toolbar its own drawable state, so the alpha of 80 out of 255 does
        // not leak into other views sharing the same background.
        mTbTitle.getBackground().mutate().setAlpha(80);
        // The sticky bar reuses the manager layout as a play-all bar: its label is set to play all
        // and its download icon is hidden.
        mTvManagerAll.setText(R.string.basic_playall);
        mIvManagerAllDownload.setVisibility(View.GONE);
        mMetrics = ToolUtil.getDisplayMetrics(this);
        // The sticky bar stays hidden until the list scrolls past row 0, and the song option bar
        // stays hidden until manager mode starts.
        mFlPlayAll.setVisibility(View.GONE);
        mLlSongOption.setVisibility(View.GONE);
        mTvOptionDelete.setVisibility(View.GONE);
        mSongAdapter = new DiscDetailAdapter();
        mSongAdapter.setViewClickListener(this);
        mRvSong.setAdapter(mSongAdapter);
        mRvSong.setLayoutManager(new LinearLayoutManager(this));
        mSongAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows 0 and 1 are headers, so songs start at adapter position 2; for example,
                // position 5 maps to song index 3, and taps on the headers are ignored here.
                if (position >= 2) {
                    if (mSongAdapter.isManagerStatus()) {
                        // In manager mode a tap toggles that song's check, redraws its row and row
                        // 1, and then syncs the select-all checkbox with the adapter's state.
                        mSongAdapter.updateSongCheckStatus(position - 2);
                        mSongAdapter.notifyItemChanged(position);
                        mSongAdapter.notifyItemChanged(1);
                        updatePlayAllView(mSongAdapter.isManagerStatus(), mSongAdapter.isCheckAll());
                    } else {
                        // When isNetworkAvailable reports no connection, the tap stops here
                        // without starting playback.
                        if (!isNetworkAvailable()) {
                            return;
                        }
                        // Access rule: free or owned discs play directly; a paid disc plays only
                        // for a logged-in user whose bought count is above zero, otherwise the buy
                        // dialog or the login screen opens.
                        if (mDiscDetail.isFree() || mDiscDetail.isOwnDisc()) {
                            MusicPlayerActivity.launchActivity(DiscDetailActivity.this, mDiscDetail.getSongList(), position - 2);
                        } else {
                            //付费唱片
                            if (isLoginned()) {
                                if (mDiscDetail.getBoughtNum() > 0) {
                                    MusicPlayerActivity.launchActivity(DiscDetailActivity.this, mDiscDetail.getSongList(), position - 2);
                                } else {// 付费播放
                                    showBuyDialog();
                                }
                            } else {
                                gotoLogin();
                                return;
                            }
                        }
                    }
                }
            }
        });
        initListener();
        checkDiscFirstOpen();
    }

    private void registerCommentChangedEvent() {
        // Listens on the shared event bus for comment-count changes, so the header count stays
        // current after comments are added in another screen.
        Subscription commentSubscription = RxBusUtil.getDefault().toObservable(EventManager.RefreshCommentNumEvent.class)
                .filter(new Func1<EventManager.RefreshCommentNumEvent, Boolean>() {
                    @Override
                    public Boolean call(EventManager.RefreshCommentNumEvent refreshCommentNumEvent) {
                        // Only events typed "disc_comment" pass the filter; comment changes from
                        // other screens are dropped.
                        return "disc_comment".equals(refreshCommentNumEvent.getCommentType());
                    }
                })
                .subscribe(new Subscriber<EventManager.RefreshCommentNumEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EventManager.RefreshCommentNumEvent refreshCommentNumEvent) {
                        if (mDiscDetail != null) {
                            // The event's change is added to the cached count, and row 0 is
                            // redrawn so it picks up the new value.
                            mDiscDetail.setCommentNum(mDiscDetail.getCommentNum() + refreshCommentNumEvent.getCountChanged());
                        }
                        if (mSongAdapter != null && mSongAdapter.getItemCount() > 0) {
                            mSongAdapter.notifyItemChanged(0);
                        }
                    }
                });
        mSubscriptions.add(commentSubscription);
    }

    private void checkDiscFirstOpen() {
        // Decides once per disc and user whether this is the first visit, using a locally stored
        // DiscFirstOpen record.
        Subscription userInfoSubscription = UserRepository.INSTANCE.getUserInfo()
                .map(new Func1<UserInfo, Boolean>() {
                    @Override
                    public Boolean call(UserInfo userInfo) {
                        // "-1" is the user key when no user info is present, so all logged-out
                        // visits to a disc share a single record.
                        String userId = "-1";
                        if (userInfo != null) {
                            userId = userInfo.getUserId();
                        }
                        List<DiscFirstOpen> discFirstOpenList = DiscFirstOpen.find(DiscFirstOpen.class, "disc_id=? and user_id=?", mDiscId, userId);
                        boolean isFirstOpen = false;
                        // When no record matches, the visit counts as first, and a record is saved
                        // right away so later opens of the same disc by the same user return
                        // false.
                        if (discFirstOpenList == null || discFirstOpenList.size() == 0) {
                            isFirstOpen = true;
                            DiscFirstOpen discFirstOpened = new DiscFirstOpen();
                            discFirstOpened.setDiscId(String.valueOf(mDiscId));
                            if (userInfo == null) {
                                discFirstOpened.setUserId("-1");
                            } else {
                                discFirstOpened.setUserId(userInfo.getUserId());
                            }
                            discFirstOpened.save();
                        }
                        return isFirstOpen;
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean isFirstOpen) {
                        // The overlay is inflated before the data load is requested, so
                        // showDiscDetailView finds its image and text views and fills them; the
                        // adapter's note-gone flag is set to false now and back to true when the
                        // icon animation ends.
                        if (isFirstOpen) {
                            showDiscNoteView();
                            mSongAdapter.setDiscNoteGone(false);
                        }
                        mPresenter.loadDiscDetailData(mDiscId, isLoginned() ?"Y" : "N", !isFirstOpen);
                    }
                });
        mSubscriptions.add(userInfoSubscription);
    }

    @Override
    protected void updateCurrentPlay(int flag) {
        // The presenter gets the playing song's id to mark it in the list, or "-1" when nothing is
        // playing.
        Song mCurrentSong = MediaPlayerManager.getInstance().getCurrentPlaySong();
        if (mCurrentSong != null) {
            mPresenter.updateCurrentPlaySong(mCurrentSong.getSongId());
        } else {
            mPresenter.updateCurrentPlaySong("-1");
        }
    }

    /**
     * The overlay views exist only after the ViewStub is inflated, so this lookup must run after
     * inflate() in showDiscNoteView.
     */
    private void initDiscNoteView() {
        mScratchViewBg = findViewById(R.id.scratchViewBg);
        mScratchView = (ScratchOutView) findViewById(R.id.scratchView);
        mLlDiscNoteContent = (LinearLayout) findViewById(R.id.llDiscNoteContent);
        mIvDiscNoteClose = (ImageView) findViewById(R.id.ivDiscNoteClose);
        mFlDiscNoteCDIcon = (FrameLayout) findViewById(R.id.flDiscNoteCDIcon);
        mIvDiscNoteCD = (ImageView) findViewById(R.id.ivDiscNoteCD);
        mSdvDiscNoteDiscIcon = (SimpleDraweeView) findViewById(R.id.sdvDiscNoteDiscIcon);
        mTvDiscNote = (TextView) findViewById(R.id.tvDiscNote);
        mIvDiscNoteCDBorder = (ImageView) findViewById(R.id.ivDiscNoteCDBorder);

        mIvDiscNoteClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops repeated taps from restarting the hide animation
                // chain while it runs.
                v.setClickable(false);
                hideDiscNoteView();
            }
        });

        mFlDiscNoteCDIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(false);
                hideDiscNoteView();
            }
        });

        // The scratch brush is 60dp wide; on a density of 2 this gives 120 px.
        mScratchView.setPathPaintWidth(ToolUtil.dip2px(getCtx(), 60));
        mScratchView.setAutoScratchOut(true);
        mScratchView.setAutoScratchOutPercent(1);
        mScratchView.setTouchCallBack(new ScratchOutView.IScratchView() {
            @Override
            public void onStartScratch(ScratchOutView view) {
                // The covering background disappears as soon as the user starts scratching, and
                // the scratch layer itself is hidden once the widget reports its auto scratch-out.
                mScratchViewBg.setVisibility(View.GONE);
            }

            @Override
            public void onFinishScratch(ScratchOutView v) {

            }

            @Override
            public void onAutoScratchOut(ScratchOutView view) {
                mScratchView.setVisibility(View.GONE);
            }
        });
        mScratchView.resetView();
    }

    private void initCDBorderAnimation() {
        Resources resources = getResources();
        // Slides the CD border left by the discdetail_discnote_cd_margin_left dimension after a
        // 200 ms delay, taking 100 ms; the bare 0 in the y arguments equals Animation.ABSOLUTE,
        // and fillAfter keeps the border at its end position.
        mDiscNoteCDBorderAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0 - resources.getDimension(R.dimen.discdetail_discnote_cd_margin_left),
                Animation.ABSOLUTE, 0f, 0, 0f);
        mDiscNoteCDBorderAnimation.setStartOffset(200);
        mDiscNoteCDBorderAnimation.setDuration(100);
        mDiscNoteCDBorderAnimation.setFillAfter(true);
    }

    private void initCDAnimation() {
        Resources resources = getResources();
        // The CD spins about its own centre while a translation, also delayed 200 ms, moves it
        // left by the same margin as the border over 250 ms; fillAfter keeps the final position.
        mDiscNoteCDAnimation = new AnimationSet(true);
        mDiscNoteCDAnimation.setFillAfter(true);
        Animation mCDRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mCDRotateAnimation.setDuration(150);
        mCDRotateAnimation.setRepeatCount(3);
        mCDRotateAnimation.setRepeatMode(Animation.RESTART);
        Animation mCDTranslateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0 - resources.getDimension(R.dimen.discdetail_discnote_cd_margin_left),
                Animation.ABSOLUTE, 0f, 0, 0f);
        mCDTranslateAnimation.setStartOffset(200);
        mCDTranslateAnimation.setDuration(250);
        mDiscNoteCDAnimation.addAnimation(mCDRotateAnimation);
        mDiscNoteCDAnimation.addAnimation(mCDTranslateAnimation);
        mDiscNoteCDAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Second step of the chain: the CD frame becomes INVISIBLE, which keeps its layout
                // space, and the disc icon animation starts.
                mFlDiscNoteCDIcon.setVisibility(View.INVISIBLE);
                mSdvDiscNoteDiscIcon.startAnimation(mDiscNoteIconAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initDiscIconAnimation() {
        mDiscNoteIconAnimation = new AnimationSet(true);
        mDiscNoteIconAnimation.setFillAfter(true);
        // The icon shrinks to two thirds about its centre while moving 88dp left and 24dp up over
        // 350 ms; on a density of 3 that means 264 px left and 72 px up.
        Animation iconScaleAnimation = new ScaleAnimation(1f, 0.6666667f, 1f, 0.6666667f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        iconScaleAnimation.setDuration(350);
        Animation iconTransalteAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -88 * mMetrics.density,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -24 * mMetrics.density);
        iconTransalteAnimation.setDuration(350);
        mDiscNoteIconAnimation.addAnimation(iconScaleAnimation);
        mDiscNoteIconAnimation.addAnimation(iconTransalteAnimation);
        mDiscNoteIconAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The note content's background animation starts together with the icon motion;
                // when it ends, the overlay root is hidden and released.
                mLlDiscNoteContent.startAnimation(mDiscNoteBgAnimation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Last step: once the icon has settled, the adapter is told the overlay is gone.
                mSongAdapter.setDiscNoteGone(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideDiscNoteView() {
        // Returns early when the overlay was never shown or has already been removed.
        if (mDiscNoteView == null) {
            return;
        }
        // The scratch layer is destroyed first. The CD animation's listener reads
        // mDiscNoteIconAnimation only when the CD animation ends, so that field can be built after
        // it. The CD and its border then start together.
        mScratchView.destroyView();
        initCDAnimation();
        initDiscIconAnimation();
        initCDBorderAnimation();
        mIvDiscNoteCD.startAnimation(mDiscNoteCDAnimation);
        mIvDiscNoteCDBorder.startAnimation(mDiscNoteCDBorderAnimation);
    }

    private void showDiscNoteView() {
        // A ViewStub can be inflated only once because it leaves the hierarchy afterwards, so this
        // method can run only once per activity; checkDiscFirstOpen is its only caller and runs
        // once from init.
        mDiscNoteView = ((ViewStub) findViewById(R.id.vsDiscNote)).inflate();
        mDiscNoteBgAnimation = AnimationUtils.loadAnimation(this, R.anim.discnote_backgroung_anim);
        // When the background animation ends, the overlay root is set to GONE and cleared, which
        // also marks the overlay as dismissed for hideDiscNoteView.
        mDiscNoteBgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mDiscNoteView != null) {
                    mDiscNoteView.setVisibility(View.GONE);
                    mDiscNoteView = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        initDiscNoteView();
    }

    @Override
    public void showDiscDetailView(Disc discDetail) {
        // A null disc is ignored and the loading view stays as it was.
        if (discDetail == null) {
            return;
        }
        hideLoadingView();
        mDiscDetail = discDetail;
        mSongAdapter.setDiscDetail(mDiscDetail);
        // Re-marks the playing song against the freshly delivered song list.
        updateCurrentPlay(-1);
        if (mDiscDetail.isStation()) {
            mTitleMain = getResources().getString(R.string.main_radio);
        } else {
            mTitleMain = getResources().getString(R.string.main_disc);
        }
        tvTitle.setText(mTitleMain);
        // Song count shown in brackets; for example, 12 songs gives "(12)".
        mTvSongNum.setText("(" + mDiscDetail.getTotalSongs() + ")");
        // Paid discs show the buy panel. Its button is hidden for owned discs and reads "buy
        // again" once the bought count is above zero. The sold text joins a label, the count and a
        // unit.
        if (!discDetail.isFree()) {
            mRlBuyDisc.setVisibility(View.VISIBLE);
            mRlRewardDisc.setVisibility(View.GONE);
            if (mDiscDetail.isOwnDisc()) {
                mTvBuyDisc.setVisibility(View.GONE);
            } else {
                mTvBuyDisc.setVisibility(View.VISIBLE);
            }
            if (mDiscDetail.getBoughtNum() > 0) {
                mTvBuyDisc.setText(R.string.discdetail_buy_again);
            } else {
                mTvBuyDisc.setText(R.string.discdetail_buy);
            }
            mTvPrice.setText(String.valueOf(mDiscDetail.getPriceRmb()));
            mTvSoldNum.setText(getResources().getString(R.string.discdetail_sold) + String.valueOf(mDiscDetail.getSoldNum()) + getResources().getString(R.string.discdetail_unit));
        } else {
            mRlBuyDisc.setVisibility(View.GONE);
            mRlRewardDisc.setVisibility(View.VISIBLE);
            // Free discs show the reward panel instead, and the reward count is hidden while the
            // support number is 0.
            if (mDiscDetail.getSupportNum() == 0) {
                mTvRewardNum.setVisibility(View.GONE);
            } else {
                mTvRewardNum.setVisibility(View.VISIBLE);
                mTvRewardNum.setText(getString(R.string.discdetail_reward_count, mDiscDetail.getSupportNum()));
            }
        }

        // The overlay's icon and note text are filled only if the overlay was inflated on this
        // visit.
        if (mSdvDiscNoteDiscIcon != null) {
            mSdvDiscNoteDiscIcon.setImageURI(ImageUtil.getImageScaleUrl(discDetail.getDiscImgUrl(), 500));
        }
        if (mTvDiscNote != null) {
            mTvDiscNote.setText(mDiscDetail.getDesignNotes());
        }
    }

    @Override
    public void showDiscHeadBg(Bitmap bitmap) {

    }

    @Override
    public void showUnShelveView(String message) {
        // Used when the disc has been taken down: the message is shown and the screen closes.
        showToast(message);
        finish();
    }

    @Override
    public void exitManagerStatus() {
        // Leaves manager mode: every song is unchecked, the whole list is redrawn and the normal
        // bottom bars return.
        mSongAdapter.updateSongsCheckStatus(false);
        mSongAdapter.setManagerStatus(false);
        mSongAdapter.notifyDataSetChanged();
        updatePlayAllView(false, false);
    }

    @Override
    public void showLoading() {
        showMaskLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showPayResult(PayResult payResult, String orderId) {
        // Per the code's own comments: "9000" is success and "8000" is pending, and both post a
        // sticky order-query event for the order id; "6001" is a cancel and shows nothing; any
        // other status shows a failure toast and logs the status.
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            // 判断resultStatus 为“9000”则代表支付成功
            showSuccessToast("支付成功");
            RxBusUtil.getDefault().postSticky(new EventManager.QueryOrderResultEvent(orderId));
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 支付结果确认中
            showToast("支付结果确认中");
            RxBusUtil.getDefault().postSticky(new EventManager.QueryOrderResultEvent(orderId));
        } else if (TextUtils.equals(resultStatus, "6001")) {
            // 支付取消
        } else {
            // 支付失败
            showErrorToast("支付失败");
            LogUtil.e("-----" + resultStatus);
        }
    }

    @Override
    public void refreshView() {
        // A visible buy dialog is closed before the detail is reloaded, so the screen shows the
        // new purchase state.
        if (mBuyDiscDialog != null && mBuyDiscDialog.isVisible()) {
            mBuyDiscDialog.dismiss();
        }
        refreshViewData();
    }

    @Override
    public void notifyDataSetChanged(int position) {
        // -1 redraws the whole list; any other value redraws only that adapter position.
        if (position == -1) {
            mSongAdapter.notifyDataSetChanged();
        } else {
            mSongAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showBuyDialog() {
        // The pay count the user picks in the dialog is passed straight to the presenter's
        // createOrder.
        if (mBuyDiscDialog == null) {
            mBuyDiscDialog = new BasePayDialog()
                    .setDiscPrice(mDiscDetail.getPriceRmb())
                    .setStatus(true)
                    .setPayListener(new BasePayDialog.OnPayListener() {
                        @Override
                        public void onPay(int count) {
                            mPresenter.createOrder(count);
                        }
                    });
        }
        mBuyDiscDialog.show(getSupportFragmentManager(), "BaseShareActivity");
    }

    @Override
    public void startSongMenuActivity(List<Song> songList) {
        SongMenuAddSongActivity.launchActivity(this, songList);
    }

    @Override
    public void downloadSongs(List<Song> songList) {
        FileDownloadUtil.getInstance().start(DiscDetailActivity.this, songList);
    }

    @Override
    public void showDiscIntro() {
        // Does nothing until the disc has loaded.
        if (mDiscDetail == null) {
            return;
        }
        DiscIntroDialogFragment.newInstance(mDiscDetail).show(getSupportFragmentManager(), "DiscIntroDialogFragment");
    }

    @Override
    public void startMusicianDetailActivity() {
        MusicianDetailNewActivity.launchActivity(this, mDiscDetail.getMusicianId());
    }

    private void initListener() {
        mRvSong.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The sticky play-all bar appears once row 0 has scrolled out of view; while row 0
                // is still the first visible item, the bar is hidden and the title depends on how
                // far row 0 has moved.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItem >= 1) {
                    if (mFlPlayAll.getVisibility() != View.VISIBLE) {
                        mFlPlayAll.setVisibility(View.VISIBLE);
                    }
                }
                if (firstVisibleItem == 0) {
                    mFlPlayAll.setVisibility(View.GONE);
                    // More than 40dp of scroll switches the title to the disc name; on a density
                    // of 2 the threshold is 80 px.
                    if (Math.abs(mRvSong.getChildAt(0).getTop()) > 40 * mMetrics.density) {
                        tvTitle.setText(mDiscDetail.getDiscName());
                    } else {
                        tvTitle.setText(mTitleMain);
                    }
                } else {
                    tvTitle.setText(mDiscDetail.getDiscName());
                }
            }
        });
    }

    @Override
    public void download(boolean isDownloadAll) {
        // Uses the same access rule as playback, and passes isDownloadAll on to the presenter only
        // when access is granted.
        if (mDiscDetail.isFree() || mDiscDetail.isOwnDisc()) {
            mPresenter.downLoadDisc(isDownloadAll);
        } else {
            //付费唱片
            if (isLoginned()) {
                if (mDiscDetail.getBoughtNum() > 0) {
                    mPresenter.downLoadDisc(isDownloadAll);
                } else {// 付费播放
                    showBuyDialog();
                }
            } else {
                gotoLogin();
                return;
            }
        }
    }

    @Override
    public void collectDisc() {
        // Collecting requires login; otherwise the login screen opens.
        if (isLoginned()) {
            mPresenter.collectDisc();
        } else {
            gotoLogin();
        }
    }

    @Override
    public void comment() {
        DiscCommentActivity.launchActivity(getCtx(), mDiscDetail);
    }

    @Override
    public void shareDisc() {
        // The share title uses the radio or disc template depending on isStation. The musician
        // name becomes the description, the link is built from the disc id, and the image is
        // scaled to 300.
        String title = mDiscDetail.isStation() ? String.format(getString(R.string.share_radio), mDiscDetail.getDiscName()) : String.format(getString(R.string.share_disc), mDiscDetail.getDiscName());
        showShareDialog(title,
                mDiscDetail.getMusicianName(),
                "http://m.discshare.example/record/" + mDiscDetail.getDiscId(),
                ImageUtil.getImageScaleUrl(mDiscDetail.getDiscImgUrl(), 300));
    }

    @Override
    public void playAllSong() {
        // An empty or missing song list makes this a no-op. Otherwise the first song is marked as
        // playing and the player opens at index 0, under the usual access rule.
        if (mDiscDetail.getSongList() == null || mDiscDetail.getSongList().size() == 0) {
            return;
        }
        if (mDiscDetail.isFree() || mDiscDetail.isOwnDisc()) {
            mPresenter.updateCurrentPlaySong(mDiscDetail.getSongList().get(0).getSongId());
            MusicPlayerActivity.launchActivity(DiscDetailActivity.this, mDiscDetail.getSongList(), 0);
        } else {
            //付费唱片
            if (isLoginned()) {
                if (mDiscDetail.getBoughtNum() > 0) {
                    mPresenter.updateCurrentPlaySong(mDiscDetail.getSongList().get(0).getSongId());
                    MusicPlayerActivity.launchActivity(DiscDetailActivity.this, mDiscDetail.getSongList(), 0);
                } else {// 付费播放
                    showBuyDialog();
                }
            } else {
                gotoLogin();
                return;
            }
        }
    }

    @Override
    public void managerAll() {
        // Manager mode is gated like playback; a paid disc that has been bought falls through the
        // empty branch and enters manager mode.
        if (!mDiscDetail.isFree() && !mDiscDetail.isOwnDisc()) {
            //付费唱片
            if (isLoginned()) {
                if (mDiscDetail.getBoughtNum() > 0) {

                } else {// 付费播放
                    showBuyDialog();
                    return;
                }
            } else {
                gotoLogin();
                return;
            }
        }
        mSongAdapter.setManagerStatus(true);
        mSongAdapter.notifyDataSetChanged();
        updatePlayAllView(true, false);
    }

    @Override
    public void updatePlayAllView(boolean isManagerStatus, boolean isCheckAll) {
        // Manager mode shows the song option bar and the manager header and hides the buy and
        // play-all bars. Normal mode reverses this, but restores the buy panel only for paid discs
        // and leaves the reward panel untouched.
        if (isManagerStatus) {
            mLlSongOption.setVisibility(View.VISIBLE);
            mRlBuyDisc.setVisibility(View.GONE);
            mRlPlayAll.setVisibility(View.GONE);
            mRlManagerAll.setVisibility(View.VISIBLE);
            mCbSelectAll.setChecked(isCheckAll);
        } else {
            mLlSongOption.setVisibility(View.GONE);
            if (!mDiscDetail.isFree()) {
                mRlBuyDisc.setVisibility(View.VISIBLE);
            }
            mRlPlayAll.setVisibility(View.VISIBLE);
            mRlManagerAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSongMenuClick(int position) {
        // Here position is used directly as an index into the song list, with no header offset.
        if (mDiscDetail.isFree() || mDiscDetail.isOwnDisc()) {
            showSongManagerDialog(mDiscDetail.getSongList().get(position), "open_disc");
        } else {
            //付费唱片
            if (isLoginned()) {
                if (mDiscDetail.getBoughtNum() > 0) {
                    showSongManagerDialog(mDiscDetail.getSongList().get(position), "open_disc");
                } else {// 付费播放
                    showBuyDialog();
                }
            } else {
                gotoLogin();
                return;
            }
        }
    }

    @Override
    public void onMVClick(int position) {
        // After the usual access check, opens the music-circle detail for that song's MV id.
        if (!mDiscDetail.isFree() && !mDiscDetail.isOwnDisc()) {
            //付费唱片
            if (isLoginned()) {
                if (mDiscDetail.getBoughtNum() > 0) {
                } else {// 付费播放
                    showBuyDialog();
                    return;
                }
            } else {
                gotoLogin();
                return;
            }
        }
        MusicCircleDetailActivity.startByOtherId(this, "mv", mDiscDetail.getSongList().get(position).getMvId());
    }

    @OnClick({R.id.ivManagerAllMenu, R.id.ivBack, R.id.ivPlayAll, R.id.cbSelectAll,
            R.id.tvOptionAddMenu, R.id.tvOptionDownLoad, R.id.tvOptionNextPlay,
            R.id.tvComplete, R.id.tvBuyDisc, R.id.tvRewardDisc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivManagerAllMenu:
                managerAll();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivPlayAll:
                if (!isNetworkAvailable()) {
                    return;
                }
                playAllSong();
                break;
            case R.id.cbSelectAll:
                // Select-all flips every song to the opposite of the adapter's current all-checked
                // state and keeps manager mode on.
                mSongAdapter.updateSongsCheckStatus(!mSongAdapter.isCheckAll());
                mSongAdapter.setManagerStatus(true);
                mSongAdapter.notifyDataSetChanged();
                updatePlayAllView(true, mSongAdapter.isCheckAll());
                break;
            case R.id.tvOptionAddMenu:
                // The network check applies only to logged-in users; logged-out users go straight
                // to the presenter.
                if (isLoginned()) {
                    if (!isNetworkAvailable()) {
                        return;
                    }
                }
                mPresenter.addCheckedSongsToSongMenu();
                break;
            case R.id.tvOptionDownLoad:
                // Runs the shared download gate with isDownloadAll set to false.
                download(false);
                break;
            case R.id.tvOptionNextPlay:
                mPresenter.addCheckedSongsToTemporaryPlayList();
                break;
            case R.id.tvComplete:
                // Same steps as exitManagerStatus: uncheck all songs, leave manager mode and
                // restore the normal bars.
                mSongAdapter.updateSongsCheckStatus(false);
                mSongAdapter.setManagerStatus(false);
                mSongAdapter.notifyDataSetChanged();
                updatePlayAllView(false, false);
                break;
            case R.id.tvBuyDisc:
                // Buying needs a connection first and then a login; otherwise the login screen
                // opens.
                if (!isNetworkAvailable()) {
                    return;
                }
                if (isLoginned()) {
                    showBuyDialog();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tvRewardDisc:
                if (!isNetworkAvailable()) {
                    return;
                }
                if (isLoginned()) {
                    // Opens the reward list for this disc's musician, typed "disc" and keyed by
                    // the disc id.
                    HitListActivity.launchActivity(this, mDiscDetail.getMusicianId(), mDiscDetail.getMusicianName(), "disc", mDiscDetail.getDiscId());
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    private void gotoLogin() {
        LoginActivity.launchActivity(DiscDetailActivity.this);
    }

    /**
     * Starts this screen for a disc id; the overload below also adds the caller's intent flags.
     */
    public static void launchActivity(Context context, String discId) {
        Intent intent = new Intent(context, DiscDetailActivity.class);
        intent.putExtra(DISC_ID_KEY, discId);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, String discId, int flags) {
        Intent intent = new Intent(context, DiscDetailActivity.class);
        intent.putExtra(DISC_ID_KEY, discId);
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
