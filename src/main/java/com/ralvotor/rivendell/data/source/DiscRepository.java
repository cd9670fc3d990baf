/*
 * Gives callers one shared entry point for album data: top lists, genres, recommendations, paged
 * lists, detail, purchase and order creation all come from the remote disc source. Only buyDisc
 * adds logic, broadcasting a purchase event on the app's Rx bus when the remote call reports
 * success.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.DiscDatas;
import com.ralvotor.rivendell.data.bean.GenreDatas;
import com.ralvotor.rivendell.data.bean.OrderBean;
import com.ralvotor.rivendell.data.source.definition.DiscDataSource;
import com.ralvotor.rivendell.data.source.remote.DiscRemoteDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements DiscDataSource, so getGenreList is also reachable through that interface.
 */
public class DiscRepository implements DiscDataSource {

    /**
     * Lazy holder idiom: the JVM creates INSTANCE on the first access to SingletonHolder, and
     * class initialization makes that creation thread-safe without explicit locking.
     */
    public static DiscRepository getInstance() {
        return DiscRepository.SingletonHolder.INSTANCE;
    }

    /**
     * 获取远程 专辑列表数据
     */
    public Observable<List<DiscDatas.CateDiscData>> getRemoteDiscDataList() {
        return DiscRemoteDataSource.getInstance().getTopDiscDataList();
    }

    @Override
    public Observable<List<GenreDatas.Genre>> getGenreList() {
        return DiscRemoteDataSource.getInstance().getGenreList();
    }

    /**
     * 获取推荐专辑（热门推荐）
     */
    public Observable<List<Disc>> getRecommendDisc() {
        return DiscRemoteDataSource.getInstance().getRecommendDiscList();
    }

    /**
     * 获取专辑List
     *
     * @param genreId
     * @param lastId
     * @param pageSize
     */
    public Observable<List<Disc>> getDiscList(String genreId, String lastId, int pageSize) {
        return DiscRemoteDataSource.getInstance().getDiscList(genreId, lastId, pageSize);
    }

    /**
     * 获取专辑详情
     * @param discId
     * @param isLogin
     */
    public Observable<Disc> getDiscDetail(String discId, String isLogin) {
        return DiscRemoteDataSource.getInstance().getDiscDetail(discId, isLogin);
    }

    /**
     * 购买专辑
     * @param discId
     */
    public Observable<Boolean> buyDisc(final String discId,int num) {
        // The success flag is passed on unchanged after the side effect, so subscribers see the
        // same value the remote source produced.
        return DiscRemoteDataSource.getInstance().buyDisc(discId,num)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // Posts BuyDiscEvent carrying the album id only when the result is true; a
                        // false result posts nothing.
                        if (aBoolean) {
                            RxBusUtil.getDefault().post(new EventManager.BuyDiscEvent(discId));
                        }
                        return aBoolean;
                    }
                });
    }

    public Observable<OrderBean> createDiscOrder(String discId, String num) {
        return DiscRemoteDataSource.getInstance().createDiscOrder(discId, num);
    }

    private static class SingletonHolder {
        private static final DiscRepository INSTANCE = new DiscRepository();
    }
}
