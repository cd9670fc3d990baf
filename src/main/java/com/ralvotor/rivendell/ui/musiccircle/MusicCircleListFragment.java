/*
 * Shows one of three music circle feeds (recommend, newest or attention), chosen by an int
 * argument, in a refreshable, paginated list driven by a presenter. The presenter is created on
 * first visibility. It loads local data and then the first page, and its callbacks push data into
 * the adapter and set the load-more footer state, while the pull-to-refresh and load-more
 * listeners call back into it. Only the newest list also loads an upload list, on refresh, on
 * later visibility and on upload events; every list reloads on login and logout bus events. Item
 * taps go through an inner listener that starts playback, sharing, following, deletion or
 * navigation.
 */
package com.ralvotor.rivendell.ui.musiccircle;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicCircleAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.MusicCircleAdBean;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.data.bean.ShareHtmlBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.event.MusicSlidingIconEvent;
import com.ralvotor.rivendell.manager.MusicCirclePlayingMusicManager;
import com.ralvotor.rivendell.ui.html.HtmlActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.UserRights;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.CustomTapeRecyclerView;
import com.ralvotor.rivendell.widget.dialog.BaseBottomDialog;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 音乐圈类表页
 */
public class MusicCircleListFragment extends BaseFragment implements MusicCircleContract.View {

    public static final String TAG = MusicCircleListFragment.class.getSimpleName();
    /**
     * Argument key under which getInstance stores the list type; onCreate reads it back and falls
     * back to RECOMMEND_LIST.
     */
    public static final String MUSIC_CIRCLE_LIST_TYPE = "list_type";
    /**
     * The three list type values: NEWEST_LIST adds the upload list, and ATTENTION_LIST handles an
     * empty first page differently in setRefreshData.
     */
    public static final int RECOMMEND_LIST = 0;
    public static final int NEWEST_LIST = 1;
    public static final int ATTENTION_LIST = 2;

    /**
     * Overwritten in onCreate from the arguments and passed to the presenter, so it stays fixed
     * for the life of the fragment.
     */
    private int mListType = RECOMMEND_LIST;

    /**
     * Filled by the generated view binding before initView runs, since initView reads the footer
     * from it.
     */
    @BindView(R.id.rvMusicCircle)
    CustomTapeRecyclerView mRvMusicCircle;

    /**
     * Taken from the recycler view in initView; its status gates load-more requests and marks the
     * end of the list.
     */
    private RivendellLoadMoreFooterView mLoadMoreFooterView;

    private LinearLayoutManager mLinearLayoutManager;
    private MusicCircleAdapter mMusicCircleAdapter;
    /**
     * Created only in onFirstUserVisible, so the listeners, bus callbacks and onUserVisible rely
     * on that having run first; onDestroy checks it for null.
     */
    private MusicCircleContract.Presenter mPresenter;

    /**
     * Pull-to-refresh asks again for the first page, and the newest list also refreshes its upload
     * list.
     */
    private OnRefreshListener mRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.refreshList();
            if (mListType == NEWEST_LIST) {
                mPresenter.loadUploadList();
            }
        }
    };

    /**
     * Returns early when the footer reports that no more can be loaded. Otherwise it marks the
     * footer as loading and asks for the page after the adapter's last item, keyed by that item's
     * recommend time and id.
     */
    private OnLoadMoreListener mLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View loadMoreView) {
            if (!mLoadMoreFooterView.canLoadMore()) {
                return;
            }
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.loadMore(mMusicCircleAdapter.getLastRecommendTime(), mMusicCircleAdapter.getLastId());
        }
    };

    /**
     * Factory that keeps the list type in the fragment arguments, so it survives when the system
     * recreates the fragment.
     */
    public static MusicCircleListFragment getInstance(int listType) {
        MusicCircleListFragment fragment = new MusicCircleListFragment();
        Bundle data = new Bundle();
        data.putInt(MUSIC_CIRCLE_LIST_TYPE, listType);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments are non-null, which holds for fragments made through getInstance.
        mListType = getArguments().getInt(MUSIC_CIRCLE_LIST_TYPE, RECOMMEND_LIST);
    }

    @Override
    protected void onFirstUserVisible() {
        // The presenter is built on first visibility. Local list data is loaded first, and then
        // reloadList requests the fresh first page and shows the loading state.
        mPresenter = new MusicCirclePresenter(mListType, this);
        mPresenter.loadLocalListData();
        reloadList();
        if (mListType == NEWEST_LIST) {
            // Only the newest list listens for upload updates: each one scrolls to the top and
            // refreshes both the upload list and the feed.
            Subscription weiboUploadSubscription = RxBusUtil.getDefault().toObservable(EventManager.WeiboUploadUpdate.class).subscribe(new Action1<EventManager.WeiboUploadUpdate>() {
                @Override
                public void call(EventManager.WeiboUploadUpdate weiboUploadUpdate) {
                    scrollToTop();
                    mPresenter.loadUploadList();
                    mPresenter.refreshList();
                }
            });
            // Each subscription goes into mSubscriptions, so onDestroy can clear them all
            // together.
            mSubscriptions.add(weiboUploadSubscription);
        }
        // Login and logout events each scroll to the top and run reloadList.
        Subscription loginSuccessSubscription = RxBusUtil.getDefault().toObservable(EventManager.LoginSuccessEvent.class).subscribe(new Action1<EventManager.LoginSuccessEvent>() {
            @Override
            public void call(EventManager.LoginSuccessEvent loginSuccessEvent) {
                scrollToTop();
                reloadList();
            }
        });
        mSubscriptions.add(loginSuccessSubscription);
        Subscription loginOutSubscription = RxBusUtil.getDefault().toObservable(EventManager.LogoutEvent.class).subscribe(new Action1<EventManager.LogoutEvent>() {
            @Override
            public void call(EventManager.LogoutEvent logoutEvent) {
                scrollToTop();
                reloadList();
            }
        });
        mSubscriptions.add(loginOutSubscription);
    }

    /**
     * Requests the first page (plus the upload list for the newest list) and switches the view to
     * its loading state, which stays until showLoading(false), refreshEnd or another view switch
     * replaces it.
     */
    public void reloadList() {
        mPresenter.refreshList();
        if (mListType == NEWEST_LIST) {
            mPresenter.loadUploadList();
        }
        mRvMusicCircle.showOnLoading();
    }

    @Override
    public void onDestroy() {
        // Bus subscriptions are cleared before the presenter drops its own; the null check covers
        // a fragment that was never shown to the user, so it never got a presenter.
        mSubscriptions.clear();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The cast requires the recycler view's footer to be a RivendellLoadMoreFooterView.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mRvMusicCircle.getFooterView();
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvMusicCircle.setLayoutManager(mLinearLayoutManager);
        mRvMusicCircle.setOnLoadMoreListener(mLoadMoreListener);
        mRvMusicCircle.setOnRefreshListener(mRefreshListener);
        // The adapter starts empty; setRefreshData, setLoadMoreDate, setAdData and setUploadList
        // fill it later.
        mMusicCircleAdapter = new MusicCircleAdapter(getActivity(), null);
        mMusicCircleAdapter.setOnViewClickListener(new ListItemClickListener());
        mMusicCircleAdapter.setPlayingItemOnAttachListener(new MusicCircleAdapter.PlayingItemOnAttachListener() {
            @Override
            public void onAttach() {
            }
        });
        mRvMusicCircle.setAdapter(mMusicCircleAdapter);
        mRvMusicCircle.setRefreshEnabled(true);

        registerPlayStatusChangedEvent();
    }

    @Override
    protected void onUserVisible() {
        // Each later return to view reloads only the upload list of the newest feed; the main feed
        // is not refreshed here.
        if(mListType == NEWEST_LIST){
            mPresenter.loadUploadList();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_musiccirclelist;
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            mRvMusicCircle.showOnLoading();
        } else {
            mRvMusicCircle.showDataView();
        }
    }

    @Override
    public void scrollToTop() {
        // Skips an empty list. The scroll is posted to the view's queue, so it runs after work
        // already pending, such as a data update made by the same event.
        if (mMusicCircleAdapter != null && mMusicCircleAdapter.getItemCount() > 0) {
            mRvMusicCircle.post(new Runnable() {
                @Override
                public void run() {
                    mRvMusicCircle.getRecyclerView().scrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void showLoadFail() {
        mRvMusicCircle.showLoadingFail();
    }

    @Override
    public void refreshEnd() {
        // Ends both the loading view and the pull-to-refresh indicator.
        mRvMusicCircle.showDataView();
        mRvMusicCircle.setRefreshing(false);
    }


    @Override
    public void showTips(String msg) {
        showSuccessToast(msg);
    }

    @Override
    public void updateProgress(int progress, int total) {
        // Progress that arrives after the fragment is detached is dropped.
        if (isDetached()) {
            return;
        }
        // The adapter takes the total first and the progress second.
        mMusicCircleAdapter.setPlayProgress(total, progress);
    }

    @Override
    public void removeWeibo(String weiboId) {
        mMusicCircleAdapter.removeById(weiboId);
    }

    @Override
    public void loadSongOrDiscDetailSucc(MusicCircleBean musicCircleBean, boolean playInline) {
        // When playInline is false, the loading dialog is hidden, which requires the host to be a
        // BaseActivity, and the full player opens at the first song. When it is true, the item
        // goes to the shared playing manager for playback inside the list.
        if (!playInline) {
            ((BaseActivity) getContext()).hideLoadingDialog();
            MusicPlayerActivity.launchActivity(getActivity(), musicCircleBean.getSongList(), 0);
        } else {
            MusicCirclePlayingMusicManager.getInstance().setPlayingSongs(musicCircleBean);
        }
    }

    @Override
    public void loadSongOrDiscDetailFail(MusicCircleBean musicCircleBean) {
        // A failed detail load resets the play state of the items.
        mMusicCircleAdapter.cleanItemPlayState();
    }

    /**
     * Replaces the adapter data with a first page and sets the footer from its size, taking a full
     * page to be 10 items. With 0 items, the attention list marks its footer END_AND_GONE and the
     * other lists show the empty view. With 1 to 9 items, for example 7, the footer shows THE_END.
     * With 10 or more, it stays GONE so load-more can fire.
     */
    @Override
    public void setRefreshData(List<MusicCircleBean> recommends) {
        mMusicCircleAdapter.updateData(recommends);
        // The footer is reset first, so a LOADING or THE_END state from an earlier page does not
        // carry over.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (recommends.size() == 0) {
            if (mListType == ATTENTION_LIST) {
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.END_AND_GONE);
            } else {
                mRvMusicCircle.showEmptyView();
            }
            return;
        }
        if (recommends.size() < 10) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void setAdData(List<MusicCircleBean> recommends) {
        mMusicCircleAdapter.setAdData(recommends);
    }

    @Override
    public void setUploadList(List<MusicCircleBean> recommends) {
        mMusicCircleAdapter.setUploadData(recommends);
    }

    /**
     * Appends a later page, ignoring null. As in setRefreshData, a page of fewer than 10 items,
     * for example 4, sets THE_END; a full page leaves the footer GONE.
     */
    @Override
    public void setLoadMoreDate(List<MusicCircleBean> beans) {
        if (beans == null) {
            return;
        }
        mMusicCircleAdapter.addData(beans);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (beans.size() < 10) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * Lets the presenter turn load-more on or off and force the footer to the given status in one
     * step.
     */
    @Override
    public void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status noTheEndAndGone) {
        mRvMusicCircle.setLoadMoreEnabled(enabled);
        mLoadMoreFooterView.setStatus(noTheEndAndGone);
    }

    /**
     * Any record play state stops the playing record in the adapter; the state value itself is not
     * read.
     */
    @Override
    public void updateRecordPlayView(int playState) {
        mMusicCircleAdapter.stopPlayingRecord();
    }

    /**
     * Maps the player status code to adapter and timer actions. 3 clears the item play state,
     * stops the time subscription and clears the playing manager. 2 pauses the item and stops the
     * timer. 0 stops the timer and puts the item in a waiting state. 4 and any other code ask the
     * presenter to update the current time, but only while the playing manager reports it is in
     * the music circle.
     */
    @Override
    public void updatePlayerView(int playStatus) {
        LogUtil.e("playStatus : " + playStatus);
        if (3 == playStatus) {
            mMusicCircleAdapter.cleanItemPlayState();
            mPresenter.unSubscribeTimeSubscription();
            MusicCirclePlayingMusicManager.getInstance().clean();
        } else if (2 == playStatus) {
            mMusicCircleAdapter.pausePlayItem();
            mPresenter.unSubscribeTimeSubscription();
        } else if (4 == playStatus) {
            if (MusicCirclePlayingMusicManager.getInstance().isInMusicCircle()) {
                mPresenter.updateCurrentTime();
            }
        } else if(playStatus == 0){
            mPresenter.unSubscribeTimeSubscription();
            mMusicCircleAdapter.waitPlayItem();
        } else {
            if (MusicCirclePlayingMusicManager.getInstance().isInMusicCircle()) {
                mPresenter.updateCurrentTime();
            }
        }
    }

    private void gotoLogin() {
        LoginActivity.launchActivity(getActivity());
    }

    /**
     * Type "song" loads the song detail with inline playback requested; every other type is
     * handled as a disc.
     */
    private void loadSongOrDiscDetail(MusicCircleBean musicCircleBean) {
        if ("song".equals(musicCircleBean.getType())) {
            mPresenter.loadSongDetail(musicCircleBean, true);
        } else {
            mPresenter.loadDiscDetail(musicCircleBean);
        }
    }

    /**
     * Receives adapter item actions and turns them into presenter calls, bus events or activity
     * launches.
     */
    class ListItemClickListener implements MusicCircleAdapter.OnViewClickListener {

        @Override
        public void playMusic(View animView, MusicCircleBean musicCircleBean) {
            loadSongOrDiscDetail(musicCircleBean);
            // The tapped view's visible on-screen rect supplies the start point (right, top) of
            // the sliding icon event.
            Rect viewRect = new Rect();
            animView.getGlobalVisibleRect(viewRect);
            RxBusUtil.getDefault().post(new MusicSlidingIconEvent("MusicCircleFragment", viewRect.right, viewRect.top));
        }

        @Override
        public void pauseMusic(MusicCircleBean musicCircleBean) {
            MusicCirclePlayingMusicManager.getInstance().pause(musicCircleBean);
        }

        @Override
        public void playRecordMusic(MusicCircleBean musicCircleBean) {
            // Record playback is controlled through bus events rather than the presenter; stopping
            // posts the same event type with a null item.
            RxBusUtil.getDefault().post(new EventManager.RecordMusicPlayerServiceEvent(musicCircleBean));
        }

        @Override
        public void stopRecordMusic(MusicCircleBean musicCircleBean) {
            RxBusUtil.getDefault().post(new EventManager.RecordMusicPlayerServiceEvent(null));
        }

        @Override
        public void resendLocalItem(int index) {
            // Local items are addressed by adapter index and resolved to their id before the
            // presenter call.
            mPresenter.cachedWeiboResend(mMusicCircleAdapter.getItemData(index).getId());
        }

        @Override
        public void delLocalItem(int index) {
            mPresenter.cachedWeiboDelete(mMusicCircleAdapter.getItemData(index).getId());
        }

        @Override
        public void itemLike(String weiboId) {
            mPresenter.weiboPraise(weiboId);
        }

        /**
         * Builds share data from the item and shows the host's share dialog, which requires the
         * host activity to be a BaseShareActivity. Delete is offered when the user holds the first
         * right flag or owns the item, and recommend toggling needs the second flag.
         */
        @Override
        public void itemShare(MusicCircleBean data) {
            final boolean recommend = data.isRecommend();
            final String weiboId = data.getId();
            String url = "http://m.musicsite.example/weiboview/" + weiboId;
            String shareContext = data.getShareContent();
            String shareTitle = data.getShareTitle();
            String imgUrl = data.getShareImage();
            UserRights userRights = new UserRights();
            boolean showDel = userRights.isHave(1073741824L)
                    || data.getUserId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId());
            boolean showRecommend = userRights.isHave(-2147483648L);
            ((BaseShareActivity) getActivity()).showShareDialog(shareTitle, shareContext, url, imgUrl, showDel, showRecommend, recommend, false);
            ((BaseShareActivity) getActivity()).setOnManagerListener(new BaseBottomDialog.OnManagerListener() {
                @Override
                public void onDel() {
                    new BasicDialog.Builder(getContext()).setMessage(R.string.music_circle_delete_hint)
                            .setNegativeButton(R.string.basic_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.basic_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.weiboDelete(weiboId);
                            dialog.dismiss();
                        }
                    }).setPositiveColorResource(R.color.basic_button_basic_dialog)
                            .setNegativeColorResource(R.color.basic_button_basic_dialog).create().show();
                }

                @Override
                public void onRecommend(String recommendText) {
                    new BasicDialog.Builder(getContext()).setMessage(recommendText)
                            .setNegativeButton(R.string.basic_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.basic_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the opposite of the current flag: a recommended item gets "N",
                            // any other item gets "Y".
                            mPresenter.weiboRecommend(weiboId, recommend ? "N" : "Y");
                            dialog.dismiss();
                        }
                    }).setPositiveColorResource(R.color.basic_button_basic_dialog)
                            .setNegativeColorResource(R.color.basic_button_basic_dialog).create().show();
                }
            });
        }

        @Override
        public void followMusician(String musicianId) {
            // Following requires a logged-in user; otherwise the login screen opens instead.
            if (!isLoginned()) {
                gotoLogin();
                return;
            }
            mPresenter.followRecommendMusician(musicianId);
        }

        @Override
        public void followAllMusician(List<MusicianRecommend> musicianRecommends) {
            mPresenter.followAllRecommendMusician(musicianRecommends);
        }

        @Override
        public void closeRecommendMusicianItem() {
            mPresenter.closeRecommendMusicianPart();
        }

        @Override
        public void startMDetailActivity(String musicianId) {
            MusicianDetailNewActivity.launchActivity(getActivity(), musicianId);
        }

        @Override
        public void startVDetailActivity(String musicianId) {
            MusicianDetailNewActivity.launchActivityAsNotMusician(getActivity(), musicianId);
        }

        @Override
        public void startMusicCircleDetail(String weiboId, boolean showCommentEdit) {
            // Only opening with the comment editor requires login; plain detail viewing does not.
            if (showCommentEdit && !isLoginned()) {
                gotoLogin();
                return;
            }
            MusicCircleDetailActivity.startShowCommentActivity(getActivity(), weiboId, showCommentEdit);
        }

        @Override
        public void startAdDetailActivity(MusicCircleAdBean musicCircleBean) {
            // Routes an ad by its type string to the matching screen, using its skip id; unknown
            // types do nothing, and a null type throws NullPointerException from the string
            // switch.
            switch (musicCircleBean.getType()) {
                case "song":
                    // A song ad opens the player with a one-song list built from the skip id
                    // alone.
                    List<Song> songList = new ArrayList<>();
                    Song song = new Song();
                    song.setSongId(musicCircleBean.getSkipId());
                    songList.add(song);
                    MusicPlayerActivity.launchActivity(getActivity(), songList, 0);
                    break;
                case "disc":
                    MusicCircleDetailActivity.startByOtherId(getContext(), "disc", musicCircleBean.getSkipId());
                    break;
                case "musician":
                    MusicianDetailNewActivity.launchActivity(getActivity(), musicCircleBean.getSkipId());
                    break;
                case "mv":
                    MusicCircleDetailActivity.startByOtherId(getActivity(), "mv", musicCircleBean.getSkipId());
                    break;
                case "url":
                    // A url ad opens the web page with its share fields copied over, so the page
                    // can be shared from there.
                    ShareHtmlBean shareHtmlBean = new ShareHtmlBean();
                    shareHtmlBean.setImgUrl(musicCircleBean.getImgUrl());
                    shareHtmlBean.setUrl(musicCircleBean.getUrl());
                    shareHtmlBean.setShareTitle(musicCircleBean.getShareTitle());
                    shareHtmlBean.setShareContent(musicCircleBean.getShareContent());
                    HtmlActivity.launchActivity(getActivity(), shareHtmlBean, musicCircleBean.getContent());
                    break;
                case "weibo":
                    MusicCircleDetailActivity.startShowCommentActivity(getActivity(), musicCircleBean.getSkipId(), false);
                    break;
            }
        }
    }
}
