/*
 * Single enum instance that forwards each message list request, plus the mark-as-read call, to the
 * remote message source with arguments unchanged.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.SystemMessageBean;
import com.ralvotor.rivendell.data.source.remote.MessageRemoteDataSource;

import java.util.List;

import rx.Observable;

public enum MessageRepository {
    INSTANCE;

    public Observable<List<BaseCommentBean>> loadMessageCommentList(String lastId) {
        return MessageRemoteDataSource.getInstance().loadMessageCommentList(lastId);
    }

    public Observable<List<BaseCommentBean>> loadMessagePraiseList(String lastId) {
        return MessageRemoteDataSource.getInstance().loadMessagePraiseList(lastId);
    }

    public Observable<List<SystemMessageBean>> loadMessageSystemMsgList(String lastId) {
        return MessageRemoteDataSource.getInstance().loadMessageSystemMsgList(lastId);
    }

    /**
     * Unlike the other three list calls, the leave-message list also takes a page size, given as a
     * string.
     */
    public Observable<List<BaseCommentBean>> loadMessageLeaveMsgList(String lastId, String pageSize) {
        return MessageRemoteDataSource.getInstance().loadMessageLeaveMsgList(lastId, pageSize);
    }

    /**
     * type is passed as given; the Observable emits the remote source's success flag.
     */
    public Observable<Boolean> readMessage(String type) {
        return MessageRemoteDataSource.getInstance().readMessage(type);
    }


}
