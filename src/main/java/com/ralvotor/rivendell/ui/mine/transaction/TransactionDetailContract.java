/*
 * Pairs the two roles of the transaction list: the presenter fetches when getTransationDetail is
 * called, and the view receives the result through setList.
 */
package com.ralvotor.rivendell.ui.mine.transaction;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.TransationBean;

import java.util.List;

public class TransactionDetailContract {

    interface View extends BaseView {

        void setList(List<TransationBean> list);
    }

    interface Presenter extends BasePresenter {

        void getTransationDetail();
    }

}
