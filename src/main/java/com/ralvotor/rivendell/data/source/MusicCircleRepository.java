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
     * concat subscribes to the remote source only after the local one completes. A subscriber may
     * therefore get the cached list first and the remote list after it. A local error stops the
     * remote request.
     */
    public Observable<List<MusicCircleBean>> getMusicCircleData(String userId, int page) {
        return Observable.concat(
                getLocalMusicCircleData(userId),
                getRemoteMusicCircleData(userId, page))
                .map(new Func1<BaseListData<MusicCircleBean>, List<MusicCircleBean>>() {
                    @Override
                    public List<MusicCircleBean> call(BaseListData<MusicCircleBean> listResponse) {
                        return listResponse.getList();
                    }
                });
    }

    public Observable<BaseListData<MusicCircleBean>> getLocalMusicCircleData(String userId) {
        return MusicCircleLocalDataSource.getInstance().getMusicCircleData(userId);
    }

    public Observable<BaseListData<Radio>> getLocalRadioData() {
        return MusicCircleLocalDataSource.getInstance().getRadioData();
    }

    /**
     * Musician-specific feed, fetched from the remote source only.
     */
    public Observable<List<MusicCircleBean>> getMusicicanMusicCircleData(String userID, String musicianID, int page, String weibo_ids) {
        return MusicCircleRemoteDataSource.getInstance().getMusicicanMusicCircleData(userID, musicianID, page, weibo_ids);
    }

    /**
     * Radio data is requested with an empty user id.
     */
    public Observable<BaseListData<Radio>> getRemoteRadioData(int page) {
        return loadRadioData("", page);
    }

    /**
     * The get*Remote* variants pass an empty weibo_ids. Use the matching load* method to pass ids
     * explicitly.
     */
    public Observable<BaseListData<MusicCircleBean>> getRemoteMusicCircleData(String userId, int page) {
        return loadMusicCircleData(userId, "", page);
    }

    public Observable<BaseListData<MusicCircleBean>> getRemoteMusicCircleAttentionData(String userId, int page) {
        return loadMusicCircleAttentionData(userId, "", page);
    }

    public Observable<BaseListData<MusicCircleBean>> getRemoteMusicCircleDataByRecommendTime(String userId, int page) {
        return loadMusicCircleDataByRecommendTime(userId, "", page);
    }

    /**
     * Remote source only; weibo_ids is passed through unchanged.
     */
    public Observable<BaseListData<MusicCircleBean>> loadMusicCircleData(String userId, String weibo_ids, int page) {
        return MusicCircleRemoteDataSource.getInstance().getMusicCircleData(userId, weibo_ids, page);
    }

    public Observable<BaseListData<Radio>> loadRadioData(String userId, int page) {
        return MusicCircleRemoteDataSource.getInstance().getRadioData(userId, page);
    }

    public Observable<BaseListData<MusicCircleBean>> loadMusicCircleAttentionData(String userId, String weibo_ids, int page) {
        return MusicCircleRemoteDataSource.getInstance().getMusicCircleAttentionData(userId, weibo_ids, page);
    }

    public Observable<BaseListData<MusicCircleBean>> loadMusicCircleDataByRecommendTime(String userId, String weibo_ids, int page) {
        return MusicCircleRemoteDataSource.getInstance().getMusicCircleDataByRecommendTime(userId, weibo_ids, page);
    }

    /**
     * Weibo actions go to the remote source and return its raw result bean.
     */
    public Observable<BaseHttpResultBean> praiseWeibo(String userId, String weiboId) {
        return MusicCircleRemoteDataSource.getInstance().praiseWeibo(userId, weiboId);
    }

    public Observable<BaseHttpResultBean> recommendWeibo(String userId, String weiboId) {
        return MusicCircleRemoteDataSource.getInstance().recommendWeibo(userId, weiboId);
    }

    public Observable<BaseHttpResultBean> deleteWeibo(String weiboId) {
        return MusicCircleRemoteDataSource.getInstance().deleteWeibo(weiboId);
    }

    /**
     * lastId and pageSize are forwarded as strings for the detail and comment paging.
     */
    public Observable<MusicCircleDetailBean> getMusicDetail(String userId, String weiboId, String stylename, String lastId, String pageSize) {
        return MusicCircleRemoteDataSource.getInstance().getMusicCircleDetail(userId, weiboId, stylename, lastId, pageSize);
    }

    /**
     * Comment list for one weibo, paged by page number.
     */
    public Observable<List<BaseCommentBean>> getCommentList(String userId, String commentId, int page, String weiboId) {
        return MusicCircleRemoteDataSource.getInstance().getMusicCircleComment(userId, commentId, page, weiboId);
    }

    public Observable<BaseCommentBean> reply(String userId, String weiboId, String content, String replyToId, String replyUserId) {
        return MusicCircleRemoteDataSource.getInstance().reply(userId, weiboId, content, replyToId, replyUserId);
    }

    public Observable<BaseHttpResultBean> praiseComment(String userId, String weiboId) {
        return MusicCircleRemoteDataSource.getInstance().praiseComment(userId, weiboId);
    }

    /**
     * Removal happens on the server only. No local cache is touched here.
     */
    public Observable<BaseHttpResultBean> delComment(String commentId) {
        return MusicCircleRemoteDataSource.getInstance().delComment(commentId);
    }
}
