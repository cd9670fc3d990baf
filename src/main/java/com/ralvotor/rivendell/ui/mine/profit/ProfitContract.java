/*
 * Pairs the profit screen's view, which shows data and a loading state, with a presenter whose
 * only job is loading the profit info.
 */
package com.ralvotor.rivendell.ui.mine.profit;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.MyProfit;

public class ProfitContract {

    interface View extends BaseView {
        void updateMyProfitInfoView(MyProfit myProfit);

        void showLoadView();

        void hideLoadView();
    }

    interface Presenter extends BasePresenter {
        void loadMyProfitInfo();
    }
}
