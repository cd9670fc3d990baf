/*
 * Signs a user in by mobile and password, or through WeChat, Weibo or QQ authorization, then
 * closes itself and may open the VIP application screen. Password login calls UserRepository.login
 * directly. Weibo and QQ go through the Umeng share API, whose result arrives in onComplete,
 * onError or onCancel and continues in loginBySina. WeChat sends an auth request and waits for bus
 * events handled in registerRxBus, which then calls loginByWeChat. Launch extras choose the title,
 * whether the third-party row shows, and whether VIP application follows.
 */
package com.ralvotor.rivendell.ui.mine.user.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.listener.OnSingleClickListener;
import com.ralvotor.rivendell.ui.apply.VIPApplyActivity;
import com.ralvotor.rivendell.ui.mine.user.register.ForgetPwdActivity;
import com.ralvotor.rivendell.ui.mine.user.register.RegisterActivity;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.TimeUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.toast.CustomToast;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class LoginActivity extends BaseActivity implements UMAuthListener {

    /**
     * These are the intent extra keys read in onCreate. INTENT_CLOSE_THIRD_LOGIN carries the value
     * that ends up in showThirdLogin, so true means the row is shown.
     */
    private static final String INTENT_MOBILE = "intentMobile";
    private static final String INTENT_CLOSE_THIRD_LOGIN = "third_login";
    public static final String INTENT_LOGIN_FOR_VIPAPPLY = "for_vip_apply";

    @BindView(R.id.etMobile)
    EditText mEtMobile;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.ivWechat)
    ImageView mIvWechat;
    @BindView(R.id.ivWeibo)
    ImageView mIvWeibo;
    @BindView(R.id.ivQQ)
    ImageView mIvQQ;
    @BindView(R.id.rlThirdLogin)
    View mRlThirdLogin;
    /**
     * Holds the time of the last accepted tap on any of the three third-party icons. The icons
     * share it, so a tap on one blocks all three for one second.
     */
    private long mClickTimeLimit;
    /**
     * Set from the launch extra. When it is true and the user's type is "user", finishLogin opens
     * VIPApplyActivity.
     */
    private boolean needStartVIPApply = false;
    /**
     * Defaults to true when the extra is absent, so the plain launchActivity(Context) shows the
     * third-party row.
     */
    private boolean showThirdLogin = true;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, boolean forVIPApply) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(INTENT_LOGIN_FOR_VIPAPPLY, forVIPApply);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, boolean forVIPApply, boolean showThirdLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(INTENT_LOGIN_FOR_VIPAPPLY, forVIPApply);
        intent.putExtra(INTENT_CLOSE_THIRD_LOGIN, showThirdLogin);
        context.startActivity(intent);
    }

    /**
     * Prefills the mobile field. Both flags take their defaults, so the third-party row shows and
     * no VIP application follows.
     */
    public static void launchActivity(Context context, String mobile) {
        Intent intent = new Intent(context,LoginActivity.class);
        intent.putExtra(INTENT_MOBILE,mobile);
        context.startActivity(intent);
    }

    /**
     * Kept from onCreate for the WeChat and QQ install checks. The click handlers,
     * onActivityResult and onDestroy fetch the API again through UMShareAPI.get.
     */
    private UMShareAPI mUmShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to the login, update and WeChat bus events. Each subscription goes into
        // mSubscriptions, which onDestroy clears.
        registerRxBus();
        mUmShareAPI = UMShareAPI.get(this);
        needStartVIPApply = getIntent().getBooleanExtra(INTENT_LOGIN_FOR_VIPAPPLY, false);
        showThirdLogin = getIntent().getBooleanExtra(INTENT_CLOSE_THIRD_LOGIN, true);
        // The normal login title is used unless both flags are false. For example, a launch with
        // (false, false) gets the phone validation title.
        if (needStartVIPApply || showThirdLogin){
            tvTitle.setText(getString(R.string.login_9));
        } else {
            tvTitle.setText(getString(R.string.login_validate_phone));
        }
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        mRlThirdLogin.setVisibility(showThirdLogin? View.VISIBLE : View.INVISIBLE);

        mIvWechat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // ignore repeated taps within one second
                if (System.currentTimeMillis() - mClickTimeLimit < 1000) {
                    return;
                }
                // The timestamp is taken before the network and install checks, so a tap that
                // fails them still starts the one-second window. For example, a tap at 5000 ms
                // rejected while offline still blocks a retry at 5600 ms.
                mClickTimeLimit = System.currentTimeMillis();
                if (!isNetworkAvailable()) {
                    return;
                }
                // If WeChat is not installed, the tap stops here and no loading dialog is shown.
                if(!mUmShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    return;
                }
                // The dialog stays up until a bus event arrives. WechatOperateEndEvent hides it,
                // and WeChatLoginSuccessEvent leads to loginByWeChat, which hides it when that
                // request ends.
                showLoadingDialog(R.string.basic_logining);
                IWXAPI api = WXAPIFactory.createWXAPI(getCtx(), "YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();

                req.scope = "snsapi_userinfo";
                // state is a ten-character value from ToolUtil.getFixLenthString, sent along with
                // the scope in the authorization request.
                req.state = ToolUtil.getFixLenthString(10);
                api.sendReq(req);
            }
        });

        mIvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickTimeLimit < 1000) {
                    return;
                }
                mClickTimeLimit = System.currentTimeMillis();
                if (!isNetworkAvailable()) {
                    return;
                }
                showLoadingDialog(R.string.basic_logining);
                // Weibo has no install check. The result comes back to this activity, acting as
                // the UMAuthListener, in onComplete, onError or onCancel.
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, LoginActivity.this);
            }
        });

        mIvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickTimeLimit < 1000) {
                    return;
                }
                mClickTimeLimit = System.currentTimeMillis();
                if (!isNetworkAvailable()) {
                    return;
                }
                if(!mUmShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                    return;
                }
                showLoadingDialog(R.string.basic_logining);
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, LoginActivity.this);
            }
        });

        // Only a non-empty mobile extra replaces the field's text.
        String mobile = getIntent().getStringExtra(INTENT_MOBILE);
        if (!TextUtils.isEmpty(mobile)){
            mEtMobile.setText(mobile);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing ends every bus subscription made in registerRxBus. The share API is released
        // only after super.onDestroy.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        closeKeyboard();
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.tvForgetPwd)
    void eventForgetPwd() {
        // Each of these navigations finishes this screen. The register path also passes
        // needStartVIPApply on to RegisterActivity.
        ForgetPwdActivity.launchActivity(this);
        finish();
    }

    @OnClick(R.id.tvRegisterNow)
    void eventRegisterNow() {
        RegisterActivity.launchActivity(this, needStartVIPApply);
        finish();
    }

    @OnClick(R.id.btnLogin)
    void eventLogin() {
        // Checks run in the order mobile, password, network, and each failure returns before the
        // loading dialog appears. Both fields are trimmed, so input of only spaces counts as
        // empty.
        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showErrorToast(R.string.register_mobile_null);
            return;
        }
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showErrorToast(R.string.register_password_null);
            return;
        }
        if (!isNetworkAvailable()) {
            return;
        }
        showLoadingDialog(R.string.basic_logining);
        try {
            // The password is encrypted with DesUtil.encrypt before it is sent. If encryption
            // throws, the dialog is hidden, the exception message is shown and no request is made.
            password = DesUtil.encrypt(password, "YOUR_DES_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingDialog();
            showErrorToast(e.getMessage());
            return;
        }
        UserRepository.INSTANCE.login(mobile, password,false)
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the activity is finishing, all UI work is skipped and the error
                        // goes unshown.
                        if (isFinishing()) {
                            return;
                        }
                        hideLoadingDialog();
                        if (e instanceof ApiException) {
                            // Server result codes are compared as strings. "010021" opens the
                            // login_failure_over_three_times dialog, whose reset button leads to
                            // ForgetPwdActivity. "010022" opens the over-ten-times dialog, whose
                            // button only dismisses it. Any other code, or a non-API error, shows
                            // the message as a toast.
                            switch (((ApiException) e).getResultCode()) {
                                case "010021":
                                    BasicDialog.Builder builder =
                                            getCommonDialogBuilder(getString(R.string.login_failure_over_three_times), null);
                                    builder.setPositiveButton(getString(R.string.reset), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            ForgetPwdActivity.launchActivity(getCtx());
                                        }
                                    });
                                    builder.create().show();
                                    break;
                                case "010022":
                                    getCommonDialogBuilder(getString(R.string.login_failure_over_ten_times), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                    break;
                                default:
                                    showErrorToast(e.getMessage());
                                    break;
                            }
                        } else {
                            showErrorToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // The sticky login event is posted before the isFinishing check, so it
                        // goes out even when the screen is already closing; only finishLogin is
                        // skipped.
                        RxBusUtil.getDefault().postSticky(new EventManager.LoginSuccessEvent(userInfo));
                        if (isFinishing()) {
                            return;
                        }
                        finishLogin(userInfo);
                    }
                });
    }

    private void finishLogin(UserInfo userInfo){
        hideLoadingDialog();
        // VIPApplyActivity opens only when the flag is set and the user's type equals "user". Any
        // other type just finishes this screen.
        if (needStartVIPApply && userInfo.getType().equals("user")) {
            VIPApplyActivity.launchActivity(LoginActivity.this);
        }
        finish();
    }

    private void registerRxBus() {
        // This listens for LoginSuccessEvent, the event type that the login paths in this class
        // post. It runs finishLogin, which hides the dialog, may open VIP application and
        // finishes.
        Subscription subscription = RxBusUtil.getDefault().toObservable(EventManager.LoginSuccessEvent.class)
                .subscribe(new Action1<EventManager.LoginSuccessEvent>() {
                    @Override
                    public void call(EventManager.LoginSuccessEvent loginSuccessEvent) {
                        finishLogin(loginSuccessEvent.getUserInfo());
                    }
                });
        mSubscriptions.add(subscription);
        // AppUpdateEvent closes this screen. loginBySina and loginByWeChat post one with true when
        // the server returns result code "0011".
        subscription = RxBusUtil.getDefault().toObservable(EventManager.AppUpdateEvent.class)
                .subscribe(new Action1<EventManager.AppUpdateEvent>() {
                    @Override
                    public void call(EventManager.AppUpdateEvent appUpdateEvent) {
                        LoginActivity.this.finish();
                    }
                });
        mSubscriptions.add(subscription);
        // WechatOperateEndEvent ends a WeChat attempt without a login: the dialog from the WeChat
        // tap is hidden and an error toast is shown.
        subscription = RxBusUtil.getDefault().toObservable(EventManager.WechatOperateEndEvent.class)
                .subscribe(new Action1<EventManager.WechatOperateEndEvent>() {
                    @Override
                    public void call(EventManager.WechatOperateEndEvent wechatOperateEndEvent) {
                        hideLoadingDialog();
                        CustomToast.INSTANCE.showErrorToast(getApplicationContext(), "微信授权失败！");
                    }
                });
        mSubscriptions.add(subscription);
        // Only this bus subscription is composed with the scheduler helper. The event's code and
        // state go to loginByWeChat, and its error callback does nothing.
        subscription = RxBusUtil.getDefault().toObservable(EventManager.WeChatLoginSuccessEvent.class)
                .compose(RxUtil.<EventManager.WeChatLoginSuccessEvent>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<EventManager.WeChatLoginSuccessEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EventManager.WeChatLoginSuccessEvent weChatLoginSuccessEvent) {
                        loginByWeChat(weChatLoginSuccessEvent.getmCode(),weChatLoginSuccessEvent.getmState());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Maps the authorization result into the arguments of loginBySina. Weibo supplies access
     * token, uid, refresh token and an expiration reformatted by TimeUtil.formatWeiboExpiration,
     * with account type "weibo". QQ supplies access token and uid, an empty refresh token and
     * expiration, and type "qq". Any other platform returns without sending a request.
     */
    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        showLoadingDialog(R.string.basic_logining);
        String accessToken;
        String uid;
        String refreshToken;
        String expiration;
        String accountType;
        if (share_media == SHARE_MEDIA.SINA) {
            accessToken = map.get("access_token");
            uid = map.get("uid");
            refreshToken = map.get("refresh_token");
            expiration = map.get("expiration");
            accountType = "weibo";
            expiration = TimeUtil.formatWeiboExpiration(expiration);
        } else if (share_media == SHARE_MEDIA.QQ) {
            accessToken = map.get("access_token");
            uid = map.get("uid");
            refreshToken = "";
            expiration = "";
            accountType = "qq";
        } else {
            return;
        }
        loginBySina(accessToken, uid, accountType, refreshToken, expiration);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK, which uses it to finish the Weibo or QQ
        // authorization and call back this listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both onError and onCancel hide the dialog from the tap and show a toast. No login request
     * follows.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        hideLoadingDialog();
        CustomToast.INSTANCE.showErrorToast(getApplicationContext(), throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        hideLoadingDialog();
        CustomToast.INSTANCE.showErrorToast(getApplicationContext(), "授权取消！");
    }

    /**
     * Sends the third-party tokens for both Weibo and QQ; accountType is "weibo" or "qq", as
     * chosen in onComplete.
     */
    private void loginBySina(String accessToken, String uid, String accountType, String freshToken, String expiration) {
        UserRepository.INSTANCE.loginWithSina(accessToken, uid, accountType, freshToken, expiration)
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is hidden on completion and on error, so after onNext it is
                        // onCompleted that hides it.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        if (e != null && e instanceof ApiException){
                            ApiException apiException = (ApiException)e;
                            if ("0011".equals(apiException.getResultCode())){
                                // Result code "0011" also posts AppUpdateEvent(true), which this
                                // activity's own subscription answers by finishing. The error
                                // toast below is shown in every error case.
                                RxBusUtil.getDefault().post(new EventManager.AppUpdateEvent(true));
                            }
                        }
                        CustomToast.INSTANCE.showErrorToast(getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        CustomToast.INSTANCE.showSuccessToast(getApplicationContext(), R.string.login_success);
                        // Posts a non-sticky LoginSuccessEvent, unlike password login, and
                        // finishes directly instead of going through finishLogin.
                        RxBusUtil.getDefault().post(new EventManager.LoginSuccessEvent(userInfo));
                        finish();
                    }
                });
    }

    /**
     * Exchanges the WeChat code and state from the bus event for a user. Error and success
     * handling match loginBySina.
     */
    private void loginByWeChat(String mCode, String mState) {
        UserRepository.INSTANCE.loginWithWechat(mCode, mState)
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        if (e != null && e instanceof ApiException){
                            ApiException apiException = (ApiException)e;
                            if ("0011".equals(apiException.getResultCode())){
                                RxBusUtil.getDefault().post(new EventManager.AppUpdateEvent(true));
                            }
                        }
                        CustomToast.INSTANCE.showErrorToast(getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        CustomToast.INSTANCE.showSuccessToast(getApplicationContext(), R.string.login_success);
                        RxBusUtil.getDefault().post(new EventManager.LoginSuccessEvent(userInfo));
                        finish();
                    }
                });
    }
}
