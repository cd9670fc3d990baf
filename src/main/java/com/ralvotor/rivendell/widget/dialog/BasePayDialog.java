/*
 * Payment dialog with two modes picked by setStatus: buying a disc, with a quantity stepper and a
 * running total, or a reward showing a fixed amount and the musician's name. Values come through
 * chainable setters, usually before showing, and onViewCreated reveals the matching layout and
 * fills it. The four bound buttons all route to onClick, which adjusts the quantity, reports it to
 * the pay listener, or closes.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;

public class BasePayDialog extends DialogFragment {

    @BindView(R.id.tvTitle)
    TextView mTitle; // 标题
    @BindView(R.id.llBuyDisc)
    View mDiscLayout; // 购买专辑
    @BindView(R.id.tvBuyNum)
    TextView mBuyNum;
    @BindView(R.id.tvTotalPrice)
    TextView mTotalPrice;
    @BindView(R.id.llReward)
    View mRewardLayout; // 打赏
    @BindView(R.id.tvTotalCount)
    TextView mTotalCount;
    @BindView(R.id.tvContent)
    TextView mContent;

    private OnPayListener mPayListener;

    /**
     * False by default, which selects the reward layout.
     */
    private boolean isDisc;
    /**
     * Never below 1; the subtract button stops there.
     */
    private int     mBuyCount  = 1;
    /**
     * Unit price in disc mode, the shown amount in reward mode.
     */
    private double  mDiscPrice = 0;
    private String  mMusicianName;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BasicDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dlg_base_pay, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Only one of the two layouts is made visible; the other keeps the visibility it has in
        // the layout.
        if (isDisc) {
            mDiscLayout.setVisibility(View.VISIBLE);
            mTitle.setText(getString(R.string.dlg_buy_pay));
            mBuyNum.setText(String.valueOf(mBuyCount));
            mTotalPrice.setText(totalPriceText());
        } else {
            mRewardLayout.setVisibility(View.VISIBLE);
            mTitle.setText(getString(R.string.dlg_pay));
            mTotalCount.setText(String.valueOf(mDiscPrice));
            mContent.setText("支持" + mMusicianName);
        }
    }

    @OnClick({R.id.ivClose, R.id.tvSubmit, R.id.ivAdd, R.id.ivSubtract})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAdd:
                mBuyCount += 1;
                mBuyNum.setText(String.valueOf(mBuyCount));
                mTotalPrice.setText(totalPriceText());
                break;
            case R.id.ivSubtract:
                // At 1 the tap does nothing, so the count and total stay as they are.
                if (mBuyCount > 1) {
                    mBuyCount -= 1;
                    mBuyNum.setText(String.valueOf(mBuyCount));
                    mTotalPrice.setText(totalPriceText());
                }
                break;
            case R.id.tvSubmit:
                if (mPayListener != null) {
                    // Submitting reports the count but leaves the dialog open; closing is up to
                    // the listener or the close button.
                    mPayListener.onPay(mBuyCount);
                }
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    private String totalPriceText() {
        // BigDecimal.valueOf uses each double's shortest string form, so 19.9 × 3 gives ¥59.7
        // rather than the 59.699999999999996 that plain double math yields; toPlainString avoids
        // exponent notation.
        return "¥" + BigDecimal.valueOf(mDiscPrice).multiply(BigDecimal.valueOf(mBuyCount)).toPlainString();
    }

    public BasePayDialog setStatus(boolean isDisc) {
        this.isDisc = isDisc;
        return this;
    }

    /**
     * Stored as a double, so 10 shows as 10.0. The text view is updated only once it is bound;
     * before that, onViewCreated reads the field.
     */
    public BasePayDialog setDiscPrice(int price) {
        mDiscPrice = price;
        if (mTotalCount != null) {
            mTotalCount.setText(String.valueOf(mDiscPrice));
        }
        return this;
    }

    public BasePayDialog setDiscPrice(double price) {
        mDiscPrice = price;
        if (mTotalCount != null) {
            mTotalCount.setText(String.valueOf(mDiscPrice));
        }
        return this;
    }

    /**
     * Shown with the "支持" prefix, either now if the view is bound or later in onViewCreated.
     */
    public BasePayDialog setMusicianName(String name) {
        mMusicianName = name;
        if (mContent != null) {
            mContent.setText("支持" + mMusicianName);
        }
        return this;
    }

    public BasePayDialog setPayListener(OnPayListener listener) {
        mPayListener = listener;
        return this;
    }

    public interface OnPayListener {

        void onPay(int count);
    }
}
