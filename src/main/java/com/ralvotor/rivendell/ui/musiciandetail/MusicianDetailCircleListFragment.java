/*
 * Shows one musician's music-circle posts in a paged vertical list that a scrollable container can
 * drive through getScrollableView. The musician id comes from the fragment arguments. initView
 * wires the adapter, the footer and the scroll listener, and the presenter is created and asked
 * for the first page only when the fragment first becomes visible. The presenter answers through
 * setRefreshData and setLoadMoreDate, and onLoadMore asks for each later page using the adapter's
 * last id as a cursor. Playback status callbacks reach updatePlayerView, which keeps the adapter's
 * item play state in step with the presenter's progress timer and the shared playing-music
 * manager.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicCircleAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.MusicCircleAdBean;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MusicCirclePlayingMusicManager;
import com.ralvotor.rivendell.ui.musiccircle.MusicCircleContract;
import com.ralvotor.rivendell.ui.musiccircle.MusicCirclePresenter;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.UserRights;
import com.ralvotor.rivendell.util.player.RecordMusicPlayer;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.StatusFrameLayout;
import com.ralvotor.rivendell.widget.customFooterRecyclerView.listener.OnRecyclerViewScrollListener;
import com.ralvotor.rivendell.widget.dialog.BaseBottomDialog;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.List;

public class MusicianDetailCircleListFragment extends BaseFragment implements MusicCircleContract.View, ScrollableHelper.ScrollableContainer {
    public static final String TAG = "MusicianDetailCircleListFragment";
    /**
     * Argument key written by getInstance and read back in onCreate.
     */
    public static final String MUSICIAN_ID = "musicianId";
    @BindView(R.id.slDefault)
    StatusFrameLayout mStatusLayout;
    @BindView(R.id.scroll)
    RecyclerView mRvMusicCircle;

    private MusicCircleAdapter mMusicCircleAdapter;
    /**
     * Assigned only in onFirstUserVisible, so load-more, play, like and share actions that call it
     * depend on the fragment having become visible first.
     */
    private MusicCircleContract.Presenter mPresenter;
    private RivendellLoadMoreFooterView mLoadMoreFooterView;
    private String mMusicianId;

    public static MusicianDetailCircleListFragment getInstance(String musicianId) {
        MusicianDetailCircleListFragment fragment = new MusicianDetailCircleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MUSICIAN_ID, musicianId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty-string default means a missing argument gives "" rather than null.
        mMusicianId = getArguments().getString(MUSICIAN_ID, "");
        if (TextUtils.isEmpty(mMusicianId)) return;
    }

    @Override
    protected void initView() {
        // The root view is passed only so the footer gets layout params; attachToRoot is false,
        // and the footer reaches the screen only through the adapter's setFootView.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_irecyclerview_rivendell_load_more_footer, (ViewGroup) mRootView, false);
        mRvMusicCircle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMusicCircle.setHasFixedSize(false);
        mMusicCircleAdapter = new MusicCircleAdapter(getActivity(), null);
        mMusicCircleAdapter.setFootView(mLoadMoreFooterView);
        // The footer stays hidden until onLoadMore switches it to LOADING.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mMusicCircleAdapter.setOnViewClickListener(new ListItemClickListener());
        mMusicCircleAdapter.setPlayingItemOnAttachListener(() -> {

        });
        mRvMusicCircle.setAdapter(mMusicCircleAdapter);
        mRvMusicCircle.addOnScrollListener(mScrollListener);
        // More pages are assumed at the start, so the first scroll to the bottom can trigger
        // onLoadMore.
        mScrollListener.setHasMore(true);
        // The empty view is the default state; setRefreshData swaps in the data view only when it
        // receives a non-empty list.
        mStatusLayout.showEmptyView(R.string.status_no_musician_detail_circle_list);
        registerPlayStatusChangedEvent();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_musiciandetaillist;
    }

    @Override
    protected void onFirstUserVisible() {
        // The presenter is created lazily on first visibility, and the first page is requested for
        // the stored musician id right away.
        mPresenter = new MusicCirclePresenter(0, this);
        mPresenter.getMusicianMusicCircleList(mMusicianId);
    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    public void setUploadList(List<MusicCircleBean> list) {

    }

    @Override
    public void setAdData(List<MusicCircleBean> list) {

    }

    /**
     * The page size is taken as 10. For example, a first page of 7 items turns off further loading
     * and shows THE_END. A page of 10 or more leaves hasMore as initView set it, which is true.
     */
    @Override
    public void setRefreshData(List<MusicCircleBean> list) {
        if (list != null && list.size() > 0) {
            mStatusLayout.showDatasView(true);
        }
        mMusicCircleAdapter.updateData(list);
        if (list.size() < 10) {
            mScrollListener.setHasMore(false);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * The loading flag is cleared first so the scroll listener can fire again. For example, a page
     * of 10 keeps loading on with the footer hidden, while a page of 3 stops loading and shows
     * THE_END.
     */
    @Override
    public void setLoadMoreDate(List<MusicCircleBean> list) {
        mScrollListener.setLoadingMore(false);
        mMusicCircleAdapter.addData(list);
        if (list.size() < 10) {
            mScrollListener.setHasMore(false);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            mScrollListener.setHasMore(true);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * Only clears the loading flag and shows the given footer status; whether more pages exist is
     * left unchanged.
     */
    @Override
    public void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status status) {
        mScrollListener.setLoadingMore(false);
        mLoadMoreFooterView.setStatus(status);
    }

    @Override
    public void refreshEnd() {

    }

    @Override
    public void showTips(String msg) {

    }

    @Override
    public void showLoadFail() {

    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void updateProgress(int currentTime, int maxTime) {
        // Progress ticks can arrive after the fragment is detached; they are dropped here so the
        // adapter is not touched.
        if (isDetached()) {
            return;
        }
        // The adapter takes the maximum first and the current time second, the reverse of this
        // method's parameter order.
        mMusicCircleAdapter.setPlayProgress(maxTime, currentTime);
    }

    @Override
    public void removeWeibo(String targetId) {
        mMusicCircleAdapter.removeById(targetId);
    }

    @Override
    public void loadSongOrDiscDetailSucc(MusicCircleBean musicCircleBean, boolean autoPlay) {
        // The loaded item is handed to the shared playing-music manager, which then carries
        // playback for it.
        MusicCirclePlayingMusicManager.getInstance().setPlayingSongs(musicCircleBean);
    }

    @Override
    public void loadSongOrDiscDetailFail(MusicCircleBean musicCircleBean) {
        mMusicCircleAdapter.cleanItemPlayState();
    }

    /**
     * Only the type "song" goes to the song loader, with false as its flag. Every other type,
     * including a null type, is loaded as a disc.
     */
    private void loadSongOrDiscDetail(MusicCircleBean musicCircleBean) {
        if ("song".equals(musicCircleBean.getType())) {
            mPresenter.loadSongDetail(musicCircleBean, false);
        } else {
            mPresenter.loadDiscDetail(musicCircleBean);
        }
    }

    @Override
    public View getScrollableView() {
        return mRvMusicCircle;
    }

    @Override
    public void updateRecordPlayView(int type) {
        mMusicCircleAdapter.stopPlayingRecord();
    }

    /**
     * Branches are tested in order, so the literal codes 3, 2, 4 and 0 are matched before
     * RecordMusicPlayer.STATUS_STOP. Stop clears the adapter, the timer and the manager. Pause and
     * not-prepared only halt the timer and update the item. Playing and any unmatched code restart
     * progress updates only while the manager reports it is in the music circle.
     */
    @Override
    public void updatePlayerView(int playStatus) {
        LogUtil.e("MusicCircleAdapter" + playStatus);
        if (3 == playStatus) {//播放停止
            mMusicCircleAdapter.cleanItemPlayState();
            mPresenter.unSubscribeTimeSubscription();
            MusicCirclePlayingMusicManager.getInstance().clean();
        } else if (2 == playStatus) {//播放暂停
            mMusicCircleAdapter.pausePlayItem();
            mPresenter.unSubscribeTimeSubscription();
        } else if (4 == playStatus) {//正在播放
            if (MusicCirclePlayingMusicManager.getInstance().isInMusicCircle()) {
                mPresenter.updateCurrentTime();
            }
        } else if (0 == playStatus) {//未准备播放
            mPresenter.unSubscribeTimeSubscription();
            mMusicCircleAdapter.waitPlayItem();
        } else if (RecordMusicPlayer.STATUS_STOP == playStatus) {//录音停止播放
            mMusicCircleAdapter.stopPlayingRecord();
        } else {
            if (MusicCirclePlayingMusicManager.getInstance().isInMusicCircle()) {
                mPresenter.updateCurrentTime();
            }
        }
    }

    /**
     * Drives paging for the list. onLoadMore shows the LOADING footer and asks the presenter for
     * the page after the adapter's last id; the presenter's reply resets the loading flag through
     * setLoadMoreDate or setLoadMoreEnabled.
     */
    private OnRecyclerViewScrollListener mScrollListener = new OnRecyclerViewScrollListener<Disc>() {

        @Override
        public void onLoadMore() {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.loadMoreMusicianMusicCircleList(mMusicianId, mMusicCircleAdapter.getLastId());
        }

        @Override
        public void onStartLoad() {
        }

        @Override
        protected void onScrolled() {

        }
    };

    /**
     * Routes item actions from the adapter to the presenter, the playing manager, the event bus or
     * other screens; callbacks this screen does not use are left empty.
     */
    class ListItemClickListener implements MusicCircleAdapter.OnViewClickListener {

        @Override
        public void startAdDetailActivity(MusicCircleAdBean bean) {

        }

        @Override
        public void closeRecommendMusicianItem() {

        }

        @Override
        public void playMusic(View v, MusicCircleBean musicCircleBean) {//音乐播放
            loadSongOrDiscDetail(musicCircleBean);
        }

        @Override
        public void pauseMusic(MusicCircleBean musicCircleBean) {//音乐暂停
            MusicCirclePlayingMusicManager.getInstance().pause(musicCircleBean);
        }

        @Override
        public void playRecordMusic(MusicCircleBean musicCircleBean) {//录音播放
            // Recorded audio is played by posting an event with the item on the shared bus rather
            // than through the presenter.
            RxBusUtil.getDefault().post(new EventManager.RecordMusicPlayerServiceEvent(musicCircleBean));
        }

        @Override
        public void stopRecordMusic(MusicCircleBean musicCircleBean) {//录音暂停
            // Posting the same event with null is how recorded playback is stopped.
            RxBusUtil.getDefault().post(new EventManager.RecordMusicPlayerServiceEvent(null));
        }

        @Override
        public void itemLike(String targetId) {//赞
            mPresenter.weiboPraise(targetId);
        }

        @Override
        public void delLocalItem(int position) {

        }

        @Override
        public void resendLocalItem(int position) {

        }

        @Override
        public void followMusician(String musicianId) {

        }

        /**
         * Builds the share link from the post id and works out the dialog's delete and manage
         * flags. The host activity must be a BaseShareActivity, because it is cast to one to show
         * the dialog and to receive the manager callbacks.
         */
        @Override
        public void itemShare(MusicCircleBean musicCircleBean) {
            final boolean isRecommend = musicCircleBean.isRecommend();
            final String weiboId = musicCircleBean.getId();
            final String shareUrl = "http://m.rivendell.example/weiboview/" + weiboId;
            String shareContent = musicCircleBean.getShareContent();
            String shareTitle = musicCircleBean.getShareTitle();
            String shareImage = musicCircleBean.getShareImage();
            UserRights userRights = new UserRights();
            // Delete is offered when the user holds this right or when the post belongs to the
            // last logged-in user.
            boolean isDel = userRights.isHave(1073741824L) || musicCircleBean.getUserId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId());
            boolean isManager = userRights.isHave(-2147483648L);
            ((BaseShareActivity) getActivity()).showShareDialog(shareTitle, shareContent,
                    shareUrl, shareImage, isDel, isManager, isRecommend, false);
            ((BaseShareActivity) getActivity()).setOnManagerListener(new BaseBottomDialog.OnManagerListener() {
                @Override
                public void onDel() {
                    mPresenter.weiboDelete(weiboId);
                }

                @Override
                public void onRecommend(String recommendLabel) {
                    // Sends the opposite of the current state: "N" when the post is already
                    // recommended, otherwise "Y".
                    mPresenter.weiboRecommend(weiboId, isRecommend ? "N" : "Y");
                }
            });
        }

        @Override
        public void startMDetailActivity(String musicianId) {
            MusicianDetailNewActivity.launchActivity(getActivity(), musicianId);
        }

        @Override
        public void startVDetailActivity(String userId) {
            // User ids go through a separate launcher from musician ids.
            MusicianDetailNewActivity.launchActivityAsNotMusician(getContext(), userId);
        }

        @Override
        public void startMusicCircleDetail(String musicCircleId, boolean autoShowInput) {
            MusicCircleDetailActivity.startShowCommentActivity(getActivity(), musicCircleId, autoShowInput);
        }

        @Override
        public void followAllMusician(List<MusicianRecommend> list) {

        }
    }
}
