/*
 * Empty view and presenter types for the login screen, adding nothing to the base interfaces.
 */
package com.ralvotor.rivendell.ui.mine.user.login;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;

public interface LoginContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
