/*
 * Serves locally held data as rx.Observable streams: banners come from Banner.listAll, while a
 * find list, a song list and a single banner are JSON strings read from PreferenceLocalDataSource
 * and parsed with Gson. One enum constant holds the methods, and none of them keeps state of its
 * own.
 */
package com.ralvotor.rivendell.data.source.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvotor.rivendell.data.bean.Banner;
import com.ralvotor.rivendell.data.bean.FindList;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public enum BannerLocalDataSource {
    INSTANCE;

    public Observable<List<Banner>> getBannerList() {
        // Observable.from followed by toList emits exactly one list, which is an empty list when
        // listAll returns nothing.
        return Observable.from(Banner.listAll(Banner.class))
                .toList();
    }

    public Observable<FindList> getLocalFindList() {
        // Observable.just reads the preference when this method is called, not at subscription, so
        // every subscriber sees the value read at that moment. An empty or null string maps to a
        // null item, and malformed JSON reaches subscribers as onError.
        return Observable.just(PreferenceLocalDataSource.INSTANCE.getLocalFindList())
                .map(new Func1<String, FindList>() {
                    @Override
                    public FindList call(String s) {
                        FindList findList = null;
                        if (!TextUtils.isEmpty(s)) {
                            findList = new Gson().fromJson(s, FindList.class);
                        }
                        return findList;
                    }
                });
    }

    public Observable<List<Song>> getLocalListening() {
        return Observable.just(PreferenceLocalDataSource.INSTANCE.getLocalFindListening())
                .map(new Func1<String, List<Song>>() {
                    @Override
                    public List<Song> call(String s) {
                        List<Song> list = null;
                        if (!TextUtils.isEmpty(s)) {
                            // A TypeToken carries the List<Song> element type past erasure. A
                            // plain List.class would make Gson fill the list with its own map
                            // objects instead of Song instances.
                            list = new Gson().fromJson(s, new TypeToken<List<Song>>() {
                            }.getType());
                        }
                        return list;
                    }
                });
    }

    public Observable<Banner> getLocalBannerData() {
        return Observable.just(PreferenceLocalDataSource.INSTANCE.getLocalFindBanner())
                .map(new Func1<String, Banner>() {
                    @Override
                    public Banner call(String s) {
                        Banner banner = null;
                        if (!TextUtils.isEmpty(s)) {
                            banner = new Gson().fromJson(s, Banner.class);
                        }
                        return banner;
                    }
                });
    }
}
