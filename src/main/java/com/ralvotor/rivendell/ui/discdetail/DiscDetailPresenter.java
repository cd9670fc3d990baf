/*
 * Drives the disc detail screen. It loads a disc, marks whether the logged-in user owns it and
 * whether all its songs are already on disk, stores it in mDiscDetailData and hands it to the
 * view. The view then calls back to act on that stored disc: selecting songs, downloading,
 * collecting and buying. The song, download, collect and order methods read mDiscDetailData
 * without a null check, so loadDiscDetailData must have delivered a disc first. Network and file
 * work runs on io threads and results return on the main thread. An order number saved by
 * createOrder is matched against balance-change events from the bus to confirm a purchase.
 */
package com.ralvotor.rivendell.ui.discdetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.OrderBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.constant.PayResult;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DiscDetailPresenter implements DiscDetailContract.Presenter {
    /**
     * Set to null by unSubscribe; callbacks that run afterwards check it before touching the
     * screen.
     */
    private DiscDetailContract.View mDiscDetailView;

    /**
     * The disc last delivered by loadDiscDetailData; later actions read and change this same
     * object, which is also the one the view displays.
     */
    private Disc mDiscDetailData;

    /**
     * Holds only the bus subscription made in the constructor; the request chains below are not
     * added to it, so clearing it does not cancel them.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Order number of the purchase in progress. It is set once createOrder receives its order and
     * cleared when the matching balance event arrives, so null means no purchase is awaited.
     */
    private String mOrderNo;

    public DiscDetailPresenter(DiscDetailContract.View discDetailView) {
        mDiscDetailView = discDetailView;
        mSubscriptions = new CompositeSubscription();

        // Listens for balance-change events on the app-wide bus. Only the event whose order number
        // matches the one saved by createOrder counts as this disc being bought, and the screen
        // then reloads through refreshView.
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.NotifyBalancesChangedEvent.class)
                .subscribe(new Action1<EventManager.NotifyBalancesChangedEvent>() {
                    @Override
                    public void call(EventManager.NotifyBalancesChangedEvent event) {
                        // equals is called on the event's number, so an event for another order,
                        // or one arriving while mOrderNo is null, is ignored.
                        if (mDiscDetailView != null && event.getOrderNo().equals(mOrderNo)) {
                            mDiscDetailView.showToast(R.string.discdetail_buydisc_success);
                            mDiscDetailView.refreshView();
                            // Clearing the number makes a repeated event for the same order fall
                            // through the check above.
                            mOrderNo = null;
                        }
                    }
                }));
    }

    /**
     * Three steps: fetch the disc, set its own-disc flag from the user profile when logged in,
     * then set its downloaded flag from local files. isNeedShowLoading only decides whether the
     * spinner is shown at start; hideLoading still runs on completion or error.
     */
    @Override
    public void loadDiscDetailData(String discId, String isLogin, boolean isNeedShowLoading) {
        DiscRepository.getInstance()
                .getDiscDetail(discId, isLogin)
                .flatMap(new Func1<Disc, Observable<Disc>>() {
                    @Override
                    public Observable<Disc> call(Disc disc) {
                        // Logged-out users skip the profile request, and the disc keeps whatever
                        // own-disc flag it arrived with.
                        if (mDiscDetailView.isLoginned()) {
                            return UserRepository.INSTANCE.getUserInfo()
                                    .map(new Func1<UserInfo, Disc>() {
                                        @Override
                                        public Disc call(UserInfo userInfo) {
                                            // The disc is the user's own only when it has a
                                            // musician id equal to the user's id; a missing id or
                                            // a missing profile gives false.
                                            if (TextUtils.isEmpty(disc.getMusicianId())
                                                    || userInfo == null
                                                    || !disc.getMusicianId().equals(userInfo.getUserId())) {
                                                disc.setOwnDisc(false);
                                            } else {
                                                disc.setOwnDisc(true);
                                            }
                                            return disc;
                                        }
                                    });
                        } else {
                            return Observable.just(disc);
                        }
                    }
                })
                .map(new Func1<Disc, Disc>() {
                    @Override
                    public Disc call(Disc disc) {
                        // A disc with no songs keeps its downloaded flag unchanged.
                        if (disc != null && disc.getSongList() != null && disc.getSongList().size() > 0) {
                            // checkDownloaded is compared with the list size. For example, a
                            // 10-song disc with 9 songs on disk stays not downloaded, and only all
                            // 10 set the flag.
                            if (FileDownloadUtil.getInstance().checkDownloaded(disc.getSongList()) == disc.getSongList().size()) {
                                disc.setDownloaded(true);
                            } else {
                                disc.setDownloaded(false);
                            }
                        }
                        return disc;
                    }
                })
                .compose(RxUtil.<Disc>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Disc>() {
                    @Override
                    public void onStart() {
                        // A null view here means unSubscribe has already run.
                        if (mDiscDetailView == null || !isNeedShowLoading) {
                            return;
                        }
                        mDiscDetailView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        if (mDiscDetailView == null) {
                            return;
                        }
                        mDiscDetailView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mDiscDetailView == null) {
                            return;
                        }
                        mDiscDetailView.hideLoading();
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            // This one result code switches to the unshelve view with the server's
                            // message instead of a toast; every other failure shows the
                            // throwable's message.
                            if ("050012".equals(apiException.getResultCode())) {
                                mDiscDetailView.showUnShelveView(apiException.getResultMsg());
                                return;
                            }
                        }
                        mDiscDetailView.showErrorToast(throwable.getMessage());
                    }

                    @Override
                    public void onNext(Disc disc) {
                        if (mDiscDetailView == null || disc == null) {
                            return;
                        }
                        // Stored before the view sees it, so later actions work on the exact
                        // object being displayed.
                        mDiscDetailData = disc;
                        // The requested id overrides any id in the response, so the loop below
                        // stamps the songs with the requested id.
                        mDiscDetailData.setDiscId(discId);
                        if (disc != null && disc.getSongList() != null) {
                            // Each song copies the disc's id, musician id, musician name and cover
                            // URL, because songs are later handed on alone to the player, the
                            // song-menu screen and downloads.
                            for (Song song : disc.getSongList()) {
                                song.setDiscId(disc.getDiscId());
                                song.setMusicianId(disc.getMusicianId());
                                song.setMusicianName(disc.getMusicianName());
                                song.setDiscImageUrl(disc.getDiscImgUrl());
                            }
                        }
                        mDiscDetailView.showDiscDetailView(mDiscDetailData);
                    }
                });
    }

    /**
     * Collects the checked songs in list order and opens the song-menu screen with them. toList
     * always emits one list, possibly empty, so the empty branch is what handles "nothing
     * checked": it shows a hint and leaves manager mode on. No scheduler is applied, so this runs
     * on the calling thread.
     */
    @Override
    public void addCheckedSongsToSongMenu() {
        Observable.from(mDiscDetailData.getSongList())
                .filter(new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        return song.isChecked();
                    }
                })
                .toList()
                .subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Song> checkedSongList) {
                        if (checkedSongList == null || checkedSongList.size() == 0) {
                            mDiscDetailView.showToast(R.string.songmanager_nodata_hint);
                        } else {
                            mDiscDetailView.startSongMenuActivity(checkedSongList);
                            mDiscDetailView.exitManagerStatus();
                        }
                    }
                });
    }

    /**
     * Same selection as addCheckedSongsToSongMenu, but the checked songs go to the media player's
     * play list and manager mode is left.
     */
    @Override
    public void addCheckedSongsToTemporaryPlayList() {
        Observable.from(mDiscDetailData.getSongList())
                .filter(new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        return song.isChecked();
                    }
                })
                .toList()
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> checkedSongList) {
                        if (checkedSongList == null || checkedSongList.size() == 0) {
                            mDiscDetailView.showToast(R.string.songmanager_nodata_hint);
                        } else {
                            MediaPlayerManager.getInstance().addSongListToPlaySongList(checkedSongList);
                            mDiscDetailView.showToast(R.string.songmanager_nextplay_hint);
                            mDiscDetailView.exitManagerStatus();
                        }
                    }
                });
    }

    /**
     * With isDownloadDisc true, the whole disc is queued unless its downloaded flag is already
     * set; otherwise only the checked songs are. The chosen list is checked against local files on
     * an io thread, and it is cleared if every song is already there.
     */
    @Override
    public void downLoadDisc(final boolean isDownloadDisc) {
        // A new list is built so that clearing it below never empties the disc's own song list.
        List<Song> downloadSongList = new ArrayList<>();
        if (isDownloadDisc) {
            if (mDiscDetailData.isDownloaded()) {
                mDiscDetailView.showToast(R.string.download_is_disc_download_hint);
                return;
            } else {
                downloadSongList.addAll(mDiscDetailData.getSongList());
            }
        } else {
            for (Song song : mDiscDetailData.getSongList()) {
                if (song.isChecked()) {
                    downloadSongList.add(song);
                }
            }
        }
        // Reached when nothing is checked, or when the disc has no songs.
        if (downloadSongList.size() == 0) {
            mDiscDetailView.showToast(R.string.songmanager_nodata_hint);
            return;
        }
        Observable.just(downloadSongList)
                .map(new Func1<List<Song>, List<Song>>() {
                    @Override
                    public List<Song> call(List<Song> songList) {
                        // All or nothing: if even one song is missing, the full list goes on. With
                        // 3 songs of which 2 are on disk, all 3 are passed to downloadSongs.
                        if (FileDownloadUtil.getInstance().checkDownloaded(songList) == songList.size()) {
                            songList.clear();
                        }
                        return songList;
                    }
                })
                .compose(RxUtil.<List<Song>>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songList) {
                        if (songList.size() == 0) {
                            if (isDownloadDisc) {
                                // The files were all present although the flag was unset, so the
                                // flag is corrected here before the hint.
                                mDiscDetailData.setDownloaded(true);
                                mDiscDetailView.showToast(R.string.download_is_disc_download_hint);
                                mDiscDetailView.notifyDataSetChanged(0);
                            } else {
                                CustomToast.INSTANCE.showToast(RivendellApplication.mApplication, R.string.download_is_song_download_hint);
                            }
                            mDiscDetailView.exitManagerStatus();
                            return;
                        } else {
                            mDiscDetailView.downloadSongs(songList);
                            mDiscDetailView.exitManagerStatus();
                        }
                    }
                });
    }

    /**
     * Toggles the favorite state. The Boolean from the server is not read; any onNext flips the
     * local flag and adjusts the count.
     */
    @Override
    public void collectDisc() {
        UserRepository.INSTANCE.postCollect(mDiscDetailData.getDiscId(), "disc")
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDiscDetailView == null) {
                            return;
                        }
                        mDiscDetailView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (mDiscDetailView == null) {
                            return;
                        }
                        // Flip first, then branch on the new state. Becoming a favorite adds 1
                        // (for example 5 to 6) and shows a success toast; leaving removes 1
                        // without a toast.
                        mDiscDetailData.setIsFavorite(mDiscDetailData.isFavorite() ? "N" : "Y");
                        if (mDiscDetailData.isFavorite()) {
                            mDiscDetailData.setFavoriteNum(mDiscDetailData.getFavoriteNum() + 1);
                            mDiscDetailView.showSuccessToast(R.string.discdetail_collected);
                        } else {
                            mDiscDetailData.setFavoriteNum(mDiscDetailData.getFavoriteNum() - 1);
                        }
                        mDiscDetailView.notifyDataSetChanged(0);
                    }
                });
    }

    /**
     * Every song is first marked not playing, then only songs whose id equals songId are marked
     * playing. If nothing matches, no song is left playing, and the view is refreshed with -1
     * either way.
     */
    @Override
    public void updateCurrentPlaySong(final String songId) {
        // Nothing to mark until a disc with songs has loaded.
        if (mDiscDetailData == null || mDiscDetailData.getSongList() == null || mDiscDetailData.getSongList().size() == 0) {
            return;
        }
        Observable.from(mDiscDetailData.getSongList())
                .doOnNext(new Action1<Song>() {
                    @Override
                    public void call(Song song) {
                        song.setPlaying(false);
                    }
                })
                .filter(new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        // equals is called on songId, so songId must not be null.
                        return songId.equals(song.getSongId());
                    }
                })
                .doOnNext(new Action1<Song>() {
                    @Override
                    public void call(Song song) {
                        song.setPlaying(true);
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        mDiscDetailView.notifyDataSetChanged(-1);
                    }
                });
    }

    /**
     * Blurs the image at imgUrl off the main thread and sets the result as the header background.
     * It does not read mDiscDetailData, so it can run before the disc loads.
     */
    @Override
    public void createIconBlurBitmap(String imgUrl) {
        ImageUtil.getBlurBitmapFromUrl(imgUrl)
                .compose(RxUtil.<Bitmap>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (mDiscDetailView == null) {
                            return;
                        }
                        mDiscDetailView.showDiscHeadBg(bitmap);
                    }
                }, new Action1<Throwable>() {
                    // A failed blur is ignored, so the header keeps its background.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Buys the disc. It creates an order for amount and saves its order number, then decrypts the
     * order's payment string with a key recovered from the user profile. The payment SDK runs on
     * an io thread, and the view receives the result together with the order number. The final
     * confirmation arrives later through the bus listener in the constructor.
     */
    @Override
    public void createOrder(int amount) {
        DiscRepository.getInstance()
                .createDiscOrder(mDiscDetailData.getDiscId(), String.valueOf(amount))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<OrderBean, Observable<String>>() {
                    @Override
                    public Observable<String> call(final OrderBean orderInfo) {
                        // Saved as soon as the order exists, because the bus listener and onNext
                        // both use it.
                        mOrderNo = orderInfo.getOrderNo();
                        return UserRepository.INSTANCE.getUserInfo().map(new Func1<UserInfo, String>() {
                            @Override
                            public String call(UserInfo userInfo) {
                                // Two-stage decryption: the profile's private key is decrypted
                                // with the fixed key to get a shared key, and that key decrypts
                                // the order's key into the string passed to the payment SDK.
                                String commonKey = DesUtil.decrypt(userInfo.getPrivateKey(),
                                        "YOUR_DES_KEY");
                                String privateKey = DesUtil.decrypt(orderInfo.getKey(), commonKey);
                                return privateKey;
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String orderString) {
                        final Boolean isEmpty = TextUtils.isEmpty(orderString);
                        if (isEmpty) {
                            mDiscDetailView.showErrorToast(R.string.recharge_get_order_info_failed);
                        }
                        return !isEmpty;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<String, PayResult>() {
                    @Override
                    public PayResult call(String orderString) {
                        return new PayResult(pay(orderString));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayResult>() {
                    @Override
                    public void onStart() {
                        LogUtil.e("---onStart---");
                    }

                    @Override
                    public void onCompleted() {
                        LogUtil.e("---onCompleted---");
                    }

                    // A failure in order creation, profile fetch, decryption or payment ends up
                    // here and shows the same message.
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("---onError---" + e.toString());
                        if (mDiscDetailView != null) {
                            mDiscDetailView.showErrorToast(R.string.recharge_get_order_info_failed);
                        }
                    }

                    @Override
                    public void onNext(PayResult payResult) {
                        LogUtil.e("---onNext---" + payResult.toString());
                        mDiscDetailView.showPayResult(payResult, mOrderNo);
                    }
                });
    }

    /**
     * Casts the view's context to Activity, so that context must be an Activity. Returns the SDK's
     * raw result string, which createOrder wraps in PayResult.
     */
    private String pay(String orderString) {
        PayTask alipay = new PayTask((Activity) mDiscDetailView.getCtx());
        return alipay.pay(orderString, true);
    }

    /**
     * Stops only the bus listener; requests already in flight still finish, and their callbacks
     * that check the view find null. Call it once, since mSubscriptions is null afterwards.
     */
    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
        mSubscriptions = null;
        mDiscDetailView = null;
    }
}
