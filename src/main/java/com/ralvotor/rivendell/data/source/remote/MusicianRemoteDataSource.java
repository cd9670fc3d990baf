/*
 * Wraps the musician HTTP endpoints as RxJava Observables through one lazily built instance
 * holding a Retrofit MusicianApiService. Responses go through HttpResultFunc and then an inline
 * map or HttpResultListFunc to the list the caller needs; action calls map straight to a Boolean
 * with HttpBooleanResultFunc. getMusicianList runs the recommended and normal list requests, saves
 * each to PreferenceLocalDataSource and zips the two lists into one. Single-item and action calls
 * add retryWhen(retryFun); getMusicianList, getMusicianDiscList, getHitList and loadCommentList do
 * not.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.BaseCommentData;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.OrderBean;
import com.ralvotor.rivendell.data.bean.RewardTop;
import com.ralvotor.rivendell.data.source.api.MusicianApiService;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.http.HttpBooleanResultFunc;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.HttpResultListFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class MusicianRemoteDataSource extends BaseRemoteDataSource {
    private MusicianApiService mApiService;

    private MusicianRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(MusicianApiService.class);
    }

    private static class SingletonHolder {
        private static final MusicianRemoteDataSource INSTANCE = new MusicianRemoteDataSource();
    }

    public static MusicianRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * zip subscribes to both requests and emits one merged list once each has produced a value; if
     * either fails, the whole call fails. Only the recommend side also records the load time
     * through saveMusicianLoadTime.
     */
    public Observable<List<Musician>> getMusicianList() {
        Observable<List<Musician>> recommendObservable = mApiService.getRecommendMusicianList()
                .map(new HttpResultFunc<BaseListData<Musician>>())
                .map(new Func1<BaseListData<Musician>, List<Musician>>() {
                    @Override
                    public List<Musician> call(BaseListData<Musician> musicianBaseListData) {
                        PreferenceLocalDataSource.INSTANCE.saveRecommendMusicianList(musicianBaseListData);
                        PreferenceLocalDataSource.INSTANCE.saveMusicianLoadTime();
                        return musicianBaseListData.getList();
                    }
                });
        Observable<List<Musician>> normalObservable = mApiService.getNormalMusicianList()
                .map(new HttpResultFunc<BaseListData<Musician>>())
                .map(new Func1<BaseListData<Musician>, List<Musician>>() {
                    @Override
                    public List<Musician> call(BaseListData<Musician> musicianBaseListData) {
                        PreferenceLocalDataSource.INSTANCE.saveNormalMusicianList(musicianBaseListData);
                        return musicianBaseListData.getList();
                    }
                });
        return Observable.zip(recommendObservable, normalObservable, new Func2<List<Musician>, List<Musician>, List<Musician>>() {

            @Override
            public List<Musician> call(List<Musician> obj1, List<Musician> obj2) {
                List<Musician> list = new ArrayList<>();
                // Recommended musicians come first: 3 recommended and 5 normal give 8 entries with
                // the 3 recommended at the front. obj1 is extended before it is copied, so the
                // caller still gets the fresh ArrayList.
                if (obj1 != null && obj2 != null) {
                    obj1.addAll(obj2);
                    list.addAll(obj1);
                } else if (obj1 != null && obj2 == null) {
                    list.addAll(obj1);
                } else if (obj1 == null && obj2 != null) {
                    list.addAll(obj2);
                } else {
                    // When both sides are null, a null list is emitted rather than an empty one,
                    // so subscribers must handle null.
                    list = null;
                }
                return list;
            }
        });
    }

    public Observable<Musician> getMusicianById(String musicianId) {
        return mApiService.getNormalMusicianDetail(musicianId).map(new HttpResultFunc<Musician>()).retryWhen(retryFun);
    }

    public Observable<List<Disc>> getMusicianDiscList(String musicianId) {
        return mApiService.getMusicianDiscList(musicianId)
                .map(new HttpResultFunc<BaseListData<Disc>>())
                .map(new Func1<BaseListData<Disc>, List<Disc>>() {
                    @Override
                    public List<Disc> call(BaseListData<Disc> discList) {
                        return discList.getList();
                    }
                });
    }

    /**
     * isAttention becomes "Y" for true and "N" for false, so one endpoint both follows and
     * unfollows.
     */
    public Observable<Boolean> attention(String musicianId, boolean isAttention) {
        return mApiService.attention(musicianId, isAttention ? "Y" : "N").
                map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    /**
     * All ids go in one request, and the result is a single Boolean for the whole array, not one
     * per id.
     */
    public Observable<Boolean> attentionAll(String[] musicianIds) {
        return mApiService.attentionAll(musicianIds).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    public Observable<List<RewardTop>> getHitList(String musicianId, String lastId) {
        // lastId pages the hit list, and HttpResultListFunc turns the BaseListData into its
        // List<RewardTop>.
        return mApiService.getHitList(musicianId, lastId).map(new HttpResultFunc<BaseListData<RewardTop>>())
                .map(new HttpResultListFunc<RewardTop>());
    }

    public Observable<OrderBean> createRewardOrder(String musicianId, String price, String type, String typeId) {
        return mApiService.createRewardOrder(musicianId, price, type, typeId)
                .map(new HttpResultFunc<OrderBean>()).retryWhen(retryFun);
    }

    public Observable<List<BaseCommentBean>> loadCommentList(String musicianId, String lastId, int pageSize) {
        // flatMap breaks the comment page into single items and toList gathers them again. toList
        // emits one list only when the source completes, and an empty page gives an empty list.
        return mApiService.loadCommentList(musicianId, lastId, pageSize)
                .map(new HttpResultFunc<BaseCommentData>())
                .flatMap(new Func1<BaseCommentData, Observable<BaseCommentBean>>() {
                    @Override
                    public Observable<BaseCommentBean> call(BaseCommentData baseCommentBeen) {
                        return Observable.from(baseCommentBeen.getList());
                    }
                }).toList();
    }

    public Observable<Boolean> removeComment(String commentId) {
        return mApiService.removeComment(commentId).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    /**
     * The parent message and its author identify which message is answered; the created comment is
     * emitted as a BaseCommentBean with retry on failure.
     */
    public Observable<BaseCommentBean> replyComment(String musicianId, String parentMessageId, String parentMessageUserId, String content) {
        return mApiService.replyComment(musicianId, parentMessageId, parentMessageUserId, content).map(new HttpResultFunc<BaseCommentBean>()).retryWhen(retryFun);
    }
}
