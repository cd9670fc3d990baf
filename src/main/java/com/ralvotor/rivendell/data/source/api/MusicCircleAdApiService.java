/*
 * Declares two parameterless Retrofit GETs that feed the music circle: recommended musicians and
 * the ad list.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.MusicCircleAdBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommendResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface MusicCircleAdApiService {

    /**
     * Wraps the recommended musicians in a dedicated response bean rather than BaseListData.
     */
    @GET("/api/weibo/recommend/list")
    Observable<BaseHttpResultBean<MusicianRecommendResponse>> getRecommendMusician();

    @GET("/api/weibo/ad/list")
    Observable<BaseHttpResultBean<BaseListData<MusicCircleAdBean>>> getMusicCircleAdData();
}
