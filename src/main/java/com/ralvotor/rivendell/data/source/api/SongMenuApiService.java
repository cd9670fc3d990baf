/*
 * Declares the Retrofit endpoints for user playlists: creating and deleting a playlist, loading
 * the user's playlists and a playlist's songs, and adding or removing songs. Every write is a
 * form-encoded POST.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongMenuData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Adding and removing songs each come in two methods that share one path. putSongsToMenu and
 * putSongsToDefaultMenu both post to /api/songmenu/song/add, and deleteMenuSongList and
 * deleteDefaultMenuSongList both post to /api/songmenu/song/remove. The default variants just
 * leave song_menu_id out of the form. song_ids is a single String in all four, so the caller must
 * build it before the call.
 */
public interface SongMenuApiService {
    /**
     * 创建歌单
     */
    @POST("/api/songmenu/add")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> addSongMenu(@Field("name") String name);

    /**
     * 删除歌单
     */
    @POST("/api/songmenu/remove")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> deleteSongMenu(@Field("song_menu_id")String song_menu_id);
    /**
     * 返回用户创建歌单赞的歌单
     */
    @GET("/api/songmenu/list")
    Observable<BaseHttpResultBean<SongMenuData>> loadSongMenuData();
    /**
     * 返回歌单内歌曲
     */
    @GET("/api/songmenu/song/list")
    Observable<BaseHttpResultBean<BaseListData<Song>>> loadMenuSongList(@Query("song_menu_id") String song_menu_id);
    /**
     * 从默认歌单中删除歌曲
     */
    @POST("/api/songmenu/song/remove")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> deleteDefaultMenuSongList(@Field("song_ids") String song_ids);

    /**
     * 向歌单中添加歌曲
     */
    @POST("/api/songmenu/song/add")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> putSongsToMenu(@Field("song_menu_id") String song_menu_id, @Field("song_ids") String song_ids);
    /**
     * 向默认歌单中添加歌曲(song_menu_id可不传)
     */
    @POST("/api/songmenu/song/add")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> putSongsToDefaultMenu(@Field("song_ids") String song_ids);
    /**
     * 从歌单中删除歌曲
     */
    @POST("/api/songmenu/song/remove")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> deleteMenuSongList(@Field("song_menu_id")String song_menu_id,@Field("song_ids") String song_ids);
}
