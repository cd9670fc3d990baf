/*
 * Singleton enum that reads cached JSON strings from PreferenceLocalDataSource and parses them
 * with Gson into genre and recommended-disc lists. Each method wraps the stored string in
 * Observable.just, so the preference read happens when the method is called, not when the stream
 * is subscribed. The parsing in map runs on whatever thread the subscription runs on.
 */
package com.ralvotor.rivendell.data.source.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.DiscDatas;
import com.ralvotor.rivendell.data.bean.GenreDatas;
import com.ralvotor.rivendell.data.source.definition.DiscDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description: 分类与推荐专辑缓存
 * Reads what DiscRemoteDataSource cached in preferences. With nothing cached, each emits an empty
 * list, so callers can fall back to the server.
 */
public enum DiscLocalDataSource implements DiscDataSource {
    INSTANCE;

    @Override
    public Observable<List<GenreDatas.Genre>> getGenreList() {
        return Observable.just(PreferenceLocalDataSource.INSTANCE.getGenreData())
                .map(new Func1<String, List<GenreDatas.Genre>>() {
                    @Override
                    public List<GenreDatas.Genre> call(String s) {
                        // A null or empty string skips Gson. A non-empty string that is not valid
                        // JSON makes fromJson throw, and that reaches subscribers as onError.
                        GenreDatas genreDatas = TextUtils.isEmpty(s) ? null : new Gson().fromJson(s, GenreDatas.class);
                        if (genreDatas == null || genreDatas.getList() == null) {
                            return new ArrayList<>();
                        }
                        return genreDatas.getList();
                    }
                });
    }

    /**
     * Same fallback as getGenreList: a missing cache or a missing list key gives an empty
     * ArrayList rather than null.
     */
    public Observable<List<Disc>> getRecommendDiscList() {
        return Observable.just(PreferenceLocalDataSource.INSTANCE.getRecommendDiscList())
                .map(new Func1<String, List<Disc>>() {
                    @Override
                    public List<Disc> call(String s) {
                        DiscDatas.CateDiscData discData = TextUtils.isEmpty(s) ? null : new Gson().fromJson(s, DiscDatas.CateDiscData.class);
                        if (discData == null || discData.getList() == null) {
                            return new ArrayList<>();
                        }
                        return discData.getList();
                    }
                });
    }
}
