/*
 * Connects the main screen's view to the user, order and update repositories through RxJava
 * streams on a shared CompositeSubscription. Construction subscribes to order-result events on the
 * bus and starts an automatic login, whose result is posted as a sticky login event. Each
 * order-result event starts a polling query that reposts a balance-change event once the order
 * reports success. The view asks for update info separately and receives a forced or optional
 * update decision. Calling unSubscribe cancels every stream held in mSubscription.
 */
package com.ralvotor.rivendell.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.AppUpdateInfo;
import com.ralvotor.rivendell.data.bean.OrderInfo;
import com.ralvotor.rivendell.data.bean.UpdateInfo;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.MixRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.http.RetryWhenProcess;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter implements MainContract.Presenter {

    /**
     * Never reassigned, so the null checks below only matter if a null view was passed in.
     */
    private final MainContract.View mView;

    /**
     * Collects the bus listener, order queries and update loads so one clear() cancels them
     * together.
     */
    private CompositeSubscription mSubscription;

    public MainPresenter(MainContract.View view) {
        mView = view;
        // The composite must exist before registerQueryOrderResultEvent adds to it, so this
        // assignment has to come first.
        mSubscription = new CompositeSubscription();
        registerQueryOrderResultEvent();
        loginAuto();
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes the held streams but leaves the composite usable, so later adds
        // still work.
        if (mSubscription != null) {
            mSubscription.clear();
        }
    }

    @Override
    public void loginAuto() {
        // This subscription is not added to mSubscription, so unSubscribe does not cancel it.
        UserRepository.INSTANCE.getUserInfo()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        // The publish button is shown whether or not a user is stored; only a
                        // non-null user produces the sticky login event.
                        if (userInfo == null) {
                            if (mView != null) {
                                mView.showPublishButton();
                            }
                            return;
                        }
                        if (mView != null) {
                            mView.showPublishButton();
                        }
                        // Posted as sticky, so subscribers that register later still receive the
                        // last login.
                        RxBusUtil.getDefault().postSticky(new EventManager.LoginSuccessEvent(userInfo));
                    }
                });
    }

    @Override
    public void registerQueryOrderResultEvent() {
        mSubscription.add(RxBusUtil.getDefault().toObservable(EventManager.QueryOrderResultEvent.class)
                .subscribe(new Subscriber<EventManager.QueryOrderResultEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EventManager.QueryOrderResultEvent event) {
                        // Events with a null or empty order number are ignored.
                        if (!TextUtils.isEmpty(event.getOrderNo())) {
                            queryOrderResult(event.getOrderNo());
                        }
                    }
                })
        );
    }

    private void queryOrderResult(String orderNo) {
        // Retries after the status check below fail are handled by this RetryWhenProcess.
        RetryWhenProcess rwp = new RetryWhenProcess(5L, 3);
        mSubscription.add(Observable.just(orderNo)
                .flatMap(new Func1<String, Observable<OrderInfo>>() {
                    @Override
                    public Observable<OrderInfo> call(String orderNo) {
                        return UserRepository.INSTANCE.getOrderResult(orderNo);
                    }
                })
                .flatMap(new Func1<OrderInfo, Observable<String>>() {
                    @Override
                    public Observable<String> call(OrderInfo info) {
                        // Any status other than "success" in any case, for example "pending",
                        // throws here, so the error reaches retryWhen and the order is queried
                        // again; "SUCCESS" passes.
                        if (!"success".equalsIgnoreCase(info.getStatus())) {
                            throw new ApiException("", info.getOrderNo());
                        }
                        return Observable.just(info.getOrderNo());
                    }
                })
                .retryWhen(rwp)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors that get past the retries are dropped without telling the view.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String orderNo) {
                        if (mView == null || orderNo == null) {
                            return;
                        }
                        // Only the order number from a successful result reaches this point, and
                        // other screens learn about it through a non-sticky bus event.
                        RxBusUtil.getDefault().post(new EventManager.NotifyBalancesChangedEvent(orderNo));
                    }
                }));
    }

    @Override
    public void loadUpdateInfo(Context context) {
        // The installed version name is sent so the repository can decide whether an update
        // exists.
        mSubscription.add(MixRepository.INSTANCE.loadUpdateInfo(ToolUtil.getAppVersionName(context))
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UpdateInfo>() {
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
                    public void onNext(UpdateInfo info) {
                        // A missing result or missing AppUpdateInfo means no update, so nothing is
                        // shown.
                        if (mView == null || info == null || info.getAppUpdateInfo() == null) {
                            return;
                        }
                        AppUpdateInfo appUpdateInfo = info.getAppUpdateInfo();
                        // Forced only when the flag equals "yes" exactly; "YES" or any other value
                        // gives an optional update.
                        mView.startUpdate("yes".equals(appUpdateInfo.getForce()),
                                appUpdateInfo.getPackageUrl(),
                                appUpdateInfo.getUpdateContent());
                    }
                }));
    }
}
