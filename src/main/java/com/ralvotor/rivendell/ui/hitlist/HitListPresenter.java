/*
 * Drives the musician reward ranking screen: it pages the ranking list into the view and runs the
 * reward payment through Alipay. getList loads one page and decides whether load-more stays
 * enabled. createOrder creates an order, turns it into a payment string with two DES decryptions
 * and hands that to the blocking pay call. mOrderNo is kept between the payment and the
 * balance-changed bus event, which refreshes the list only when its order number matches.
 * Callbacks test mView for null because unSubscribe detaches the view while requests may still be
 * running.
 */
package com.ralvotor.rivendell.ui.hitlist;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.OrderBean;
import com.ralvotor.rivendell.data.bean.RewardTop;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.MusicianRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.constant.PayResult;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HitListPresenter implements HitListContract.Presenter {

    private HitListContract.View mView;
    /**
     * Holds the balance event subscription so unSubscribe can release it.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Order number of the payment in progress. It is set in createOrder and cleared once the
     * matching balance event arrives, so a repeated event for the same order does nothing.
     */
    private String mOrderNo;

    public HitListPresenter(HitListContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();

        Subscription subscription = RxBusUtil.getDefault().
                toObservable(EventManager.NotifyBalancesChangedEvent.class).
                subscribe(new Action1<EventManager.NotifyBalancesChangedEvent>() {
                    @Override
                    public void call(EventManager.NotifyBalancesChangedEvent event) {
                        // Events for other orders are ignored, and so are events that arrive after
                        // the view is detached.
                        if (mView != null && event.getOrderNo().equals(mOrderNo)) {
                            mView.showToast(R.string.hitlist_pay_sucess);
                            mView.onRefreshBegin(null);
                            mOrderNo = null;
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // Clearing stops the balance event listener. Setting the view to null makes any pending
        // callback return early.
        mSubscriptions.clear();
        mSubscriptions = null;
        mView = null;
    }

    /**
     * An empty lastId means a first page, which replaces the shown list; otherwise the page is
     * appended to it.
     */
    @Override
    public void getList(String musicianId, final String lastId) {
        MusicianRepository.INSTANCE.
                getHitList(musicianId, lastId)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<RewardTop>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        if (e instanceof ApiException) {
                            ApiException be = (ApiException) e;
                            // This one result code closes the screen with the server's message
                            // instead of showing an error state.
                            if ("040013".equals(be.getResultCode())) {
                                mView.showToast(be.getResultMsg());
                                mView.finish();
                                return;
                            }
                        }
                        mView.showList(null);
                        // If a first page fails, load-more is hidden. If a later page fails, the
                        // footer shows its error state and stays enabled so loading can be tried
                        // again.
                        if (TextUtils.isEmpty(lastId)) {
                            mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                        } else {
                            mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                        }
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<RewardTop> list) {
                        if (mView == null) return;
                        // A null list turns load-more off entirely.
                        if (list == null) {
                            mView.showList(null);
                            mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                            return;
                        }
                        mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.GONE);
                        if (TextUtils.isEmpty(lastId)) {
                            mView.showList(list);
                        } else {
                            mView.addList(list);
                        }
                        // The page size is taken as 20. A page of 12 items marks the end and turns
                        // load-more off, while a full page of 20 keeps it on even if nothing
                        // follows.
                        if (list != null && list.size() < 20) {
                            mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                        }
                    }
                });
    }

    /**
     * The scheduler order matters. The order and user info requests run on io, the empty check
     * touches the view on the main thread, the blocking pay call runs on io again, and the result
     * reaches the view on the main thread.
     */
    @Override
    public void createOrder(String musicianId, String price, String type,
                            String typeId) {
        MusicianRepository.INSTANCE.
                createRewardOrder(musicianId, price, type, typeId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<OrderBean, Observable<String>>() {
                    @Override
                    public Observable<String> call(final OrderBean orderInfo) {
                        // Saved here so the result and the later balance event can be matched to
                        // this order.
                        mOrderNo = orderInfo.getOrderNo();
                        return UserRepository.INSTANCE.getUserInfo().
                                map(new Func1<UserInfo, String>() {
                                    @Override
                                    public String call(UserInfo info) {
                                        // The user's stored private key is itself encrypted with a
                                        // fixed key string. Once decrypted, it decrypts the
                                        // order's key into the payment string.
                                        String privateKey = DesUtil.
                                                decrypt(info.getPrivateKey(), "YOUR_DES_KEY");
                                        return DesUtil.decrypt(orderInfo.getKey(), privateKey);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String orderKey) {
                        // An empty payment string stops the chain with a toast, so no payment
                        // starts and the subscriber only gets onCompleted.
                        Boolean isEmpty = TextUtils.isEmpty(orderKey);
                        if (isEmpty) {
                            mView.showErrorToast(R.string.recharge_get_order_info_failed);
                        }
                        return !isEmpty;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<String, PayResult>() {
                    @Override
                    public PayResult call(String payInfo) {
                        return new PayResult(pay(payInfo));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayResult>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("---onCompleted---");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("---onError---" + e.toString());
                        if (mView != null) {
                            mView.showErrorToast(R.string.recharge_get_order_info_failed);
                        }
                    }

                    @Override
                    public void onNext(PayResult result) {
                        LogUtil.e("---onNext---" + result.toString());
                        // The stored order number is passed to the view together with the result.
                        mView.showPayResult(result, mOrderNo);
                    }

                    @Override
                    public void onStart() {
                        LogUtil.e("---onStart---");
                    }
                });
    }

    /**
     * PayTask needs an Activity, so the view's context must be one. The call blocks until the
     * Alipay flow ends, which is why it runs on the io scheduler. The second argument asks the SDK
     * to show its loading indicator.
     */
    private String pay(String payInfo) {
        PayTask alipay = new PayTask((Activity) mView.getCtx());
        return alipay.pay(payInfo, true);
    }
}
