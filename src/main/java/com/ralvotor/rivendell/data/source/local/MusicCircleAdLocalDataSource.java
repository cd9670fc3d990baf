/*
 * Serves stored music-circle ad and recommended-musician lists by parsing JSON strings read from
 * PreferenceLocalDataSource with Gson. A single instance is reached through getInstance.
 */
package com.ralvotor.rivendell.data.source.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvotor.rivendell.data.bean.MusicCircleAdBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MusicCircleAdLocalDataSource {
    private MusicCircleAdLocalDataSource() {}

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM's class
     * initialisation creates the instance exactly once.
     */
    private static class SingletonHolder {
        private static final MusicCircleAdLocalDataSource  INSTANCE = new MusicCircleAdLocalDataSource();
    }

    public static MusicCircleAdLocalDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<List<MusicCircleAdBean>> getMusicCircleAdData() {
        return Observable.just(PreferenceLocalDataSource.INSTANCE.getMusicCircleAdData())
                .flatMap(new Func1<String, Observable<List<MusicCircleAdBean>>>() {
                    @Override
                    public Observable<List<MusicCircleAdBean>> call(String o) {
                        // An empty or null string yields Observable.empty(), which completes
                        // without emitting anything, whereas BannerLocalDataSource emits a null
                        // item in that case. Subscribers therefore have to handle a completion
                        // that arrives with no onNext.
                        if (TextUtils.isEmpty(o)) return Observable.empty();
                        return Observable.just(new Gson().fromJson(o, new TypeToken<List<MusicCircleAdBean>>() {
                        }.getType()));
                    }
                });
    }

    public Observable<List<MusicianRecommend>> getRecommendData() {
        return Observable.just(PreferenceLocalDataSource.INSTANCE.getRecommendMusicianData())
                .flatMap(new Func1<String, Observable<List<MusicianRecommend>>>() {
                    @Override
                    public Observable<List<MusicianRecommend>> call(String o) {
                        // Same empty-string rule as getMusicCircleAdData. Malformed JSON throws
                        // inside flatMap and reaches subscribers as onError.
                        if (TextUtils.isEmpty(o)) return Observable.empty();
                        return Observable.just(new Gson().fromJson(o, new TypeToken<List<MusicianRecommend>>() {
                        }.getType()));
                    }
                });
    }
}
