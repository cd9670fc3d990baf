/*
 * Builds TopData objects that pair a banner list with recommendation data, once from local sources
 * and once from remote ones. getTopData concatenates the two, so a subscriber receives the local
 * TopData before the remote request is even subscribed to.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.Banner;
import com.ralvotor.rivendell.data.bean.RecommendData;
import com.ralvotor.rivendell.data.bean.TopData;
import com.ralvotor.rivendell.data.source.local.RecommendLocalDataSource;
import com.ralvotor.rivendell.data.source.remote.RecommendRemoteDataSource;

import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public enum TopRepository {
    INSTANCE;

    public Observable<TopData> getTopData(){
        // concat subscribes to the remote stream only after the local one completes, so an error
        // in the local stream ends the sequence before any remote data is fetched.
        return Observable.concat(getLocalTopData(),getRemoteTopData());
    }

    public Observable<TopData> getLocalTopData(){
        // zip emits only when both sources have emitted, so if either source emits nothing, no
        // TopData results.
        return  Observable.zip(BannerRepository.get().getLocalBannerList(),RecommendLocalDataSource.getInstance().getRecommendData(),new Func2<List<Banner>, RecommendData, TopData>() {
            @Override
            public TopData call(List<Banner> banners, RecommendData recommendData) {
                TopData topData = new TopData();
                topData.setTopBannerList(banners);
                topData.setTopRecommendData(recommendData);
                return topData;
            }
        });
    }

    public Observable<TopData> getRemoteTopData(){
        // Requests the first page: a null lastId and a page size of 10.
        return Observable.zip(BannerRepository.get().getRemoteBannerList(),RecommendRemoteDataSource.getInstance().getRecommendData(null,10),new Func2<List<Banner>, RecommendData, TopData>() {
            @Override
            public TopData call(List<Banner> banners, RecommendData recommendData) {
                TopData topData = new TopData();
                topData.setTopBannerList(banners);
                topData.setTopRecommendData(recommendData);
                return topData;
            }
        });
    }

    /**
     * Unlike getRemoteTopData, the caller supplies both lastId and pageSize.
     */
    public Observable<RecommendData> loadMoreRecommend(String lastId,int pageSize){
        return RecommendRemoteDataSource.getInstance().getRecommendData(lastId,pageSize);
    }
    


}
