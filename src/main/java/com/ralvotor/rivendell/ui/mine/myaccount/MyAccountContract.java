/*
 * Declares the two sides of the account screen: the presenter's balance, package and recharge
 * operations, and the view callbacks it uses to show the balance, the package list, the loading
 * state, the payment outcome and errors.
 */
package com.ralvotor.rivendell.ui.mine.myaccount;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Recharge;
import com.ralvotor.rivendell.util.constant.PayResult;

import java.util.List;

public class MyAccountContract {

    interface Presenter extends BasePresenter {
        void getUserBalance();

        void getRechargeList();

        /**
         * Takes the id of a package from the list delivered through refreshList.
         */
        void recharge(String rechargeId);


    }

    interface View extends BaseView {

        void refreshBalancesView(int balances);

        void refreshList(List<Recharge> list);

        void showLoading();

        void hideLoading();

        void showPayResult(PayResult payResult, String orderNo);

        void showErrorHint(String rechargeErrorInfo);
    }
}
