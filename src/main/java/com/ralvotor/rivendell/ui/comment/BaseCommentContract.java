package com.ralvotor.rivendell.ui.comment;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;

import java.util.List;

public class BaseCommentContract {

    interface Presenter {
        /**
         * 获取评论列表
         *
         * @param discId   专辑id
         * @param songId   歌曲id
         * @param mvId     mvId
         * @param pageId   上次页面最后一条id
         * @param pageSize 每页数量
         */
        void loadCommentData(String discId, String songId, String mvId
                , String musicianId, String pageSize, String pageId);

        /**
         * 举报评论
         *
         * @param commentId 评论id
         * @param type      举报类型
         */
        void reportComment(String commentId, String type);

        /**
         * 删除评论
         *
         * @param commentId 评论id
         */
        void removeComment(String commentId);

        /**
         * 回复评论
         *
         * @param discId   专辑id
         * @param songId   歌曲id
         * @param mvId     MV id
         * @param replyId  回复某条评论的id，不需要则传null
         * @param toId     回复某条评论的userId，不需要则传null
         * @param content  评论内容
         */
        void replyComment(String discId, String songId, String mvId, String replyId
                , String toId, String content);
    }

    interface View extends BaseView {
        void refreshListView(List<BaseCommentBean> list);

        void loadMoreListView(List<BaseCommentBean> list);

        void setOnRefreshEnable(boolean enable);

        void setOnLoadMoreEnable(boolean enable, LoadMoreFooterView.Status status);

        void removeCommentSuccess();

        void replyCommentSuccess(BaseCommentBean bean);

        void hideLoading();

        void showNoRecordPage();

        void showDataPage();

    }
}
