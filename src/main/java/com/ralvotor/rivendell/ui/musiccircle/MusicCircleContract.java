package com.ralvotor.rivendell.ui.musiccircle;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;

import java.util.List;

/**
 * Pairs the music circle screen's View with the Presenter that drives it. The Presenter loads data
 * and the View only renders the results it is handed.
 */
public class MusicCircleContract {
    public interface View extends BaseView {

        void setAdData(List<MusicCircleBean> data);

        void setLoadMoreDate(List<MusicCircleBean> data);

        void setRefreshData(List<MusicCircleBean> data);

        void removeWeibo(String cachedWeiboId);

        void setUploadList(List<MusicCircleBean> data);

        void refreshEnd();

        /**
         * Turns the list's load-more footer on or off and sets the footer status it should show.
         */
        void setLoadMoreEnabled(boolean isEnable, LoadMoreFooterView.Status status);

        void showLoadFail();

        void showLoading(boolean isShow);

        /**
         * Reports progress for one cached post, which is named by an int id here and by a String
         * id elsewhere.
         */
        void updateProgress(int current, int cachedWeiboId);

        void loadSongOrDiscDetailSucc(MusicCircleBean data, boolean isSong);

        void loadSongOrDiscDetailFail(MusicCircleBean data);

        void showTips(String tips);
    }

    public interface Presenter extends BasePresenter {
        void loadAdData();

        void loadUploadList();

        void weiboPraise(String weiboId);

        void weiboShare();

        void refreshList();

        void loadMore(String weiboId, String type);

        void weiboRecommend(String weiBoId, String content);

        void weiboDelete(String weiboId);

        void closeRecommendMusicianPart();

        void loadLocalListData();

        /**
         * needShowPosition is passed through to the song detail load.
         */
        void loadSongDetail(MusicCircleBean data, boolean needShowPosition);

        void updateCurrentTime();

        void unSubscribeTimeSubscription();

        void cachedWeiboResend(String cachedWeiboId);

        void cachedWeiboDelete(String cachedWeiboId);

        void loadDiscDetail(MusicCircleBean data);

        void getMusicianMusicCircleList(String musicianId);

        void followRecommendMusician(String musicianId);

        void loadRecommendMusicianData();

        void loadMoreMusicianMusicCircleList(String musicianId, String musicCircleId);

        void followAllRecommendMusician(List<MusicianRecommend> musicianRecommends);
    }
}
