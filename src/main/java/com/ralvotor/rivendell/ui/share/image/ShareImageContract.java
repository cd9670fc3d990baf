/*
 * Pairs the image-share presenter, which takes the images, title and text, with a view it can
 * close once the post is handed off.
 */
package com.ralvotor.rivendell.ui.share.image;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.DiscImage;

import java.util.List;

public class ShareImageContract {
    interface Presenter extends BasePresenter {
        void share(List<DiscImage> list, String title, String content);
    }

    interface View extends BaseView {
        void finish();
    }
}
