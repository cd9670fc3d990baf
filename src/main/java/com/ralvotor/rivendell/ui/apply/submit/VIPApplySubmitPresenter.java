/*
 * Sends a VIP application code and reports the outcome to the view. submit reads the current user,
 * turns the stored private key into a DES key, encrypts the code with it and posts it with
 * applyVIP. A true reply reloads the user profile, then finishes the view and broadcasts a
 * LoginSuccessEvent. A false reply shows the wrong-code hint. mView is set to null by unSubscribe,
 * so every callback checks it before touching the screen.
 */
package com.ralvotor.rivendell.ui.apply.submit;

import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VIPApplySubmitPresenter implements VIPApplySubmitContract.Presenter {

    private VIPApplySubmitContract.View mView;

    public VIPApplySubmitPresenter(VIPApplySubmitContract.View view) {
        mView = view;
    }

    @Override
    public void unSubscribe() {
        // Later callbacks see null here and drop their results rather than update a closed screen.
        mView = null;
    }

    @Override
    public void submit(final String content) {
        UserRepository.INSTANCE.getUserInfo()
                .subscribeOn(Schedulers.io())
                .map(new Func1<UserInfo, String>() {
                    @Override
                    public String call(UserInfo user) {

                        // The user's stored private key is itself encrypted; decrypting it with
                        // the fixed key string gives the key that encrypts the code.
                        String key = DesUtil.decrypt(user.getPrivateKey(), "YOUR_DES_KEY");

                        String result = null;
                        try {
                            result = DesUtil.encrypt(content, key);
                        } catch (Exception e) {
                            // The checked exception is wrapped so that it travels down the stream
                            // and reaches onError, which shows its message as a toast.
                            throw new RuntimeException(e);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String str) {
                        // applyVIP receives only the encrypted text, never the raw code.
                        return UserRepository.INSTANCE.applyVIP(str);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView == null) return;
                        mView.showErrorToast(throwable.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (mView == null) return;
                        // true means the code was accepted, and the profile is then refreshed.
                        // false means it was refused and the hint is shown.
                        if (aBoolean) {
                            loadUserInfo();
                        } else {
                            mView.showError();
                        }
                    }
                });
    }

    /**
     * Reloads the profile so that the VIP state it returns is the one broadcast to the rest of the
     * app.
     */
    private void loadUserInfo() {
        UserRepository.INSTANCE.loadUserInfo()
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (mView == null) return;

                        // The view is finished before the event is posted, so listeners react
                        // after this screen has started closing.
                        mView.finish();

                        RxBusUtil.getDefault().post(new EventManager.LoginSuccessEvent(userInfo));
                    }
                });
    }

}
