/*
 * Single enum instance that forwards comment listing, removal, reporting, replying and praising to
 * the remote comment source, passing every argument through unchanged and returning its Observable
 * as is.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.source.remote.CommentRemoteDataSource;

import java.util.List;

import rx.Observable;

public enum CommentRepository {
    INSTANCE;

    /**
     * All six ids and paging values, pageSize and lastId included as strings, go straight to the
     * remote call; no local cache is read or written.
     */
    public Observable<List<BaseCommentBean>> loadCommentList(final String discId, final String songId, String mvId, String musicianId, String pageSize, String lastId) {
        return CommentRemoteDataSource.getInstance().loadCommentList(discId, songId, mvId, musicianId, pageSize, lastId);

    }

    public Observable<Boolean> removeComment(final String commentId) {
        return CommentRemoteDataSource.getInstance().removeComment(commentId);
    }

    public Observable<Boolean> reportComment(final String commentId, final String reason) {
        return CommentRemoteDataSource.getInstance().reportComment(commentId, reason);
    }

    /**
     * parentCommentId and parentUserId are forwarded as given; the Observable emits the comment
     * bean returned by the remote source.
     */
    public Observable<BaseCommentBean> replyComment(String discId, String songId, String mvId, String parentCommentId, String parentUserId, String content) {
        return CommentRemoteDataSource.getInstance().replyComment(discId, songId, mvId, parentCommentId, parentUserId, content);
    }

    public Observable<Boolean> praiseComment(String commentId, String type) {
        return CommentRemoteDataSource.getInstance().praiseComment(commentId, type);
    }
}
