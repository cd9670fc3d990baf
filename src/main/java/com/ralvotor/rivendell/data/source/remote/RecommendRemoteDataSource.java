/*
 * Loads recommendation pages as an RxJava Observable through one lazily built instance holding a
 * Retrofit RecommendApiService, and stores each non-null result in PreferenceLocalDataSource
 * through saveTopRecommendData. Unlike the other remote sources, it does not extend
 * BaseRemoteDataSource and applies no retry.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.RecommendData;
import com.ralvotor.rivendell.data.source.api.RecommendApiService;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import rx.Observable;
import rx.functions.Action1;

public class RecommendRemoteDataSource {
    private RecommendApiService mApiService;

    private RecommendRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(RecommendApiService.class);
    }

    private static class SingletonHolder {
        private static final RecommendRemoteDataSource INSTANCE = new RecommendRemoteDataSource();
    }

    public static RecommendRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<RecommendData> getRecommendData(final String lastId, int pageSize) {
        return mApiService.getRecommendData(lastId, String.valueOf(pageSize))
                .map(new HttpResultFunc<RecommendData>())
                .doOnNext(new Action1<RecommendData>() {
                    @Override
                    public void call(RecommendData recommendData) {
                        // The result is saved whatever lastId was, so a later page replaces the
                        // stored data just as the first page does.
                        if (recommendData != null) {
                            PreferenceLocalDataSource.INSTANCE.saveTopRecommendData(recommendData);
                        }
                    }
                });
    }
}
