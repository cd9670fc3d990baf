/*
 * Loads the user's info from UserRepository.INSTANCE and a blurred bitmap for a cover URL from
 * ImageUtil, both as Rx streams. Each stream is composed with RxUtil.applyIOToMainThreadSchedulers
 * and then subscribed. Results go to the MineContract.View given at construction. Each call starts
 * a new subscription, and the Subscriber is not kept.
 */
package com.ralvotor.rivendell.ui.mine;

import android.graphics.Bitmap;

import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;

public class MinePresenter implements MineContract.Presenter {

    private MineContract.View mMineView;

    public MinePresenter(MineContract.View mineView) {
        this.mMineView = mineView;
    }

    @Override
    public void unSubscribe() {

    }

    /**
     * On success the view shows the user info. On error it stops its refresh indicator and shows
     * the exception message as a toast.
     */
    @Override
    public void loadUserInfo() {
        UserRepository.INSTANCE.loadUserInfo()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every callback checks mMineView for null first and returns without
                        // touching the view when it is null.
                        if (mMineView == null) {
                            return;
                        }
                        mMineView.stopRefresh();
                        mMineView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (mMineView == null) {
                            return;
                        }
                        mMineView.showUserInfo(userInfo);
                    }
                });
    }

    /**
     * Only onNext reaches the view, passing the blurred bitmap to showUserBg. A failed load ends
     * the stream with nothing shown.
     */
    @Override
    public void createUserCoverBlurBitmap(String coverUrl) {
        ImageUtil.getBlurBitmapFromUrl(coverUrl)
                .compose(RxUtil.<Bitmap>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (mMineView == null) {
                            return;
                        }
                        mMineView.showUserBg(bitmap);
                    }
                });
    }
}
