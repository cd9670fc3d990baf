package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicCircleDetailBean;
import com.ralvotor.rivendell.data.bean.Radio;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getMusicCircleData and getMusicCircleDataByRecommendTime share /api/weibo/info/list and differ
 * only in the cursor: last_id or recommend_time. On the first request a null cursor leaves the
 * parameter out. device_id goes with the feed, detail and praise calls. has_record is described as
 * the total item count. getMusicCircleComment's int page_size is always sent, and its type orders
 * by recommendation (0) or by time (1). recommendWeibo sends is_top under the field name "type",
 * with 1 to pin and 2 to unpin. reply carries song_id but no disc or MV id. praiseComment's type
 * is 1 to praise and 2 to cancel. getMusicianMusicCircleData sends the musician id as "id".
 */
public interface MusicCircleApiService {

    /**
     * 获取电台列表
     */
    @GET("/api/disc/station")
    Observable<BaseHttpResultBean<BaseListData<Radio>>> getRadioData(@Query("device_id")String device_id,@Query("last_id") String lastId, @Query("page_size") String pageSize);

    /**
     * 获取乐圈关注列表
     */
    @GET("/api/weibo/attention/list")
    Observable<BaseHttpResultBean<BaseListData<MusicCircleBean>>> getMusicCircleAttentionData(@Query("device_id")String device_id, @Query("last_id") String lastId, @Query("page_size") String pageSize,@Query("has_record") String has_record);

    /**
     * 获取乐圈类别列表    数据总条数    last_id和total_page二选一
     * @param type  1->直降推荐 2->每日推荐 3->上新推荐
     * @param last_id 游标时间 首次传空
     * @param page_size 页面条目数量
     * @param has_record 总条目数
     */
    @GET("/api/weibo/info/list")
    Observable<BaseHttpResultBean<BaseListData<MusicCircleBean>>> getMusicCircleData(@Query("type")String type,@Query("device_id")String device_id, @Query("last_id") String last_id, @Query("page_size") String page_size, @Query("has_record") String has_record);
    /**
     * 获取乐圈首页列表 按推荐时间
     * @param type  1->直降推荐 2->每日推荐 3->上新推荐
     * @param recommend_time 游标时间 首次传空
     * @param page_size 页面条目数量
     * @param has_record 总条目数
     */
    @GET("/api/weibo/info/list")
    Observable<BaseHttpResultBean<BaseListData<MusicCircleBean>>> getMusicCircleDataByRecommendTime(@Query("type") String type, @Query("device_id") String device_id, @Query("recommend_time") String recommend_time, @Query("page_size") String page_size, @Query("has_record") String has_record);

    /**
     * 获取乐圈详情
     * @param id 乐圈id
     */
    @GET("/api/weibo/info/detail")
    Observable<BaseHttpResultBean<MusicCircleDetailBean>> getMusicCircleDetail(@Query("id") String id, @Query("disc_id") String disc_id, @Query("song_id") String song_id,@Query("mv_id") String mv_id,@Query("device_id") String device_id);
    /**
     * 获取乐圈评论列表
     * @param id    乐圈id
     * @param last_id   游标时间  首次传空
     * @param page_size 页面条目数量
     * @param type 0->推荐排序 1->默认时间排序
     */
    @GET("/api/weibo/comment/list")
    Observable<BaseHttpResultBean<BaseListData<BaseCommentBean>>> getMusicCircleComment(@Query("id") String id, @Query("last_id") String last_id, @Query("page_size") int page_size,@Query("type") String type);


    /**
     * 删除乐圈
     * @param id 乐圈ID
     */
    @POST("/api/weibo/delete")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<BaseHttpResultBean>> deleteWeibo(@Field("id")String id);
    /**
     * 乐圈点赞
     * @param weibo_id 乐圈ID
     */
    @POST("/api/weibo/praise")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> praiseWeibo(@Field("weibo_id")String weibo_id,@Field("device_id")String device_id);

    /**
     * 首页推荐
     * @param id 乐圈ID
     * @param is_top 1->置顶 2->取消置顶
     */
    @POST("/api/weibo/suggest")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<BaseHttpResultBean>> recommendWeibo(@Field("id")String id, @Field("type") String is_top);

    /**
     * 回复
     * @param weibo_id 乐圈id
     * @param parent_comment_id 父评论ID
     * @param parent_user_id 父评论者ID
     * @param content 回复内容
     */
    @POST("/api/weibo/comment/reply/v2")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<BaseCommentBean>> reply(@Field("weibo_id") String weibo_id, @Field("song_id") String song_id, @Field("parent_comment_id") String parent_comment_id, @Field("parent_user_id") String parent_user_id, @Field("content") String content);

    /**
     * 评论点赞
     * @param comment_id 评论ID
     * @param type 1->点赞 2->取消点赞
     */
    @POST("/api/weibo/comment/praise")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> praiseComment(@Field("comment_id") String comment_id, @Field("device_id") String device_id,@Field("type") String type);
    /**
     * 删除评论
     * @param comment_id 评论id
     */
    @POST("/api/weibo/comment/delete")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<BaseHttpResultBean>> delComment(@Field("comment_id") String comment_id);

    /**
     * 获取音乐人乐圈列表
     * @param musician_id 音乐人ID
     */
    @GET("/api/members/weibo/list")
    Observable<BaseHttpResultBean<BaseListData<MusicCircleBean>>> getMusicianMusicCircleData(@Query("id") String musician_id, @Query("last_id") String last_id, @Query("page_size") int page_size, @Query("device_id")String device_id, @Query("has_record")String has_record);

}
