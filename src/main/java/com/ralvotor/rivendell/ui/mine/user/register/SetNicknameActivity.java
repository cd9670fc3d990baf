/*
 * Edits the user's nickname by filling in the hooks BaseEditTextActivity declares. The current
 * nickname arrives as an optional intent extra and is handed back through getInitText as the
 * starting text. saveText rejects empty input, needs a network connection, then sends the new name
 * through UserRepository with IO-to-main-thread scheduling. On a result it posts a
 * SetNicknameSuccessEvent, shows a success toast and closes; on an error it shows the message and
 * stays open.
 */
package com.ralvotor.rivendell.ui.mine.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseEditTextActivity;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;

/**
 * Edit screen for the nickname, single-line input limited to 20 characters through
 * BaseEditTextActivity.
 */
public class SetNicknameActivity extends BaseEditTextActivity {

    /**
     * Extra key for the current nickname; launchActivity only writes it when the name is
     * non-empty.
     */
    private static final String INTENT_NICKNAME = "intentNickname";

    private String mNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Read before super.onCreate so mNickname is already set if the base class asks for the
        // initial text during its own setup.
        if (bundle != null) mNickname = bundle.getString(INTENT_NICKNAME);

        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.personal_info_nickname);
    }

    public static void launchActivity(Context activity, String nickname) {
        Intent intent = new Intent(activity, SetNicknameActivity.class);
        // A null or empty nickname leaves the extra out, so getInitText later returns null.
        if (!TextUtils.isEmpty(nickname))
            intent.putExtra(INTENT_NICKNAME, nickname);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isMutiRowEditText() {
        return false;
    }

    @Override
    protected int getTextLimit() {
        return 20;
    }

    @Override
    protected int getHintId() {
        return R.string.personal_info_nickname_null;
    }

    @Override
    protected String getInitText() {
        return mNickname;
    }

    @Override
    protected void saveText(final String text) {
        // TextUtils.isEmpty covers null too; nothing is sent and the screen stays open.
        if (TextUtils.isEmpty(text)) {
            showErrorToast(R.string.personal_info_nickname_null);
            return;
        }
        // When offline nothing is sent and nothing here shows a message.
        if (!isNetworkAvailable()) return;

        UserRepository.INSTANCE.updateUserName(text)
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the throwable's own message; the screen stays open so the user can
                        // try again.
                        showErrorToast(e.getMessage());
                    }

                    // The posted event carries the submitted text rather than anything from the
                    // returned UserInfo, and finish comes only after the post and the toast.
                    @Override
                    public void onNext(UserInfo userInfo) {
                        //用RxBus通知刷新昵称
                        RxBusUtil.getDefault().post(new EventManager.SetNicknameSuccessEvent(text));
                        showSuccessToast(R.string.personal_info_modify_nickname_success);
                        finish();
                    }
                });
    }
}
