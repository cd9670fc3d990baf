/*
 * Reads cached music-circle and radio lists as JSON strings from PreferenceLocalDataSource and
 * turns them into Rx observables of BaseListData. Each getter wraps the stored string with
 * Observable.just. A flatMap then either completes without emitting when nothing is cached or
 * emits the single Gson-parsed object. The one instance comes from the lazily loaded holder class
 * below.
 */
package com.ralvotor.rivendell.data.source.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Radio;

import rx.Observable;
import rx.functions.Func1;

public class MusicCircleLocalDataSource {
    private MusicCircleLocalDataSource() {
    }

    public static MusicCircleLocalDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The preference key is built from listType, so each list type is read from its own entry. The
     * string is read when this method is called, not when the observable is subscribed.
     */
    public Observable<BaseListData<MusicCircleBean>> getMusicCircleData(final String listType) {

        return Observable.just(PreferenceLocalDataSource.INSTANCE.getMusicCircleData(listType))
                .flatMap(new Func1<String, Observable<BaseListData<MusicCircleBean>>>() {
                    @Override
                    public Observable<BaseListData<MusicCircleBean>> call(String s) {
                        // The preference getter returns an empty string when the key is absent, so
                        // an uncached list gives a stream that completes with no items instead of
                        // emitting null.
                        if (TextUtils.isEmpty(s)) {
                            return Observable.empty();
                        } else {
                            // The anonymous TypeToken keeps the generic type, so Gson builds
                            // MusicCircleBean elements rather than untyped maps.
                            BaseListData<MusicCircleBean> musicCircleBeanBaseListData = new Gson().fromJson(s, new TypeToken<BaseListData<MusicCircleBean>>() {
                            }.getType());
                            return Observable.just(musicCircleBeanBaseListData);
                        }
                    }
                });
    }

    /**
     * Same pattern as getMusicCircleData, but it reads the single radio entry, which has no
     * list-type suffix.
     */
    public Observable<BaseListData<Radio>> getRadioData() {

        return Observable.just(PreferenceLocalDataSource.INSTANCE.getRadioData())
                .flatMap(new Func1<String, Observable<BaseListData<Radio>>>() {
                    @Override
                    public Observable<BaseListData<Radio>> call(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return Observable.empty();
                        } else {
                            BaseListData<Radio> musicCircleBeanBaseListData = new Gson().fromJson(s, new TypeToken<BaseListData<Radio>>() {
                            }.getType());
                            return Observable.just(musicCircleBeanBaseListData);
                        }
                    }
                });
    }

    /**
     * 内部类单例模式获取对象
     * 懒汉式单例模式 在需要的时候才实例化
     * 所以先定义静态内部类
     * 然后返回类的实例
     */
    private static class SingletonHolder {
        private static final MusicCircleLocalDataSource INSTANCE = new MusicCircleLocalDataSource();
    }
}
