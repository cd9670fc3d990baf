/*
 * Shows the user's earnings screen. It sets the title and creates a presenter that fetches the
 * profit data. Once the presenter hands that data back through updateMyProfitInfoView, the
 * balance, previous-day income and accumulated income are displayed. Taps on two rows open the
 * selling-disc and received-gift screens, and the presenter's subscriptions are cleared when the
 * activity is destroyed.
 */
package com.ralvotor.rivendell.ui.mine.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.MyProfit;
import com.ralvotor.rivendell.ui.mine.receivedGift.ReceivedGiftActivity;
import com.ralvotor.rivendell.ui.mine.sellingDisc.SellingDiscActivity;

public class ProfitActivity extends BaseActivity implements ProfitContract.View {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvCurrentBalance)
    TextView mTvCurrentBalance;
    @BindView(R.id.tvLastdayIncome)
    TextView mTvLastdayIncome;
    @BindView(R.id.tvAccumulatedIncome)
    TextView mTvAccumulatedIncome;

    private ProfitPresenter mProfitPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTvTitle is used right after super.onCreate returns, so view binding must already have
        // happened by then.
        mTvTitle.setText(R.string.mine_earning);
        mProfitPresenter = new ProfitPresenter(this);

        // With null the update returns at once, so the three amount views keep their layout text
        // until the load delivers data.
        updateMyProfitInfoView(null);
        mProfitPresenter.loadMyProfitInfo();
    }

    @Override
    protected void onDestroy() {
        // Guards against onCreate having stopped before the presenter was assigned.
        if (mProfitPresenter != null) {
            mProfitPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    public static void launchActivity(Context context) {
        Intent starter = new Intent(context, ProfitActivity.class);
        context.startActivity(starter);
    }

    /**
     * Receives clicks from the three ids wired in the view binding; only the first two start
     * another activity.
     */
    @OnClick({R.id.rlSellingDisc, R.id.rlReceivedGift, R.id.llProfit})
    public void eventGotoView(View view) {
        switch (view.getId()) {
            case R.id.rlSellingDisc:
                SellingDiscActivity.launchActivity(this);
                break;
            case R.id.rlReceivedGift:
                ReceivedGiftActivity.launchActivity(this);
                break;
            case R.id.llProfit:
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_profit;
    }

    @Override
    public void updateMyProfitInfoView(MyProfit myProfit) {
        if (myProfit == null) return;
        mTvCurrentBalance.setText(String.valueOf(myProfit.getBalanceRMB()));
        mTvLastdayIncome.setText(myProfit.getLastdayRMB());
        mTvAccumulatedIncome.setText(String.valueOf(myProfit.getIncomeRMBSum()));
    }

    @Override
    public void showLoadView() {
        // The presenter calls this when its subscription starts and calls hideLoadView on
        // completion or error, so the mask covers the screen for the whole load.
        showMaskLoadingView();
    }

    @Override
    public void hideLoadView() {
        hideLoadingView();
    }
}
