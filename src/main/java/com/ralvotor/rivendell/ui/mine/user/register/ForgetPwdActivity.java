/*
 * Reuses the registration screen to reset a password. It overrides the title, the
 * verification-code type, the success text and the submit call, while the parent keeps the form,
 * the countdown and the login handling.
 */
package com.ralvotor.rivendell.ui.mine.user.register;

import android.content.Context;
import android.content.Intent;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;

import rx.Observable;

/**
 * 找回密码：与注册同一页面，验证手机号后设置新密码，成功即为登录。
 */
public class ForgetPwdActivity extends RegisterActivity {

    /**
     * 验证码类型（/api/user/code/verification/new 的 type）
     */
    private static final String VERIFY_TYPE_FORGET = "forget";

    /**
     * No VIP-apply extra is set, so the parent reads false and never opens the VIP application
     * from this screen.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, ForgetPwdActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.forget_pwd_title;
    }

    @Override
    protected String getVerifyType() {
        // Sent as the code type so the server issues a password-reset code instead of a
        // registration code.
        return VERIFY_TYPE_FORGET;
    }

    @Override
    protected int getSuccessId() {
        return R.string.forget_pwd_success;
    }

    @Override
    protected Observable<UserInfo> submit(String mobile, String password, String code) {
        // Returns a UserInfo like register does, so the parent's success path treats a reset as a
        // login.
        return UserRepository.INSTANCE.resetPassword(mobile, password, code);
    }
}
