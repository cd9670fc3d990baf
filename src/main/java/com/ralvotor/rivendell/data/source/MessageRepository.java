package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.SystemMessageBean;
import com.ralvotor.rivendell.data.source.remote.MessageRemoteDataSource;

import java.util.List;

import rx.Observable;

/**
 * Enum singleton that forwards each message query directly to the remote source. It does no
 * caching and no transformation.
 */
public enum MessageRepository {
    INSTANCE;

    public Observable<List<BaseCommentBean>> loadMessageCommentList(String userId) {
        return MessageRemoteDataSource.getInstance().loadMessageCommentList(userId);
    }

    public Observable<List<BaseCommentBean>> loadMessagePraiseList(String userId) {
        return MessageRemoteDataSource.getInstance().loadMessagePraiseList(userId);
    }

    public Observable<List<SystemMessageBean>> loadMessageSystemMsgList(String userId) {
        return MessageRemoteDataSource.getInstance().loadMessageSystemMsgList(userId);
    }

    public Observable<List<BaseCommentBean>> loadMessageLeaveMsgList(String userId, String musicianId) {
        return MessageRemoteDataSource.getInstance().loadMessageLeaveMsgList(userId, musicianId);
    }

    public Observable<Boolean> readMessage(String messageId) {
        return MessageRemoteDataSource.getInstance().readMessage(messageId);
    }


}
