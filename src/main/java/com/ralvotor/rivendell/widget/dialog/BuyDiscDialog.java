/*
 * Shows a purchase dialog for a disc with its name, musician and cover image, a quantity with plus
 * and minus controls, a running total, and recharge and pay actions. The Builder collects disc
 * info, hint visibility and the two listeners; one of the two create methods then inflates the
 * layout and wires every control. The quantity lives in the Builder's mBuyNum. Each plus or minus
 * tap updates that field, the two text views and the dialog's own count and total, so code holding
 * the dialog can read the chosen amount through getBuyNum and getTotalPrice. The two create
 * variants differ only in that create(View.OnClickListener) also shows the buy-disc row and
 * attaches the given listener to it.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.util.ImageUtil;

public class BuyDiscDialog extends Dialog {

    /**
     * Count times unit price, kept in step with mBuyNum by the Builder's click handlers. It is
     * written only by the Builder, through the private setter.
     */
    private int mTotalPrice;
    private int mBuyNum;


    public int getTotalPrice() {
        return mTotalPrice;
    }

    private void setTotalPrice(int totalPrice) {
        mTotalPrice = totalPrice;
    }

    public int getBuyNum() {
        return mBuyNum;
    }

    public void setBuyNum(int buyNum) {
        mBuyNum = buyNum;
    }

    public BuyDiscDialog(Context context) {
        super(context);
    }

    public BuyDiscDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Holds the disc data and the live quantity. The handlers of a built dialog change mBuyNum
     * here, so a second create() on the same Builder starts from the last chosen quantity rather
     * than 1.
     */
    public static class Builder {
        private Context mContext;
        private View mContentView;
        /**
         * Decides whether tvHint is VISIBLE or GONE; hidden by default.
         */
        private boolean mHintVisibility = false;
        /**
         * Starts at 1 in the constructor, and the minus control never takes it below 1.
         */
        private int mBuyNum;
        /**
         * Unit price; it is multiplied by mBuyNum for every total that is shown or stored.
         */
        private int mDiscPrice;
        private String mDiscName;
        private String mDiscIcon;
        private String mMusicianName;
        private DialogInterface.OnClickListener mRechargeButtonClickListener;
        private DialogInterface.OnClickListener mPayButtonClickListener;


        public Builder(Context context) {
            this.mContext = context;
            this.mBuyNum = 1;
        }

        /**
         * All four values go straight into the views in create(). A null or empty icon leaves the
         * image view without a loaded image.
         */
        public Builder setDiscInfo(String discName, String musicianName, String discIcon, int discPrice) {
            this.mDiscName = discName;
            this.mMusicianName = musicianName;
            this.mDiscIcon = discIcon;
            this.mDiscPrice = discPrice;
            return this;
        }

        public Builder setHintVisibility(boolean hintVisibility) {
            this.mHintVisibility = hintVisibility;
            return this;
        }


        /**
         * When tvRecharge is tapped, the listener receives the dialog and BUTTON_POSITIVE. Without
         * a listener, tvRecharge gets no click handler from this code.
         */
        public Builder setRechargeListener(DialogInterface.OnClickListener listener) {
            this.mRechargeButtonClickListener = listener;
            return this;
        }

        /**
         * When tvConfirmPayment is tapped, the listener receives BUTTON_NEGATIVE. The
         * DialogInterface argument is the BuyDiscDialog itself, so a listener can cast it back to
         * read the quantity and total.
         */
        public Builder setPayListener(DialogInterface.OnClickListener listener) {
            this.mPayButtonClickListener = listener;
            return this;
        }

        /**
         * Same as create(), plus the buy-disc row: tvBuyDisc is made visible and llBuyDisc gets
         * the given listener, passed through unchanged.
         */
        public BuyDiscDialog create(View.OnClickListener redDotListener) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BuyDiscDialog dialog = new BuyDiscDialog(mContext, R.style.BasicDialog);

            //初始化 安装布局
            View layout = inflater.inflate(R.layout.dlg_buydisc, null);
            // MATCH_PARENT in both directions (-1, -1), so the layout fills the dialog window.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -1));
            layout.findViewById(R.id.tvBuyDisc).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.llBuyDisc).setOnClickListener(redDotListener);

            //专辑名
            TextView tvDiscName = (TextView) layout.findViewById(R.id.tvDiscName);
            TextView tvMusicianName = (TextView) layout.findViewById(R.id.tvMusicianName);
            tvDiscName.setText(mDiscName);
            tvMusicianName.setText(mMusicianName);


            final TextView tvBuyNum = (TextView) layout.findViewById(R.id.tvBuyNum);

            // The dialog's count and total are seeded from the Builder before any tap; for
            // example, price 30 and count 1 give a stored total of 30.
            dialog.setBuyNum(mBuyNum);
            dialog.setTotalPrice(mDiscPrice * mBuyNum);
            tvBuyNum.setText(String.valueOf(dialog.getBuyNum()));


            final TextView tvTotalPrice = (TextView) layout.findViewById(R.id.tvTotalPrice);
            // The total view starts with the unit price. That equals count times price while the
            // count is 1, as it is for a fresh Builder.
            tvTotalPrice.setText(String.valueOf(mDiscPrice));




            SimpleDraweeView sdvDiscIcon = (SimpleDraweeView) layout.findViewById(R.id.sdvDiscIcon);
            // Only a non-empty icon string is turned into a scaled image address and loaded;
            // otherwise the view keeps what its layout shows.
            if (!TextUtils.isEmpty(mDiscIcon)) {
                sdvDiscIcon.setImageURI(ImageUtil.getImageScaleUrl(mDiscIcon, 300));
            }


            //关闭
            layout.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses without calling any listener, leaving the dialog's count and total
                    // as last set.
                    dialog.dismiss();
                }
            });


            //增加buynum
            layout.findViewById(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus has no upper bound. Example: at price 30, count 2 becomes 3, the views
                    // show 3 and 90, and the dialog stores total 90 and count 3.
                    mBuyNum++;
                    tvBuyNum.setText(String.valueOf(mBuyNum));
                    tvTotalPrice.setText(String.valueOf(mDiscPrice * mBuyNum));
                    dialog.setTotalPrice(mDiscPrice * mBuyNum);
                    dialog.setBuyNum(mBuyNum);
                }
            });


            //减少buynum
            layout.findViewById(R.id.ivSubtract).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus stops at 1, where a tap changes nothing. At price 30 and count 3, a
                    // tap gives count 2 and total 60.
                    if (mBuyNum > 1) {
                        mBuyNum--;
                        tvBuyNum.setText(String.valueOf(mBuyNum));
                        tvTotalPrice.setText(String.valueOf(mDiscPrice * mBuyNum));
                        dialog.setTotalPrice(mDiscPrice * mBuyNum);
                        dialog.setBuyNum(mBuyNum);
                    }
                }
            });


            if (mRechargeButtonClickListener != null) {
                layout.findViewById(R.id.tvRecharge).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRechargeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (mPayButtonClickListener != null) {
                layout.findViewById(R.id.tvConfirmPayment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPayButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }


            layout.findViewById(R.id.tvHint).setVisibility(mHintVisibility ? View.VISIBLE : View.GONE);


            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogBuyDiscWindowAnim);
            // Returned without being shown; callers call show().
            return dialog;
        }

        /**
         * Builds the same dialog without the buy-disc row: tvBuyDisc keeps its layout visibility
         * and llBuyDisc gets no listener here.
         */
        public BuyDiscDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BuyDiscDialog dialog = new BuyDiscDialog(mContext, R.style.BasicDialog);

            //初始化 安装布局
            View layout = inflater.inflate(R.layout.dlg_buydisc, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -1));
            TextView tvDiscName = (TextView) layout.findViewById(R.id.tvDiscName);
            TextView tvMusicianName = (TextView) layout.findViewById(R.id.tvMusicianName);
            tvDiscName.setText(mDiscName);
            tvMusicianName.setText(mMusicianName);
            final TextView tvBuyNum = (TextView) layout.findViewById(R.id.tvBuyNum);
            dialog.setBuyNum(mBuyNum);
            dialog.setTotalPrice(mDiscPrice * mBuyNum);
            tvBuyNum.setText(String.valueOf(dialog.getBuyNum()));

            final TextView tvTotalPrice = (TextView) layout.findViewById(R.id.tvTotalPrice);
            tvTotalPrice.setText(String.valueOf(mDiscPrice));

            SimpleDraweeView sdvDiscIcon = (SimpleDraweeView) layout.findViewById(R.id.sdvDiscIcon);
            if (!TextUtils.isEmpty(mDiscIcon)) {
                sdvDiscIcon.setImageURI(ImageUtil.getImageScaleUrl(mDiscIcon, 300));
            }

            layout.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            layout.findViewById(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builder.this.mBuyNum is the same field the other create() changes, so both
                    // variants share one quantity per Builder.
                    BuyDiscDialog.Builder.this.mBuyNum++;
                    tvBuyNum.setText(String.valueOf(Builder.this.mBuyNum));
                    tvTotalPrice.setText(String.valueOf(Builder.this.mDiscPrice * Builder.this.mBuyNum));
                    dialog.setTotalPrice(Builder.this.mDiscPrice * Builder.this.mBuyNum);
                    dialog.setBuyNum(Builder.this.mBuyNum);
                }
            });
            layout.findViewById(R.id.ivSubtract).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BuyDiscDialog.Builder.this.mBuyNum > 1) {
                        BuyDiscDialog.Builder.this.mBuyNum--;
                        tvBuyNum.setText(String.valueOf(BuyDiscDialog.Builder.this.mBuyNum));
                        tvTotalPrice.setText(String.valueOf(BuyDiscDialog.Builder.this.mDiscPrice * BuyDiscDialog.Builder.this.mBuyNum));
                        dialog.setTotalPrice(BuyDiscDialog.Builder.this.mDiscPrice * BuyDiscDialog.Builder.this.mBuyNum);
                        dialog.setBuyNum(Builder.this.mBuyNum);
                    }
                }
            });

            if (mRechargeButtonClickListener != null) {
                layout.findViewById(R.id.tvRecharge).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRechargeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            if (mPayButtonClickListener != null) {
                layout.findViewById(R.id.tvConfirmPayment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPayButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            layout.findViewById(R.id.tvHint).setVisibility(mHintVisibility ? View.VISIBLE : View.GONE);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogBuyDiscWindowAnim);
            return dialog;
        }
    }
}
