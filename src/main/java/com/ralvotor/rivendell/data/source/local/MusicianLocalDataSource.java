/*
 * Builds the followed-musician list from two cached JSON strings, a recommended list and a normal
 * list, both read from PreferenceLocalDataSource. Each string becomes an observable that drops
 * empty or absent values and parses the rest with BaseListData.fromJson. The two are zipped into
 * one list with the recommended musicians first. The final filter removes the null produced when
 * neither cache holds data.
 */
package com.ralvotor.rivendell.data.source.local;

import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Musician;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Description: 关注数据缓存
 */
public enum MusicianLocalDataSource {
    INSTANCE;

    public Observable<List<Musician>> getMusicianList() {
        // Both cached strings are read as soon as getMusicianList is called. The getter returns
        // null for an absent key, and TextUtils.isEmpty treats that as empty.
        Observable<List<Musician>> recommendObservable = Observable.just(PreferenceLocalDataSource.INSTANCE.getRecommendMusicianList())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .map(new Func1<String, List<Musician>>() {
                    @Override
                    public List<Musician> call(String s) {
                        return BaseListData.fromJson(s, Musician.class).getList();
                    }
                });
        Observable<List<Musician>> normalObservable = Observable.just(PreferenceLocalDataSource.INSTANCE.getNormalMusicianList())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .map(new Func1<String, List<Musician>>() {
                    @Override
                    public List<Musician> call(String s) {
                        return BaseListData.fromJson(s, Musician.class).getList();
                    }
                });
        // zip emits only when both sources emit. An empty cache stands in as null, so one cached
        // list on its own still yields a result; with both empty nothing is emitted.
        return Observable.zip(recommendObservable.defaultIfEmpty(null), normalObservable.defaultIfEmpty(null), new Func2<List<Musician>, List<Musician>, List<Musician>>() {
            @Override
            public List<Musician> call(List<Musician> musicianList, List<Musician> recommendMusicianList) {
                List<Musician> musicians = new ArrayList<>();
                if (musicianList != null && recommendMusicianList != null) {
                    // Appending into the first list changes the list parsed from the recommended
                    // cache, and the result is then copied into a new list. For example, 2
                    // recommended plus 3 normal musicians yields 5, with the recommended pair
                    // first.
                    musicianList.addAll(recommendMusicianList);
                    musicians.addAll(musicianList);
                } else if (musicianList != null && recommendMusicianList == null) {
                    musicians.addAll(musicianList);
                } else if (musicianList == null && recommendMusicianList != null) {
                    musicians.addAll(recommendMusicianList);
                } else {
                    // The filter below drops this null, so the returned observable completes
                    // without emitting anything.
                    return null;
                }
                return musicians;
            }
        }).filter(new Func1<List<Musician>, Boolean>() {
            @Override
            public Boolean call(List<Musician> musicians) {
                return musicians != null;
            }
        });
    }
}
