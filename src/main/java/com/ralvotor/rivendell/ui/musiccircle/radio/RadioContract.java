package com.ralvotor.rivendell.ui.musiccircle.radio;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Radio;

import java.util.List;

/**
 * Contract between the radio list screen and its presenter. The presenter drives the view only
 * through the View methods below.
 */
public class RadioContract {
    public interface View extends BaseView {
        /**
         * 显示刷新信息
         *
         * @param tips 信息
         */
        void showTips(String tips);


        /**
         * true shows the loading state; false switches back to the data view.
         */
        void showLoading(boolean showLoading);

        void showLoadFail();

        /**
         * 结束刷新
         */
        void refreshEnd();

        /**
         * 设置电台下拉刷新
         *
         * @param mDetailToPlayBeanList 下拉刷新数据
         */
        void setRefreshData(List<Radio> mDetailToPlayBeanList);

        /**
         * 设置电台上拉加载数据
         *
         * @param mDetailToPlayBeanList 上拉加载数据
         */
        void setLoadMoreDate(List<Radio> mDetailToPlayBeanList);

        /**
         * 设置LoadMoreEnabled
         *
         * @param loadMoreEnabled 是否可以点击加载更多
         * @param status          Recycler View 底部的状态
         */
        void setLoadMoreEnabled(boolean loadMoreEnabled, LoadMoreFooterView.Status
                status);

        /**
         * 进度条change
         *
         * @param currentPosition 当前歌曲位置
         * @param max             当前歌曲长度
         */
        void updateProgress(int currentPosition, int max);
    }

    /**
     * Every request's result reaches the view through the View methods; loadLocalListData and
     * refreshList both deliver through setRefreshData.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 加载缓存电台
         */
        void loadLocalListData();
        /**
         * 更新当前时间
         */
        void updateCurrentTime();
        /**
         * 下拉刷新电台
         */
        void refreshList();

        /**
         * 上拉加载电台
         *
         * @param id 上一页最后一条电台的id
         */
        void loadMore(String id);

    }
}
