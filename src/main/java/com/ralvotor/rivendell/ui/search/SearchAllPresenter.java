/*
 * Runs a search screen's result lists and item actions. It subscribes to repository Observables on
 * an IO thread and hands the outcomes to a view on the main thread. search picks one of three
 * backends by type, and its callbacks use lastId to tell a first page from a later one: an empty
 * lastId replaces the list, any other value appends rows, and a page shorter than 20 ends
 * load-more. Like, delete and recommend send their requests without reporting back, and a
 * one-second timer pushes playback progress to the view. Every callback that touches the view
 * first checks the shared view reference, which unSubscribe clears after stopping the timer.
 */
package com.ralvotor.rivendell.ui.search;

import android.text.TextUtils;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.data.source.MusicCircleRepository;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.data.source.WeiboRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class SearchAllPresenter implements SearchAllContract.Presenter {

    /**
     * Receives all results. The constructor sets it and unSubscribe nulls it, so a request that
     * finishes after that finds null and drops its result.
     */
    private SearchAllContract.View mView;

    public SearchAllPresenter(SearchAllContract.View view) {
        mView = view;
    }

    @Override
    public void unSubscribe() {
        unSubscribeTimeSubscription();
        mView = null;
    }

    @Override
    public void search(final String type, String key, final String lastId) {
        if ("music".equals(type)) {
            WeiboRepository.get().musicSearch(key)
                    .compose(RxUtil.<List<ResourceBean>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<List<ResourceBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            // If the first page fails, the list is cleared and load-more is
                            // hidden. If a later page fails, the rows already shown stay, and
                            // load-more stays enabled with an error footer so the user can try
                            // again.
                            if (TextUtils.isEmpty(lastId)){
                                mView.musicList(null);
                                mView.setLoadMoreEnabled(false,LoadMoreFooterView.Status.GONE);
                            }else {
                                mView.setLoadMoreEnabled(true,LoadMoreFooterView.Status.ERROR);
                            }
                            mView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(List<ResourceBean> resourceBeans) {
                            if (mView == null) {
                                return;
                            }
                            if (resourceBeans == null) {
                                mView.musicList(null);
                                mView.setLoadMoreEnabled(false,LoadMoreFooterView.Status.GONE);
                                return;
                            }
                            // Music results come in a single response, so the footer goes straight
                            // to its end state and the list is always replaced, never appended.
                            mView.setLoadMoreEnabled(false,LoadMoreFooterView.Status.THE_END);
                            mView.musicList(resourceBeans);
                        }
                    });
        } else if ("musician".equals(type)) {
            // The page size is sent as the string "20". The same 20 is checked below to detect the
            // last page.
            WeiboRepository.get().musicianSearch(key, lastId, String.valueOf(20))
                    .compose(RxUtil.<List<Musician>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<List<Musician>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(lastId)){
                                mView.musicianList(null);
                                mView.setLoadMoreEnabled(false,LoadMoreFooterView.Status.GONE);
                            }else {
                                mView.setLoadMoreEnabled(true,LoadMoreFooterView.Status.ERROR);
                            }
                            mView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(List<Musician> musicians) {
                            if (mView == null) {
                                return;
                            }
                            if (musicians == null) {
                                mView.musicianList(null);
                                mView.setLoadMoreEnabled(false,LoadMoreFooterView.Status.GONE);
                                return;
                            }
                            // Load-more is turned back on before the size check. A short page then
                            // overrides this with THE_END. For example, lastId "abc" with 7
                            // musicians appends them and disables load-more. A full page of 20
                            // leaves it on.
                            mView.setLoadMoreEnabled(true,LoadMoreFooterView.Status.GONE);
                            if (TextUtils.isEmpty(lastId)) {
                                mView.musicianList(musicians);
                            } else {
                                mView.addMusicianList(musicians);
                            }
                            // Only a short page ends paging. A page of exactly 20 keeps load-more
                            // enabled, so one more request is made before the end is reached.
                            if (musicians == null || musicians.size() < 20) {
                                mView.setLoadMoreEnabled(false,LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    });
        } else {//weibo
            // Weibo search also sends the stored device id, which the other two searches do not.
            WeiboRepository.get().weiboSearch(key, lastId, String.valueOf(20), PreferenceRepository.INSTANCE.getDeviceId())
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
                            // Same failure rule as the other branches: clear on the first page,
                            // error footer with retry on a later page.
                            if (TextUtils.isEmpty(lastId)){
                                mView.weiboList(null);
                                mView.setLoadMoreEnabled(false,LoadMoreFooterView.Status.GONE);
                            }else {
                                mView.setLoadMoreEnabled(true,LoadMoreFooterView.Status.ERROR);
                            }
                            mView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(List<MusicCircleBean> musicCircleBeans) {
                            if (mView == null) {
                                return;
                            }
                            if (musicCircleBeans == null) {
                                mView.weiboList(null);
                                mView.setLoadMoreEnabled(false,LoadMoreFooterView.Status.GONE);
                                return;
                            }
                            // Same first-page-or-append and short-page rules as the musician
                            // branch, with MusicCircleBean rows.
                            mView.setLoadMoreEnabled(true,LoadMoreFooterView.Status.GONE);
                            if (TextUtils.isEmpty(lastId)) {
                                mView.weiboList(musicCircleBeans);
                            } else {
                                mView.addWeiboList(musicCircleBeans);
                            }
                            if (musicCircleBeans == null || musicCircleBeans.size() < 20) {
                                mView.setLoadMoreEnabled(false,LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    });
        }
    }

    @Override
    public void weiboPraise(String weiboId) {
        // Starts as an empty string and stays empty if encryption throws. The praise request is
        // still sent in that case.
        String safeDeviceId = "";
        try {
            // The stored device id is trimmed before DesUtil encrypts it, so surrounding
            // whitespace never reaches the request.
            safeDeviceId = DesUtil.encrypt(PreferenceRepository.INSTANCE.getDeviceId().trim(), "DES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result and any error are both ignored, so the view is never told whether the like
        // went through.
        MusicCircleRepository.INSTANCE.praiseWeibo(weiboId, safeDeviceId)
                .compose(RxUtil.<BaseHttpResultBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseHttpResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResultBean baseHttpResultBean) {

                    }
                });
    }

    @Override
    public void weiboDelete(String weiboId) {
        // The delete request is sent and its outcome discarded. Removing the row from the list is
        // left to the view.
        MusicCircleRepository.INSTANCE.deleteWeibo(weiboId)
                .compose(RxUtil.<BaseHttpResultBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseHttpResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResultBean baseHttpResultBean) {

                    }
                });
    }

    @Override
    public void weiboShare() {
    }

    @Override
    public void weiboRecommend(String weiboId, String recommend) {
        // recommend is passed through as given. Success and failure are both ignored.
        MusicCircleRepository.INSTANCE.recommendWeibo(weiboId, recommend)
                .compose(RxUtil.<BaseHttpResultBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseHttpResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResultBean baseHttpResultBean) {

                    }
                });
    }

    @Override
    public void updateCurrentTime() {
        // Any timer already running is cancelled first, so repeated calls never leave two timers
        // updating the view at once.
        unSubscribeTimeSubscription();
        // interval emits its first tick after one second and then every second, until
        // unSubscribeTimeSubscription cancels it.
        mTimeSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The timer keeps ticking after the view is dropped. Each tick just does
                        // nothing until the subscription is cancelled.
                        if (mView != null) {
                            int playCurTime = MediaPlayerManager.getInstance().getPlayCurrentTime();
                            int playAllTime = MediaPlayerManager.getInstance().getPlayDuration();
                            // A zero from the player is treated as missing and replaced by the
                            // position saved in preferences, so the bar shows the last known point
                            // instead of the start.
                            if (playCurTime == 0) {
                                playCurTime = PreferenceLocalDataSource.INSTANCE.getPlayCurrentTime();
                            }
                            if (playAllTime == 0) {
                                playAllTime = PreferenceLocalDataSource.INSTANCE.getPlayMaxTime();
                            }
                            // A total that is still 0 becomes updateProgress(0, 100), so the view
                            // never gets a zero maximum. For example, player 0/0 with saved
                            // 30000/0 gives (0, 100). Player 0/180000 with saved position 45000
                            // gives (45000, 180000).
                            if (playAllTime == 0) {
                                mView.updateProgress(0, 100);
                            } else {
                                mView.updateProgress(playCurTime, playAllTime);
                            }
                        }
                    }
                });
    }

    /**
     * Handle of the running progress timer. It is null whenever no timer is active.
     */
    private Subscription mTimeSubscription;

    @Override
    public void unSubscribeTimeSubscription() {
        // With the null check, calling this before any timer exists, or calling it twice, does
        // nothing. unSubscribe and updateCurrentTime both depend on this.
        if (mTimeSubscription != null) {
            mTimeSubscription.unsubscribe();
            mTimeSubscription = null;
        }
    }

    @Override
    public void loadSongDetail(final MusicCircleBean itemData) {
        boolean isLogin = true;
        String lastLoginUserId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        // An empty stored user id or "-1" means logged out. The server gets the login state as "Y"
        // or "N".
        if (TextUtils.isEmpty(lastLoginUserId) || "-1".equals(lastLoginUserId)) {
            isLogin = false;
        }
        SongRepository.INSTANCE.getSongDetail(itemData.getSongId(), isLogin ? "Y" : "N")
                .compose(RxUtil.<Song>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Song>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On failure the same item is passed back so the view can tell which
                            // row's load failed.
                            mView.loadSongOrDiscDetailFail(itemData);
                        }
                    }

                    @Override
                    public void onNext(Song song) {
                        // The single song is wrapped in a one-element list so a song item carries
                        // its songs the same way a disc item does. itemData is changed even when
                        // the view is gone.
                        List<Song> songs = new ArrayList<>();
                        songs.add(song);
                        itemData.setSongList(songs);
                        if (mView != null) {
                            mView.loadSongOrDiscDetailSucc(itemData);
                        }
                    }
                });
    }

    @Override
    public void loadDiscDetail(final MusicCircleBean itemData) {
        // Declared final because the flatMap below reads it to decide whether to look up the user.
        final String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        boolean isLogin = true;
        if (TextUtils.isEmpty(userId) || "-1".equals(userId)) {
            isLogin = false;
        }
        // The disc is fetched first. The flatMap then adds a user-info lookup to mark ownership
        // before the result reaches the main thread.
        DiscRepository.getInstance().getDiscDetail(itemData.getDiscId(), isLogin ? "Y" : "N")
                .flatMap(new Func1<Disc, Observable<Disc>>() {
                    @Override
                    public Observable<Disc> call(final Disc disc) {
                        // Only an empty id skips the lookup. A stored "-1" sends "N" above but
                        // still goes through getUserInfo here.
                        if (TextUtils.isEmpty(userId)) {
                            return Observable.just(disc);
                        }
                        return UserRepository.INSTANCE.getUserInfo().map(new Func1<UserInfo, Disc>() {
                            @Override
                            public Disc call(UserInfo userInfo) {
                                // A disc counts as owned only when it has a musician id and that
                                // id equals the current user's id. For example, musician "42" with
                                // user "42" gives true; a missing musician id or a null userInfo
                                // gives false.
                                if (TextUtils.isEmpty(disc.getMusicianId()) || userInfo == null || !disc.getMusicianId().equals
                                        (userInfo.getUserId())) {
                                    disc.setOwnDisc(false);
                                } else {
                                    disc.setOwnDisc(true);
                                }
                                return disc;
                            }
                        });
                    }
                })
                .compose(RxUtil.<Disc>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Disc>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.loadSongOrDiscDetailFail(itemData);
                        }
                    }

                    @Override
                    public void onNext(Disc disc) {
                        // Disc-level fields are copied onto each song, so a song taken from this
                        // list carries its disc id, musician and cover image.
                        if (disc != null && disc.getSongList() != null) {
                            for (Song song : disc.getSongList()) {
                                song.setDiscId(disc.getDiscId());
                                song.setMusicianId(disc.getMusicianId());
                                song.setMusicianName(disc.getMusicianName());
                                song.setDiscImageUrl(disc.getDiscImgUrl());
                            }
                        }
                        // The item gets the disc's song list, which may be null, before the view
                        // is told the load succeeded.
                        itemData.setSongList(disc.getSongList());
                        if (mView != null) {
                            mView.loadSongOrDiscDetailSucc(itemData);
                        }
                    }
                });
    }
}
