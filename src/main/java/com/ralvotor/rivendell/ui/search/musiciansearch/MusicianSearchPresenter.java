/*
 * Runs the musician search screen's data work. search() queries musicians or posts, 20 at a time,
 * and pushes each page to the view either as a new list or as an addition. The other methods load
 * song or disc details for a feed item, send praise, delete and recommend requests, and poll
 * playback progress once a second. Every callback that touches the view first checks mView, which
 * unSubscribe() sets to null. After that, late network results are dropped; the requests are not
 * cancelled, because only the progress timer keeps a Subscription.
 */
package com.ralvotor.rivendell.ui.search.musiciansearch;

import android.text.TextUtils;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;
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

public class MusicianSearchPresenter implements MusicianSearchContract.Presenter {
    private MusicianSearchContract.View mView;
    /**
     * Holds the running one-second progress ticker, or null when none runs. updateCurrentTime()
     * replaces it and unSubscribeTimeSubscription() stops and clears it.
     */
    private Subscription mTimeSubscription;

    public MusicianSearchPresenter(MusicianSearchContract.View view) {
        mView = view;
    }

    @Override
    public void unSubscribe() {
        unSubscribeTimeSubscription();
        // Stops the ticker before dropping the view. Pending request subscribers stay subscribed,
        // but their mView null checks turn their results into no-ops.
        mView = null;
    }

    @Override
    public void search(String type, String content, final String lastId) {
        if ("musician".equals(type)) {
            WeiboRepository.get().musicianSearch(content, lastId, String.valueOf(20))
                    .compose(RxUtil.<List<Musician>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<List<Musician>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) return;
                            // A failed first page clears the list and hides the footer. A failed
                            // later page keeps the loaded items and shows the ERROR footer
                            // instead.
                            if (TextUtils.isEmpty(lastId)) {
                                mView.musicianList(null);
                                mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                            } else {
                                mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                            }
                            mView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(List<Musician> list) {
                            if (mView == null) return;
                            if (list == null) {
                                mView.musicianList(null);
                                mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                            } else {
                                // Load-more is switched on first and then switched off again for a
                                // short page. For example, 20 items leave paging open, while 7
                                // items set THE_END.
                                mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.GONE);
                                if (TextUtils.isEmpty(lastId)) {
                                    mView.musicianList(list);
                                } else {
                                    mView.addMusicianList(list);
                                }
                                if (list == null || list.size() < 20) {
                                    mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                                }
                            }
                        }
                    });


        } else {
            // Every type other than "musician" takes this branch. This post search also sends the
            // stored device id.
            WeiboRepository.get()
                    .weiboSearch(content, lastId, String.valueOf(20), PreferenceRepository.INSTANCE.getDeviceId())
                    .compose(RxUtil.<List<MusicCircleBean>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<List<MusicCircleBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) return;
                            if (TextUtils.isEmpty(lastId)) {
                                mView.weiboList(null);
                                mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                            } else {
                                mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                            }
                            mView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(List<MusicCircleBean> list) {
                            if (mView == null) return;
                            if (list == null) {
                                mView.weiboList(null);
                                mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                            } else {
                                mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.GONE);
                                if (TextUtils.isEmpty(lastId)) {
                                    mView.weiboList(list);
                                } else {
                                    mView.addWeiboList(list);
                                }
                                if (list == null || list.size() < 20) {
                                    mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void weiboShare() {

    }

    @Override
    public void weiboPraise(String weiboId) {
        String deviceId = "";
        try {
            // The device id is trimmed and DES-encrypted with DesUtil before it is sent. If that
            // throws, the stack trace is printed and the request still goes out.
            deviceId = DesUtil.encrypt(PreferenceRepository.INSTANCE.getDeviceId().trim(), "DES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server reply and any error are both ignored here, so the view is never told the
        // outcome.
        MusicCircleRepository.INSTANCE.praiseWeibo(weiboId, deviceId)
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
        // Fire-and-forget like the praise call: neither the result nor an error reaches the view.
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
                    public void onNext(BaseHttpResultBean result) {
                    }
                });
    }

    @Override
    public void weiboRecommend(String weiboId, String type) {
        // The type string is passed through to the repository unchanged, and the reply is ignored.
        MusicCircleRepository.INSTANCE.recommendWeibo(weiboId, type)
                .compose(RxUtil.<BaseHttpResultBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseHttpResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResultBean result) {
                    }
                });
    }

    @Override
    public void updateCurrentTime() {
        // Any earlier ticker is cancelled first, so repeated calls never leave two tickers
        // updating the view.
        unSubscribeTimeSubscription();
        // interval emits its first tick after one second and then one every second. Each tick is
        // delivered on the main thread, so the view can be updated directly.
        mTimeSubscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .compose(RxUtil.<Long>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long time) {
                        if (mView != null) {
                            int current = MediaPlayerManager.getInstance().getPlayCurrentTime();
                            int max = MediaPlayerManager.getInstance().getPlayDuration();
                            // When the player reports 0 for the position or the duration, the
                            // value saved in local preferences is shown instead.
                            if (current == 0) {
                                current = PreferenceLocalDataSource.INSTANCE.getPlayCurrentTime();
                            }
                            if (max == 0) {
                                max = PreferenceLocalDataSource.INSTANCE.getPlayMaxTime();
                            }
                            // If no maximum is known even after the fallback, 0 out of 100 is
                            // shown rather than a zero maximum.
                            if (max == 0) {
                                mView.updateProgress(0, 100);
                            } else {
                                mView.updateProgress(current, max);
                            }
                        }
                    }
                });
    }

    @Override
    public void unSubscribeTimeSubscription() {
        if (mTimeSubscription != null) {
            mTimeSubscription.unsubscribe();
            mTimeSubscription = null;
        }
    }

    @Override
    public void loadSongDetail(final MusicCircleBean itemData) {
        String lastLoginUserId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        String isLogin;
        // The login flag is "N" when the last login id is empty or "-1", and "Y" otherwise. The
        // server receives it as a string.
        if (TextUtils.isEmpty(lastLoginUserId) || "-1".equals(lastLoginUserId)) {
            isLogin = "N";
        } else {
            isLogin = "Y";
        }
        SongRepository.INSTANCE.getSongDetail(itemData.getSongId(), isLogin)
                .compose(RxUtil.<Song>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Song>() {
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
                    public void onNext(Song song) {
                        // The single song is wrapped in a one-item list, so song items and disc
                        // items both carry their tracks through setSongList.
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
        final String lastLoginUserId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        String isLogin;
        if (TextUtils.isEmpty(lastLoginUserId) || "-1".equals(lastLoginUserId)) {
            isLogin = "N";
        } else {
            isLogin = "Y";
        }
        DiscRepository.getInstance().getDiscDetail(itemData.getDiscId(), isLogin)
                .flatMap(new Func1<Disc, Observable<Disc>>() {
                    @Override
                    public Observable<Disc> call(final Disc disc) {
                        // The user-info lookup runs for any non-empty id, "-1" included; otherwise
                        // the disc passes through without the ownership flag being set.
                        if (!TextUtils.isEmpty(lastLoginUserId)) {
                            return UserRepository.INSTANCE.getUserInfo().map(new Func1<UserInfo, Disc>() {
                                @Override
                                public Disc call(UserInfo userInfo) {
                                    // The disc is marked as the user's own only when its musician
                                    // id is non-empty and equals the logged-in user's id.
                                    if (!TextUtils.isEmpty(disc.getMusicianId())
                                            && userInfo != null
                                            && disc.getMusicianId().equals(userInfo.getUserId())) {
                                        disc.setOwnDisc(true);
                                    } else {
                                        disc.setOwnDisc(false);
                                    }
                                    return disc;
                                }
                            });
                        } else {
                            return Observable.just(disc);
                        }
                    }
                }).compose(RxUtil.<Disc>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Disc>() {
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
                    public void onStart() {
                    }

                    @Override
                    public void onNext(Disc disc) {
                        if (disc != null && disc.getSongList() != null) {
                            // Copies the disc id, musician and cover image onto each song, so a
                            // song holds its disc context without the Disc object.
                            for (Song song : disc.getSongList()) {
                                song.setDiscId(disc.getDiscId());
                                song.setMusicianId(disc.getMusicianId());
                                song.setMusicianName(disc.getMusicianName());
                                song.setDiscImageUrl(disc.getDiscImgUrl());
                            }
                        }
                        itemData.setSongList(disc.getSongList());
                        if (mView != null) {
                            mView.loadSongOrDiscDetailSucc(itemData);
                        }
                    }
                });
    }
}
