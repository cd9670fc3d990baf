/*
 * Groups the banner list and recommendation data shown at the top of a screen; values are filled
 * through setters and have no JSON annotations.
 */
package com.ralvotor.rivendell.data.bean;

import java.util.List;

public class TopData {

    private List<Banner> mTopBannerList;
    private RecommendData mTopRecommendData;

    public RecommendData getTopRecommendData() {
        return mTopRecommendData;
    }

    public void setTopRecommendData(RecommendData mTopRecommendData) {
        this.mTopRecommendData = mTopRecommendData;
    }

    public List<Banner> getTopBannerList() {
        return mTopBannerList;
    }

    public void setTopBannerList(List<Banner> mTopBannerList) {
        this.mTopBannerList = mTopBannerList;
    }
}
