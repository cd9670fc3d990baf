/*
 * Fetches music-circle ads and recommended musicians from MusicCircleAdApiService and mirrors each
 * result into PreferenceLocalDataSource. Both pipelines unwrap with HttpResultFunc, reduce the
 * body to its list, and cache that list in doOnNext before the subscriber sees it. The musician
 * call also compares the server timestamp with the stored one to raise a flag for new
 * recommendations. The class does not extend BaseRemoteDataSource, so it uses no retryFun.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.MusicCircleAdBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.data.bean.MusicianRecommendResponse;
import com.ralvotor.rivendell.data.source.api.MusicCircleAdApiService;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MusicCircleAdRemoteDataSource {
    private MusicCircleAdApiService mApiService;

    private static class SingletonHolder {
        private static final MusicCircleAdRemoteDataSource INSTANCE = new MusicCircleAdRemoteDataSource();
    }

    public static MusicCircleAdRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MusicCircleAdRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(MusicCircleAdApiService.class);
    }


    public Observable<List<MusicCircleAdBean>> getMusicCircleAdData() {
        return mApiService.getMusicCircleAdData().map(new HttpResultFunc<BaseListData<MusicCircleAdBean>>())
                .map(new Func1<BaseListData<MusicCircleAdBean>, List<MusicCircleAdBean>>() {
                    @Override
                    public List<MusicCircleAdBean> call(BaseListData<MusicCircleAdBean> data) {
                        return data.getList();
                    }
                })
                .doOnNext(new Action1<List<MusicCircleAdBean>>() {
                    @Override
                    public void call(List<MusicCircleAdBean> bannerBeen) {
                        // The cached list is the same one emitted, so the preference copy matches
                        // what the caller receives.
                        PreferenceLocalDataSource.INSTANCE.setMusicCircleAdData(bannerBeen);
                    }
                });
    }

    /**
     * 获取推荐音乐人
     */
    public Observable<List<MusicianRecommend>> getRecommendMusician() {
        return mApiService.getRecommendMusician()
                .map(new HttpResultFunc<MusicianRecommendResponse>())
                .map(new Func1<MusicianRecommendResponse, List<MusicianRecommend>>() {
                    @Override
                    public List<MusicianRecommend> call(MusicianRecommendResponse response) {
                        //判断是否显示红点
                        long newTime = Long.parseLong(response.getTime());
                        // getTime() must hold a decimal long, and the parse runs inside map, so a
                        // null or non-numeric value ends the stream with an error before anything
                        // is cached. The flag is only set to true here and is never cleared, and
                        // the stored time only moves forward. With a stored time of 100, a
                        // response time of 150 sets the flag and stores 150, while a later 150 or
                        // 120 changes nothing.
                        if (newTime > PreferenceLocalDataSource.INSTANCE.getRecommendMusicianTime()) {
                            PreferenceLocalDataSource.INSTANCE.setIsShowRecommend(true);
                            PreferenceLocalDataSource.INSTANCE.setRecommendMusicianTime(newTime);
                        }
                        return response.getList();
                    }
                })
                .doOnNext(new Action1<List<MusicianRecommend>>() {
                    @Override
                    public void call(List<MusicianRecommend> list) {
                        // Runs only after the timestamp check has succeeded, so a failed parse
                        // leaves the cached list untouched.
                        PreferenceLocalDataSource.INSTANCE.setRecommendMusicianData(list);
                    }
                });
    }
}
