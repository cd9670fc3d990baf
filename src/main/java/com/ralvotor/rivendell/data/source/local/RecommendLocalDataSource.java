/*
 * Turns the top-recommend JSON string kept in preferences into a RecommendData stream, using one
 * instance created lazily through the holder class. getRecommendData completes without items when
 * the stored string is null or empty, and otherwise emits a single object parsed with Gson.
 */
package com.ralvotor.rivendell.data.source.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvotor.rivendell.data.bean.RecommendData;

import rx.Observable;
import rx.functions.Func1;

public class RecommendLocalDataSource {
    private RecommendLocalDataSource() {
    }

    public static RecommendLocalDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RecommendLocalDataSource INSTANCE = new RecommendLocalDataSource();
    }

    public Observable<RecommendData> getRecommendData() {
        // The preference is read when this method is called, not when a subscriber attaches,
        // because Observable.just takes an already computed value; a Gson parse failure in flatMap
        // reaches subscribers through onError.
        return Observable.just(PreferenceLocalDataSource.INSTANCE.getTopRecommendData())
                .flatMap(new Func1<String, Observable<RecommendData>>() {
                    @Override
                    public Observable<RecommendData> call(String recommendDataStr) {
                        if (TextUtils.isEmpty(recommendDataStr)) {
                            return Observable.empty();
                        }
                        return Observable.just((RecommendData) new Gson().fromJson(recommendDataStr, RecommendData.class));
                    }
                });
    }
}
