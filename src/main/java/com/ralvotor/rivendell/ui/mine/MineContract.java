/*
 * Declares what the user-profile screen and its presenter must provide: the view shows user data,
 * stops refreshing and displays a cover bitmap, while the presenter loads them.
 */
package com.ralvotor.rivendell.ui.mine;

import android.graphics.Bitmap;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.UserInfo;

public class MineContract {

    interface View extends BaseView {

        void showUserInfo(UserInfo userInfo);

        void stopRefresh();

        void showUserBg(Bitmap bmp);

    }


    interface Presenter extends BasePresenter {

        void loadUserInfo();

        void createUserCoverBlurBitmap(String coverUrl);

    }

}
