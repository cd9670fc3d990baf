/*
 * Declares the Retrofit endpoints for digital albums: detail, genre and recommended listings,
 * genre tags and the top chart. It also has two purchase calls, one posting a purchase directly
 * and one creating an order that returns an OrderBean.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.DiscDatas;
import com.ralvotor.rivendell.data.bean.GenreDatas;
import com.ralvotor.rivendell.data.bean.OrderBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getGenreDiscData and getRecommendDiscData both call /api/disc/list; the recommended variant
 * sends no genre, cursor or page size. The num field is an int in buyDisc but a String in
 * createDiscOrder, so callers convert the count themselves for the order call.
 */
public interface DiscApiService {
    /**
     * 获取数字专辑
     */
    @GET("/api/disc/detail")
    Observable<BaseHttpResultBean<Disc>> getDiscDetail(@Query("id") String id,@Query("is_login")String is_login);

    /**
     * 分类页专辑列表
     */
    @GET("/api/disc/list")
    Observable<BaseHttpResultBean<DiscDatas.CateDiscData>> getGenreDiscData(@Query("genre_id") String genreId, @Query("last_id") String lastId, @Query("page_size") int pageSize);

    /**
     * 便签页专辑列表
     */
    @GET("/api/disc/genre/list")
    Observable<BaseHttpResultBean<GenreDatas>> getGenreData();
    /**
     * 推荐页专辑
     */
    @GET("/api/disc/list")
    Observable<BaseHttpResultBean<DiscDatas.CateDiscData>> getRecommendDiscData();

    /**
     * 购买专辑
     * @param id 专辑id
     * @param num 购买数量
     */
    @POST("/api/disc/purchase")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> buyDisc(@Field("id") String id,@Field("num") int num);
    /**
     * 创建专辑订单
     * @param disc_id 专辑id
     * @param num 数量
     */
    @POST("/api/buy/disc/order/create")
    @FormUrlEncoded
    Observable<BaseHttpResultBean<OrderBean>> createDiscOrder(@Field("disc_id") String disc_id,@Field("num") String num);
    /** 获取排行榜数据
     * @param platform 来源平台 1代表ios 2 代表安卓
     */
    @GET("/api/top/disc/list")
    Observable<BaseHttpResultBean<DiscDatas>> getTopDiscData(@Query("platform") String platform);


}
