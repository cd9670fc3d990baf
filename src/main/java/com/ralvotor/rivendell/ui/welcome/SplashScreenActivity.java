/*
 * Shows a splash image, then routes to the onboarding guide on first use or to the main screen
 * otherwise, passing on any intent received under "intent_key". onCreate starts two chained
 * delays: a 1000 ms runnable reveals the image and calls showFirstOpen, which posts a further 2000
 * ms runnable, so navigation happens about three seconds after creation. Meanwhile checkUpdate
 * requests update info, stores share info and may post an app-update event. loadAppAd makes its
 * own request. Each delayed runnable and the update callback stop early once the activity is
 * finishing, so a closed splash launches nothing.
 */
package com.ralvotor.rivendell.ui.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.AppOpenAd;
import com.ralvotor.rivendell.data.bean.UpdateInfo;
import com.ralvotor.rivendell.data.source.MixRepository;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.main.MainActivity;
import com.ralvotor.rivendell.util.StatusBarUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;

public class SplashScreenActivity extends BaseActivity {

    private SimpleDraweeView mIvWelcome;
    private Intent mExternalOpenIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the style cannot make the navigation bar transparent, the full-screen transparent
        // bar is applied at once; otherwise it is applied after the first delay, at the same
        // moment the image becomes visible.
        if (!StatusBarUtil.canMakeNavigationTransparentByStyle()) {
            StatusBarUtil.fullScreenTransparencyBar(this);
        }
        checkUpdate();
        mIvWelcome = (SimpleDraweeView) findViewById(R.id.sdvAd);
        loadAdImage();
        loadAppAd();
        // Null when the launcher put no "intent_key" extra; it is handed unchanged to whichever
        // screen showFirstOpen opens.
        mExternalOpenIntent = getIntent().getParcelableExtra("intent_key");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (StatusBarUtil.canMakeNavigationTransparentByStyle()) {
                    StatusBarUtil.fullScreenTransparencyBar(SplashScreenActivity.this);
                }
                mIvWelcome.setVisibility(View.VISIBLE);
                showFirstOpen();
            }
        }, 1000);
    }

    private void showFirstOpen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // WelcomeActivity clears this flag on any click on its choice page, so the guide
                // normally appears only until the user makes a first choice there.
                if (PreferenceRepository.INSTANCE.isFirstUseFlag()) {
                    WelcomeActivity.launchActivity(SplashScreenActivity.this, mExternalOpenIntent);
                    finish();
                } else {
                    MainActivity.launchActivity(SplashScreenActivity.this, mExternalOpenIntent);
                    finish();
                }
            }
        }, 2000);
    }

    private void loadAdImage() {
        // The stored ad string is parsed as a URI as it stands; null or empty falls back to the
        // bundled resource URI built below.
        String img = PreferenceLocalDataSource.INSTANCE.getAppOpenAd();
        Uri uri;
        if (TextUtils.isEmpty(img)) {
            // 没有广告图时使用内置的默认图片资源
            uri = Uri.parse("res://" + getPackageName() + "/2131165343");
        } else {
            uri = Uri.parse(img);
        }
        mIvWelcome.setImageURI(uri);
    }

    /*
     * 本地版本与服务器版本不一致时 通知弹出更新窗口
     */
    private void checkUpdate() {
        // Sends the installed version name; errors and completion are ignored, so a failed request
        // changes no stored state and does not delay navigation.
        MixRepository.INSTANCE.loadUpdateInfo(ToolUtil.getAppVersionName(this))
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UpdateInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UpdateInfo updateInfo) {
                        if (isFinishing()) {
                            return;
                        }
                        // Share info is saved whenever present, whether or not an update prompt
                        // follows.
                        if (updateInfo != null && updateInfo.getAppShare() != null) {
                            PreferenceRepository.INSTANCE.setAppShareInfo(updateInfo.getAppShare());
                        }
                        // The empty branch means no prompt when server and installed versions
                        // match, e.g. both "2.1.0"; a server version "2.2.0", or a missing or
                        // empty version, falls to the else branch.
                        if (updateInfo != null && updateInfo.getAppUpdateInfo() != null && !TextUtils.isEmpty(updateInfo.getAppUpdateInfo().getVersion())
                                && ToolUtil.getAppVersionName(SplashScreenActivity.this).equals(updateInfo.getAppUpdateInfo().getVersion())) {
                        } else {
                            if (updateInfo == null) {
                                return;
                            }
                            // True when update info is missing or its force value is not exactly
                            // "yes"; such updates are skipped once a reminder has been recorded,
                            // while forced updates bypass that check.
                            if (updateInfo != null && updateInfo.getAppUpdateInfo() != null
                                    ? !"yes".equals(updateInfo.getAppUpdateInfo().getForce()) : true) {
                                if (PreferenceRepository.INSTANCE.hasRemindAppUpdate()) {
                                    return;
                                }
                            }
                            // The reminder is recorded before posting, so the next launch's
                            // hasRemindAppUpdate check sees it; the event goes out through
                            // postSticky rather than post.
                            PreferenceRepository.INSTANCE.setRemindAppUpdateDate();
                            RxBusUtil.getDefault().postSticky(new EventManager.AppUpdateEvent(updateInfo.getAppUpdateInfo()));
                        }
                    }
                });
    }

    /**
     * Both callbacks that would receive an error or an emitted ad are empty here. The image on
     * screen comes only from the stored preference read in loadAdImage.
     */
    private void loadAppAd() {
        MixRepository.INSTANCE.loadAppAd().compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<AppOpenAd>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(AppOpenAd appOpenAd) {

                    }
                });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash_screen;
    }
}
