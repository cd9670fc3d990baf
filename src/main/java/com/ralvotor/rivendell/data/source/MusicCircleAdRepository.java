/*
 * Builds the ad and recommended-musician entries that are mixed into the music circle feed. Remote
 * ad beans are wrapped in feed beans typed "ad", and the musician recommendations become at most
 * one feed bean typed "musician". refreshAdList then gives each ad a feed position: a top ad goes
 * to position 0 and the rest are spread out at random gaps.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.MusicCircleAdBean;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.data.source.local.MusicCircleAdLocalDataSource;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.data.source.remote.MusicCircleAdRemoteDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public enum MusicCircleAdRepository {
    INSTANCE;

    /**
     * Returns the raw cached ad beans, not wrapped in feed beans.
     */
    public Observable<List<MusicCircleAdBean>> getLoaclMusicCircleAdData() {
        return MusicCircleAdLocalDataSource.getInstance().getMusicCircleAdData();
    }

    /**
     * Produces a new mutable ArrayList with one wrapper per ad bean in the same order, which
     * refreshAdList relies on when it removes and re-inserts items.
     */
    public Observable<List<MusicCircleBean>> loadMusicCircleAdData() {
        return MusicCircleAdRemoteDataSource.getInstance().getMusicCircleAdData()
                .map(new Func1<List<MusicCircleAdBean>, List<MusicCircleBean>>() {
                    @Override
                    public List<MusicCircleBean> call(List<MusicCircleAdBean> musicCircleAdBeans) {
                        List<MusicCircleBean> musicCircleBeanList = new ArrayList<>();
                        for (MusicCircleAdBean musicCircleAdBean : musicCircleAdBeans) {
                            MusicCircleBean musicCircleBean = new MusicCircleBean();
                            musicCircleBean.setType("ad");
                            musicCircleBean.setMusicCircleAdBean(musicCircleAdBean);
                            musicCircleBeanList.add(musicCircleBean);
                        }
                        return musicCircleBeanList;
                    }
                });
    }

    public Observable<List<MusicCircleBean>> loadRecommendMusicianData() {
        return MusicCircleAdRemoteDataSource.getInstance().getRecommendMusician()
                .map(new Func1<List<MusicianRecommend>, List<MusicCircleBean>>() {
                    @Override
                    public List<MusicCircleBean> call(List<MusicianRecommend> musicianRecommendList) {
                        List<MusicCircleBean> musicCircleBeanList = new ArrayList<>();
                        // The entry is added only if the recommend preference is on and the remote
                        // list is non-null and non-empty; otherwise an empty list is emitted,
                        // never null.
                        if (PreferenceLocalDataSource.INSTANCE.isShowRecommend() && musicianRecommendList
                                != null && musicianRecommendList.size() > 0) {
                            MusicCircleBean musicCircleBean = new MusicCircleBean();
                            musicCircleBean.setType("musician");
                            musicCircleBean.setMusicianRecommendList(musicianRecommendList);
                            musicCircleBean.setId("adrecommend");
                            musicCircleBeanList.add(musicCircleBean);
                        }
                        return musicCircleBeanList;
                    }
                });
    }

    public Observable<List<MusicCircleBean>> refreshAdList() {
        return loadMusicCircleAdData().map(new Func1<List<MusicCircleBean>, List<MusicCircleBean>>() {
            @Override
            public List<MusicCircleBean> call(List<MusicCircleBean> adList) {
                MusicCircleBean topAd = null;
                // The loop does not stop at the first match, so with several top ads only the last
                // one found moves to position 0.
                for (MusicCircleBean ad : adList) {
                    if (ad.getMusicCircleAdBean() != null && ad.getMusicCircleAdBean().isTop()) {
                        topAd = ad;
                    }
                }
                if (topAd != null) { // 移除修改id后的置顶广告
                    adList.remove(topAd);
                    // The top ad gets id "ad1" here; the remaining ads get ids from their computed
                    // positions.
                    topAd.setId("ad" + 1); // 这里的广告id只是为了界面插入时的归属，和实际逻辑无关
                }
                // 根据广告条数设置插入规则 并重新设置每条广告对应的id
                int insertPosition = 1;
                for (MusicCircleBean ad : adList) {
                    // Math.random lies in [0, 1), so space is 3, 4, 5 or 6.
                    int space = (int) (3 + Math.random() * 4);
                    // Each ad sits space + 1 past the previous one, starting from 1: with spaces 4
                    // then 3, the first ad lands at 1 + 4 + 1 = 6 (id "ad6") and the second at 6 +
                    // 3 + 1 = 10 (id "ad10").
                    insertPosition = insertPosition + space + 1;
                    ad.setInsertPosition(insertPosition);
                    ad.setId("ad" + insertPosition); // 这里的广告id只是为了界面插入时的归属，和实际逻辑无关
                }
                // 填入置顶广告
                if (topAd != null) {
                    // Re-added after the loop so it alone holds position 0 and is never given a
                    // random position.
                    topAd.setInsertPosition(0);
                    adList.add(0, topAd);
                }
                return adList;
            }
        });
    }

}
