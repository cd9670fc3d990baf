/*
 * Shows a web page in a WebView under a title, with optional sharing. Callers start it with either
 * a URL or a share bean. onCreate prefers the explicit URL, falls back to the bean's URL, and
 * hides the share button when no bean was passed. sendRequest loads that URL behind a mask loading
 * view, which onPageFinished removes. Links with the tel: scheme are not loaded and open a call
 * confirmation dialog instead, and back presses walk the web history before the screen closes.
 */
package com.ralvotor.rivendell.ui.html;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.ShareHtmlBean;

public class HtmlActivity extends BaseShareActivity {

    /**
     * Extra keys. WelcomeHtmlActivity repeats the same strings, so the two sets must stay equal.
     */
    private static final String INTENT_TITLE = "intentTitle";
    private static final String INTENT_SHARE_BEAN = "intentShareBean";
    private static final String INTENT_URL = "intentUrl";


    @BindView(R.id.wvForCommon)
    public WebView wvForCommon;

    private String mUrl;
    private ShareHtmlBean mShareHtmlBean;

    /**
     * Share-bean entry: no URL extra is passed, so the page comes from the bean.
     */
    public static void launchActivity(Context context, ShareHtmlBean shareHtmlBean, String title) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra(INTENT_SHARE_BEAN, shareHtmlBean);
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Same as the URL launcher, except that setFlags replaces any flags already on the intent.
     */
    public static void launchActivity(Context context, String url, String title, int flags) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up, and mUrl stays null, so no page is loaded.
        if (bundle == null) {
            return;
        }
        tvTitle.setText(bundle.getString(INTENT_TITLE));
        if (bundle.containsKey(INTENT_SHARE_BEAN)) {
            mShareHtmlBean = (ShareHtmlBean) bundle.getSerializable(INTENT_SHARE_BEAN);
        }
        // Without a bean there is nothing to share, so the button is hidden.
        if (null == mShareHtmlBean) {
            findViewById(R.id.ivShare).setVisibility(View.GONE);
        }
        // The interface is removed before JavaScript is enabled below, and only below API 19.
        if (Build.VERSION.SDK_INT < 19) {
            wvForCommon.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        WebSettings webSettings = wvForCommon.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        wvForCommon.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the tel: link. The dialog then
                // dials a number taken from resources, not the one in the link.
                if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                    showCallDlg();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingView();
            }
        });
        // A URL extra wins even when a bean is present; a bean alone supplies its URL; with
        // neither, mUrl is null.
        mUrl = bundle.getString(INTENT_URL) == null && mShareHtmlBean != null ? mShareHtmlBean.getUrl() : bundle.getString(INTENT_URL);
        isNetConnection();

    }

    @OnClick({R.id.ivShare})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivShare:
                if (null == mShareHtmlBean) {
                    return;
                }
                showShareDialog(mShareHtmlBean.getShareTitle(),
                        mShareHtmlBean.getShareContent(),
                        mShareHtmlBean.getUrl(),
                        mShareHtmlBean.getImgUrl());
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        if (wvForCommon != null) {
            // Loads an empty page and clears history first. It then removes the view from its
            // parent before destroy, so the layout no longer holds a destroyed WebView.
            wvForCommon.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvForCommon.clearHistory();
            ((ViewGroup) wvForCommon.getParent()).removeView(wvForCommon);
            wvForCommon.destroy();
            wvForCommon = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (wvForCommon.canGoBack()) {
            wvForCommon.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void sendRequest() {
        // An empty URL loads nothing and shows no loading mask.
        if (!TextUtils.isEmpty(mUrl)) {
            showMaskLoadingView();
            wvForCommon.loadUrl(mUrl);
        }
    }

    private void showCallDlg() {
        getCommonDialogBuilder(Html.fromHtml(getString(R.string.dialog_feedback_service_call_msg)) + "", mCallConfirmPositiveListener)
                .setPositiveButton(R.string.dialog_service_call, mCallConfirmPositiveListener)
                .create().show();
    }

    /**
     * Dismisses the dialog and opens the dialer prefilled with the contact number. ACTION_DIAL
     * leaves placing the call to the user.
     */
    private DialogInterface.OnClickListener mCallConfirmPositiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.mine_about_contact_phone_number)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getCtx().startActivity(intent);
        }
    };
}
