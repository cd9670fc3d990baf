/*
 * Declares the Retrofit endpoints for a single song: detail, related status, download URLs, the
 * gift list, sending a gift and the song's tip ranking.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Gift;
import com.ralvotor.rivendell.data.bean.RewardTop;
import com.ralvotor.rivendell.data.bean.Song;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getDownloadUrl answers with a BaseListData of Song rather than a single item, and it takes an
 * album id as well as a song id. getGiftList is a POST with no parameters and no form encoding, so
 * Retrofit sends it with an empty body. sendGift posts the gift id, an integer count and the song
 * id as form fields.
 */
public interface SongApiService {
    /** 获取单曲详情
     * @param id songID
     */
    @GET("/api/song/detail")
    Observable<BaseHttpResultBean<Song>> getSongDetail(@Query("id") String id,@Query("is_login") String isLogin);
    /** 获取单曲下载地址
     * @param song_id 下载歌曲ID
     * @param disc_id 专辑ID
     */
    @GET("/api/song/download")
    Observable<BaseHttpResultBean<BaseListData<Song>>> getDownloadUrl(@Query("disc_id") String disc_id,@Query("song_id") String song_id);
    /**
     * 获取歌曲状态 (是否喜欢等)
     */
    @GET("/api/song/status")
    Observable<BaseHttpResultBean<Song>> getSongRelatedInfo(@Query("song_id") String song_id);

    /**
     * 获取礼物列表
     */
    @POST("/api/gift/list")
    Observable<BaseHttpResultBean<BaseListData<Gift>>> getGiftList();
    /**
     * 送礼物
     */
    @POST("/api/gift/send")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> sendGift(@Field("gift_id") String gift_id, @Field("num") int num, @Field("song_id") String song_id);
    /**
     * 获取单曲打赏榜
     */
    @GET("/api/top/song/tip")
    Observable<BaseHttpResultBean<BaseListData<RewardTop>>> getRewardTop(@Query("id") String song_id);

}
