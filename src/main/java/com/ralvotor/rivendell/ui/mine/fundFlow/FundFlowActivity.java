/*
 * Hosts a two-page ViewPager with the income list as page 0 and the expense list as page 1. Both
 * fragments share one FundFlowPresenter, and getInstance registers each with it under the same
 * index used for its page. Swiping reaches onPageSelected, which restyles the two tab labels
 * through setSelect so that the current page's label is the selected one.
 */
package com.ralvotor.rivendell.ui.mine.fundFlow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.FundFlowAdapter;
import com.ralvotor.rivendell.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FundFlowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vpMyDownload)
    ViewPager mVp;
    TextView mTvIncome;
    TextView mTvExpense;
    private List<Fragment> mFragmentList;
    private FundFlowExpenseFragment mExpenseFragment;
    private FundFlowIncomeFragment mIncomeFragment;
    private FundFlowAdapter mAdapter;
    private FundFlowPresenter mPresenter;

    /**
     * Flow directions passed to FundFlowListAdapter; the expense page uses FUND_FLOW_TYPE_OUT.
     */
    public static final String FUND_FLOW_TYPE_IN = "in";
    public static final String FUND_FLOW_TYPE_OUT = "out";

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_mydownload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mPresenter = new FundFlowPresenter();
        mFragmentList = new ArrayList<>();
        // Fragments are added in index order so that list position, page number and presenter
        // index agree, matching setSelect's use of 0 for income.
        mIncomeFragment = (FundFlowIncomeFragment) FundFlowBaseFragment.getInstance(0, mPresenter);
        mExpenseFragment = (FundFlowExpenseFragment) FundFlowBaseFragment.getInstance(1, mPresenter);
        mFragmentList.add(mIncomeFragment);
        mFragmentList.add(mExpenseFragment);
        mAdapter = new FundFlowAdapter(getSupportFragmentManager(), mFragmentList);
        mVp.setAdapter(mAdapter);
        mVp.addOnPageChangeListener(this);
        // Page 0 is shown first, so the income label is marked selected below without waiting for
        // onPageSelected.
        mVp.setCurrentItem(0);
        tvTitle.setText(R.string.fund_flow_title);
        mTvIncome.setText(R.string.fund_flow_income_title);
        mTvExpense.setText(R.string.fund_flow_expense_title);
        mTvIncome.setSelected(true);
        mTvIncome.setTextColor(Color.parseColor("#000000"));
    }

    public static void launchActivity(Context context)
    {
        context.startActivity(new Intent(context, FundFlowActivity.class));
    }

    /**
     * Position 0 selects the income label and any other position selects the expense label. The
     * selected label gets #000000 text and the other gets #cccccc.
     */
    private void setSelect(int i) {
        if (i == 0) {
            mTvExpense.setSelected(false);
            mTvExpense.setTextColor(Color.parseColor("#cccccc"));
            mTvIncome.setSelected(true);
            mTvIncome.setTextColor(Color.parseColor("#000000"));
        } else {
            mTvIncome.setSelected(false);
            mTvIncome.setTextColor(Color.parseColor("#cccccc"));
            mTvExpense.setSelected(true);
            mTvExpense.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSelect(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
