/*
 * Serves as the remote side of the disc catalogue, implementing DiscDataSource over
 * DiscApiService. The listing methods unwrap the response with HttpResultFunc, flatten its inner
 * list with Observable.from and gather it again with toList, so each emits one List per request.
 * The genre list and the recommended discs are also saved to PreferenceLocalDataSource before they
 * are emitted. Only the detail, purchase and order calls attach retryFun, so only those recover
 * from an expired session by logging in again.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.DiscDatas;
import com.ralvotor.rivendell.data.bean.GenreDatas;
import com.ralvotor.rivendell.data.bean.OrderBean;
import com.ralvotor.rivendell.data.source.api.DiscApiService;
import com.ralvotor.rivendell.data.source.definition.DiscDataSource;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.http.HttpBooleanResultFunc;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * description：online专辑中心
 */

public class DiscRemoteDataSource extends BaseRemoteDataSource implements DiscDataSource {

    private static class SingletonHolder {
        private static final DiscRemoteDataSource INSTANCE = new DiscRemoteDataSource();
    }

    public static DiscRemoteDataSource getInstance() {
        return DiscRemoteDataSource.SingletonHolder.INSTANCE;
    }


    private DiscApiService mApiService;

    private DiscRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(DiscApiService.class);
    }

    /**
     * Requested with the fixed argument "Android"; the result is emitted as one list of category
     * groups and is not cached.
     */
    public Observable<List<DiscDatas.CateDiscData>> getTopDiscDataList() {
        return mApiService.getTopDiscData("Android")
                .map(new HttpResultFunc<DiscDatas>())
                .flatMap(new Func1<DiscDatas, Observable<DiscDatas.CateDiscData>>() {
                    @Override
                    public Observable<DiscDatas.CateDiscData> call(DiscDatas discDatas) {
                        return Observable.from(discDatas.getList());
                    }
                })
                .toList();
    }

    @Override
    public Observable<List<GenreDatas.Genre>> getGenreList() {
        return mApiService.getGenreData()
                .map(new HttpResultFunc<GenreDatas>())
                .flatMap(new Func1<GenreDatas, Observable<GenreDatas.Genre>>() {
                    @Override
                    public Observable<GenreDatas.Genre> call(GenreDatas genreDatas) {
                        //添加推荐列表
                        GenreDatas.Genre recommendGenre = new GenreDatas().new Genre();
                        // Prepends a synthetic genre with id "-1" and title "推荐" before caching
                        // and emitting. A response of [rock, jazz] becomes [推荐(-1), rock, jazz].
                        // Because of the null checks below, a null body or a null list yields just
                        // [推荐(-1)] instead of failing.
                        recommendGenre.setGenreId("-1");
                        recommendGenre.setGenre("推荐");
                        if (genreDatas == null) {
                            genreDatas = new GenreDatas();
                        }
                        if (genreDatas.getList() == null) {
                            genreDatas.setList(new ArrayList<GenreDatas.Genre>());
                        }
                        // Inserting at index 0 shifts every server genre along by one, so position
                        // 0 always holds the synthetic entry.
                        genreDatas.getList().add(0, recommendGenre);

                        // Saving inside flatMap writes the cache once per response, before any
                        // item reaches the subscriber, so the saved list and the emitted list
                        // match.
                        PreferenceLocalDataSource.INSTANCE.saveGenreData(genreDatas);
                        return Observable.from(genreDatas.getList());
                    }
                })
                .toList();
    }

    public Observable<List<Disc>> getRecommendDiscList() {
        return mApiService.getRecommendDiscData()
                .map(new HttpResultFunc<DiscDatas.CateDiscData>())
                .flatMap(new Func1<DiscDatas.CateDiscData, Observable<Disc>>() {
                    @Override
                    public Observable<Disc> call(DiscDatas.CateDiscData categoryDiscs) {
                        // The whole category object is cached, not only its disc list, before the
                        // discs are flattened out.
                        PreferenceLocalDataSource.INSTANCE.saveRecommendDiscList(categoryDiscs);
                        return Observable.from(categoryDiscs.getList());
                    }
                })
                .toList();
    }

    /**
     * genreId and lastId page through a genre's discs, and pageSize is sent as an int. The results
     * are not cached, and session errors are not retried.
     */
    public Observable<List<Disc>> getDiscList(String genreId, String lastId, final int pageSize) {

        return mApiService.getGenreDiscData(genreId, lastId, pageSize)
                .map(new HttpResultFunc<DiscDatas.CateDiscData>())
                .flatMap(new Func1<DiscDatas.CateDiscData, Observable<Disc>>() {
                    @Override
                    public Observable<Disc> call(DiscDatas.CateDiscData subCateDiscData) {
                        return Observable.from(subCateDiscData.getList());
                    }
                }).toList();
    }

    public Observable<Disc> getDiscDetail(String discId, String isLogin) {
        // retryFun follows the unwrapping map, so a session error leads to a re-login and then a
        // fresh request with the same discId and isLogin.
        return mApiService.getDiscDetail(discId, isLogin).map(new HttpResultFunc<Disc>()).retryWhen(retryFun);
    }

    public Observable<Boolean> buyDisc(String discId, int num) {
        return mApiService.buyDisc(discId, num).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    public Observable<OrderBean> createDiscOrder(String discId, String num) {
        return mApiService.createDiscOrder(discId, num).map(new HttpResultFunc<OrderBean>()).retryWhen(retryFun);
    }
}
