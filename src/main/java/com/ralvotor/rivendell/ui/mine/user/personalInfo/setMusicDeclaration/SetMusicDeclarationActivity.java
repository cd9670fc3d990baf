/*
 * Screen for editing the user's music declaration, built on the BaseEditTextActivity hooks:
 * multi-line input, a limit of 40, and initial text taken from the extra that launchActivity sets.
 * saveText sends the text as "declaration" through updateUserInfo. On success it posts the saved
 * text on the RxBus, shows a toast and closes the screen.
 */
package com.ralvotor.rivendell.ui.mine.user.personalInfo.setMusicDeclaration;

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

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class SetMusicDeclarationActivity extends BaseEditTextActivity {

    private static final String INTENT_MUCIC_DECLARATION = "intentMusicDeclaration";

    private String mDeclaration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // mDeclaration is filled before super.onCreate runs, so it is already set if the base
        // class reads getInitText there.
        if (bundle != null) mDeclaration = bundle.getString(INTENT_MUCIC_DECLARATION);

        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.music_declaration);
    }

    public static void launchActivity(Context activity, String music_declaration) {
        Intent intent = new Intent(activity, SetMusicDeclarationActivity.class);
        // A null or empty declaration is not put in the intent, so mDeclaration stays null and
        // getInitText returns null.
        if (!TextUtils.isEmpty(music_declaration))
            intent.putExtra(INTENT_MUCIC_DECLARATION, music_declaration);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isMutiRowEditText() {
        return true;
    }

    @Override
    protected int getTextLimit() {
        return 40;
    }

    @Override
    protected int getHintId() {
        return 0;
    }

    @Override
    protected String getInitText() {
        return mDeclaration;
    }

    @Override
    protected void saveText(final String text) {
        // When there is no network, the method returns without sending a request and the screen
        // stays open.
        if (!isNetworkAvailable()) return;

        //开始更新音乐宣言的网络请求
        Map<String, String> params = new HashMap<>();
        params.put("declaration", text);
        UserRepository.INSTANCE.updateUserInfo(params)
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        //用RxBus通知刷新音乐宣言
                        RxBusUtil.getDefault().post(new EventManager.SetMusicDeclarationSuccessEvent(text));
                        showSuccessToast(R.string.personal_info_modify_declaration_success);
                        // The screen closes only on success; after an error the user stays on it
                        // with the text still in place.
                        finish();
                    }
                });
    }
}
