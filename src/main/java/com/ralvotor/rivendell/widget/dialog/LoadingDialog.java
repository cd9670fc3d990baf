/*
 * Shows a loading indicator as a DialogFragment, with optional text passed in through the
 * arguments. onCreate reads the text, and onCreateView inflates and binds the layout once.
 * initView then puts the indicator into its loading state and replaces its text only when a
 * non-empty string was given. onStart sizes the window to 200dp wide and content height, with a
 * transparent background.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.widget.loading.LoadingStateView;

public class LoadingDialog extends DialogFragment {
    @BindView(R.id.lsvLoading)
    LoadingStateView mLoadingStateView;
    private String mLoadingText = "";
    private View mInflate;

    public static LoadingDialog getInstance(String loadingText) {
        LoadingDialog loadingDialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString("text", loadingText);
        loadingDialog.setArguments(args);
        return loadingDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the text stays empty, and initView leaves the indicator's text
        // unchanged.
        if (getArguments() != null)
            mLoadingText = getArguments().getString("text", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cached view is returned on later calls without being bound or initialised again.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.dlg_base_loding, container, false);
            ButterKnife.bind(this, mInflate);
            initView();
        }
        return mInflate;
    }

    private void initView() {
        mLoadingStateView.setLoadingState(LoadingStateView.ON_LOADING);
        if (!TextUtils.isEmpty(mLoadingText))
            mLoadingStateView.setLoadingText(mLoadingText);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null)
                return;
            // dip2px converts 200dp into pixels for the current display, so the width is the same
            // physical size on every screen density.
            window.setLayout(ToolUtil.dip2px(getActivity(), 200.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
