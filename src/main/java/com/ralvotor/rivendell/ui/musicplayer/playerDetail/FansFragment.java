/*
 * Shows the gift ranking for the currently playing song inside a WebView page. Two independent
 * loads run in parallel: the page itself, and the ranking list fetched from the repository and
 * serialised to JSON. Whichever finishes second calls loadData, which hands the JSON to the page's
 * _init function; isWebLoadCompleted and mData record which side is ready. The ranking is fetched
 * again when the playing song changes or a gift event arrives, while page errors or an empty list
 * switch to the status layout instead of the data view.
 */
package com.ralvotor.rivendell.ui.musicplayer.playerDetail;

import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.RewardTop;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class FansFragment extends BaseFragment{

    private final String URL = "https://h5.music-app.example/gift.html";
    @BindView(R.id.slDefault)
    View mStatusLayout;
    @BindView(R.id.llBasic)
    View mDataView;
    @BindView(R.id.webView)
    WebView mWebView;
    private Song mSong;
    /**
     * JSON waiting to be handed to the page; null when nothing is pending, and reset after every
     * injection.
     */
    private String mData;
    /**
     * Set by onPageFinished and cleared by either error callback; loadData runs straight from
     * showData only while it is true.
     */
    private boolean isWebLoadCompleted = false;
    /**
     * Set by onReceivedError so that a later onPageFinished for the error page does not mark the
     * page as ready.
     */
    private boolean isWebLoadFailed = false;
    private Subscription mRewardTopSubscription;
    /**
     * User visibility as reported by onUserVisible, onUserGone and onFirstUserVisible, kept apart
     * from Fragment.isVisible().
     */
    private boolean isVisible = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_fans;
    }

    @Override
    public void onDestroyView() {
        // Cancels the ranking request held in the field before the views go away.
        if (mRewardTopSubscription != null) {
            mRewardTopSubscription.unsubscribe();
        }
        hideLoadingView();
        super.onDestroyView();
    }

    @Override
    protected void onFirstUserVisible() {
        // Without a network nothing is set up, and the user-visibility flag is not set either.
        if (!isNetworkAvailable()) return;

        mSong = MediaPlayerManager.getInstance().getCurrentPlaySong();
        showMaskLoadingView();

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be enabled for loadData to be able to call _init on the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格，滚动条不占用空间，直接覆盖在网页上
        mWebView.setBackgroundColor(0);   //背景颜色
        mWebView.setWebViewClient(mWebViewClient);
        // Reset before each load so that onPageFinished can mark the page as completed.
        isWebLoadFailed = false;
        mWebView.loadUrl(URL);

        // Starts the data request right away, alongside the page load, rather than waiting for the
        // page to finish.
        loadRewardTop();

        registerPlayStatusChangedEvent();

        // A gift event re-reads the current song and refreshes the ranking.
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.SendGiftEvent.class)
                .subscribe(new Action1<EventManager.SendGiftEvent>() {
                    @Override
                    public void call(EventManager.SendGiftEvent sendGiftEvent) {
                        mSong = MediaPlayerManager.getInstance().getCurrentPlaySong();
                        loadRewardTop();
                    }
                }));

        isVisible = true;
    }

    @Override
    protected void onUserVisible() {
        isVisible = true;
    }

    @Override
    protected void onUserGone() {
        isVisible = false;
        super.onUserGone();
    }

    @Override
    public void updatePlayerView(int currentPosition) {
        Song song = MediaPlayerManager.getInstance().getCurrentPlaySong();
        if (song != null) {
            // The list is refetched only when the song id has changed; the same song playing on
            // does not trigger a reload.
            if (mSong == null || !song.getSongId().equals(mSong.getSongId())) {
                mSong = song;
                loadRewardTop();
            }
        }
    }

    private void loadRewardTop(){
        // With no song there is nothing to fetch, so the empty status layout is shown.
        if (mSong == null) {
            showData(null);
            return;
        }
        // The loading mask appears only when the fragment is both visible to the framework and
        // marked visible by the user-visibility callbacks.
        if (isVisible() && isVisible) {
            showMaskLoadingView();
        }

        // The newest request replaces the field, which is what onDestroyView cancels.
        mRewardTopSubscription = SongRepository.INSTANCE.getRewardTop(mSong.getSongId())
                .compose(RxUtil.<List<RewardTop>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<RewardTop>>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        showData(null);
                    }

                    @Override
                    public void onNext(List<RewardTop> goldList) {
                        // A fragment being removed or a null list leaves the views as they are.
                        if (isRemoving() || goldList == null) return;
                        showData(goldList);
                    }
                });
    }

    private void showData(List<RewardTop> goldList){
        // A null or empty list, including the case of a failed request, shows the status layout
        // and hides the data view.
        if (goldList == null || goldList.size() == 0) {
            mStatusLayout.setVisibility(View.VISIBLE);
            mDataView.setVisibility(View.GONE);

            hideLoadingView();
            return;
        }

        Gson gson = new Gson();
        mData = gson.toJson(goldList);
        // If the page has not finished yet, the JSON waits in mData for onPageFinished to inject
        // it.
        if (isWebLoadCompleted){
            loadData();
        }
    }


    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // After onReceivedError the finished page is an error page, so no data is injected
            // into it.
            if (isWebLoadFailed) return;
            isWebLoadCompleted = true;
            if (mData != null) {
                loadData();
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            LogUtil.e("粉丝贡献榜单加载失败ReceivedError：\n"+
                    "errorCode："+errorCode+"\n"+
                    "Description："+description+"\n"+
                    "failingUrl："+failingUrl);

            hideLoadingView();
            mStatusLayout.setVisibility(View.VISIBLE);
            mDataView.setVisibility(View.GONE);

            // Both flags are updated so that neither showData nor onPageFinished will inject data
            // into the failed page.
            isWebLoadCompleted=false;
            isWebLoadFailed=true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            // WebResourceRequest.getUrl and getStatusCode are only available from Lollipop on, so
            // the details are logged only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtil.e("粉丝贡献榜单加载失败HttpError：\n"+
                        "requestUrl："+request.getUrl()+"\n"+
                        "ErrorResponseStatusCode："+errorResponse.getStatusCode());
            }

            hideLoadingView();
            mStatusLayout.setVisibility(View.VISIBLE);
            mDataView.setVisibility(View.GONE);
            // Only the completed flag is cleared here, so pending data is held back until a later
            // onPageFinished.
            isWebLoadCompleted=false;
        }

    };

    private void loadData(){
        // evaluateJavascript needs KitKat; older versions run the call through a javascript: URL,
        // where % would be read as a URL escape and so is rewritten, for example "50%" becoming
        // "50%25".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("_init(" + mData + ")", null);
        } else {
            mWebView.loadUrl("javascript: _init(" + mData.replace("%", "%25") + ")");
        }
        // Cleared so that a later onPageFinished does not run _init a second time with the same
        // data.
        mData=null;

        mStatusLayout.setVisibility(View.GONE);
        mDataView.setVisibility(View.VISIBLE);
        hideLoadingView();
    }

}
