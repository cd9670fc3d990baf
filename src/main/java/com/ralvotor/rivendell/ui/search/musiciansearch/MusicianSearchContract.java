/*
 * Defines the calls between the musician search screen and its presenter. The presenter takes
 * searches by type, query and optional last id, detail loads for songs and discs, a progress timer
 * and post actions. The view gets first pages that replace the list, later pages that append, the
 * load-more footer state and playback progress.
 */
package com.ralvotor.rivendell.ui.search.musiciansearch;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;

import java.util.List;

/**
 * @Package: com.ralvotor.rivendell.ui.search.musiciansearch
 * @Description: 搜索
 */

public class MusicianSearchContract {

    interface View extends BaseView {

        void musicianList(List<Musician> data);

        void addMusicianList(List<Musician> data);

        void weiboList(List<MusicCircleBean> data);

        void addWeiboList(List<MusicCircleBean> data);

        void setLoadMoreEnabled(boolean hasMore, LoadMoreFooterView.Status status);

        /**
         * Argument order is current seconds, then total seconds.
         */
        void updateProgress(int currentSeconds, int totalSeconds);

        void loadSongOrDiscDetailSucc(MusicCircleBean circleBean);

        void loadSongOrDiscDetailFail(MusicCircleBean circleBean);

    }

    interface Presenter extends BasePresenter {
        /**
         * The activity passes a null lastId for a first page and the last item id of the current
         * list for a following page.
         */
        void search(String type, String text, String lastId);

        void loadSongDetail(MusicCircleBean circleBean);

        void loadDiscDetail(MusicCircleBean circleBean);

        /**
         * The activity calls this to start progress updates and unSubscribeTimeSubscription to
         * stop them on pause or wait.
         */
        void updateCurrentTime();

        void unSubscribeTimeSubscription();

        void weiboShare();

        void weiboPraise(String weiboId);

        void weiboDelete(String weiboId);

        void weiboRecommend(String weiboId, String isRecommend);
    }
}
