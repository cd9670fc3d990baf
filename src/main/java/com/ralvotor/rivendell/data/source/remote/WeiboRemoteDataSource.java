/*
 * Wraps the posting, upload-token, search and resource endpoints of WeiboApiService as RxJava
 * Observables. Each method forwards its arguments to the Retrofit proxy and maps the response
 * through HttpResultFunc. It then uses HttpResultListFunc or a local Func1 when a list is wanted,
 * or HttpBooleanResultFunc for a success flag. The publishing, token and resource calls add
 * retryWhen(retryFun) from BaseRemoteDataSource; the four search calls do not. One shared instance
 * is created lazily through getInstance.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.MyResourceBean;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.TokenList;
import com.ralvotor.rivendell.data.source.api.WeiboApiService;
import com.ralvotor.rivendell.http.HttpBooleanResultFunc;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.HttpResultListFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class WeiboRemoteDataSource extends BaseRemoteDataSource {

    private WeiboApiService mApiService;

    private WeiboRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(WeiboApiService.class);
    }

    public static WeiboRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder is loaded, and the instance built, on the first getInstance call, and the JVM
     * runs its static initializer once.
     */
    private static class SingletonHolder {
        private static final WeiboRemoteDataSource INSTANCE = new WeiboRemoteDataSource();
    }

    public Observable<Boolean> publishWeibo(ArrayList<String> imgIds, final String mvId, String songId,
                                            String discId, String title, String words, String type, String recordId) {
        // The image id list is sent as given, along with the other ids and text; nothing is
        // checked here.
        return mApiService.publishWeibo(imgIds, mvId, songId, discId, title, words, type, recordId)
                .map(new HttpBooleanResultFunc())
                .retryWhen(retryFun);
    }

    /**
     * Requests tokens for all the given names in one call and yields the TokenList payload.
     */
    public Observable<TokenList> getTokens(ArrayList<String> names, String type) {
        return mApiService.getTokens(names,type)
                .map(new HttpResultFunc<TokenList>())
                .retryWhen(retryFun);
    }

    public Observable<List<ResourceBean>> shareSearch(String type, String searchData, String lastId, String pageSize) {
        // Not retried; the page is turned into a List by HttpResultListFunc.
        return mApiService.shareSearch(type, searchData, lastId, pageSize)
                .map(new HttpResultFunc<BaseListData<ResourceBean>>())
                .map(new HttpResultListFunc<ResourceBean>());
    }

    public Observable<List<MusicCircleBean>> weiboSearch(String type, String keyword, String lastId,
                                                  String pageSize, String deviceId) {
        return mApiService.weiboSearch(type, keyword, lastId, pageSize, deviceId)
                .map(new HttpResultFunc<BaseListData<MusicCircleBean>>())
                .map(new HttpResultListFunc<MusicCircleBean>());
    }

    public Observable<List<Musician>> musicianSearch(String type, String keyword, String lastId, String pageSize) {
        return mApiService.musicianSearch(type, keyword, lastId, pageSize)
                .map(new HttpResultFunc<BaseListData<Musician>>())
                .map(new HttpResultListFunc<Musician>());
    }

    /**
     * Unlike the other searches, this endpoint returns a MyResourceBean, so the Func1 below pulls
     * out its list instead of using HttpResultListFunc.
     */
    public Observable<List<ResourceBean>> musicSearch(String keyword) {
        return mApiService.musicSearch(keyword)
                .map(new HttpResultFunc<MyResourceBean>())
                .map(new Func1<MyResourceBean, List<ResourceBean>>() {
                    @Override
                    public List<ResourceBean> call(MyResourceBean myResourceBean) {
                        return myResourceBean.getList();
                    }
                });
    }

    /**
     * Returns the whole MyResourceBean rather than just its list, as musicSearch does, and retries
     * on failure.
     */
    public Observable<MyResourceBean> getMyResource() {
        return mApiService.getMyResource()
                .map(new HttpResultFunc<MyResourceBean>())
                .retryWhen(retryFun);
    }
}
