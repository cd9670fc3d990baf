/*
 * Shows a ranking list for one musician and lets the user pay one of three fixed amounts, or a
 * typed amount, through a pay dialog. launchActivity puts the musician id, name, type and type id
 * into the intent, and onCreate reads them back. onCreate then builds the grid and the presenter
 * and starts the first load through onRefreshBegin. The presenter answers through the View
 * methods: showList replaces the list, addList appends to it, and showPayResult reports a payment.
 * onLoadMore pages on from the adapter's last id, and the pay dialog is created once and then
 * reused.
 */
package com.ralvotor.rivendell.ui.hitlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.HitListAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.RewardTop;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.listener.KeyboardGlobalLayoutListener;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.constant.PayResult;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.StatusFrameLayout;
import com.ralvotor.rivendell.widget.dialog.BasePayDialog;
import com.ralvotor.rivendell.widget.ptr.PtrCustomRecyclerView;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 点亮响度榜单
 */
public class HitListActivity extends BaseActivity implements HitListContract.View,
        PtrCustomRecyclerView.OnViewStateChangeListener {

    @BindView(R.id.slDefault)
    StatusFrameLayout mStatusLayout;
    @BindView(R.id.ptrCustomRecyclerView)
    PtrCustomRecyclerView mPtrCustomRecyclerView;
    @BindView(R.id.tvRMB1)
    TextView mTvRMB1;
    @BindView(R.id.tvRMB9)
    TextView mTvRMB9;
    @BindView(R.id.tvRMB99)
    TextView mTvRMB99;
    @BindView(R.id.editText)
    EditText mEtCount;
    /**
     * Hidden once more than two entries are shown; nothing here makes it visible again.
     */
    @BindView(R.id.ivBg)
    View vBg;
    @BindView(R.id.vSpace)
    View vSpace;

    RecyclerView mListView;
    private HitListAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private String mMusicianId;
    private String mMusicianName;
    private HitListContract.Presenter mPresenter;
    private BasePayDialog mPayDialog;
    private KeyboardGlobalLayoutListener mKeyboardListener;
    /**
     * Last amount chosen. The pay listener reads this field when payment starts, so a reused
     * dialog orders the newest amount.
     */
    private int mSelectPrice;
    private String mType;
    private String mTypeId;

    /**
     * These extra keys must match the keys that onCreate reads.
     */
    public static void launchActivity(Context context, String musicianId, String name, String type, String type_id) {
        Intent intent = new Intent(context, HitListActivity.class);
        intent.putExtra("musician_id", musicianId);
        intent.putExtra("musician_name", name);
        intent.putExtra("type", type);
        intent.putExtra("type_id", type_id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hit_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getString(R.string.hitlist_title));

        mTvRMB1.setSelected(true);
        mTvRMB9.setSelected(true);
        mTvRMB99.setSelected(true);

        Intent intent = getIntent();
        mMusicianId = intent.getStringExtra("musician_id");
        mMusicianName = intent.getStringExtra("musician_name");
        mType = intent.getStringExtra("type");
        mTypeId = intent.getStringExtra("type_id");

        mPtrCustomRecyclerView.setOnViewStateChangeListener(this);
        mPtrCustomRecyclerView.showOnLoading();
        mListView = mPtrCustomRecyclerView.getRecyclerView();
        mListView.setHasFixedSize(true);
        mAdapter = new HitListAdapter(this);
        // Three columns; the adapter's span lookup decides how many columns each item spans.
        mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setSpanSizeLookup(mAdapter.getSpanSizeLookup());
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);

        // Must exist before onRefreshBegin, which calls it straight away.
        mPresenter = new HitListPresenter(this);
        // The frame argument is not used, so null is fine.
        onRefreshBegin(null);

        mKeyboardListener = new KeyboardGlobalLayoutListener(this, vSpace);
        mStatusLayout.showEmptyView(R.string.hitlist_no_data);
        // Color 0 is fully transparent in ARGB, so the empty view shows the background behind it.
        mStatusLayout.getChildAt(0).setBackgroundColor(0);

        mEtCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Clamps the typed amount to 1..999. "0" clears the field, "1000" becomes "999" with a
            // toast, and "05" becomes "5". Each setText calls this method again with the new text,
            // which then passes the checks or, when empty, returns early.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (Integer.parseInt(s.toString()) <= 0) {
                    mEtCount.setText("");
                } else if (Integer.parseInt(s.toString()) > 999) {
                    CustomToast.INSTANCE.showToast(getApplicationContext(), R.string.hitlist_send_num_max_hint);
                    mEtCount.setText("999");
                } else if (s.toString().startsWith("0")) {
                    mEtCount.setText(s.toString().replaceFirst("0", ""));
                }
            }
        });
    }

    /**
     * Releases the keyboard listener and the presenter's subscriptions before the activity is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        mKeyboardListener.onDestroy();
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    /**
     * The three buttons map to 1, 9 and 99. Submit uses the typed amount, or shows a hint if the
     * field is empty.
     */
    @OnClick({R.id.tvRMB1, R.id.tvRMB9, R.id.tvRMB99, R.id.tvSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRMB1:
                showBuyDialog(1);
                break;
            case R.id.tvRMB9:
                showBuyDialog(9);
                break;
            case R.id.tvRMB99:
                showBuyDialog(99);
                break;
            case R.id.tvSubmit:
                if (TextUtils.isEmpty(mEtCount.getText().toString())) {
                    showToast(R.string.dlg_pay_hint);
                    return;
                }
                showBuyDialog(Integer.valueOf(mEtCount.getText().toString()));
                break;
        }
    }

    /**
     * Ends the refresh and replaces the list. A null or empty list switches the status layout to
     * its empty state.
     */
    @Override
    public void showList(List<RewardTop> list) {
        mPtrCustomRecyclerView.refreshComplete();
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            mStatusLayout.showDatasView(true);
            if (list.size() > 2) {
                vBg.setVisibility(View.GONE);
            }
        } else {
            mStatusLayout.showDatasView(false);
        }
    }

    @Override
    public void addList(List<RewardTop> list) {
        mAdapter.addList(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 9000 shows the success toast and 8000 the "being confirmed" toast; both post a sticky
     * order-query event with the trade number, so a subscriber that registers later still gets it.
     * 6001 does nothing, and any other status shows an error and logs the code.
     */
    @Override
    public void showPayResult(PayResult result, String tradeNo) {
        String resultStatus = result.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            showSuccessToast("支付成功");
            RxBusUtil.getDefault().postSticky(new EventManager.QueryOrderResultEvent(tradeNo));
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
                showToast("支付结果确认中");
                RxBusUtil.getDefault().postSticky(new EventManager.QueryOrderResultEvent(tradeNo));
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 用户取消
            } else {
                showErrorToast("支付失败");
                LogUtil.e("-----" + resultStatus);
            }
        }
    }

    /**
     * Closes the keyboard first. The first call builds the dialog with the name, status and pay
     * listener; later calls only update the price and show it again.
     */
    @Override
    public void showBuyDialog(int selectPrice) {
        closeKeyboard();
        mSelectPrice = selectPrice;
        if (mPayDialog == null) {
            mPayDialog = new BasePayDialog();
            mPayDialog.setDiscPrice(selectPrice)
                    .setMusicianName(mMusicianName)
                    .setStatus(false)
                    .setPayListener(new BasePayDialog.OnPayListener() {
                        @Override
                        public void onPay(int count) {
                            // The fee sent is mSelectPrice, not the count argument of onPay.
                            mPresenter.createOrder(mMusicianId, String.valueOf(mSelectPrice), mType, mTypeId);
                        }
                    })
                    .show(getSupportFragmentManager(), "HitListActivity");
        } else {
            mPayDialog.setDiscPrice(selectPrice)
                    .show(getSupportFragmentManager(), "HitListActivity");
        }
    }

    /**
     * Dismisses a visible pay dialog, then asks for the first page by passing a null last id.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (mPayDialog != null && mPayDialog.isVisible()) {
            mPayDialog.dismiss();
        }
        mPresenter.getList(mMusicianId, null);
    }

    /**
     * Continues from the id of the last item the adapter holds.
     */
    @Override
    public void onLoadMore() {
        mPresenter.getList(mMusicianId, mAdapter.getLastId());
    }

    @Override
    public void reload() {

    }

    @Override
    public void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status status) {

    }
}
