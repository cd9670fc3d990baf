/*
 * Groups unrelated Retrofit endpoints: the version check, the play, download and top-item click
 * counters, the launch-screen ad, invitation codes, and a raw fetch of any resource by URL.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.AppOpenAd;
import com.ralvotor.rivendell.data.bean.InvitationCode;
import com.ralvotor.rivendell.data.bean.UpdateInfo;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface MixService {
    /**
     * 检查更新
     */
    @GET("/api/version/check")
    Observable<BaseHttpResultBean<UpdateInfo>> loadUpdateInfo(@Query("current_version") String current_version,@Query("platform") String platform);
    /**
     * 添加播放量
     * @param type 1->是music播放量 2->mv播放量
     */
    @GET("/api/play/count")
    Observable<BaseHttpResultBean> addPlayCount(@Query("id") String id,@Query("type")String type);
    /**
     * 添加下载量
     * @param type 1->是music下载量
     */
    @GET("/api/download/count")
    Observable<BaseHttpResultBean> addDownloadCount(@Query("id") String id,@Query("type")String type);

    /**
     * 抓取资源
     */
    @GET
    Observable<ResponseBody> acquireBitmap(@Url String url);
    /**
     * 获取开屏页启动广告
     */
    @GET("/api/app/loading/ad")
    Observable<BaseHttpResultBean<AppOpenAd>> loadAppAd();

    /**
     * 获取邀请码
     */
    @GET("/api/invitation/code/generate")
    Observable<BaseHttpResultBean<InvitationCode>> loadInvitationCode();

    /**
     * 添加首页置顶条目点击量
     */
    @POST("/api/index/info/click")
    @FormUrlEncoded
    Observable<BaseHttpResultBean> addTopItemClickCount(@Field("id")String id);
}
