/*
 * Supplies retryFun, the shared retryWhen handler that subclasses attach after their
 * response-unwrapping map. When a request fails because the session expired, the handler logs in
 * again with the stored user. A successful login then triggers a resubscription, so the original
 * request is sent again. Every other error passes down unchanged, and subclasses that do not
 * attach retryWhen get no such recovery.
 */
package com.ralvotor.rivendell.data.source.remote;

import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.http.SessionExpiredException;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import rx.Observable;
import rx.functions.Func1;

public class BaseRemoteDataSource {

    public final static String TAG = "BaseRemoteDataSource";

    /**
     * retryWhen hands this function the stream of upstream errors. Each item the returned
     * Observable emits makes retryWhen resubscribe to the source, and an error it emits ends the
     * request with that error.
     */
    public Func1 retryFun = new Func1<Observable<? extends Throwable>, Observable<?>>() {
        @Override
        public Observable<?> call(Observable<? extends Throwable> observable) {
            return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    if (throwable instanceof SessionExpiredException) {
                        //session错误，目前自动登录
                        //1.拿到默认用户对象
                        //2.flatMap，通过微信、qq、微博、本地登陆
                        //3.如果都失败了，则发送自动登录失败事件
                        LogUtil.e(TAG,throwable.getMessage());
                        return UserRepository.INSTANCE.getUserInfo()
                                .flatMap(new Func1<UserInfo, Observable<UserInfo>>() {
                                    @Override
                                    public Observable<UserInfo> call(UserInfo userInfo) {
                                        // The login method is picked in a fixed order: WeChat id,
                                        // then QQ, then Weibo, then mobile and password. A user
                                        // who has both a QQ id and a Weibo id is logged in through
                                        // QQ only.
                                        if (!TextUtils.isEmpty(userInfo.getWechatOpenId())) {
                                            return UserRepository.INSTANCE.loginWithThird(userInfo.getWechatOpenId(), "wechat", true);
                                        } else if (!TextUtils.isEmpty(userInfo.getQqOpenid())) {
                                            return UserRepository.INSTANCE.loginWithThird(userInfo.getQqOpenid(), "qq", true);
                                        } else if (!TextUtils.isEmpty(userInfo.getWeiboOpenid())) {
                                            return UserRepository.INSTANCE.loginWithThird(userInfo.getWeiboOpenid(), "weibo", true);
                                        } else {
                                            return UserRepository.INSTANCE.login(userInfo.getMobile(), userInfo.getPassword(), true);
                                        }
                                    }
                                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends UserInfo>>() {
                                    // Any failure in fetching the user or in logging in posts
                                    // AutoLoginFailureEvent and yields an empty Observable.
                                    // Nothing is emitted for this error, so no resubscription is
                                    // triggered.
                                    @Override
                                    public Observable<? extends UserInfo> call(Throwable throwable) {
                                        //自动登录失败
                                        RxBusUtil.getDefault().post(new EventManager.AutoLoginFailureEvent());
                                        LogUtil.e("auto login error");
                                        return Observable.empty();
                                    }
                                });
                    } else if (throwable instanceof ApiException) {
                        return Observable.error(throwable);
                    }
                    return Observable.error(throwable);
                }
            });
        }
    };
}
