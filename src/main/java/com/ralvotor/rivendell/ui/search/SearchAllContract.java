/*
 * Pairs the search screen's view callbacks with the presenter calls it makes. The presenter's
 * search takes a type, the query text and a last id, null for the first page. It answers through
 * the full-list or add-list view methods. Load-more state and playback progress also come back
 * through the view.
 */
package com.ralvotor.rivendell.ui.search;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.ResourceBean;

import java.util.List;

public class SearchAllContract {

    interface View extends BaseView {

        void musicList(List<ResourceBean> list);

        void musicianList(List<Musician> list);

        void addMusicianList(List<Musician> list);

        void weiboList(List<MusicCircleBean> list);

        void addWeiboList(List<MusicCircleBean> list);

        void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status normal);

        void updateProgress(int currentDuration, int duration);

        void loadSongOrDiscDetailSucc(MusicCircleBean musicCircleBean);         // 加载音频(歌曲、碟)信息成功

        void loadSongOrDiscDetailFail(MusicCircleBean musicCircleBean);         // 加载音频(歌曲、碟)信息失败
    }

    interface Presenter extends BasePresenter {

        /**
         * As the activity uses it, type is "music", "musician" or "content", and a non-null lastId
         * asks for the page after that item.
         */
        void search(String type, String text, String lastId);

        void weiboDelete(String weiboId);

        void weiboShare();

        void weiboPraise(String weiboId);

        void weiboRecommend(String weiboId, String isRecommendY);

        void updateCurrentTime();

        void loadSongDetail(MusicCircleBean musicCircleBean);

        void loadDiscDetail(MusicCircleBean musicCircleBean);

        void unSubscribeTimeSubscription();
    }

}
