/*
 * Drives a music-circle post's detail screen. The post is opened either by its circle id or by a
 * song, disc or mv id, and refreshList loads the detail first and then the latest and hot comment
 * pages. The presenter also handles comment paging, praise, reply, report and delete, collecting,
 * following, recommending and deleting the post, buying a disc through a payment SDK flow, and a
 * once-per-second playback progress ticker. mDetail and mMusicCircleId are filled by refreshList
 * and read by most later actions, so refreshList must complete first. mOrderNo links createOrder
 * to the balance-changed bus event. unSubscribe nulls mView, and most callbacks check it so that
 * results arriving after teardown are dropped.
 */
package com.ralvotor.rivendell.ui.musiccircledetail;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.MusicCircleDetailBean;
import com.ralvotor.rivendell.data.bean.OrderBean;
import com.ralvotor.rivendell.data.bean.ReplyCacheBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.CommentRepository;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.data.source.MusicCircleRepository;
import com.ralvotor.rivendell.data.source.MusicianRepository;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.manager.MusicCirclePlayingMusicManager;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.constant.PayResult;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MusicCircleDetailPresenter implements MusicCircleDetailContract.Presenter {
    /**
     * Set to null by unSubscribe; callbacks test it before touching the UI so late network results
     * after the screen closes do nothing.
     */
    private MusicCircleDetailContract.View mView;

    /**
     * Holds the event-bus subscriptions made in the constructors; unSubscribe clears them together
     * with the ticker.
     */
    private final CompositeSubscription mSubscriptions;
    /**
     * All four ids are passed to getMusicDetail; the type/id constructor sets one and leaves the
     * others empty. An empty circle id is later filled from the response in refreshList.
     */
    private String mMusicCircleId = "";
    private String mDiscId = "";
    private String mSongId = "";
    private String mMvId = "";

    /**
     * Only read and written through isIsRecommend/setIsRecommend.
     */
    private boolean mIsRecommend = false;

    /**
     * Null until refreshList's onNext; collectDisc, collectMv and createOrder dereference it, so
     * they rely on a loaded detail, while followMusician and isPlaying check for null.
     */
    private MusicCircleDetailBean mDetail = null;
    /**
     * Draft reply plus its single target, either a parent comment or a song; the cache setters
     * keep only one target at a time and wipe the draft text when it changes.
     */
    private ReplyCacheBean mReplyCacheBean = new ReplyCacheBean();

    /**
     * Order number of the purchase in progress; written inside createOrder's pipeline, matched
     * against balance-changed events and cleared once matched.
     */
    private String mOrderNo;

    // 当前界面activity在前台显示的时候，计时器每隔一秒钟更新一次当前播放的进度条进度
    private Subscription mTimeSubscription;

    /**
     * Used when the caller already knows the circle id; the other three ids stay empty.
     */
    MusicCircleDetailPresenter(MusicCircleDetailContract.View view, String musicCircleId) {
        mView = view;
        mMusicCircleId = musicCircleId;

        mSubscriptions = new CompositeSubscription();
        // A balance change only counts when it carries this presenter's order number. While no
        // order is pending mOrderNo is null, equals returns false and the event is ignored.
        mSubscriptions.add(RxBusUtil.getDefault()
                .toObservable(EventManager.NotifyBalancesChangedEvent.class)
                .subscribe(new Action1<EventManager.NotifyBalancesChangedEvent>() {
                    @Override
                    public void call(EventManager.NotifyBalancesChangedEvent event) {
                        if (mView == null) {
                            return;
                        }
                        if (!event.getOrderNo().equals(mOrderNo)) {
                            return;
                        }
                        mView.showToast(R.string.discdetail_buydisc_success);
                        // Reloading the detail picks up the new purchase state of the disc and its
                        // songs.
                        refreshList();
                        // Cleared after handling so a repeated event with the same order number
                        // does not show the success toast twice.
                        mOrderNo = null;
                    }
                }));

        // Switching to mobile data asks the view to warn the user before continuing playback.
        mSubscriptions.add(
                RxBusUtil.getDefault().toObservable(EventManager.NetworkConnectedMobileEvent.class)
                        .subscribe(new Action1<EventManager.NetworkConnectedMobileEvent>() {
                            @Override
                            public void call(EventManager.NetworkConnectedMobileEvent event) {
                                if (mView == null) {
                                    return;
                                }
                                mView.showWifiDialog();
                            }
                        }));
    }

    //comment detail 是入口类型有disc song mv
    MusicCircleDetailPresenter(MusicCircleDetailContract.View view, String type, String id) {
        // Type decides which id field receives the id. For example, type "disc" with id "42" sets
        // mDiscId to "42" and leaves mMusicCircleId empty, so refreshList fetches by disc and
        // adopts the circle id the server returns. Any unrecognised type is treated as a circle
        // id.
        mView = view;
        switch (type) {
            case "song":
                mSongId = id;
                break;
            case "disc":
                mDiscId = id;
                break;
            case "mv":
                mMvId = id;
                break;
            default:
                mMusicCircleId = id;
                break;
        }
        mSubscriptions = new CompositeSubscription();
        mSubscriptions.add(RxBusUtil.getDefault()
                .toObservable(EventManager.NotifyBalancesChangedEvent.class)
                .subscribe(new Action1<EventManager.NotifyBalancesChangedEvent>() {
                    @Override
                    public void call(EventManager.NotifyBalancesChangedEvent event) {
                        if (mView == null) {
                            return;
                        }
                        if (!event.getOrderNo().equals(mOrderNo)) {
                            return;
                        }
                        mView.showToast(R.string.discdetail_buydisc_success);
                        refreshList();
                        mOrderNo = null;
                    }
                }));

        mSubscriptions.add(
                RxBusUtil.getDefault().toObservable(EventManager.NetworkConnectedMobileEvent.class)
                        .subscribe(new Action1<EventManager.NetworkConnectedMobileEvent>() {
                            @Override
                            public void call(EventManager.NetworkConnectedMobileEvent event) {
                                if (mView == null) {
                                    return;
                                }
                                mView.showWifiDialog();
                            }
                        }));
        // When the network comes back on Wi-Fi the view resumes its video directly.
        mSubscriptions.add(
                RxBusUtil.getDefault().toObservable(EventManager.NetworkConnectedWifiEvent.class)
                        .subscribe(new Action1<EventManager.NetworkConnectedWifiEvent>() {
                            @Override
                            public void call(EventManager.NetworkConnectedWifiEvent event) {
                                if (mView == null) {
                                    return;
                                }
                                mView.playVideo();
                            }
                        }));
    }

    /**
     * Requests the detail by whichever id is set, plus the device id. onNext fills state and
     * starts the comment load; onCompleted only ends the refresh indicator, and onError shows the
     * failure text.
     */
    @Override
    public void refreshList() {
        MusicCircleRepository.INSTANCE
                .getMusicDetail(mMusicCircleId, mDiscId, mSongId, mMvId,
                        PreferenceRepository.INSTANCE.getDeviceId())
                .compose(RxUtil.<MusicCircleDetailBean>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<MusicCircleDetailBean>() {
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
                mView.showLoadFail(e.getMessage());
            }

            @Override
            public void onNext(MusicCircleDetailBean bean) {
                if (mView == null) {
                    return;
                }
                // Opened through a song, disc or mv id, the presenter has no circle id yet, so it
                // takes the server's one and marks the post as the default one. This must run
                // before refreshCommentList and every other call that sends mMusicCircleId.
                if (TextUtils.isEmpty(mMusicCircleId)) {
                    mMusicCircleId = bean.getWeiboId();
                    bean.setIsDefaultWeibo("Y");
                }

                // Copies disc-level cover, disc id and musician data onto each song so a single
                // song can be played or shown without its disc.
                if (bean.getSongList() != null && bean.getSongList().size() > 0) {
                    for (Song song : bean.getSongList()) {
                        song.setDiscImageUrl(bean.getDiscCoverUrl());
                        song.setDiscId(bean.getDiscId());
                        song.setMusicianName(bean.getMusicianName());
                        song.setMusicianId(bean.getMusicianId());
                    }
                }
                // Stamps the id on the bean; when opened by circle id this is simply the requested
                // id.
                bean.setId(mMusicCircleId);
                mDetail = bean;
                mView.setHeadData(bean);
                // Comments are fetched only after the detail arrives because they are keyed by the
                // circle id that may have just been filled in.
                refreshCommentList();
            }
        });

    }

    /**
     * Fires two independent first-page requests of 10 comments from the start (empty last id):
     * sort "" feeds the latest list and "hot" feeds the hot list. They may finish in either order,
     * and errors from either are swallowed.
     */
    public void refreshCommentList() {
        MusicCircleRepository.INSTANCE.getCommentList(mMusicCircleId, "", 10, "")
                .compose(RxUtil.<List<BaseCommentBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<BaseCommentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<BaseCommentBean> list) {
                        if (mView == null) {
                            return;
                        }
                        mView.setRefreshData(list);
                    }
                });
        MusicCircleRepository.INSTANCE.getCommentList(mMusicCircleId, "", 10, "hot")
                .compose(RxUtil.<List<BaseCommentBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<BaseCommentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<BaseCommentBean> list) {
                        if (mView == null) {
                            return;
                        }
                        mView.setRefreshHotData(list);
                    }
                });
    }

    /**
     * Pages the latest list using the id of the last loaded comment as cursor, with the same page
     * size of 10 as refreshCommentList; a failure lets the view reset its load-more state and
     * shows the message.
     */
    @Override
    public void loadMore(String lastId) {
        MusicCircleRepository.INSTANCE.getCommentList(mMusicCircleId, lastId, 10, "")
                .compose(RxUtil.<List<BaseCommentBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<BaseCommentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.loadMoreFail();
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<BaseCommentBean> list) {
                        if (mView == null) {
                            return;
                        }
                        mView.setLoadMoreDate(list);
                    }
                });
    }

    /**
     * Sends a collect toggle for the disc and, on any reply, flips the local favorite flag without
     * looking at the returned Boolean.
     */
    @Override
    public void collectDisc(String discId) {
        UserRepository.INSTANCE
                .postCollect(discId, "disc")
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isCollect) {
                        if (mView == null) {
                            return;
                        }
                        // Example: favorite is currently true, so the flag becomes "N", the
                        // cancel-collected toast shows and the view receives false.
                        mDetail.setIsFavorite(mDetail.isFavorite() ? "N" : "Y");

                        if (mDetail.isFavorite()) {
                            mView.showSuccessToast(R.string.discdetail_collected);
                        } else {
                            mView.showSuccessToast(R.string.discdetail_cancel_collected);
                        }
                        mView.collectDisc(mDetail.isFavorite());
                    }
                });
    }

    /**
     * Unlike collectDisc, the local flag flips only when the server answers true; the toast and
     * view always reflect the resulting flag, so a false answer reports the unchanged state.
     */
    @Override
    public void collectMv(String mvId) {
        UserRepository.INSTANCE
                .postCollect(mvId, "mv")
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isCollect) {
                        if (mView == null) {
                            return;
                        }
                        if (isCollect) {
                            mDetail.setIsFavorite(mDetail.isFavorite() ? "N" : "Y");
                        }
                        if (mDetail.isFavorite()) {
                            mView.showSuccessToast(R.string.mvdetail_collected_message);
                        } else {
                            mView.showSuccessToast(R.string.mvdetail_cancel_collected_message);
                        }
                        mView.collectMv(mDetail.isFavorite());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.showErrorToast(e.getMessage());
                    }
                });
    }

    @Override
    public void commentPraise(String commentId) {
        // Falls back to an empty device id if reading or encrypting it throws, since the catch
        // covers both; the request is still sent.
        String deviceId = "";
        try {
            deviceId = DesUtil.encrypt(PreferenceRepository.INSTANCE.getDeviceId().trim(),
                    "DES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Praise results and errors are ignored; the view updates its own count.
        MusicCircleRepository.INSTANCE.praiseComment(commentId, deviceId)
                .compose(RxUtil.<BaseHttpResultBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseHttpResultBean>() {
                    @Override
                    public void onNext(BaseHttpResultBean baseHttpResultBean) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * commentId is final so the callback can tell the view which comment to remove; failures are
     * silent.
     */
    @Override
    public void commentDel(final String commentId) {
        MusicCircleRepository.INSTANCE.delComment(commentId)
                .compose(RxUtil.<BaseHttpResultBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseHttpResultBean>() {
                    @Override
                    public void onNext(BaseHttpResultBean bean) {
                        if (mView != null) {
                            mView.commentDelSuccess(commentId);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Reports a comment with a user-chosen reason; only the toast reflects the outcome.
     */
    @Override
    public void reportComment(String commentId, String reason) {
        CommentRepository.INSTANCE.reportComment(commentId, reason)
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (mView == null) {
                            return;
                        }
                        mView.showSuccessToast(R.string.comment_report_success);
                    }
                });
    }

    @Override
    public void weiboPraise() {
        // Same encrypted device id as commentPraise, here sent with the current circle id; outcome
        // ignored.
        String deviceId = "";
        try {
            deviceId = DesUtil.encrypt(PreferenceRepository.INSTANCE.getDeviceId().trim(),
                    "DES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MusicCircleRepository.INSTANCE.praiseWeibo(mMusicCircleId, deviceId)
                .compose(RxUtil.<BaseHttpResultBean>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<BaseHttpResultBean>() {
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
     * Chain: create the disc order on IO, remember its number, fetch user info and decrypt the
     * payment key, drop an empty key on the main thread, run the blocking payment on IO, then
     * handle the status on the main thread. Requires mDetail from refreshList for the disc id.
     */
    @Override
    public void createOrder(int amount) {
        DiscRepository.getInstance()
                .createDiscOrder(mDetail.getDiscId(), String.valueOf(amount))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<OrderBean, Observable<String>>() {
                    @Override
                    public Observable<String> call(final OrderBean orderInfo) {
                        // Stored before payment starts so a balance-changed event can be matched
                        // even if it arrives before the payment result.
                        mOrderNo = orderInfo.getOrderNo();
                        return UserRepository.INSTANCE.getUserInfo()
                                .map(new Func1<UserInfo, String>() {
                                    @Override
                                    public String call(UserInfo entity) {
                                        // Two-stage decrypt: the user's private key is decrypted
                                        // first, then used as the key to decrypt the order's
                                        // payment string.
                                        String privateKey =
                                                DesUtil.decrypt(entity.getPrivateKey(),
                                                        "YOUR_DES_KEY");
                                        return DesUtil.decrypt(orderInfo.getKey(), privateKey);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String key) {
                        // An empty key shows a toast and filters the emission out, so no payment
                        // screen opens and the subscriber only sees onCompleted.
                        boolean isEmpty = TextUtils.isEmpty(key);
                        if (isEmpty) {
                            mView.showErrorToast(R.string.recharge_get_order_info_failed);
                        }
                        return !isEmpty;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<String, PayResult>() {
                    @Override
                    public PayResult call(String key) {
                        // The payment call blocks until the user finishes in the payment UI, which
                        // is why this map runs on an IO thread; PayResult parses the raw result
                        // string.
                        return new PayResult(pay(key));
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

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("---onError---" + e.toString());
                        // Covers failures anywhere in the chain, including order creation, user
                        // info and decryption.
                        if (mView != null) {
                            mView.showErrorToast(R.string.recharge_get_order_info_failed);
                        }
                    }

                    @Override
                    public void onNext(PayResult result) {
                        LogUtil.e("---onNext---" + result.toString());
                        // Status "9000" and "8000" both post a sticky QueryOrderResultEvent with
                        // mOrderNo so that another listener, even one subscribing later, can
                        // confirm the order; "6001" does nothing, and any other status shows a
                        // failure toast and logs the code.
                        String resultStatus = result.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功,需要依赖服务端的异步通知.
                            mView.showSuccessToast("支付成功");
                            RxBusUtil.getDefault()
                                    .postSticky(new EventManager.QueryOrderResultEvent(mOrderNo));
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知.
                            mView.showToast("支付结果确认中");
                            RxBusUtil.getDefault()
                                    .postSticky(new EventManager.QueryOrderResultEvent(mOrderNo));
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 该笔订单取消
                        } else {
                            // 该笔订单支付失败
                            mView.showErrorToast("支付失败");
                            LogUtil.e("-----" + resultStatus);
                        }
                    }
                });
    }

    /**
     * 向支付宝发送支付请求
     */
    private String pay(String key) {
        // 构造PayTask 对象
        PayTask alipay = new PayTask((Activity) mView.getCtx());
        // 调用支付接口，获取支付结果
        return alipay.pay(key, true);
    }

    /**
     * Posts a reply on the current circle. The parent comment id and user id, or the song id, name
     * what is being answered, and the created comment returned by the server is handed to the view
     * to insert.
     */
    @Override
    public void weiboReply(String parentCommentId, String songId, String parentUserId,
            String content) {
        MusicCircleRepository.INSTANCE
                .reply(mMusicCircleId, songId, parentCommentId, parentUserId, content)
                .compose(RxUtil.<BaseCommentBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseCommentBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseCommentBean bean) {
                        if (mView == null) {
                            return;
                        }
                        mView.commentSuccess(bean);
                        mView.showSuccessToast("评论成功！");
                    }
                });
    }

    /**
     * isTop "Y" recommends the post and any other value cancels it; the toast is chosen from the
     * argument, not from the response. Errors are silent.
     */
    @Override
    public void weiboRecommend(final String isTop) {
        MusicCircleRepository.INSTANCE.recommendWeibo(mMusicCircleId, isTop)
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
                        if (mView == null) {
                            return;
                        }
                        if ("Y".equals(isTop)) {
                            mView.showSuccessToast("推荐成功");
                        } else {
                            mView.showSuccessToast("取消推荐成功");
                        }
                    }
                });
    }

    /**
     * Deletes the current post; on success the view shows a toast and then handles leaving or
     * clearing the screen through delSucc.
     */
    @Override
    public void weiboDelete() {
        MusicCircleRepository.INSTANCE.deleteWeibo(mMusicCircleId)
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
                        if (mView == null) {
                            return;
                        }
                        mView.showSuccessToast("删除成功！");
                        mView.delSucc();
                    }
                });
    }

    @Override
    public void weiboShare() {
    }

    /**
     * No-op until a detail is loaded; otherwise follows the post author's user id, and the outcome
     * is ignored.
     */
    @Override
    public void followMusician() {
        if (mDetail == null) {
            return;
        }

        MusicianRepository.INSTANCE.attention(mDetail.getUserId(), true)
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
     * Stops the ticker, drops the bus subscriptions and detaches the view. After this, callbacks
     * that check mView return early. clear() leaves the composite usable for further add calls.
     */
    @Override
    public void unSubscribe() {
        unSubscribeTimeSubscription();
        mSubscriptions.clear();
        mView = null;
    }

    // 计时器， 每隔1秒中执行一次UI 刷新事件
    @Override
    public void updateCurrentTime() {
        // Cancels any running ticker first, so repeated calls never leave two timers updating the
        // view.
        unSubscribeTimeSubscription();
        // interval emits its first tick one second after subscribing, then once per second until
        // unsubscribed.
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
                        if (mView == null) {
                            return;
                        }
                        // Values come from the player, with stored values as fallback when it
                        // reports 0.
                        int currentTime = MediaPlayerManager.getInstance().getPlayCurrentTime();
                        int totalTime = MediaPlayerManager.getInstance().getPlayDuration();
                        // Example: player at 0 of 0, stored position 30000 and stored max 0 gives
                        // updateProgress(0, 100), an empty bar. The stored position is discarded
                        // because no positive total exists.
                        if (currentTime == 0) {
                            currentTime = PreferenceLocalDataSource.INSTANCE.getPlayCurrentTime();
                        }

                        if (totalTime == 0) {
                            totalTime = PreferenceLocalDataSource.INSTANCE.getPlayMaxTime();
                        }
                        if (totalTime == 0) {
                            mView.updateProgress(0, 100);
                        } else {
                            mView.updateProgress(currentTime, totalTime);
                        }
                    }
                });
    }

    /**
     * Safe to call repeatedly; nulling the field lets updateCurrentTime and unSubscribe test for a
     * live timer.
     */
    @Override
    public void unSubscribeTimeSubscription() {
        if (mTimeSubscription != null) {
            mTimeSubscription.unsubscribe();
            mTimeSubscription = null;
        }
    }

    @Override
    public void loadSongDetail(final MusicCircleDetailBean itemData, final boolean directPlay) {
        // Login flag is "N" when no user id is stored or the stored id is "-1", else "Y".
        String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        String IsLogin = TextUtils.isEmpty(userId) || "-1".equals(userId) ? "N" : "Y";
        // The fetched song is wrapped in a one-element list on itemData, and directPlay is passed
        // through so the view decides whether to start playback.
        SongRepository.INSTANCE.getSongDetail(itemData.getSongId(), IsLogin)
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
                    public void onNext(final Song song) {
                        List<Song> songList = new ArrayList<>();
                        songList.add(song);
                        itemData.setSongList(songList);
                        if (mView != null) {
                            mView.loadSongOrDiscDetailSucc(itemData, directPlay);
                        }
                    }
                });
    }

    @Override
    public void loadDiscDetail(final MusicCircleDetailBean itemData) {
        // userId is final because the flatMap below reads it to decide whether to look up the
        // user.
        final String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        String IsLogin = TextUtils.isEmpty(userId) || "-1".equals(userId) ? "N" : "Y";
        // When a user id is stored, the disc is enriched with an ownership flag before delivery;
        // otherwise it passes through unchanged.
        DiscRepository.getInstance().getDiscDetail(itemData.getDiscId(), IsLogin)
                .flatMap(new Func1<Disc, Observable<Disc>>() {
                    @Override
                    public Observable<Disc> call(final Disc disc) {
                        if (!TextUtils.isEmpty(userId)) {
                            return UserRepository.INSTANCE.getUserInfo()
                                    .map(new Func1<UserInfo, Disc>() {
                                        @Override
                                        public Disc call(UserInfo userInfo) {
                                            // Owned only when the disc has a musician id equal to
                                            // the current user's id; a missing id or null user
                                            // info gives false.
                                            if (!TextUtils.isEmpty(disc.getMusicianId())
                                                    && userInfo != null && disc.getMusicianId()
                                                    .equals(userInfo.getUserId())) {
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
                })
                .compose(RxUtil.<Disc>applyIOToMainThreadSchedulers())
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
                        // Copies disc id, musician and cover onto every song so each song in the
                        // list can be played on its own.
                        if (disc != null && disc.getSongList() != null) {
                            for (Song song : disc.getSongList()) {
                                song.setDiscId(disc.getDiscId());
                                song.setMusicianId(disc.getMusicianId());
                                song.setMusicianName(disc.getMusicianName());
                                song.setDiscImageUrl(disc.getDiscImgUrl());
                            }
                        }
                        // The whole song list replaces itemData's list, and the view is always
                        // asked to play directly.
                        itemData.setSongList(disc.getSongList());
                        if (mView != null) {
                            mView.loadSongOrDiscDetailSucc(itemData, true);
                        }
                    }
                });
    }

    /**
     * Read by the screen for sharing or navigation; after refreshList it holds the server id even
     * when the screen was opened by song, disc or mv.
     */
    public String getMusicCircleId() {
        return mMusicCircleId;
    }

    public void setMusicCircleId(String musicCircleId) {
        mMusicCircleId = musicCircleId;
    }

    public boolean isIsRecommend() {
        return mIsRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        mIsRecommend = isRecommend;
    }

    /**
     * Returns the draft text saved for the current reply target.
     */
    @Override
    public String getCachedReply() {
        return mReplyCacheBean.getCacheReply();
    }

    @Override
    public void setCachedReply(String reply) {
        mReplyCacheBean.setCacheReply(reply);
    }

    @Override
    public BaseCommentBean getCachedComment() {
        return mReplyCacheBean.getParentComment();
    }

    /**
     * Switching reply target to a comment. Example: cached parent id "c1", passing a bean with id
     * "c1" keeps the draft; passing "c2" stores it, empties the draft and drops any song target.
     * Passing null when no parent is cached is a no-op, while null with a cached parent clears the
     * target and the draft.
     */
    @Override
    public void setCachedComment(BaseCommentBean bean) {
        if (bean == null && mReplyCacheBean.getParentComment() == null) {
            return;
        }
        if (bean != null && mReplyCacheBean.getParentComment() != null && bean.getCommentId()
                .equals(mReplyCacheBean.getParentComment().getCommentId())) {
            return;
        }
        mReplyCacheBean.setParentComment(bean);
        mReplyCacheBean.setCacheReply("");
        mReplyCacheBean.setSongInfo(null);
    }

    /**
     * Same rule for a song target, compared by song id; a change stores the new song, empties the
     * draft and drops any parent comment.
     */
    @Override
    public void setCachedSongInfo(Song info) {
        if (info == null && mReplyCacheBean.getSongInfo() == null) {
            return;
        }
        if (info != null && mReplyCacheBean.getSongInfo() != null && info.getSongId()
                .equals(mReplyCacheBean.getSongInfo().getSongId())) {
            return;
        }
        mReplyCacheBean.setParentComment(null);
        mReplyCacheBean.setCacheReply("");
        mReplyCacheBean.setSongInfo(info);
    }

    @Override
    public Song getCachedSongInfo() {
        return mReplyCacheBean.getSongInfo();
    }

    @Override
    public MusicCircleDetailBean getDetail() {
        return mDetail;
    }

    /**
     * True only for song or disc posts that the playing-music manager reports as this detail, and
     * only while playback was started from the music circle; false before any detail is loaded.
     */
    public boolean isPlaying() {
        if (mDetail == null) {
            return false;
        }
        return ("song".equals(mDetail.getType())
                || "disc".equals(mDetail.getType()))
                && MusicCirclePlayingMusicManager.getInstance().isPlaying(mDetail)
                && MusicCirclePlayingMusicManager.getInstance().isInMusicCircle();
    }
}
