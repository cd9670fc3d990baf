/*
 * Loads the balance and the recharge packages from UserRepository and runs a recharge through the
 * Alipay SDK, reporting each result to the view. Repository and payment work runs on the io
 * scheduler and view calls run on the main thread. Every callback checks mView, which unSubscribe
 * nulls. The balance query and the bus listener are kept in mSubscriptions so unSubscribe can
 * cancel them. A NotifyBalancesChangedEvent on the bus updates the balance, either directly or by
 * reloading user info.
 */
package com.ralvotor.rivendell.ui.mine.myaccount;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.OrderInfo;
import com.ralvotor.rivendell.data.bean.Recharge;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.constant.PayResult;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyAccountPresenter implements MyAccountContract.Presenter {

    private MyAccountContract.View mView;
    /**
     * Holds the balance query and the bus listener so unSubscribe can cancel both together.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Set when recharge creates an order and passed to showPayResult; a later recharge overwrites
     * it.
     */
    private String mOrderNo;

    public MyAccountPresenter(MyAccountContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
        registerRxBus();
    }

    @Override
    public void getUserBalance() {
        mSubscriptions.add(UserRepository.INSTANCE.getUserInfo()
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        // Errors are only logged, so a failed load leaves the balance on screen
                        // unchanged.
                        if (mView != null) mView.refreshBalancesView(userInfo.getBalance());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("---getUserBalance onError---" + throwable.toString());
                    }
                }));
    }

    @Override
    public void getRechargeList() {
        // onStart shows the loading mask before the request; completion and error both hide it, an
        // error shows nothing else, and the list reaches the view through onNext.
        UserRepository.INSTANCE.getRechargeList()
                .compose(RxUtil.<List<Recharge>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<Recharge>>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(List<Recharge> list) {
                        if (mView != null) {
                            mView.refreshList(list);
                        }
                    }
                });
    }

    @Override
    public void recharge(String rechargeId) {
        // Creates the order on io, then loads user info, decrypts the user's private key with a
        // fixed key, and uses that key to decrypt the order's payment string.
        UserRepository.INSTANCE.createRechargeOrder(rechargeId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<OrderInfo, Observable<String>>() {
                    @Override
                    public Observable<String> call(final OrderInfo orderInfo) {
                        // Stored here because only the decrypted payment string flows on, yet
                        // showPayResult needs the order number.
                        mOrderNo = orderInfo.getOrderNo();
                        return UserRepository.INSTANCE.getUserInfo()
                                .map(new Func1<UserInfo, String>() {
                                    @Override
                                    public String call(UserInfo userInfo) {
                                        String privateKey = DesUtil.decrypt(userInfo.getPrivateKey(), "YOUR_DES_KEY");
                                        return DesUtil.decrypt(orderInfo.getOrderInfo(), privateKey);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String payInfo) {
                        // 支付信息为空时提示错误，并不再继续支付
                        Boolean empty = TextUtils.isEmpty(payInfo);
                        if (empty && mView != null) {
                            mView.showErrorHint(RivendellApplication.mApplication.getString(R.string.recharge_get_order_info_failed));
                        }
                        // Returning false drops the item, so an empty payment string shows only
                        // the hint and never reaches pay or onNext.
                        return !empty;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<String, PayResult>() {
                    @Override
                    public PayResult call(String payInfo) {
                        // Wraps the raw result string; showPayResult later reads its status code.
                        return new PayResult(pay(payInfo));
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

                    // A failure in order creation, user lookup, decryption or payment ends up here
                    // and shows the same order-info error.
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.e("---onError---" + throwable.toString());
                        if (mView != null) {
                            mView.showErrorHint(RivendellApplication.mApplication.getString(R.string.recharge_get_order_info_failed));
                        }
                    }

                    @Override
                    public void onNext(PayResult payResult) {
                        LogUtil.e("---onNext---" + payResult.toString());
                        if (mView != null) {
                            mView.showPayResult(payResult,mOrderNo);
                        }
                    }
                });
    }

    private void registerRxBus() {
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.NotifyBalancesChangedEvent.class)
                .subscribe(new Action1<EventManager.NotifyBalancesChangedEvent>() {
                    @Override
                    public void call(EventManager.NotifyBalancesChangedEvent notifyBalancesChangedEvent) {
                        // A paid order's event carries only its number, so the balance is loaded again.
                        if (!TextUtils.isEmpty(notifyBalancesChangedEvent.getOrderNo())) {
                            UserRepository.INSTANCE.loadUserInfo()
                                    .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                                    .subscribe(new Action1<UserInfo>() {
                                        @Override
                                        public void call(UserInfo userInfo) {
                                            if (mView != null) mView.refreshBalancesView(userInfo.getBalance());
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                        }
                                    });
                            return;
                        }
                        // Reached only for events with an empty order number.
                        mView.refreshBalancesView(notifyBalancesChangedEvent.getBalances());
                    }
                }));
    }

    /**
     * 支付宝支付
     */
    private String pay(String payInfo) {
        // mView must still be attached and its context must be an Activity, because it is cast for
        // PayTask.
        PayTask alipay = new PayTask((Activity) mView.getCtx());
        final boolean hasInstalledAlipayClient = true;
        return alipay.pay(payInfo, hasInstalledAlipayClient);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear cancels the held subscriptions but leaves the composite able to accept new
            // ones; nulling mView then makes pending callbacks skip the view.
            mSubscriptions.clear();
        }
        mView = null;
    }
}
