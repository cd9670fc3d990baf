/*
 * Feeds the music circle screens from a local cache and a remote source. getMusicCircleData chains
 * the cached page and a fresh remote first page, in that order, and unwraps each to its list. The
 * get*Remote* methods call the matching load* method with an empty paging key. The load* methods
 * and all weibo, detail and comment actions go straight to the remote source.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicCircleDetailBean;
import com.ralvotor.rivendell.data.bean.Radio;
import com.ralvotor.rivendell.data.source.local.MusicCircleLocalDataSource;
import com.ralvotor.rivendell.data.source.remote.MusicCircleRemoteDataSource;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public enum MusicCircleRepository {
    INSTANCE;

    /**
     * Subscribers get the local list first and the remote list second as two separate emissions,
     * so a caller that renders each one replaces the cached page with the fresh one.
     */
    public Observable<List<MusicCircleBean>> getMusicCircleData(String listType, int pageSize) {
        // concat subscribes to the remote request only after the local Observable completes; if
        // the local one errors, the error ends the stream and no remote request is made.
        return Observable.concat(
                getLocalMusicCircleData(listType),
                getRemoteMusicCircleData(listType, pageSize))
                .map(new Func1<BaseListData<MusicCircleBean>, List<MusicCircleBean>>() {
                    @Override
                    public List<MusicCircleBean> call(BaseListData<MusicCircleBean> listResponse) {
                        // Takes getList from each wrapper, the same way for the cached and the
                        // remote response.
                        return listResponse.getList();
                    }
                });
    }

    /**
     * Reads the cache for the given listType; it has the same wrapper type as the remote call,
     * which lets both be chained in getMusicCircleData.
     */
    public Observable<BaseListData<MusicCircleBean>> getLocalMusicCircleData(String listType) {
        return MusicCircleLocalDataSource.getInstance().getMusicCircleData(listType);
    }

    public Observable<BaseListData<Radio>> getLocalRadioData() {
        return MusicCircleLocalDataSource.getInstance().getRadioData();
    }

    /**
     * Remote only, paged by lastId; the list arrives already unwrapped, unlike the BaseListData
     * results of the other feed calls.
     */
    public Observable<List<MusicCircleBean>> getMusicicanMusicCircleData(String musicianId, String lastId, int pageSize, String deviceId) {
        return MusicCircleRemoteDataSource.getInstance().getMusicicanMusicCircleData(musicianId, lastId, pageSize, deviceId);
    }

    /**
     * Radio data is requested with an empty last id.
     */
    public Observable<BaseListData<Radio>> getRemoteRadioData(int pageSize) {
        return loadRadioData("", pageSize);
    }

    /**
     * The get*Remote* variants pass an empty lastId (or recommendTime). Use the matching load* method
     * to pass one explicitly.
     */
    public Observable<BaseListData<MusicCircleBean>> getRemoteMusicCircleData(String listType, int pageSize) {
        return loadMusicCircleData(listType, "", pageSize);
    }

    /**
     * First page of the attention feed: forwards to loadMusicCircleAttentionData with an empty
     * lastId.
     */
    public Observable<BaseListData<MusicCircleBean>> getRemoteMusicCircleAttentionData(String listType, int pageSize) {
        return loadMusicCircleAttentionData(listType, "", pageSize);
    }

    /**
     * Here the paging key is a recommend time rather than a last id, and the first page passes it
     * as an empty string.
     */
    public Observable<BaseListData<MusicCircleBean>> getRemoteMusicCircleDataByRecommendTime(String listType, int pageSize) {
        return loadMusicCircleDataByRecommendTime(listType, "", pageSize);
    }

    /**
     * Remote source only; lastId is passed through unchanged.
     */
    public Observable<BaseListData<MusicCircleBean>> loadMusicCircleData(String listType, String lastId, int pageSize) {
        return MusicCircleRemoteDataSource.getInstance().getMusicCircleData(listType, lastId, pageSize);
    }

    public Observable<BaseListData<Radio>> loadRadioData(String lastId, int pageSize) {
        return MusicCircleRemoteDataSource.getInstance().getRadioData(lastId, pageSize);
    }

    public Observable<BaseListData<MusicCircleBean>> loadMusicCircleAttentionData(String listType, String lastId, int pageSize) {
        return MusicCircleRemoteDataSource.getInstance().getMusicCircleAttentionData(listType, lastId, pageSize);
    }

    /**
     * recommendTime takes the place of lastId as the paging key and is forwarded unchanged.
     */
    public Observable<BaseListData<MusicCircleBean>> loadMusicCircleDataByRecommendTime(String listType, String recommendTime, int pageSize) {
        return MusicCircleRemoteDataSource.getInstance().getMusicCircleDataByRecommendTime(listType, recommendTime, pageSize);
    }

    /**
     * The praise, recommend and delete calls emit the raw BaseHttpResultBean from the remote
     * source, not mapped to a Boolean as in the other repositories' action calls.
     */
    public Observable<BaseHttpResultBean> praiseWeibo(String weiboId, String deviceId) {
        return MusicCircleRemoteDataSource.getInstance().praiseWeibo(weiboId, deviceId);
    }

    public Observable<BaseHttpResultBean> recommendWeibo(String weiboId, String isTop) {
        return MusicCircleRemoteDataSource.getInstance().recommendWeibo(weiboId, isTop);
    }

    public Observable<BaseHttpResultBean> deleteWeibo(String weiboId) {
        return MusicCircleRemoteDataSource.getInstance().deleteWeibo(weiboId);
    }

    /**
     * musicCircleId, discId, songId, mvId and deviceId are forwarded as strings for the detail.
     */
    public Observable<MusicCircleDetailBean> getMusicDetail(String musicCircleId, String discId, String songId, String mvId, String deviceId) {
        return MusicCircleRemoteDataSource.getInstance().getMusicCircleDetail(musicCircleId, discId, songId, mvId, deviceId);
    }

    /**
     * Comment list for one weibo, paged by lastId.
     */
    public Observable<List<BaseCommentBean>> getCommentList(String musicCircleId, String lastId, int pageSize, String type) {
        // Forwards to getMusicCircleComment on the remote source; type is passed through
        // unchanged.
        return MusicCircleRemoteDataSource.getInstance().getMusicCircleComment(musicCircleId, lastId, pageSize, type);
    }

    /**
     * Takes weiboId and songId but no mvId, unlike CommentRepository.replyComment.
     */
    public Observable<BaseCommentBean> reply(String weiboId, String songId, String parentCommentId, String parentUserId, String content) {
        return MusicCircleRemoteDataSource.getInstance().reply(weiboId, songId, parentCommentId, parentUserId, content);
    }

    /**
     * Comment praise here sends a deviceId and emits a result bean, whereas
     * CommentRepository.praiseComment sends a type and emits a Boolean.
     */
    public Observable<BaseHttpResultBean> praiseComment(String commentId, String deviceId) {
        return MusicCircleRemoteDataSource.getInstance().praiseComment(commentId, deviceId);
    }

    public Observable<BaseHttpResultBean> delComment(String commentId) {
        return MusicCircleRemoteDataSource.getInstance().delComment(commentId);
    }
}
