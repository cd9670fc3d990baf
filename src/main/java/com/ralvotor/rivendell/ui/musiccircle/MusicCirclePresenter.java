/*
 * Presenter for one tab of the music-circle feed, fetching feed pages, ads and recommended
 * musicians from repositories and pushing results to a MusicCircleContract.View. The constructor
 * fixes the tab type and derives mTypeString, the key used for every local and remote list
 * request. refreshList loads ads and the first page of 10 items, loadMore appends the next 10
 * using a cursor chosen per tab, and loadLocalListData shows cached items first. A one-second
 * ticker started by updateCurrentTime feeds playback progress to the view. unSubscribe stops that
 * ticker and clears mView, after which callbacks that check mView drop late results.
 */
package com.ralvotor.rivendell.ui.musiccircle;

import android.text.TextUtils;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.data.source.MusicCircleAdRepository;
import com.ralvotor.rivendell.data.source.MusicCircleRepository;
import com.ralvotor.rivendell.data.source.MusicianRepository;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.data.source.WeiboRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.data.source.local.WeiboLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Each request is built from a repository Observable, composed with the RxUtil scheduler
 * transformer and subscribed with an anonymous Subscriber; only the progress ticker keeps its
 * Subscription, so network requests are not cancelled and late callbacks rely on the mView null
 * checks instead.
 */
public class MusicCirclePresenter implements MusicCircleContract.Presenter {

    /**
     * Set in the constructor and cleared by unSubscribe; null means the screen is gone and results
     * should be ignored.
     */
    private MusicCircleContract.View mView;
    //1 : 最新; 2:关注; 0:热门（新）
    private int mListType = MusicCircleListFragment.NEWEST_LIST;
    /**
     * List key passed to every MusicCircleRepository call; fixed once in the constructor, so one
     * presenter instance serves exactly one tab.
     */
    private String mTypeString;
    /**
     * Handle of the running progress ticker, or null when none runs; kept so a new ticker can
     * cancel the old one.
     */
    private Subscription mTimeSubscription;

    /**
     * Maps the tab type to its key, e.g. ATTENTION_LIST gives "attention". The type is stored
     * first because the switch reads mListType.
     */
    public MusicCirclePresenter(int type, MusicCircleContract.View view) {
        mListType = type;
        switch (mListType) {
            case MusicCircleListFragment.NEWEST_LIST:
                mTypeString = "newest";
                break;
            case MusicCircleListFragment.ATTENTION_LIST:
                mTypeString = "attention";
                break;
            // Any type other than newest or attention, including RECOMMEND_LIST, falls here and
            // uses the "recommend" key.
            default:
                mTypeString = "recommend";
                break;
        }
        mView = view;
    }

    /**
     * Call when the view is destroyed: stops the progress ticker first, then drops the view
     * reference so pending callbacks return early.
     */
    @Override
    public void unSubscribe() {
        unSubscribeTimeSubscription();
        mView = null;
    }

    @Override
    public void loadRecommendMusicianData() {
    }

    /**
     * Stores false for the show-recommend preference so the recommended-musician block stays
     * hidden across launches.
     */
    @Override
    public void closeRecommendMusicianPart() {
        PreferenceLocalDataSource.INSTANCE.setIsShowRecommend(false);
    }

    /**
     * Follows a single musician through attention(id, true); the result and any error are ignored,
     * so the view gets no feedback from this call.
     */
    @Override
    public void followRecommendMusician(String musicianId) {
        MusicianRepository.INSTANCE.attention(musicianId,true)
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    /**
     * Follows every musician in the list with one batch request, then reloads the tab so newly
     * followed accounts appear.
     */
    @Override
    public void followAllRecommendMusician(List<MusicianRecommend> list) {
        Observable.just(list)
                .flatMap(new Func1<List<MusicianRecommend>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<MusicianRecommend> list) {
                        // A null list skips the request and emits false, so onNext does not
                        // refresh; an empty list still sends an attention call with a zero-length
                        // id array.
                        if (list != null){
                            String [] ids = new String[list.size()];
                            // Builds the id array in list order from each entry's user id; for
                            // three recommendations it holds their three user ids.
                            for (int i = 0;i < ids.length;i++){
                                ids[i] = list.get(i).getUserId() ;
                            }
                            return MusicianRepository.INSTANCE.attention(ids);
                        }
                        return Observable.just(false);
                    }
                })
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Any failure in building or sending the batch request shows the follow-failed
                    // toast.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.showErrorToast(R.string.music_circle_follow_fail);
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // Only a true result triggers refreshList, which reloads both the ad or
                        // recommendation block and the first feed page.
                        if (success){
                            refreshList();
                        }
                    }
                });
    }


    /**
     * Shows the locally cached page for this tab, keyed by mTypeString, so the list is filled
     * before the network refresh answers.
     */
    @Override
    public void loadLocalListData() {
        MusicCircleRepository.INSTANCE.getLocalMusicCircleData(mTypeString)
                .compose(RxUtil.<BaseListData<MusicCircleBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseListData<MusicCircleBean>>() {
                    @Override
                    public void onCompleted() {
                        // Both completion and error end the refresh indicator, so a missing or
                        // failed cache never leaves the spinner running.
                        if (mView == null) {
                            return;
                        }
                        mView.refreshEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshEnd();
                    }

                    @Override
                    public void onNext(BaseListData<MusicCircleBean> list) {
                        if (mView == null) {
                            return;
                        }
                        // Replaces the list contents with the cached items rather than appending
                        // them.
                        mView.setRefreshData(list.getList());
                    }
                });

    }

    /**
     * Loads the header block above the feed; its source depends on the tab, and newest lists load
     * nothing here.
     */
    @Override
    public void loadAdData() {
        // The recommend tab gets the ad list; ad errors are swallowed so a failed ad load never
        // disturbs the feed.
        if (mListType == MusicCircleListFragment.RECOMMEND_LIST) {
            MusicCircleAdRepository.INSTANCE.refreshAdList()
                    .compose(RxUtil.<List<MusicCircleBean>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<List<MusicCircleBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<MusicCircleBean> list) {
                            if (mView == null) {
                                return;
                            }
                            mView.setAdData(list);
                        }
                    });
        } else if (mListType == MusicCircleListFragment.ATTENTION_LIST) {
            //关注列表获取推荐音乐人的数据
            MusicCircleAdRepository.INSTANCE.loadRecommendMusicianData()
                    .compose(RxUtil.<List<MusicCircleBean>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<List<MusicCircleBean>>() {
                        // When logged out, refreshList returns before any feed request, so this
                        // stream is the only one that can end the refresh indicator; logged-in
                        // users get refreshEnd from the feed request instead.
                        @Override
                        public void onCompleted() {
                            if (!RivendellApplication.mApplication.isLoginned()) {
                                if (mView == null) {
                                    return;
                                }
                                mView.refreshEnd();
                            }
                        }

                        // Same rule on failure: end the indicator only when no feed request is
                        // running.
                        @Override
                        public void onError(Throwable e) {
                            if (!RivendellApplication.mApplication.isLoginned()) {
                                if (mView == null) {
                                    return;
                                }
                                mView.refreshEnd();
                            }
                        }

                        @Override
                        public void onNext(List<MusicCircleBean> list) {
                            if (mView == null) {
                                return;
                            }
                            // Recommended musicians reach the view through setAdData, the same
                            // slot the recommend tab uses for ads.
                            mView.setAdData(list);
                        }
                    });
        }
    }

    /**
     * Reloads the header block and the first page of 10 items; loadAdData is called before the
     * branch so it runs even when the attention feed is skipped.
     */
    @Override
    public void refreshList() {
        loadAdData();
        if (mListType == MusicCircleListFragment.ATTENTION_LIST) {
            // Logged-out users have nothing to follow, so the attention list is cleared with an
            // empty list and no feed request is sent.
            if (!RivendellApplication.mApplication.isLoginned()){
                mView.setRefreshData(new ArrayList<MusicCircleBean>());
                return;
            }
            // The attention tab has its own remote endpoint; the 10 is the page size.
            MusicCircleRepository.INSTANCE.getRemoteMusicCircleAttentionData(mTypeString, 10)
                    .compose(RxUtil.<BaseListData<MusicCircleBean>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<BaseListData<MusicCircleBean>>() {
                        @Override
                        public void onCompleted() {
                            if (mView == null) {
                                return;
                            }
                            mView.refreshEnd();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the spinner is stopped before the toast shows the
                            // exception message.
                            if (mView == null) {
                                return;
                            }
                            mView.refreshEnd();
                            mView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseListData<MusicCircleBean> list) {
                            if (mView == null) {
                                return;
                            }
                            mView.setRefreshData(list.getList());
                        }
                    });
        } else {
            // Newest and recommend tabs share this first-page request and differ only in
            // mTypeString.
            MusicCircleRepository.INSTANCE.getRemoteMusicCircleData(mTypeString, 10)
                    .compose(RxUtil.<BaseListData<MusicCircleBean>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<BaseListData<MusicCircleBean>>() {
                        @Override
                        public void onCompleted() {
                            if (mView == null) {
                                return;
                            }
                            mView.refreshEnd();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            mView.refreshEnd();
                            mView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseListData<MusicCircleBean> list) {
                            if (mView == null) {
                                return;
                            }
                            // The first page replaces whatever the list showed, including cached
                            // items from loadLocalListData.
                            mView.setRefreshData(list.getList());

                        }
                    });
        }

    }

    /**
     * Fetches posts still waiting to be uploaded and hands them to the view; failures are ignored
     * so the feed still shows.
     */
    @Override
    public void loadUploadList() {

        WeiboRepository.get().getUploadList()
                .compose(RxUtil.<List<MusicCircleBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<MusicCircleBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<MusicCircleBean> list) {
                        if (mView == null) {
                            return;
                        }
                        mView.setUploadList(list);
                    }
                });
    }

    /**
     * Appends the next page of 10; the cursor depends on the tab: newest and attention page after
     * lastWeiBoId, recommend pages by recommendTime, and the other argument is unused.
     */
    @Override
    public void loadMore(String recommendTime, String lastWeiBoId) {
        if (mListType == MusicCircleListFragment.NEWEST_LIST) {
            MusicCircleRepository.INSTANCE.loadMusicCircleData(mTypeString, lastWeiBoId, 10)
                    .compose(RxUtil.<BaseListData<MusicCircleBean>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<BaseListData<MusicCircleBean>>() {
                        @Override
                        public void onCompleted() {
                            if (mView == null) {
                                return;
                            }
                            mView.refreshEnd();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            mView.refreshEnd();
                            // Re-enables load-more with the ERROR footer status so the user can
                            // retry the same cursor.
                            mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                            mView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseListData<MusicCircleBean> list) {

                            if (mView == null) {
                                return;
                            }
                            // Results are appended through setLoadMoreDate instead of replacing
                            // the list.
                            mView.setLoadMoreDate(list.getList());
                        }
                    });
        } else if (mListType == MusicCircleListFragment.RECOMMEND_LIST) {
            // The recommend feed is ordered by recommendation time, so its cursor is the last
            // item's recommend time, not a post id.
            MusicCircleRepository.INSTANCE.loadMusicCircleDataByRecommendTime(mTypeString, recommendTime, 10)
                    .compose(RxUtil.<BaseListData<MusicCircleBean>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<BaseListData<MusicCircleBean>>() {
                        @Override
                        public void onCompleted() {
                            if (mView == null) {
                                return;
                            }
                            mView.refreshEnd();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            mView.refreshEnd();
                            mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                            mView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseListData<MusicCircleBean> list) {

                            if (mView == null) {
                                return;
                            }
                            mView.setLoadMoreDate(list.getList());
                        }
                    });
        } else if (mListType == MusicCircleListFragment.ATTENTION_LIST) {
            // Logged-out users have no attention feed, so load-more does nothing; the footer state
            // is not changed here.
            if (!RivendellApplication.mApplication.isLoginned()){
                return;
            }
            MusicCircleRepository.INSTANCE.loadMusicCircleAttentionData(mTypeString, lastWeiBoId, 10)
                    .compose(RxUtil.<BaseListData<MusicCircleBean>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<BaseListData<MusicCircleBean>>() {
                        @Override
                        public void onCompleted() {
                            if (mView == null) {
                                return;
                            }
                            mView.refreshEnd();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            mView.refreshEnd();
                            mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                            mView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseListData<MusicCircleBean> list) {
                            if (mView == null) {
                                return;
                            }
                            mView.setLoadMoreDate(list.getList());
                        }
                    });
        }

    }

    /**
     * Sends a like for a post together with the device id, which is trimmed and DES-encrypted
     * first.
     */
    @Override
    public void weiboPraise(String id) {
        String encryptedDeviceId = "";
        // If encryption throws, the stack trace is printed and the request is still sent, with an
        // empty device id.
        try {
            encryptedDeviceId = DesUtil.encrypt(PreferenceRepository.INSTANCE.getDeviceId().trim(), "YOUR_DES_KEY");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The response is ignored; any like count or icon change is left to the view.
        MusicCircleRepository.INSTANCE.praiseWeibo(id, encryptedDeviceId)
                .compose(RxUtil.<BaseHttpResultBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseHttpResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseHttpResultBean bean) {
                    }
                });

    }

    /**
     * First page of one musician's posts; the empty cursor asks for the newest 10, and the raw
     * device id goes along unencrypted.
     */
    @Override
    public void getMusicianMusicCircleList(String id) {
        MusicCircleRepository.INSTANCE.getMusicicanMusicCircleData(id, "", 10, PreferenceRepository.INSTANCE.getDeviceId())
                .compose(RxUtil.<List<MusicCircleBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<MusicCircleBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Only the error path ends the refresh and sets the retry footer; success just
                    // replaces the list through setRefreshData.
                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshEnd();
                        mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MusicCircleBean> list) {
                        if (mView == null) {
                            return;
                        }
                        mView.setRefreshData(list);
                    }
                });
    }

    /**
     * Next page of a musician's posts, using weiboId, the last shown post, as the cursor; results
     * are appended.
     */
    @Override
    public void loadMoreMusicianMusicCircleList(String id, String weiboId) {

        MusicCircleRepository.INSTANCE.getMusicicanMusicCircleData(id, weiboId, 10, PreferenceRepository.INSTANCE.getDeviceId())
                .compose(RxUtil.<List<MusicCircleBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<MusicCircleBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshEnd();
                        mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MusicCircleBean> list) {
                        if (mView == null) {
                            return;
                        }
                        mView.setLoadMoreDate(list);
                    }
                });

    }

    /**
     * Sets or clears the recommended flag of a post; recommend is final because the callback reads
     * it to pick the toast.
     */
    @Override
    public void weiboRecommend(String id, final String recommend) {
        MusicCircleRepository.INSTANCE.recommendWeibo(id, recommend)
                .compose(RxUtil.<BaseHttpResultBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseHttpResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResultBean bean) {
                        if (mView == null) {
                            return;
                        }
                        // "Y" means recommend was turned on and shows the recommend-success text;
                        // any other value shows the cancel-success text.
                        if ("Y".equals(recommend)) {
                            mView.showSuccessToast("推荐成功");
                        } else {
                            mView.showSuccessToast("取消推荐成功");
                        }

                    }
                });

    }


    /**
     * Deletes a post on the server and, only after success, removes it from the list by id; errors
     * are silent and the item stays.
     */
    @Override
    public void weiboDelete(final String id) {
        MusicCircleRepository.INSTANCE.deleteWeibo(id)
                .compose(RxUtil.<BaseHttpResultBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseHttpResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseHttpResultBean bean) {
                        if (mView == null) {
                            return;
                        }
                        mView.removeWeibo(id);
                        mView.showSuccessToast("删除成功！");
                    }
                });
    }

    @Override
    public void weiboShare() {
    }

    /**
     * Marks a locally cached upload for another attempt, then posts WeiboUploadUpdate on the Rx
     * bus so listeners can reload the upload list.
     */
    @Override
    public void cachedWeiboResend(String id) {
        // resetUpload runs right away on the calling thread while just() is built; only delivery
        // of its Integer result goes through the scheduler transformer.
        Observable.just(WeiboLocalDataSource.getInstance().resetUpload(id))
                .compose(RxUtil.<Integer>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The Integer result is not checked; the update event is posted whatever
                        // it holds.
                        RxBusUtil.getDefault().post(new EventManager.WeiboUploadUpdate());
                    }
                });

    }

    /**
     * Removes a cached upload and announces the change on the bus, the same way as
     * cachedWeiboResend.
     */
    @Override
    public void cachedWeiboDelete(String id) {
        // As with resetUpload, removeUpload runs on the calling thread before subscription.
        Observable.just(WeiboLocalDataSource.getInstance().removeUpload(id))
                .compose(RxUtil.<Integer>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        RxBusUtil.getDefault().post(new EventManager.WeiboUploadUpdate());
                    }
                });
    }

    /**
     * Starts a ticker that pushes playback progress to the view once a second until
     * unSubscribeTimeSubscription or unSubscribe stops it.
     */
    @Override
    public void updateCurrentTime() {
        // Cancels any earlier ticker first so repeated calls never leave two tickers updating the
        // same view.
        unSubscribeTimeSubscription();
        // interval emits 0, 1, 2, … one second apart; the values are ignored and only serve as the
        // tick.
        mTimeSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxUtil.<Long>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mView == null){
                            return;
                        }
                        int currentSeconds = MediaPlayerManager.getInstance().getPlayCurrentTime();
                        int maxSeconds = MediaPlayerManager.getInstance().getPlayDuration();
                        // A zero from the player falls back to the last saved position, e.g.
                        // player 0/0 with saved 42/180 gives updateProgress(42, 180).
                        if (currentSeconds == 0){
                            currentSeconds = PreferenceLocalDataSource.INSTANCE.getPlayCurrentTime();
                        }
                        if (maxSeconds == 0){
                            maxSeconds = PreferenceLocalDataSource.INSTANCE.getPlayMaxTime();
                        }

                        // If no duration is known even after the fallback, the view gets 0 of 100
                        // so the bar shows empty.
                        if (maxSeconds == 0){
                            mView.updateProgress(0,100);
                            return;
                        }
                        mView.updateProgress(currentSeconds,maxSeconds);
                    }
                });
    }

    /**
     * Safe to call repeatedly: the field is nulled after unsubscribing, so a second call does
     * nothing.
     */
    @Override
    public void unSubscribeTimeSubscription() {
        if (mTimeSubscription != null){
            mTimeSubscription.unsubscribe();
            mTimeSubscription = null;
        }
    }

    /**
     * Fetches full song details for a feed item, stores them on the item and asks the view to play
     * or show it.
     */
    @Override
    public void loadSongDetail(final MusicCircleBean itemData, final boolean directPlay) {
        String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        // An empty stored user id or "-1" counts as logged out and sends "N"; any other id sends
        // "Y".
        String loginFlag = (TextUtils.isEmpty(userId) || "-1".equals(userId)) ? "N" : "Y";
        SongRepository.INSTANCE.getSongDetail(itemData.getSongId(), loginFlag)
                .compose(RxUtil.<Song>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Song>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.loadSongOrDiscDetailFail(itemData);
                        }
                    }

                    @Override
                    public void onNext(Song song) {
                        // The single song is wrapped in a one-element list so song items and disc
                        // items reach the view through the same setSongList and
                        // loadSongOrDiscDetailSucc path.
                        List<Song> songList = new ArrayList<>();
                        songList.add(song);
                        itemData.setSongList(songList);
                        if (mView != null){
                            mView.loadSongOrDiscDetailSucc(itemData,directPlay);
                        }
                    }
                });
    }

    /**
     * Fetches a disc with its songs, marks whether the current user owns it, copies disc fields
     * onto each song and hands the item to the view for direct play.
     */
    @Override
    public void loadDiscDetail(final MusicCircleBean itemData) {

        // The user id is final because the flatMap below reads it to decide whether to look up the
        // user.
        final String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        String loginFlag = (TextUtils.isEmpty(userId) || "-1".equals(userId)) ? "N" : "Y";

        DiscRepository.getInstance().getDiscDetail(itemData.getDiscId(), loginFlag)
                .flatMap(new Func1<Disc, Observable<Disc>>() {
                    @Override
                    public Observable<Disc> call(final Disc disc) {
                        // This test checks only emptiness, so a stored "-1" sends loginFlag "N"
                        // and still takes the user lookup branch.
                        if (!TextUtils.isEmpty(userId)) {
                            return UserRepository.INSTANCE.getUserInfo().map(new Func1<UserInfo, Disc>() {
                                @Override
                                public Disc call(UserInfo userInfo) {
                                    // The disc is owned only when its musician id is non-empty,
                                    // user info is present and the two ids are equal; every other
                                    // case sets false.
                                    if (!TextUtils.isEmpty(disc.getMusicianId()) && userInfo != null && disc.getMusicianId().equals(userInfo.getUserId())) {
                                        disc.setOwnDisc(true);
                                    } else {
                                        disc.setOwnDisc(false);
                                    }
                                    return disc;
                                }
                            });
                        } else {
                            // With no stored user the disc passes through unchanged and its
                            // own-disc flag is not set here.
                            return Observable.just(disc);
                        }
                    }
                })
                .compose(RxUtil.<Disc>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Disc>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.loadSongOrDiscDetailFail(itemData);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(Disc disc) {
                        // Each song gets the disc id, musician id and name and cover url so it can
                        // be played or shown on its own; a disc without a song list skips this
                        // loop.
                        if (disc != null && disc.getSongList() != null) {
                            List<Song> songList = disc.getSongList();
                            for (Song song : songList) {
                                song.setDiscId(disc.getDiscId());
                                song.setMusicianId(disc.getMusicianId());
                                song.setMusicianName(disc.getMusicianName());
                                song.setDiscImageUrl(disc.getDiscImgUrl());
                            }
                        }
                        itemData.setSongList(disc.getSongList());
                        if (mView != null){
                            // Disc loads always request direct play, unlike loadSongDetail, which
                            // passes the caller's choice.
                            mView.loadSongOrDiscDetailSucc(itemData,true);
                        }
                    }

                });

    }
}
