/*
 * Declares the Retrofit endpoints around musicians: recommended and full lists, detail, release
 * list, following one or many, the tip ranking, tip orders, and the musician's message board with
 * listing, posting and removal. Reads are mostly GET queries, while writes, the tip ranking and
 * the message list are form-encoded POSTs. Each result arrives as an RxJava Observable of a
 * BaseHttpResultBean.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.BaseCommentData;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.OrderBean;
import com.ralvotor.rivendell.data.bean.RewardTop;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * attentionAll sends its array under the bracketed field name musician_id[], and Retrofit writes
 * one form field per element with that same name, so three ids yield three musician_id[] pairs,
 * while null elements are skipped. createRewardOrder picks the tipped target with type and
 * type_id, while musician_id names the recipient. Its price travels as a String, so the caller
 * formats the amount. replyComment threads a reply through parent_message_id and
 * parent_message_user_id, and leaving both null omits them from the form.
 */
public interface MusicianApiService {
    /**
     * 获取推荐音乐人列表
     */
    @GET("/api/musician/list/recommend")
    Observable<BaseHttpResultBean<BaseListData<Musician>>>  getRecommendMusicianList();

    /**
     * 获取所有音乐人数据
     */
    @GET("/api/musician/list/all")
    Observable<BaseHttpResultBean<BaseListData<Musician>>> getNormalMusicianList();


    /**
     * 获取打赏排行榜
     * @param id 广播Id,专辑ID,音乐人ID
     */
    @POST("/api/top/musician/tip")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<BaseListData<RewardTop>>> getHitList(@Field("id") String id, @Field("last_id") String last_id);


    /**
     * 获取音乐人详情
     */
    @GET("/api/members/info")
    Observable<BaseHttpResultBean<Musician>> getNormalMusicianDetail(@Query("id") String musician_id);
    /**
     * 关注音乐人
     */
    @POST("/api/musician/attention")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<Musician>> attention(@Field("user_id") String user_id, @Field("type") String type);
    /**
     * 创建打赏订单
     * @param type 1->打赏专辑订单 2->打赏广播订单 3->打赏音乐人订单
     * @param type_id 对应type的id
     */
    @POST("/api/tip/musician/order/create")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<OrderBean>> createRewardOrder(@Field("musician_id") String musician_id,@Field("price") String price,@Field("type") String type,@Field("type_id") String type_id);

    /**
     * 一键关注
     */
    @POST("/api/musician/list/attention")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> attentionAll(@Field("musician_id[]") String[] user_ids);

    /**
     * 音乐人的专辑列表
     */
    @GET("/api/musician/release/list")
    Observable<BaseHttpResultBean<BaseListData<Disc>>> getMusicianDiscList(@Query("user_id") String user_id);
    /**
     *获取音乐人留言列表
     */
    @POST("/api/musician/message/list")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<BaseCommentData>> loadCommentList(@Field("musician_id")String musician_id, @Field("last_id") String last_id,@Field("page_size")int page_size);

    /**
     * 发布音乐人留言
     */
    @POST("/api/musician/message/publish")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<BaseCommentBean>> replyComment(@Field("musician_id") String musician_id, @Field("parent_message_id") String parent_message_id, @Field("parent_message_user_id") String parent_message_user_id, @Field("content") String content);

    /**
     * 删除评论
     * @param message_id 留言id
     */
    @POST("/api/musician/message/remove")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> removeComment(@Field("message_id") String message_id);

}
