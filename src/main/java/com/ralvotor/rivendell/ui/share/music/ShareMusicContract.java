/*
 * Pairs the music-share presenter, which takes the chosen resource and the post's text, with a
 * view it closes afterwards.
 */
package com.ralvotor.rivendell.ui.share.music;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.ResourceBean;

public class ShareMusicContract {
    interface Presenter extends BasePresenter {
        void share(ResourceBean resourceBean, String content);
    }

    interface View extends BaseView {
        void finish();
    }
}
