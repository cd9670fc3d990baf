/*
 * Runs first-use onboarding: a three-page pager, with two guide images and a login-choice page,
 * shown beneath a non-cancelable privacy dialog whose refusal kills the process. Each click on the
 * choice page clears the first-use flag, then either opens MainActivity directly or starts a
 * third-party login. WeChat replies arrive as bus events handled in registerRxBus, and QQ and
 * Weibo replies arrive through the UMAuthListener callbacks. Both paths end in a repository login
 * whose success posts LoginSuccessEvent, and this screen finishes itself on that event. The intent
 * received under "intent_key" is passed on to every MainActivity launch. Bus subscriptions are
 * collected in mSubscriptions from BaseActivity.
 */
package com.ralvotor.rivendell.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.ui.main.MainActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.util.StatusBarUtil;
import com.ralvotor.rivendell.util.TimeUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.toast.CustomToast;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class WelcomeActivity extends BaseActivity implements UMAuthListener, View.OnClickListener {

    private ViewPager mViewPager;
    private LinearLayout mDots;
    private List<View> mViews;
    private Intent mExternalOpenIntent;
    private UMShareAPI mUmShareAPI;
    private AppCompatDialog mPrivacyDialog;

    /**
     * The extra is added only when non-null, so the receiving onCreate reads null from
     * getParcelableExtra when there was nothing to forward.
     */
    public static void launchActivity(Context context, Intent externalOpenIntent) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        if (externalOpenIntent != null) {
            intent.putExtra("intent_key", externalOpenIntent);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.fullScreenTransparencyBar(this);
        registerRxBus();
        mExternalOpenIntent = getIntent().getParcelableExtra("intent_key");
        initChooseView();
        // The privacy dialog is built and shown on every creation. Since neither back nor outside
        // touches close it, only the agree or disagree button does.
        final AppCompatDialog bottomSheetDialog = new AppCompatDialog(this);
        mPrivacyDialog = bottomSheetDialog;
        bottomSheetDialog.setContentView(R.layout.layout_privacy_dialog);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        bottomSheetDialog.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Refusing ends the whole process rather than finishing the activity, so no other
                // screen is shown.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        bottomSheetDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving its activity window.
        if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
            mPrivacyDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initChooseView() {
        mUmShareAPI = UMShareAPI.get(this);
        findViewById(R.id.flGuide).setVisibility(View.VISIBLE);
        mViewPager = (ViewPager) findViewById(R.id.vpContent);
        mDots = (LinearLayout) findViewById(R.id.ll);
        // ViewPager does not report the initial page through onPageSelected, so the first dot is
        // selected by hand.
        mDots.getChildAt(0).setSelected(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Index 2 is the login-choice page, matching the order of mViews, and the dots are
                // hidden there.
                if (i == 2) {
                    mDots.setVisibility(View.GONE);
                } else {
                    mDots.setVisibility(View.VISIBLE);
                }
                // Expects at least three dot children. For i = 1, dot 1 becomes selected and dots
                // 0 and 2 are cleared.
                for (int j = 0; j < 3; j++)
                    mDots.getChildAt(j).setSelected(j == i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Pages are inflated with no parent because the adapter adds and removes them from the
        // pager itself.
        LayoutInflater inflater = getLayoutInflater();
        //view1
        View view1 = inflater.inflate(R.layout.layout_guide, null);
        ImageView ivPic1 = (ImageView) view1.findViewById(R.id.ivDefault);
        ivPic1.setImageResource(R.drawable.guide_1);
        //view2
        View view2 = inflater.inflate(R.layout.layout_guide, null);
        ImageView ivPic2 = (ImageView) view2.findViewById(R.id.ivDefault);
        ivPic2.setImageResource(R.drawable.guide_2);
        //view3
        View view3 = inflater.inflate(R.layout.layout_user_type_choose, null);
        View ivLoginWeixin = view3.findViewById(R.id.ivLoginWeixin);
        ivLoginWeixin.setOnClickListener(this);

        View ivLoginQQ = view3.findViewById(R.id.ivLoginQQ);
        ivLoginQQ.setOnClickListener(this);

        View ivLoginWeibo = view3.findViewById(R.id.ivLoginWeibo);
        ivLoginWeibo.setOnClickListener(this);

        View ivLoginPhone = view3.findViewById(R.id.ivLoginPhone);
        ivLoginPhone.setOnClickListener(this);

        View mRlMusician = view3.findViewById(R.id.rlMusician);
        mRlMusician.setOnClickListener(this);

        View mTvGuest = view3.findViewById(R.id.tvGuest);
        mTvGuest.setOnClickListener(this);
        
        // List order fixes page positions; the choice page must stay at index 2 for the dot logic
        // above.
        mViews = new ArrayList<>();
        mViews.add(view1);
        mViews.add(view2);
        mViews.add(view3);
        mViewPager.setAdapter(new ViewPagerAdapter());
    }

    /**
     * Back is swallowed so the user must pick an option on the choice page.
     */
    @Override
    public void onBackPressed() {
        //该界面不允许按返回键直接回退
    }

    @Override
    public void onClick(View view) {
        // Cleared before the switch, so even a click that returns early, such as WeChat or QQ not
        // installed, ends first-use routing in SplashScreenActivity.
        PreferenceRepository.INSTANCE.setFirstUseFlag(false);
        switch (view.getId()) {
            case R.id.ivLoginPhone:
                MainActivity.launchActivity(this, mExternalOpenIntent);
                // MainActivity is started first and LoginActivity on top of it, so leaving login
                // returns to the main screen.
                LoginActivity.launchActivity(this);
                finish();
                break;
            case R.id.rlMusician:
                MainActivity.launchActivity(this, mExternalOpenIntent);
                LoginActivity.launchActivity(this, true, false);
                finish();
                break;
            case R.id.tvGuest:
                MainActivity.launchActivity(this, mExternalOpenIntent);
                finish();
                break;
            case R.id.ivLoginWeixin:
                // Without the app installed, the click does nothing visible.
                if (!mUmShareAPI.isInstall(WelcomeActivity.this, SHARE_MEDIA.WEIXIN)) {
                    return;
                }
                showLoadingDialog(R.string.basic_logining);
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state from ToolUtil.getFixLenthString(10) goes with the request, and the
                // state carried back in WeChatLoginSuccessEvent is what loginByWeChat sends to the
                // server.
                req.state = ToolUtil.getFixLenthString(10);
                api.sendReq(req);
                break;
            case R.id.ivLoginQQ:
                if (!mUmShareAPI.isInstall(WelcomeActivity.this, SHARE_MEDIA.QQ)) {
                    return;
                }
                showLoadingDialog(R.string.basic_logining);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, this);
                break;
            // Weibo has no install check, unlike WeChat and QQ.
            case R.id.ivLoginWeibo:
                showLoadingDialog(R.string.basic_logining);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, this);
                break;
            default:
                break;
        }
    }

    private void registerRxBus() {
        Subscription rxSubscription = RxBusUtil.getDefault().toObservable(EventManager.LoginSuccessEvent.class)
                .subscribe(new Action1<EventManager.LoginSuccessEvent>() {
                    @Override
                    public void call(EventManager.LoginSuccessEvent event) {
                        // Fired by the LoginSuccessEvent posted from either login method, so a
                        // successful login closes this screen.
                        finish();
                    }
                });
        mSubscriptions.add(rxSubscription);

        rxSubscription = RxBusUtil.getDefault().toObservable(EventManager.AppUpdateEvent.class)
                .subscribe(new Action1<EventManager.AppUpdateEvent>() {
                    @Override
                    public void call(EventManager.AppUpdateEvent event) {
                        // Posted by the login error handlers below for result code "0011", and
                        // also by SplashScreenActivity through postSticky.
                        finish();
                    }
                });
        mSubscriptions.add(rxSubscription);

        rxSubscription = RxBusUtil.getDefault().toObservable(EventManager.WechatOperateEndEvent.class)
                .subscribe(new Action1<EventManager.WechatOperateEndEvent>() {
                    @Override
                    public void call(EventManager.WechatOperateEndEvent event) {
                        // Signals that the WeChat flow ended without a login, so the loading
                        // dialog is cleared and a failure toast shown.
                        hideLoadingDialog();
                        CustomToast.INSTANCE.showErrorToast(getApplicationContext(), "微信授权失败！");
                    }
                });
        mSubscriptions.add(rxSubscription);

        rxSubscription = RxBusUtil.getDefault().toObservable(EventManager.WeChatLoginSuccessEvent.class)
                .subscribe(new Action1<EventManager.WeChatLoginSuccessEvent>() {
                    @Override
                    public void call(EventManager.WeChatLoginSuccessEvent event) {
                        // Code and state from the WeChat reply are exchanged for a user through
                        // the server.
                        loginByWeChat(event.getmCode(), event.getmState());
                    }
                });
        mSubscriptions.add(rxSubscription);

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        showLoadingDialog(R.string.basic_logining);
        String openId = "";
        String accessToken = "";
        String type = "";
        String refreshToken = "";
        String expiration = "";
        // Weibo supplies token, uid, refresh token and expiration, the last reformatted by
        // TimeUtil. QQ supplies only token and uid, leaving refresh token and expiration as empty
        // strings. Any other platform returns before any server call.
        if (platform == SHARE_MEDIA.SINA) {
            accessToken = data.get("access_token");
            openId = data.get("uid");
            type = "weibo";
            refreshToken = data.get("refresh_token");
            expiration = data.get("expiration");
            expiration = TimeUtil.formatWeiboExpiration(expiration);
        } else if (platform == SHARE_MEDIA.QQ) {
            accessToken = data.get("access_token");
            openId = data.get("uid");
            type = "qq";
        } else {
            return;
        }
        // QQ and Weibo share this server login, told apart only by type "qq" or "weibo".
        loginBySina(accessToken, openId, type, refreshToken, expiration);

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        hideLoadingDialog();
        CustomToast.INSTANCE.showErrorToast(getApplicationContext(), t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        hideLoadingDialog();
        CustomToast.INSTANCE.showErrorToast(getApplicationContext(), "授权取消！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which is how the QQ and Weibo authorization
        // replies reach onComplete, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void loginBySina(String accessToken, String openId, String type, String refreshToken, String expiration) {
        UserRepository.INSTANCE.loginWithSina(accessToken, openId, type, refreshToken, expiration)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    // Called after onNext on success, so MainActivity opens as this activity
                    // finishes; on error it never runs and the user stays on the choice page.
                    @Override
                    public void onCompleted() {
                        MainActivity.launchActivity(WelcomeActivity.this, mExternalOpenIntent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        if (e != null && e instanceof ApiException) {
                            // Result code "0011" posts AppUpdateEvent(true), which this screen's
                            // own subscription answers by finishing.
                            if ("0011".equals(((ApiException) e).getResultCode())) {
                                RxBusUtil.getDefault().post(new EventManager.AppUpdateEvent(true));
                            }
                        }
                        CustomToast.INSTANCE.showErrorToast(getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        hideLoadingDialog();
                        CustomToast.INSTANCE.showSuccessToast(getApplicationContext(), R.string.login_success);
                        RxBusUtil.getDefault().post(new EventManager.LoginSuccessEvent(userInfo));
                        // Finishes directly here, in addition to the finish triggered by the
                        // LoginSuccessEvent subscription.
                        finish();
                    }
                });
    }

    private void loginByWeChat(String code, String state) {
        UserRepository.INSTANCE.loginWithWechat(code, state)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        MainActivity.launchActivity(WelcomeActivity.this, mExternalOpenIntent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        if (e != null && e instanceof ApiException) {
                            if ("0011".equals(((ApiException) e).getResultCode())) {
                                RxBusUtil.getDefault().post(new EventManager.AppUpdateEvent(true));
                            }
                        }
                        CustomToast.INSTANCE.showErrorToast(getApplicationContext(), e.getMessage());
                    }

                    // Unlike loginBySina, this does not call finish itself. Closing relies on the
                    // LoginSuccessEvent subscription in registerRxBus.
                    @Override
                    public void onNext(UserInfo userInfo) {
                        hideLoadingDialog();
                        CustomToast.INSTANCE.showSuccessToast(getApplicationContext(), R.string.login_success);
                        RxBusUtil.getDefault().post(new EventManager.LoginSuccessEvent(userInfo));
                    }
                });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }

    /**
     * Serves the three prebuilt views from mViews; pages are never re-inflated, only removed from
     * and re-added to the pager.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(mViews.get(position));

        }

        /**
         * Each view is inserted at child index 0, and the same view is returned, so
         * isViewFromObject can match it.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(mViews.get(position), 0);

            return mViews.get(position);
        }

    }

}
