/*
 * A DialogFragment set up through its Builder, which writes straight into a fresh instance's
 * fields and then shows it under a fixed tag. onCreateDialog builds the content in code: a
 * vertical column of white rows on a divider-coloured background, so 1 px top margins show as
 * separator lines and a larger gap sets off the cancel row. mIsCancel starts true and is cleared
 * only by a tap on an other button, and onDismiss passes it to the listener.
 */
package com.ralvotor.rivendell.widget.actionSheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotor.rivendell.R;

/**
 * Sheet of buttons at the bottom of the screen: the other buttons in order, then cancel. A tap on
 * an other button reports its index and closes the sheet; onDismiss tells whether it was
 * cancelled (cancel button, back, or a tap outside).
 */
public class ActionSheet extends DialogFragment {

    /**
     * Empty by default, so a sheet without titles shows only the cancel row.
     */
    private String[] mOtherButtonTitles = new String[0];
    /**
     * A string resource id, resolved with getString when the dialog is built.
     */
    private int mCancelButtonTitle = R.string.cancel;
    /**
     * A colour resource id, not a colour value. addButton resolves it.
     */
    private int mOtherButtonTextColor = R.color.basic_font;
    private boolean mCancelableOnTouchOutside;
    private ActionSheetListener mListener;
    /**
     * Stays true on every way of dismissing except a tap on an other button.
     */
    private boolean mIsCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context, R.style.BasicDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.basic_divider_color));
        // 8 dp in pixels, used as the top margin of the cancel row.
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mOtherButtonTitles.length; i++) {
            final int index = i;
            // The first row gets no margin. Each later row gets 1 px, so the background shows
            // through as a divider.
            TextView button = addButton(layout, mOtherButtonTitles[i], mOtherButtonTextColor, i == 0 ? 0 : 1);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss so that onDismiss reports a selection and not a
                    // cancel.
                    mIsCancel = false;
                    dismiss();
                    if (mListener != null) {
                        // The index is the row's position in the titles array, captured separately
                        // for each row.
                        mListener.onOtherButtonClick(ActionSheet.this, index);
                    }
                }
            });
        }
        TextView cancel = addButton(layout, getString(mCancelButtonTitle), R.color.basic_font, gap);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses with mIsCancel still true, so this is reported as a cancel.
                dismiss();
            }
        });
        dialog.setContentView(layout);
        // The back key still cancels, as with any Dialog. This flag controls only taps outside.
        dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width at the bottom of the screen, as tall as the rows need.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.BottomEnterBottomExit);
        return dialog;
    }

    private TextView addButton(LinearLayout layout, String title, int colorRes, int topMargin) {
        Context context = layout.getContext();
        TextView button = new TextView(context);
        // 14 dp of padding on every side, converted to pixels.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        // Text size in sp.
        button.setTextSize(16);
        button.setText(title);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.basic_white));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        layout.addView(button, params);
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            // Runs on every dismissal, including the one that follows a tap on an other button.
            mListener.onDismiss(this, mIsCancel);
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {

        private final FragmentManager mFragmentManager;
        /**
         * Each builder fills in this single instance, and its setters write the fields directly.
         */
        private final ActionSheet mActionSheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(int stringId) {
            mActionSheet.mCancelButtonTitle = stringId;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mActionSheet.mOtherButtonTitles = titles;
            return this;
        }

        public Builder setOtherButtonTextColor(int colorRes) {
            mActionSheet.mOtherButtonTextColor = colorRes;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mActionSheet.mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mActionSheet.mListener = listener;
            return this;
        }

        public ActionSheet show() {
            // Adds the fragment to the given manager under the tag "actionSheet" and returns the
            // instance so the caller can keep a reference to it.
            mActionSheet.show(mFragmentManager, "actionSheet");
            return mActionSheet;
        }
    }
}
