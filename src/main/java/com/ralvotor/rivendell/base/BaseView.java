/*
 * Contract for a view layer: toasts in plain, success and error styles, network and login checks,
 * a Context, and a builder for a confirm dialog with a sure-button listener.
 */
package com.ralvotor.rivendell.base;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvotor.rivendell.widget.dialog.BasicDialog;

public interface BaseView {
    void showToast(String msg);

    void showToast(int resId);

    void showSuccessToast(String msg);

    void showSuccessToast(int resId);

    void showErrorToast(String msg);

    void showErrorToast(int resId);

    boolean isNetworkAvailable();

    boolean isNetworkAvailable(boolean showToast);

    boolean isLoginned();

    Context getCtx();

    BasicDialog.Builder getCommonDialogBuilder(String message, DialogInterface.OnClickListener onSureClickListener);
}
