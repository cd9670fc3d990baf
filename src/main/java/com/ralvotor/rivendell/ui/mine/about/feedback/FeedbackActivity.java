/*
 * A feedback form built on the shared edit-text screen. The hooks set a multi-line field, a
 * 400-character limit, a hint and no initial text. On submit, saveText rejects empty text, checks
 * the network, loads the user info and posts the feedback with the user's mobile number. It shows
 * the outcome and closes only on success.
 */
package com.ralvotor.rivendell.ui.mine.about.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseEditTextActivity;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 意见反馈：多行输入，提交时带上登录用户的手机号作为联系方式。
 */
public class FeedbackActivity extends BaseEditTextActivity {

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.feedback_title);
        ((TextView) findViewById(R.id.tvRight)).setText(R.string.basic_submit);
    }

    @Override
    protected boolean isMutiRowEditText() {
        return true;
    }

    @Override
    protected int getTextLimit() {
        return 400;
    }

    @Override
    protected int getHintId() {
        return R.string.feedback_hint;
    }

    @Override
    protected String getInitText() {
        // Null means the field starts with no prefilled text.
        return null;
    }

    @Override
    protected void saveText(final String text) {
        // Empty input stops here with a toast, and no request is made.
        if (TextUtils.isEmpty(text)) {
            showErrorToast(R.string.feedback_null);
            return;
        }
        if (!isNetworkAvailable()) return;

        // The user info is fetched first, so the feedback call depends on it. Both calls run on
        // IO, and their results are handled on the main thread.
        UserRepository.INSTANCE.getUserInfo()
                .flatMap(new Func1<UserInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UserInfo userInfo) {
                        // A missing user or missing mobile number becomes an empty contact string
                        // rather than null.
                        String contact = userInfo == null || userInfo.getMobile() == null ? "" : userInfo.getMobile();
                        return UserRepository.INSTANCE.postFeedback(text, contact);
                    }
                })
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen stays open on error, so the typed text is kept for another
                        // try.
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        showSuccessToast(R.string.feedback_success);
                        finish();
                    }
                });
    }
}
