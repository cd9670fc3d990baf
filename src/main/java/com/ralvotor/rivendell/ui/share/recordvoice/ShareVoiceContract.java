/*
 * Pairs the voice share screen with its presenter: the view exposes finish, and the presenter
 * shares a resource with text, title and the voice file.
 */
package com.ralvotor.rivendell.ui.share.recordvoice;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.ResourceBean;

import java.io.File;

public class ShareVoiceContract {
    interface View extends BaseView {
        void finish();
    }

    interface Presenter extends BasePresenter {
        void share(ResourceBean resourceBean, String content, String title, File voice);
    }
}
