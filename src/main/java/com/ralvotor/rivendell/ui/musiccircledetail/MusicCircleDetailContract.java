/*
 * Declares the two interfaces that link the music-circle detail screen's view and its presenter.
 * The presenter side issues requests: list refresh and paging, detail loads, collecting, praise,
 * recommend, delete, share, reply, report and ordering. The view side receives the matching
 * results and failures through callbacks such as setRefreshData, setLoadMoreDate, loadMoreFail,
 * commentSuccess and delSucc. The presenter also exposes getter and setter pairs for a cached
 * reply text, song and comment, so a view can stash them and read them back later.
 */
package com.ralvotor.rivendell.ui.musiccircledetail;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.MusicCircleDetailBean;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public class MusicCircleDetailContract {
    /**
     * Extends the same BaseView as the import, named here by its fully qualified name.
     */
    public interface View extends com.ralvotor.rivendell.base.BaseView {

        void setRefreshData(List<BaseCommentBean> data);

        void setRefreshHotData(List<BaseCommentBean> data);

        void setHeadData(MusicCircleDetailBean detailBean);

        void showLoading(boolean show);

        void showLoadFail(String msg);

        void setLoadMoreDate(List<BaseCommentBean> data);

        void loadMoreFail();

        void commentSuccess(BaseCommentBean bean);

        void refreshEnd();

        /**
         * The playInline flag passed to loadSongDetail is the one handed back here, so the view
         * can tell the two kinds of request apart.
         */
        void loadSongOrDiscDetailSucc(MusicCircleDetailBean bean, boolean playInline);

        void loadSongOrDiscDetailFail(MusicCircleDetailBean bean);

        void collectMv(boolean isCollect);

        void collectDisc(boolean isCollect);

        void updateProgress(int currentTime, int totalTime);

        /**
         * This is the only view callback that returns a value, so the presenter can read the
         * view's answer back.
         */
        boolean showWifiDialog();

        void playVideo();

        void showTips(String message);

        void delSucc();

        void commentDelSuccess(String commentId);

        void showBuyDialog();
    }

    public interface Presenter extends BasePresenter {
        void unSubscribeTimeSubscription();

        void loadDiscDetail(MusicCircleDetailBean cacheBean);

        void refreshList();

        void loadMore(String lastId);

        void followMusician();

        void collectMv(String id);

        void collectDisc(String id);

        void loadSongDetail(MusicCircleDetailBean cacheBean, boolean playInline);

        MusicCircleDetailBean getDetail();

        void updateCurrentTime();

        void weiboPraise();

        void weiboRecommend(String isTop);

        void weiboDelete();

        void reportComment(String commentId, String reason);

        void weiboShare();

        /**
         * The count is a plain int, and no range is enforced at this level.
         */
        void createOrder(int count);

        void commentPraise(String commentId);

        /**
         * The get and set methods for the reply, song and comment form pairs; each getter returns
         * whatever its setter last stored.
         */
        String getCachedReply();

        void setCachedReply(String content);

        void setCachedSongInfo(Song music);

        Song getCachedSongInfo();

        void setCachedComment(BaseCommentBean commentBean);

        BaseCommentBean getCachedComment();

        void weiboReply(String parentCommentId, String songId, String parentUserId, String content);

        void commentDel(String commentId);
    }

}
