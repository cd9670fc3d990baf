/*
 * Fetches banner and discovery-page data from BannerApiService and copies each response into local
 * storage as it passes through. Banners go to the Banner table and the other results go to
 * PreferenceLocalDataSource. Each public method returns an Observable built from the api call and
 * mapped through HttpResultFunc, and the caching sits in flatMap or doOnNext, so it runs only when
 * a response actually arrives. The class does not extend BaseRemoteDataSource, so nothing here
 * re-logs in after a session error.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.Banner;
import com.ralvotor.rivendell.data.bean.BannerData;
import com.ralvotor.rivendell.data.bean.FindList;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.api.BannerApiService;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.HttpResultListFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BannerRemoteDataSource {

    private BannerApiService mApiService;

    private BannerRemoteDataSource() {

        // The service proxy is built once, here, and every call of the single instance shares it.
        mApiService =RetrofitHolder.getInstance().create(BannerApiService.class);
    }

    /**
     * Holds the lone instance, which is built the first time getInstance touches this class.
     */
    private static class SingletonHolder {
        private static final BannerRemoteDataSource INSTANCE = new BannerRemoteDataSource();
    }

    public static BannerRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Replaces the stored banners with the server's list and emits that list. The delete runs once
     * per response and before any save, so a response of [a, b] leaves a and b stored, and an
     * empty list empties the table and emits an empty list. If the request fails, flatMap never
     * runs and nothing is deleted.
     */
    public Observable<List<Banner>> getBannerList() {
        return mApiService.getBannerData("Android").
                map(new HttpResultFunc<BannerData>())
                .flatMap(new Func1<BannerData, Observable<Banner>>() {
                    @Override
                    /**
                     * 1.拿到BannerData保存的banner数据，则删除所有的
                     * 2.通过Observable.from生产BannerList对象
                     * 3.Observable.from：接收一个集合参数。
                     *          返回顺序发射这些数据的Observable
                     */
                    public Observable<Banner> call(BannerData bannerData) {
                        //每次先清掉所有的
                        Banner.deleteAll(Banner.class);
                        return Observable.from(bannerData.getList());
                    }
                }).doOnNext(new Action1<Banner>() {
                    @Override
                    /**
                     * 1.拿到List<Banner>对象之后，挨个保存banner
                     */
                    public void call(Banner banner) {
                        // Items are saved one by one as they pass, before toList gathers them, so
                        // the table is written even if the subscriber ignores the list.
                        banner.save();
                    }
                })
                .toList()//Observable.toList：将原集合收集到最后成为1个List，再发射出来
                ;
    }

    public Observable<Banner> getBannerData(){
        return mApiService.getBannerData().
                map(new HttpResultFunc<Banner>())
                .doOnNext(new Action1<Banner>() {
                    @Override
                    public void call(Banner banner) {
                        PreferenceLocalDataSource.INSTANCE.setFindBanner(banner);
                    }
                });
    }

    public Observable<FindList> getFindList(){
        return mApiService.getFindList().
                map(new HttpResultFunc<FindList>())
                .doOnNext(new Action1<FindList>() {
                    @Override
                    public void call(FindList findList) {
                        PreferenceLocalDataSource.INSTANCE.setFindList(findList);
                    }
                });
    }

    public Observable<List<Song>> getListening(){
        return mApiService.getListening()
                .map(new HttpResultFunc<>())
                .map(new HttpResultListFunc<>())
                .doOnNext(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> musics) {
                        // The list is cached only after both unwrapping maps succeed; an error in
                        // either one skips this step.
                        PreferenceLocalDataSource.INSTANCE.setFindListening(musics);
                    }
                });
    }
}
