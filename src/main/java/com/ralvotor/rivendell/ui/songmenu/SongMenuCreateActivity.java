/*
 * Screen where the user types a name for a new song menu, reusing the edit-text base screen with a
 * 40-character limit and multi-line input. saveText rejects an empty name and stops when no
 * network is available. Otherwise it asks SongMenuRepository to add the menu off the main thread
 * and handles the Boolean reply on the main thread. A true reply posts RefreshSongMenuEvent, which
 * makes subscribed presenters reload their menu lists, and closes the screen.
 */
package com.ralvotor.rivendell.ui.songmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseEditTextActivity;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;

/**
 * @Description: 创建歌单页面
 * @File: SongMenuCreateActivity.java
 */

public class SongMenuCreateActivity extends BaseEditTextActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.songmenu_create);
    }

    @Override
    protected void saveText(String text) {
        // An empty name shows a hint toast and sends nothing.
        if (TextUtils.isEmpty(text)) {
            showErrorToast(R.string.hint_songmenu_noedit_name);
            return;
        }

        // Without a network no request is made, and this method shows nothing itself.
        if (!isNetworkAvailable()) {
            return;
        }

        SongMenuRepository.INSTANCE.addSongMenu(text)
        .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
        .subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure shows its message and leaves the screen open, so the name can be saved
                // again.
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(Boolean isOk) {
                if (isOk) {
                    RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
                    finish();
                } else {
                    // A false reply also leaves the screen open, with a failure toast.
                    showErrorToast(R.string.mine_song_menu_add_failed);
                }
            }
        });
    }

    @Override
    protected int getHintId() {
        return R.string.mine_song_menu_add_name_hint;
    }

    @Override
    protected int getTextLimit() {
        return 40;
    }

    @Override
    protected boolean isMutiRowEditText() {
        return true;
    }

    @Override
    protected String getInitText() {
        // No preset text is supplied for the name field.
        return null;
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, SongMenuCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.anim_enter_from_bottom, R.anim.anim_exit_to_bottom);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.anim_enter_from_bottom, R.anim.anim_exit_to_bottom);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing, including after a successful save, slides out toward the bottom.
        overridePendingTransition(R.anim.anim_enter_from_bottom, R.anim.anim_exit_to_bottom);
    }
}
