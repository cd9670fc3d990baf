/*
 * Pairs the fund-flow view callbacks with presenter calls. Each presenter request takes a lastId
 * that is null for a first page, and the view callbacks also receive a lastId, which the views
 * treat as a first page when it is empty.
 */
package com.ralvotor.rivendell.ui.mine.fundFlow;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.FundFlowBean;

import java.util.List;

public class FundFlowContract {

    interface View extends BaseView {

        void updateIncomeListView(List<FundFlowBean> incomeList, String lastId);

        void updateExpenseListView(List<FundFlowBean> fundFlowList, String lastId);

        void loadDataError(Throwable e, String lastId);
    }

    interface Presenter extends BasePresenter {

        void getIncomeList(String lastId);

        void getExpenseList(String lastId);

        void destroyView(int type);

        void setView(int type, View view);
    }
}
