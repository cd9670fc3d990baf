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

/**
 * Process-wide access point for song requests, built on the one SongApiService created in the
 * constructor.
 */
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

    public Observable<Song> getSongDetail(String qry, String userId) {
        return mApiService.getSongDetail(qry, userId).map(new HttpResultFunc<Song>()).retryWhen(retryFun);
    }

    public Observable<List<Gift>> getGiftList() {
        return mApiService.getGiftList().map(new HttpResultFunc<BaseListData<Gift>>())
                .map(new HttpResultListFunc<Gift>()).retryWhen(retryFun);
    }

    public Observable<Boolean> sendGift(String userId, int num, String props) {
        return mApiService.sendGift(userId, num, props).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    /**
     * The response is a list of Song; only that list is emitted.
     */
    public Observable<List<Song>> getDownloadUrl(String userId, String songId) {
        return mApiService.getDownloadUrl(userId, songId)
                .map(new HttpResultFunc<BaseListData<Song>>())
                .map(new HttpResultListFunc<Song>())
                .retryWhen(retryFun);
    }

    /**
     * This is not wrapped in retryWhen(retryFun), so the first error reaches the subscriber.
     */
    public Observable<List<RewardTop>> getRewardTop(String songId) {
        return mApiService.getRewardTop(songId)
                .map(new HttpResultFunc<BaseListData<RewardTop>>())
                .map(new HttpResultListFunc<RewardTop>());
    }

    /**
     * This has no retryWhen either, unlike getSongDetail, which takes the same kind of qry
     * argument.
     */
    public Observable<Song> getSongRelatedInfo(String qry) {
        return mApiService.getSongRelatedInfo(qry).map(new HttpResultFunc<Song>());
    }
}
