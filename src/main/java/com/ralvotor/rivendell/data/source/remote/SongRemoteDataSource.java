/*
 * Wraps song endpoints as RxJava Observables through one lazily built instance holding a Retrofit
 * SongApiService. List endpoints pass through HttpResultFunc to BaseListData and then through
 * HttpResultListFunc to a plain List. Single songs stop after HttpResultFunc, and sendGift maps to
 * a Boolean with HttpBooleanResultFunc. getSongDetail, getGiftList, sendGift and getDownloadUrl
 * retry through retryFun; getRewardTop and getSongRelatedInfo do not.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Gift;
import com.ralvotor.rivendell.data.bean.RewardTop;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.api.SongApiService;
import com.ralvotor.rivendell.http.HttpBooleanResultFunc;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.HttpResultListFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.List;

import rx.Observable;

public class SongRemoteDataSource extends BaseRemoteDataSource {
    private SongApiService mApiService;

    private SongRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(SongApiService.class);
    }

    private static class SingletonHolder {
        private static final SongRemoteDataSource INSTANCE = new SongRemoteDataSource();
    }

    public static SongRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * isLogin is forwarded as a string, so its format is set by the caller.
     */
    public Observable<Song> getSongDetail(String songId, String isLogin) {
        return mApiService.getSongDetail(songId, isLogin).map(new HttpResultFunc<Song>()).retryWhen(retryFun);
    }

    public Observable<List<Gift>> getGiftList() {
        return mApiService.getGiftList().map(new HttpResultFunc<BaseListData<Gift>>())
                .map(new HttpResultListFunc<Gift>()).retryWhen(retryFun);
    }

    /**
     * num travels as an int alongside the gift and song ids, in one request.
     */
    public Observable<Boolean> sendGift(String giftId, int num, String songId) {
        return mApiService.sendGift(giftId, num, songId).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    /**
     * Emits a List<Song> taken from the response's BaseListData, even though a single songId is
     * given.
     */
    public Observable<List<Song>> getDownloadUrl(String discId, String songId) {
        return mApiService.getDownloadUrl(discId, songId)
                .map(new HttpResultFunc<BaseListData<Song>>())
                .map(new HttpResultListFunc<Song>())
                .retryWhen(retryFun);
    }

    /**
     * Without retryWhen, a failed request reaches the subscriber directly.
     */
    public Observable<List<RewardTop>> getRewardTop(String songId) {
        return mApiService.getRewardTop(songId)
                .map(new HttpResultFunc<BaseListData<RewardTop>>())
                .map(new HttpResultListFunc<RewardTop>());
    }

    /**
     * This has no retryWhen either, unlike getSongDetail, which takes the same kind of songId
     * argument.
     */
    public Observable<Song> getSongRelatedInfo(String songId) {
        return mApiService.getSongRelatedInfo(songId).map(new HttpResultFunc<Song>());
    }
}
