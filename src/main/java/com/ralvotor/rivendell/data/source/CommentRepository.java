package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.source.remote.CommentRemoteDataSource;

import java.util.List;

import rx.Observable;

/**
 * Enum singleton that passes every comment call straight to the remote source. Paging and ordering
 * values go through as strings, unchanged.
 */
public enum CommentRepository {
    INSTANCE;

    public Observable<List<BaseCommentBean>> loadCommentList(final String songId, final String type, String page, String pagesize, String orderby, String userId) {
        return CommentRemoteDataSource.getInstance().loadCommentList(songId, type, page, pagesize, orderby, userId);

    }

    public Observable<Boolean> removeComment(final String commentId) {
        return CommentRemoteDataSource.getInstance().removeComment(commentId);
    }

    public Observable<Boolean> reportComment(final String commentId, final String reason) {
        return CommentRemoteDataSource.getInstance().reportComment(commentId, reason);
    }

    public Observable<BaseCommentBean> replyComment(String commentId, String type, String content, String songId, String userId, String replyToId) {
        return CommentRemoteDataSource.getInstance().replyComment(commentId, type, content, songId, userId, replyToId);
    }

    public Observable<Boolean> praiseComment(String userId, String commentId) {
        return CommentRemoteDataSource.getInstance().praiseComment(userId, commentId);
    }
}
