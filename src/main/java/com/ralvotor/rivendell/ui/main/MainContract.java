/*
 * Pairs the main screen's view and presenter: MainActivity implements View and builds a
 * MainPresenter, which it reaches through Presenter.
 */
package com.ralvotor.rivendell.ui.main;

import android.content.Context;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;

/**
 * 主界面
 */

public interface MainContract {
    interface View extends BaseView {
        void startUpdate(boolean isForceUpdate, String apkUrl, String updateContent);
        void showPublishButton();
    }

    interface Presenter extends BasePresenter {
        void loadUpdateInfo(Context context);

        void loginAuto();

        void registerQueryOrderResultEvent();
    }
}
