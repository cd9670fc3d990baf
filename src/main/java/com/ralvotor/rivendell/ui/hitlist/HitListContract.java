/*
 * Declares the two sides of the ranking screen. The View shows pages and pay results and opens the
 * pay dialog. The Presenter loads pages and creates orders.
 */
package com.ralvotor.rivendell.ui.hitlist;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.RewardTop;
import com.ralvotor.rivendell.util.constant.PayResult;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 响度榜
 */

public class HitListContract {

    /**
     * HitListActivity implements this.
     */
    interface View extends BaseView {
        void showList(List<RewardTop> list);

        void addList(List<RewardTop> list);

        void showPayResult(PayResult payResult, String tradeNo);

        void showBuyDialog(int selectPrice);

        void onRefreshBegin(PtrFrameLayout frame);

        void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status show);

        void finish();
    }

    interface Presenter extends BasePresenter {
        /**
         * The activity passes a null lastId for the first page and the adapter's last id for the
         * next one.
         */
        void getList(String musicianId, String lastId);

        /**
         * The fee is passed as a string; the activity sends the chosen amount.
         */
        void createOrder(String objectId, String fee, String orderType, String typeId);
    }
}
