/*
 * Declares the Retrofit endpoints for home and discovery content: carousel banners, the
 * recommended feed and the listening list. Each is a GET that yields an RxJava Observable of a
 * BaseHttpResultBean.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.Banner;
import com.ralvotor.rivendell.data.bean.BannerData;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.FindList;
import com.ralvotor.rivendell.data.bean.Song;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The two getBannerData overloads call different paths, so passing a platform or not selects the
 * endpoint.
 */
public interface BannerApiService {
    /**
     * 首页轮播图
     */
    @GET("/api/banner/list")
    Observable<BaseHttpResultBean<BannerData>> getBannerData(@Query("platform") String platform);
    /**
     * 首页轮播图
     */
    @GET("/api/discovery/banner")
    Observable<BaseHttpResultBean<Banner>> getBannerData();
    /**
     * 获取乐圈推荐页
     */
    @GET("/api/discovery/recommend/list")
    Observable<BaseHttpResultBean<FindList>> getFindList();
    /**
     * 获取聆听页
     */
    @GET("/api/discovery/listening")
    Observable<BaseHttpResultBean<BaseListData<Song>>> getListening();
}
