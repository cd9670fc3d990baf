/*
 * Wraps the music circle HTTP endpoints as RxJava Observables, all served by one shared instance
 * that holds a Retrofit-built MusicCircleApiService. Each call maps the service response through
 * HttpResultFunc or HttpBooleanResultFunc to the payload type. getMusicCircleData, getRadioData
 * and getMusicCircleDataByRecommendTime also write a first page to PreferenceLocalDataSource
 * inside doOnNext, so the cache is updated before the subscriber sees the items. Feed calls take
 * the device id from PreferenceRepository, while praise, detail and musician-feed calls take it
 * from the caller. Retry differs per method: getMusicCircleData has no retryWhen, while
 * getMusicCircleAttentionData does.
 */
package com.ralvotor.rivendell.data.source.remote;

import android.text.TextUtils;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicCircleDetailBean;
import com.ralvotor.rivendell.data.bean.Radio;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.api.MusicCircleApiService;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.http.HttpBooleanResultFunc;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MusicCircleRemoteDataSource extends BaseRemoteDataSource {
    /**
     * Assigned once in the private constructor and never reassigned, so every request from this
     * singleton goes through the same Retrofit service proxy.
     */
    private MusicCircleApiService mApiService;

    private MusicCircleRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(MusicCircleApiService.class);
    }

    /**
     * Holder idiom: INSTANCE is built when the JVM first initialises this nested class on the
     * first getInstance call, and class initialisation yields a single instance even across
     * threads.
     */
    private static class SingletonHolder {
        private static final MusicCircleRemoteDataSource INSTANCE = new MusicCircleRemoteDataSource();
    }

    public static MusicCircleRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * An empty lastId asks for the first page and a non-empty one continues after that id; size is
     * sent as a decimal string, so 20 becomes "20".
     */
    public Observable<BaseListData<MusicCircleBean>> getMusicCircleData(final String type, final String lastId, int size) {
        return mApiService.getMusicCircleData(type, PreferenceRepository.INSTANCE.getDeviceId(), lastId, String.valueOf(size), "Y")
                .map(new HttpResultFunc<BaseListData<MusicCircleBean>>())
                .doOnNext(new Action1<BaseListData<MusicCircleBean>>() {
                    @Override
                    public void call(BaseListData<MusicCircleBean> baseListData) {
                        // Example: lastId "" with 10 items stores the page under type, while
                        // lastId "88" or an empty first page leaves the stored page as it was, so
                        // later pages never replace the cached first screen.
                        if (TextUtils.isEmpty(lastId) && baseListData != null && baseListData.getList().size() > 0) {//下拉刷新并且数据不为空时缓存数据
                            PreferenceLocalDataSource.INSTANCE.setMusicCircleData(type, baseListData);
                        }
                    }
                });
    }

    /**
     * Uses the same paging and first-page caching as getMusicCircleData, but the radio feed takes
     * no type and is stored through setRadioData.
     */
    public Observable<BaseListData<Radio>> getRadioData(final String lastId, int size) {
        return mApiService.getRadioData(PreferenceRepository.INSTANCE.getDeviceId(), lastId, String.valueOf(size))
                .map(new HttpResultFunc<BaseListData<Radio>>()).doOnNext(new Action1<BaseListData<Radio>>() {
                    @Override
                    public void call(BaseListData<Radio> baseListData) {
                        if (TextUtils.isEmpty(lastId) && baseListData != null && baseListData.getList().size() > 0) {//下拉刷新并且数据不为空时缓存数据
                            PreferenceLocalDataSource.INSTANCE.setRadioData(baseListData);
                        }
                    }
                });
    }

    public Observable<BaseListData<MusicCircleBean>> getMusicCircleAttentionData(String type, final String lastId, int size) {
        return mApiService.getMusicCircleAttentionData(PreferenceRepository.INSTANCE.getDeviceId(), lastId, String.valueOf(size), "Y")
                .map(new HttpResultFunc<BaseListData<MusicCircleBean>>())
                .doOnNext(new Action1<BaseListData<MusicCircleBean>>() {
                    @Override
                    public void call(BaseListData<MusicCircleBean> baseListData) {
                        if (TextUtils.isEmpty(lastId) && baseListData != null && baseListData.getList().size() > 0) {

                        }
                    }
                }).retryWhen(retryFun);
    }

    /**
     * @param recommendTime 读取推荐时间点之前的推荐数据
     */
    public Observable<BaseListData<MusicCircleBean>> getMusicCircleDataByRecommendTime(final String type, final String recommendTime, int size) {
        // The paging key is recommendTime instead of an id. An empty recommendTime marks the first
        // request, and only then is a non-empty result cached under type, in the same slot that
        // getMusicCircleData writes.
        return mApiService.getMusicCircleDataByRecommendTime(type, PreferenceRepository.INSTANCE.getDeviceId(), recommendTime, String.valueOf(size), "Y")
                .map(new HttpResultFunc<BaseListData<MusicCircleBean>>())
                .doOnNext(new Action1<BaseListData<MusicCircleBean>>() {
                    @Override
                    public void call(BaseListData<MusicCircleBean> baseListData) {
                        if (TextUtils.isEmpty(recommendTime) && baseListData != null && baseListData.getList().size() > 0) {//下拉刷新并且数据不为空时缓存数据
                            PreferenceLocalDataSource.INSTANCE.setMusicCircleData(type, baseListData);
                        }
                    }
                });
    }

    /**
     * size is sent as an int here, and the device id is the caller's deviceId rather than the one
     * from PreferenceRepository. Other fields of BaseListData are dropped and only the list is
     * emitted.
     */
    public Observable<List<MusicCircleBean>> getMusicicanMusicCircleData(String musicianId, String lastId, int size, String deviceId) {
        // No doOnNext and no retryWhen here, so nothing is cached and a failure goes straight to
        // the subscriber.
        return mApiService.getMusicianMusicCircleData(musicianId, lastId, size, deviceId, "Y")
                .map(new HttpResultFunc<BaseListData<MusicCircleBean>>())
                .map(new Func1<BaseListData<MusicCircleBean>, List<MusicCircleBean>>() {
                    @Override
                    public List<MusicCircleBean> call(BaseListData<MusicCircleBean> baseListData) {
                        return baseListData.getList();
                    }
                });
    }

    /**
     * The weibo id and the caller's device id are sent unchanged, and a failed attempt is handed
     * to retryFun through retryWhen.
     */
    public Observable<BaseHttpResultBean> praiseWeibo(String weiboId, String deviceId) {
        return mApiService.praiseWeibo(weiboId, deviceId).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    /**
     * isTop is forwarded as a string without checking. recommendWeibo, deleteWeibo and delComment
     * share one shape: a single request, then HttpResultFunc, then retryWhen.
     */
    public Observable<BaseHttpResultBean> recommendWeibo(String weiboId, String isTop) {
        return mApiService.recommendWeibo(weiboId, isTop).map(new HttpResultFunc<BaseHttpResultBean>()).retryWhen(retryFun);
    }

    public Observable<BaseHttpResultBean> deleteWeibo(String idWeibo) {
        return mApiService.deleteWeibo(idWeibo).map(new HttpResultFunc<BaseHttpResultBean>()).retryWhen(retryFun);
    }

    public Observable<MusicCircleDetailBean> getMusicCircleDetail(String musicCircleId, String discId, String songId, String mvId, String deviceId) {
        return mApiService.getMusicCircleDetail(musicCircleId, discId, songId, mvId, deviceId).map(new HttpResultFunc<MusicCircleDetailBean>()).retryWhen(retryFun);
    }

    public Observable<List<BaseCommentBean>> getMusicCircleComment(String weiboId, String lastId, int pageSize, String type) {
        // Comment pages use lastId and an int pageSize. Only the list leaves this method, and
        // without retryWhen an error reaches the subscriber at once.
        return mApiService.getMusicCircleComment(weiboId, lastId, pageSize, type)
                .map(new HttpResultFunc<BaseListData<BaseCommentBean>>())
                .map(new Func1<BaseListData<BaseCommentBean>, List<BaseCommentBean>>() {
                    @Override
                    public List<BaseCommentBean> call(BaseListData<BaseCommentBean> baseListData) {
                        return baseListData.getList();
                    }
                });
    }

    /**
     * The parent comment and its author are sent along with the weibo and song ids; the emitted
     * BaseCommentBean comes from the response, not from the content argument.
     */
    public Observable<BaseCommentBean> reply(String weiboId, String songId, String parentCommentId, String parentUserId, String content) {
        return mApiService.reply(weiboId, songId, parentCommentId, parentUserId, content)
                .map(new HttpResultFunc<BaseCommentBean>()).retryWhen(retryFun);
    }

    public Observable<BaseHttpResultBean> praiseComment(String commentId, String deviceId) {
        // Shaped like praiseWeibo, but sends a fixed "Y" as a third argument after the comment id
        // and device id.
        return mApiService.praiseComment(commentId, deviceId, "Y")
                .map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    public Observable<BaseHttpResultBean> delComment(String id) {
        return mApiService.delComment(id).map(new HttpResultFunc<BaseHttpResultBean>()).retryWhen(retryFun);
    }

}
