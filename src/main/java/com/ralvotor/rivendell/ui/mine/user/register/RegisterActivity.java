/*
 * Runs the register-by-phone form in two steps. First, a verification code is requested for the
 * typed mobile number, and the button is locked during a 60-second countdown. Second, submit
 * checks the inputs, encrypts the password, calls the overridable submit and, on success, posts a
 * sticky LoginSuccessEvent. It may then open the VIP application before closing. Subclasses change
 * the behavior through getTitleId, getVerifyType, getSuccessId and submit.
 */
package com.ralvotor.rivendell.ui.mine.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.apply.VIPApplyActivity;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 手机号注册：获取验证码，填写密码后注册，成功即为登录。ForgetPwdActivity 用同一页面重置密码。
 */
public class RegisterActivity extends BaseActivity {

    /**
     * A boolean extra; when absent, it defaults to false in onCreate.
     */
    private static final String INTENT_FOR_VIPAPPLY = "for_vip_apply";
    /**
     * 验证码类型（/api/user/code/verification/new 的 type）
     */
    private static final String VERIFY_TYPE_REGISTER = "register";
    /**
     * Length of the countdown in seconds, and also the number of ticks taken.
     */
    private static final int CODE_INTERVAL = 60;

    @BindView(R.id.etMobile)
    EditText mEtMobile;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.tvGetCode)
    TextView mTvGetCode;

    /**
     * True only when launched for a VIP application. Together with the user's type, it decides
     * whether VIPApplyActivity opens after success.
     */
    private boolean needStartVIPApply;

    public static void launchActivity(Context context, boolean forVIPApply) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(INTENT_FOR_VIPAPPLY, forVIPApply);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needStartVIPApply = getIntent().getBooleanExtra(INTENT_FOR_VIPAPPLY, false);
        tvTitle.setText(getTitleId());
    }

    /**
     * The four methods below are the hooks that ForgetPwdActivity overrides.
     */
    protected int getTitleId() {
        return R.string.register_title;
    }

    protected String getVerifyType() {
        return VERIFY_TYPE_REGISTER;
    }

    protected int getSuccessId() {
        return R.string.register_success;
    }

    protected Observable<UserInfo> submit(String mobile, String password, String code) {
        return UserRepository.INSTANCE.register(mobile, password, code);
    }

    @OnClick(R.id.tvGetCode)
    void eventGetCode() {
        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showErrorToast(R.string.register_mobile_null);
            return;
        }
        if (!isNetworkAvailable()) {
            return;
        }
        // Disabled before the request so it cannot be sent twice. It is enabled again on error, or
        // when the countdown completes.
        mTvGetCode.setEnabled(false);
        UserRepository.INSTANCE.getVerifyCode(mobile, getVerifyType())
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTvGetCode.setEnabled(true);
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        showSuccessToast(R.string.register_code_sent);
                        startCountDown();
                    }
                });
    }

    /**
     * 倒计时结束前不能再次获取验证码
     */
    private void startCountDown() {
        // interval(0, 1) ticks at once and then every second. take(60) emits 0 through 59, and the
        // button is restored on completion.
        Subscription subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(CODE_INTERVAL)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        mTvGetCode.setText(R.string.register_get_code);
                        mTvGetCode.setEnabled(true);
                    }
                })
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long second) {
                        // Shows the seconds left: tick 0 shows 60 and tick 59 shows 1.
                        mTvGetCode.setText(getString(R.string.register_code_countdown, CODE_INTERVAL - second));
                    }
                });
        mSubscriptions.add(subscription);
    }

    @OnClick(R.id.btnSubmit)
    void eventSubmit() {
        // Inputs are checked in order (mobile, code, password) after trimming, and the first empty
        // one produces its own toast.
        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showErrorToast(R.string.register_mobile_null);
            return;
        }
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showErrorToast(R.string.register_code_null);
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
        closeKeyboard();
        // The loading dialog appears before encryption, so the encryption failure path must hide
        // it again.
        showLoadingDialog(R.string.register_submitting);
        // 与登录相同，密码加密后提交
        try {
            password = DesUtil.encrypt(password, "YOUR_DES_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingDialog();
            showErrorToast(e.getMessage());
            return;
        }
        submit(mobile, password, code)
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // Posted as sticky so that subscribers registering later still receive the
                        // login.
                        RxBusUtil.getDefault().postSticky(new EventManager.LoginSuccessEvent(userInfo));
                        hideLoadingDialog();
                        showSuccessToast(getSuccessId());
                        // The VIP application opens only when it was requested and the returned
                        // user's type is "user".
                        if (needStartVIPApply && "user".equals(userInfo.getType())) {
                            VIPApplyActivity.launchActivity(getCtx());
                        }
                        finish();
                    }
                });
    }
}
