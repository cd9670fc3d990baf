/*
 * Declares the single Retrofit GET that loads the home recommendation feed a page at a time. It
 * uses last_id as the cursor and page_size as the count, both sent as strings.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.RecommendData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RecommendApiService {

    /**
     * 加载推荐数据
     */
    @GET("/api/index/info/list")
    Observable<BaseHttpResultBean<RecommendData>> getRecommendData(@Query("last_id")String last_id, @Query("page_size")String page_size);

}
