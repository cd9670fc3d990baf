// Stand-in for Android-PickerView's base: the picker shows in a dialog with cancel and OK; OK hands the choice to the subclass.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class BasePickerView {
    protected final Context mContext;
    protected final LinearLayout mContentView;
    private String mTitle;
    private boolean mCancelable = true;

    protected BasePickerView(Context context) {
        mContext = context;
        mContentView = new LinearLayout(context);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void show() {
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        // The library lays its picker over the activity's content; this stub shows a platform
        // AlertDialog with system Cancel and OK buttons instead.
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(mContentView)
                .setCancelable(mCancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm();
                    }
                })
                .show();
    }

    protected abstract void onConfirm();
}
