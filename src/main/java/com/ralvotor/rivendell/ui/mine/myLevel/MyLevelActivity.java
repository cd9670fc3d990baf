/*
 * Shows the user's level page by loading a web page into the inherited web view, passing level
 * figures and the user's avatar as query parameters. onCreate only runs the parent's network
 * check, and the level request is issued from sendRequest. That request runs off the main thread
 * and reports back on it. Each level it emits triggers a user-info lookup, and only a non-null
 * user leads to the page URL being built and loaded.
 */
package com.ralvotor.rivendell.ui.mine.myLevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvotor.rivendell.data.bean.MyLevel;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.ui.html.HtmlActivity;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;
import rx.functions.Action1;

public class MyLevelActivity extends HtmlActivity {
    /**
     * Intent key under which launchActivity stores the page title.
     */
    private static final String INTENT_TITLE = "intentTitle";

    /**
     * Starts this screen from any Context, attaching the given title to the intent.
     */
    public static void launchActivity(Context ctx, String title) {
        Intent intent = new Intent(ctx, MyLevelActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the parent's network check runs here; the level request itself is issued from
        // sendRequest.
        isNetConnection();
    }

    private void getMyLevel() {
        // compose moves the request off the main thread and delivers its result and error
        // callbacks on it.
        UserRepository.INSTANCE.getMyLevel()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<MyLevel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed level request surfaces only as a toast showing the exception
                        // message.
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(final MyLevel myLevel) {

                        // User info is fetched once per emitted level so the page can show the
                        // avatar; myLevel is final so this inner callback can read it.
                        UserRepository.INSTANCE.getUserInfo().subscribe(new Action1<UserInfo>() {
                            @Override
                            public void call(UserInfo userInfo) {
                                // Without user info no URL is built and the web view keeps its
                                // current page.
                                if (userInfo == null) return;
                                // The query string joins level, short fan, disc and experience
                                // values and the avatar URL as raw strings in that order.
                                wvForCommon.loadUrl("http://h5host.example/mylevel.html?lv=" + myLevel.getLevel()
                                        +"&fan=" + myLevel.getShortFan() +"&disc=" + myLevel.getShortDisc() + "&experience=" + myLevel.getShortExp()+ "&headurl=" + userInfo.getHeadImgUrl());
                            }
                        });
                    }
                });

    }


    @Override
    public void sendRequest() {

        // The mask goes up before the request so a loading state shows while it runs.
        showMaskLoadingView();
        getMyLevel();


    }

}
