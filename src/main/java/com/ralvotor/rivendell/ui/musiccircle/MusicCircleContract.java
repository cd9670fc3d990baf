/*
 * Defines the two sides of the music circle feed screens. The presenter side loads, refreshes and
 * pages feed lists, and acts on single posts by praise, recommend, delete or resending a cached
 * post. It also loads song, disc and musician data. The view side receives the resulting lists,
 * the load-more footer state, play progress and tips. Both interfaces extend the app's base view
 * and presenter types.
 */
package com.ralvotor.rivendell.ui.musiccircle;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;

import java.util.List;

public class MusicCircleContract {
    public interface View extends BaseView {

        void setAdData(List<MusicCircleBean> data);

        void setLoadMoreDate(List<MusicCircleBean> data);

        void setRefreshData(List<MusicCircleBean> data);

        void removeWeibo(String weiboId);

        void setUploadList(List<MusicCircleBean> data);

        void refreshEnd();

        /**
         * The footer status passed with the enable flag chooses which footer state the list shows
         * after a page load.
         */
        void setLoadMoreEnabled(boolean isEnable, LoadMoreFooterView.Status status);

        void showLoadFail();

        void showLoading(boolean isShow);

        /**
         * Reports the play progress: the current position and the total length.
         */
        void updateProgress(int current, int max);

        /**
         * The success and failure callbacks both carry the tapped bean so the view can match the
         * result to its item; only success carries playInline.
         */
        void loadSongOrDiscDetailSucc(MusicCircleBean data, boolean playInline);

        void loadSongOrDiscDetailFail(MusicCircleBean data);

        void showTips(String tips);
    }

    public interface Presenter extends BasePresenter {
        void loadAdData();

        void loadUploadList();

        void weiboPraise(String weiboId);

        void weiboShare();

        void refreshList();

        /**
         * The next page is asked for by two string cursors rather than by a page number.
         */
        void loadMore(String recommendTime, String lastWeiboId);

        void weiboRecommend(String weiboId, String isTop);

        void weiboDelete(String weiboId);

        void closeRecommendMusicianPart();

        void loadLocalListData();

        /**
         * playInline is passed through to the song detail load.
         */
        void loadSongDetail(MusicCircleBean data, boolean playInline);

        void updateCurrentTime();

        void unSubscribeTimeSubscription();

        void cachedWeiboResend(String cachedWeiboId);

        void cachedWeiboDelete(String cachedWeiboId);

        void loadDiscDetail(MusicCircleBean data);

        void getMusicianMusicCircleList(String musicianId);

        void followRecommendMusician(String musicianId);

        void loadRecommendMusicianData();

        /**
         * Musician lists page the same way, keyed by the musician id and a music circle id.
         */
        void loadMoreMusicianMusicCircleList(String musicianId, String musicCircleId);

        void followAllRecommendMusician(List<MusicianRecommend> musicianRecommends);
    }
}
