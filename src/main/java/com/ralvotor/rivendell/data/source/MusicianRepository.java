/*
 * Single enum instance for musician data. The musician list can come from the local or the remote
 * source. Profile, released albums, follow actions, reward ranking, reward orders and the
 * musician's message board all go to the remote source with arguments unchanged.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.OrderBean;
import com.ralvotor.rivendell.data.bean.RewardTop;
import com.ralvotor.rivendell.data.source.local.MusicianLocalDataSource;
import com.ralvotor.rivendell.data.source.remote.MusicianRemoteDataSource;

import java.util.List;

import rx.Observable;

public enum MusicianRepository {
    INSTANCE;

    /**
     * Remote list; getLocalMusicianList below reads the local source, and neither method falls
     * back to the other.
     */
    public Observable<List<Musician>> getRemoteMucianList() {
        return MusicianRemoteDataSource.getInstance().getMusicianList();
    }

    public Observable<List<Musician>> getLocalMusicianList() {
        return MusicianLocalDataSource.INSTANCE.getMusicianList();
    }

    public Observable<Musician> getMusicianById(String musicianId) {
        return MusicianRemoteDataSource.getInstance().getMusicianById(musicianId);
    }

    public Observable<List<Disc>> getReleaseDiscList(String musicianId) {
        return MusicianRemoteDataSource.getInstance().getMusicianDiscList(musicianId);
    }

    /**
     * isAttention is forwarded as given to the remote attention call for the single userId.
     */
    public Observable<Boolean> attention(String userId, boolean isAttention) {
        return MusicianRemoteDataSource.getInstance().attention(userId, isAttention);
    }

    /**
     * Array overload: forwards all ids at once to attentionAll rather than making one call per id.
     */
    public Observable<Boolean> attention(String[] userId) {
        return MusicianRemoteDataSource.getInstance().attentionAll(userId);
    }

    /**
     * Reward ranking for one musician, paged by lastId only; no page size is passed.
     */
    public Observable<List<RewardTop>> getHitList(String musicianId,String lastId) {
        return MusicianRemoteDataSource.getInstance().getHitList(musicianId,lastId);
    }

    /**
     * Order creation is done by the server; price, type and typeId are forwarded unchanged.
     */
    public Observable<OrderBean> createRewardOrder(String musicianId, String price, String type, String typeId) {
        return MusicianRemoteDataSource.getInstance().createRewardOrder(musicianId, price, type, typeId);
    }

    /**
     * Comment paging here uses an int pageSize, unlike CommentRepository, which passes strings.
     */
    public Observable<List<BaseCommentBean>> loadCommentList(final String musicianId, String lastId, int pageSize) {
        return MusicianRemoteDataSource.getInstance().loadCommentList(musicianId, lastId, pageSize);

    }

    public Observable<Boolean> removeComment(final String commentId) {
        return MusicianRemoteDataSource.getInstance().removeComment(commentId);
    }

    /**
     * Forwards the parent message id, its user id and the content as given; the Observable emits
     * the BaseCommentBean returned by the remote source.
     */
    public Observable<BaseCommentBean> replyComment(String musicianId, String parentMessageId, String parentMessageUserId, String content) {
        return MusicianRemoteDataSource.getInstance().replyComment(musicianId, parentMessageId, parentMessageUserId, content);
    }

}
