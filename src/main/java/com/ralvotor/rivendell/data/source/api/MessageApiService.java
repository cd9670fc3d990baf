/*
 * Declares the Retrofit endpoints behind the message center. These are four cursor-paged lists
 * (system, leave, comment and praise messages) and one form-encoded POST that marks a whole
 * message type as read.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseCommentData;
import com.ralvotor.rivendell.data.bean.SystemMessageData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Each list takes the id of the last item already shown as last_id. Only the leave-message list
 * also sends page_size, so only that one lets the caller choose how many items come back. The
 * leave, comment and praise lists all share the BaseCommentData payload.
 */
public interface MessageApiService {
    /**
     * 加载系统消息列表
     */
    @GET("/api/message/sysmessage/list")
    Observable<BaseHttpResultBean<SystemMessageData>> loadMessageSystemMsgList(@Query("last_id")String last_id);
    /**
     * 加载留言消息列表
     */
    @GET("/api/message/leave/list")
    Observable<BaseHttpResultBean<BaseCommentData>> loadMessageLeaveMsgList(@Query("last_id")String last_id,@Query("page_size")String page_size);

    /**
     * 加载评论消息列表
     */
    @GET("/api/message/v2/comment/list")
    Observable<BaseHttpResultBean<BaseCommentData>> loadMessageCommentList(@Query("last_id")String last_id);

    /**
     * 加载赞消息列表
     */
    @GET("/api/message/v2/praise/list")
    Observable<BaseHttpResultBean<BaseCommentData>> loadMessagePraiseList(@Query("last_id")String last_id);
    /**
     * 已读消息
     * @param type 1->系统消息 2->留言消息 3->评论消息 4->赞消息
     */
    @POST("/api/message/read")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> readMessage(@Field("type")String type);
}
