/*
 * Builds a themed alert-style dialog from a layout that holds a title, a message and positive and
 * negative button views. Callers chain Builder setters to record texts, listeners, colors, layout
 * and cancel rules, then call create(). create() inflates the layout, fills or hides each part,
 * wires button clicks to the stored listeners with the dialog as argument, and returns a
 * BasicDialog that is not yet shown. Texts, colors and cancel rules are applied once in create().
 * The click handlers read the Builder's listener fields at click time, so replacing a listener on
 * the Builder after create() also changes what an existing dialog calls.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvotor.rivendell.R;

/**
 * Only adds constructors to Dialog; all setup of content, buttons and cancel rules happens in
 * Builder.create().
 */
public class BasicDialog extends Dialog {

    /**
     * 内部是一个Title+Message+Positive+Negative，没有则Gone.
     * 自己创建，用于快速创建弹窗
     * 自带Title+Message+Positive+Negative4个布局.
     */

    protected static final String TAG = "BasicDialog";

    public BasicDialog(Context context) {
        super(context);
    }

    public BasicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BasicDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Collects settings for one dialog. A null title, message or button text means that part was
     * never set, and create() uses that to decide what to hide.
     */
    public static class Builder {
        private Context mContext;
        private String mMessage;
        private String mTitle;
        private String mPositiveButtonText;
        private String mNegativeButtonText;

        /**
         * Passed to setCanceledOnTouchOutside in create(); false by default.
         */
        private boolean mCancelable = false;
        /**
         * Passed to Dialog.setCancelable in create(); true by default, so the back key can close
         * the dialog.
         */
        private boolean mPressBackCancelable = true;
        /**
         * -1 means no custom layout; create() falls back to the default layout for any value not
         * above 0.
         */
        private int mDialogLayoutResId = -1;
        /**
         * Despite the names, these hold resolved color values, not resource ids.
         */
        private int mPositiveColorResource;
        private int mNegativeColorResource;

        private DialogInterface.OnClickListener mPositiveButtonClickListener;
        private DialogInterface.OnClickListener mNegativeButtonClickListener;


        public Builder(Context context) {
            this.mContext = context;
            // Both buttons start with the same resolved default color; the two color setters below
            // replace it per button.
            mPositiveColorResource = mNegativeColorResource = ContextCompat.getColor(context, R.color.basic_button_basic_dialog);
        }

        /**
         * 必须是基于Basic的布局
         * id：positive  negative  title  message
         */
        public Builder setDialogLayoutId(int layoutId) {
            // create() looks up views with the ids dialog_positive, dialog_negative, dialog_title,
            // dialog_message and dialog_line, expecting buttons and text views, and uses them
            // without null checks. A custom layout needs all of these, or create() fails when it
            // touches a missing one.
            this.mDialogLayoutResId = layoutId;
            return this;
        }

        /**
         * 设置弹窗的内容message,资源id
         */
        public Builder setMessage(int message) {
            // The id is resolved at once, so an unknown string id throws here rather than in
            // create().
            this.mMessage = mContext.getString(message);
            return this;
        }

        /**
         * 设置弹窗的内容message,字符串
         */
        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }


        /**
         * 设置弹窗的标题Title,资源id
         */
        public Builder setTitle(int title) {
            this.mTitle = mContext.getString(title);
            return this;
        }

        /**
         * 设置弹窗的标题Title,字符串
         */
        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }


        /**
         * 点击弹窗外面是否能退出  默认不能退出
         */
        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }


        /**
         * 点击返回键,是否退出弹窗, 默认可退出
         */
        public Builder setPressBackCancelable(boolean cancelable){
            this.mPressBackCancelable = cancelable;
            return this;
        }


        /**
         * 设置正面按钮的文字, 资源id
         */
        public Builder setPositiveButton(int positiveButtonTextId, DialogInterface.OnClickListener positiveButtonClickListener) {
            // Text and listener are stored together. A null listener still shows the button, but
            // create() attaches no click handler to it.
            this.mPositiveButtonText = mContext.getString(positiveButtonTextId);
            this.mPositiveButtonClickListener = positiveButtonClickListener;
            return this;
        }


        /**
         * 设置正面按钮的文字, 字符串
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener positiveButtonClickListener) {
            this.mPositiveButtonText = positiveButtonText;
            this.mPositiveButtonClickListener = positiveButtonClickListener;
            return this;
        }


        /**
         * 设置反面按钮的文字 资源id
         */
        public Builder setNegativeButton(int negativeButtonTextId, DialogInterface.OnClickListener negativeButtonClickListener) {
            this.mNegativeButtonText = mContext.getString(negativeButtonTextId);
            this.mNegativeButtonClickListener = negativeButtonClickListener;
            return this;
        }


        /**
         * 设置反面按钮的文字 字符串
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener negativeButtonClickListener) {
            this.mNegativeButtonText = negativeButtonText;
            this.mNegativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        public Builder setContentView(View v) {

            return this;
        }


        public Builder setPositiveColorResource(int positiveColorResource) {
            // Stores the resolved color, not the id; an unknown color id throws here.
            this.mPositiveColorResource = ContextCompat.getColor(mContext, positiveColorResource);
            return this;
        }

        public Builder setNegativeColorResource(int negativeColorResource) {
            this.mNegativeColorResource = ContextCompat.getColor(mContext, negativeColorResource);
            return this;
        }

        /**
         * 创建Basic_Dialog
         */
        public BasicDialog create() {
            // Steps run in this order: inflate the layout, attach it to the dialog, fill the title
            // and message, set up each button, apply colors, then apply the cancel rules.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //produce it
            final BasicDialog dialog = new BasicDialog(mContext, R.style.BasicDialog);

            //初始化 安装布局
            View layout = inflater.inflate(mDialogLayoutResId > 0 ? mDialogLayoutResId : R.layout.dlg_basic, null);
            // A view inflated with a null root has no parent, so this branch only acts if the
            // layout already belongs to a parent. Detaching it first lets it be added to the
            // dialog.
            ViewGroup viewGroup = (ViewGroup) layout.getParent();
            Button positiveButton = (Button) layout.findViewById(R.id.dialog_positive);
            Button negativeButton = (Button) layout.findViewById(R.id.dialog_negative);
            TextView titleTextView = (TextView) layout.findViewById(R.id.dialog_title);
            TextView messageTextView = (TextView) layout.findViewById(R.id.dialog_message);


            if (viewGroup != null) {
                viewGroup.removeView(layout);
            }

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height sized to the
            // content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));


            // A null title sets the view to GONE, so it takes no space. An empty string keeps the
            // view visible with no text.
            if (mTitle != null) {
                titleTextView.setText(mTitle);
            } else {
                titleTextView.setVisibility(View.GONE);
            }

            // The message view is never hidden; without a message it shows fixed placeholder text.
            if (mMessage != null) {
                messageTextView.setText(mMessage);
            } else {
                messageTextView.setText("没有内容");
            }


            //处理正面按钮
            if (mPositiveButtonText != null) {
                // When only this button is present, it gets the shared single-button background
                // below. With both buttons present, each keeps the layout's own background.
                positiveButton.setText(mPositiveButtonText);

                //按钮背景
                if (mNegativeButtonText == null) {
                    positiveButton.setBackgroundResource(R.drawable.basic_dialog_common_button_bg);
                }

                // A click passes the dialog and BUTTON_POSITIVE to the listener. Nothing here
                // dismisses the dialog, so the listener must call dismiss() if the dialog should
                // close.
                if (mPositiveButtonClickListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPositiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // If either button is missing, the divider dialog_line is hidden, so it shows only
                // when both buttons are present.
                positiveButton.setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_line).setVisibility(View.GONE);
            }


            //处理反面按钮
            if (mNegativeButtonText != null) {
                negativeButton.setText(mNegativeButtonText);


                //按钮背景
                if (mPositiveButtonText == null) {
                    negativeButton.setBackgroundResource(R.drawable.basic_dialog_common_button_bg);
                }


                if (mNegativeButtonClickListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNegativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_line).setVisibility(View.GONE);
            }


            //设置颜色
            if (mPositiveColorResource != 0) {
                // A resolved color of 0 (fully transparent) counts as unset and leaves the
                // layout's text color in place.
                positiveButton.setTextColor(mPositiveColorResource);

            }

            if (mNegativeColorResource != 0) {
                negativeButton.setTextColor(mNegativeColorResource);
            }


            dialog.setContentView(layout);
            // Builder.setCancelable maps to touch-outside cancel, while setPressBackCancelable
            // maps to Dialog.setCancelable.
            dialog.setCanceledOnTouchOutside(mCancelable);
            dialog.setCancelable(mPressBackCancelable);

            // Returned without being shown; callers call show().
            return dialog;
        }
    }

}
