/*
 * Declares the Retrofit endpoints for comments on a disc, song, MV or musician: paged listing,
 * replying, praising, removing and reporting. Listing is a GET with query parameters, every write
 * is a form-encoded POST, and each result comes back as an RxJava Observable wrapping a
 * BaseHttpResultBean.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.BaseCommentData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The target of a list or reply is chosen by which id parameters are filled. Retrofit leaves out
 * any query or form field whose argument is null, so callers pass null for the ids that do not
 * apply. Paging in loadCommentList is cursor based, through last_id together with page_size.
 */
public interface CommentApiService {

    /**
     * 评论列表
     */
    @GET("/api/comment/list")
    Observable<BaseHttpResultBean<BaseCommentData>> loadCommentList(@Query("disc_id") String discId, @Query("song_id") String songId,
                                                               @Query("mv_id") String mvId, @Query("musician_id") String musicianId,
                                                                @Query("page_size") String pageSize, @Query("last_id") String lastId);

    /**
     * 回复评论
     */
    @POST("/api/comment/reply/v2")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<BaseCommentBean>> replyComment(@Field("disc_id") String discId, @Field("song_id") String songId,
                                                       @Field("mv_id") String mvId, @Field("parent_comment_id") String parentMessageId,
                                                       @Field("parent_user_id") String parentMessageUserId, @Field("content") String content);
    /**
     * 点赞or取消
     */
    @POST("/api/comment/praise")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> praiseComment(@Field("comment_id") String commentId,@Field("type") String type);

    /**
     * 删除评论
     */
    @POST("/api/comment/remove")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> removeComment(@Field("comment_id") String commentId);

    /**
     * 举报评论
     */
    @POST("/api/comment/report")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> reportComment(@Field("comment_id") String commentId, @Field("report_type") String reportType);
}
