/*
 * Pairs the VIP submit presenter, which receives the entered code, with the view it finishes or
 * flags as wrong.
 */
package com.ralvotor.rivendell.ui.apply.submit;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;

public class VIPApplySubmitContract {

    interface Presenter extends BasePresenter {
        void submit(String content);
    }

    interface View extends BaseView {
        void finish();

        void showError();
    }
}
