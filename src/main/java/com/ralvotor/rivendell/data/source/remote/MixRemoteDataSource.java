/*
 * Groups several small MixService endpoints: the update check, the play, download and click
 * counters, the app-open ad and the invitation code. Most calls unwrap the response and attach
 * retryFun. loadUpdateInfo, addTopItemClickCount and loadAppAd do not, so a session error on those
 * reaches the subscriber without a re-login. loadAppAd also stores and prefetches the ad image as
 * a side effect.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.AppOpenAd;
import com.ralvotor.rivendell.data.bean.InvitationCode;
import com.ralvotor.rivendell.data.bean.UpdateInfo;
import com.ralvotor.rivendell.data.source.api.MixService;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.http.HttpBooleanResultFunc;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;
import com.ralvotor.rivendell.util.FrescoLoadUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MixRemoteDataSource extends BaseRemoteDataSource {


    private MixService mApiService;

    private MixRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(MixService.class);
    }

    private static class SingletonHolder {
        private static final MixRemoteDataSource INSTANCE = new MixRemoteDataSource();
    }

    public static MixRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public Observable<UpdateInfo> loadUpdateInfo(String versionCode) {
        // The platform argument is the fixed string "Android", and versionCode is forwarded
        // unchanged.
        return mApiService.loadUpdateInfo(versionCode, "Android").map(new HttpResultFunc<UpdateInfo>());
    }

    public Observable<Boolean> addPlayCount(String id,String type) {
        return mApiService.addPlayCount(id,type).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    public Observable<Boolean> addDownloadCount(String musicId, String type) {
        return mApiService.addDownloadCount(musicId, type).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    public Observable<Boolean> addTopItemClickCount(String id) {
        return mApiService.addTopItemClickCount(id).map(new HttpBooleanResultFunc());
    }

    public Observable<AppOpenAd> loadAppAd() {
        return mApiService.loadAppAd().
                map(new HttpResultFunc<AppOpenAd>())
                .doOnNext(new Action1<AppOpenAd>() {
                    @Override
                    public void call(AppOpenAd appOpenAd) {
                        // Both side effects use the same URL value and run before the subscriber
                        // receives the ad.
                        String logoUrl = appOpenAd.getAppLoadingImgUrl();
                        PreferenceLocalDataSource.INSTANCE.setAppOpenAd(logoUrl);
                        FrescoLoadUtil.prefetchToDiskCache(logoUrl);
                    }
                });
    }

    /**
     * retryWhen is placed after both maps, so a retry repeats the request and the code extraction,
     * and the subscriber receives only the code string.
     */
    public Observable<String> getInvitationCode() {
        return mApiService.loadInvitationCode().
                map(new HttpResultFunc<InvitationCode>())
                .map(new Func1<InvitationCode, String>() {
                    @Override
                    public String call(InvitationCode invitationCode) {
                        return invitationCode.getCode();
                    }
                }).retryWhen(retryFun);
    }
}
