/*
 * Shows the user's coin balance and a list of recharge packages, each with a pay button, and
 * reports the outcome of a payment. onCreate creates a MyAccountPresenter, which loads the balance
 * and the package list and answers through the MyAccountContract.View methods implemented here.
 * Tapping a pay button passes that package's id to the presenter's recharge, and the result comes
 * back in showPayResult. The presenter holds this activity as its view, so onDestroy unsubscribes
 * it before dropping the reference. Tapping the balance opens the fund-flow screen.
 */
package com.ralvotor.rivendell.ui.mine.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.Recharge;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.mine.fundFlow.FundFlowActivity;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.constant.PayResult;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import java.util.List;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, MyAccountContract.View {

    @BindView(R.id.tvBalances)
    TextView mTvBalances;

    @BindView(R.id.llRecharge)
    LinearLayout mLlRechargeList;

    private MyAccountPresenter mPresenter;

    /**
     * Set by refreshList(List) and read by index in onClick; pay buttons only exist after it has
     * been set.
     */
    private List<Recharge> mRechargeList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myaccount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mine_account));
        // The presenter starts its event-bus listener in its constructor, so balance-change events
        // update this screen until onDestroy.
        mPresenter = new MyAccountPresenter(this);
        mPresenter.getUserBalance();
        mPresenter.getRechargeList();
    }

    @Override
    protected void onDestroy() {
        // Runs before the reference is dropped so the presenter nulls its view and its callbacks
        // stop reaching this activity.
        mPresenter.unSubscribe();
        mPresenter = null;
        super.onDestroy();
    }

    @OnClick(R.id.tvBalances)
    public void gotoFundFlow() {
        FundFlowActivity.launchActivity(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is the row index set in refreshList, e.g. the third button carries 2 and selects
        // mRechargeList.get(2).
        int position = (int) (v.getTag());
        Recharge recharge = mRechargeList.get(position);
        mPresenter.recharge(recharge.getRechargeId());
    }

    @Override
    public void refreshBalancesView(int balances) {
        mTvBalances.setText(String.valueOf(balances));
    }

    @Override
    public void refreshList(List<Recharge> list) {
        mRechargeList = list;
        refreshList();
    }

    @Override
    public void showLoading() {
        showMaskLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showPayResult(PayResult payResult, String orderNo) {
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            showSuccessToast("支付成功");
            // Success and the pending case both post the order number as a sticky
            // QueryOrderResultEvent; the failure branch posts nothing.
            RxBusUtil.getDefault().postSticky(new EventManager.QueryOrderResultEvent(orderNo));
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 判断resultStatus 为8000则代表支付结果确认中
            showToast("支付结果确认中");
            RxBusUtil.getDefault().postSticky(new EventManager.QueryOrderResultEvent(orderNo));
        } else if (TextUtils.equals(resultStatus, "6001")) {
            // 6001 时不做提示
        } else {
            // 其他值就可以判断为支付失败
            showErrorToast("支付失败");
            LogUtil.e("-----" + resultStatus);
        }
    }

    @Override
    public void showErrorHint(String errorMsg) {
        showErrorToast(errorMsg);
    }

    /**
     * Rebuilds every row from scratch; removing all views first keeps a second delivery from
     * duplicating rows, and an empty list leaves the container empty. Each row shows the coin
     * amount and a pay button priced with the yen sign, e.g. a price of 6 becomes "¥6".
     */
    private void refreshList() {
        int length = mRechargeList.size();
        mLlRechargeList.removeAllViews();
        for (int i = 0; i < length; i++) {
            ViewHolder viewHolder = new ViewHolder(this);
            viewHolder.mTvCoin.setText(String.valueOf(mRechargeList.get(i).getNcoin()));
            viewHolder.mBtnPay.setText("\u00a5" + String.valueOf(mRechargeList.get(i).getRmb()));
            // The index in the tag is what onClick uses to find the package, so rows must stay in
            // list order.
            viewHolder.mBtnPay.setTag(i);
            viewHolder.mBtnPay.setOnClickListener(this);
            mLlRechargeList.addView(viewHolder.view);
        }
    }

    /**
     * Inflates one listitem_pay row with no parent, so the container supplies the layout params
     * when the row is added.
     */
    private class ViewHolder {

        Button mBtnPay;
        TextView mTvCoin;
        View view;

        public ViewHolder(Context context) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_pay, null);
            mBtnPay = view.findViewById(R.id.btnPay);
            mTvCoin = view.findViewById(R.id.tvCoin);
        }
    }

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, MyAccountActivity.class));
    }
}
