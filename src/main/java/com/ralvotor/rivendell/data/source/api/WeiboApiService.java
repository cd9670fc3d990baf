/*
 * Declares the Retrofit calls for searching posts, musicians and content, publishing a post and
 * fetching upload tokens, each returning an rx.Observable of BaseHttpResultBean. Two search
 * methods share one path and differ only in their type value and in the payload type Gson parses
 * into. A caller must therefore pass a type that matches the method's declared result.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.MyResourceBean;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.TokenList;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WeiboApiService {
    @GET("/api/weibo/search")
    Observable<BaseHttpResultBean<BaseListData<MusicCircleBean>>> weiboSearch(@Query("type") String type,
                                                                              @Query("content") String content,
                                                                              @Query("last_id") String last_id,
                                                                              @Query("page_size") String page_size,
                                                                              @Query("device_id") String device_id);

    /**
     * Same path as weiboSearch, but with no device_id parameter and with results parsed as
     * Musician items.
     */
    @GET("/api/weibo/search")
    Observable<BaseHttpResultBean<BaseListData<Musician>>> musicianSearch(@Query("type") String type,
                                                                          @Query("content") String content,
                                                                          @Query("last_id") String last_id,
                                                                          @Query("page_size") String page_size);

    /**
     * Takes only a content query and returns the same MyResourceBean type as getMyResource.
     */
    @GET("/api/weibo/content/search")
    Observable<BaseHttpResultBean<MyResourceBean>> musicSearch(@Query("content") String content);

    @FormUrlEncoded
    @POST("/api/weibo/publish")
    Observable<BaseHttpResultBean> publishWeibo(@Field("img_id[]") ArrayList<String> img_ids,
                                                @Field("mv_id") String mv_id,
                                                @Field("song_id") String song_id,
                                                @Field("disc_id") String disc_id,
                                                @Field("title") String title,
                                                @Field("words") String words,
                                                @Field("type") String type,
                                                @Field("record_id") String record_id);

    @GET("/api/weibo/publish/search")
    Observable<BaseHttpResultBean<BaseListData<ResourceBean>>> shareSearch(@Query("type") String type, @Query("content") String content,
                                                                       @Query("last_id") String lastID, @Query("page_size") String pageSize);

    @GET("/api/weibo/publish/music/list")
    Observable<BaseHttpResultBean<MyResourceBean>> getMyResource();

    /**
     * Sends one file_name[] field per requested name together with the type field, and expects a
     * TokenList in return.
     */
    @FormUrlEncoded
    @POST("/api/weibo/upload/token")
    Observable<BaseHttpResultBean<TokenList>> getTokens(@Field("file_name[]") ArrayList<String> tokens,
                                                        @Field("type") String type);
}
