/*
 * Holds the intent extra keys and static launchers for the musician detail screen. Each launcher
 * builds an Intent that targets MusicianDetailNewActivity rather than this abstract class, adds
 * only the extras it takes, and starts it from the given context.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import android.content.Context;
import android.content.Intent;

import com.ralvotor.rivendell.base.BaseLoginRefreshActivity;

/**
 * 音乐人详情页面
 */
public abstract class MusicianDetailActivity extends BaseLoginRefreshActivity
        implements MusicianDetailContract.View {

    public static final String MUSICIAN_ID_KEY = "musician_id";

    public static final String MUSICIAN_INDEX = "musician_index";

    /**
     * A boolean extra set only by the two longer launchers, so the shortest launcher leaves it out
     * of the intent.
     */
    public static final String MUSICIAN_IS_SELF = "musicianIsSelf";

    public static void launchActivity(Context context, String musicianId) {
        Intent it = new Intent(context, MusicianDetailNewActivity.class);
        it.putExtra(MUSICIAN_ID_KEY, musicianId);
        context.startActivity(it);
    }

    public static void launchActivity(Context context, String musicianId, boolean isSelf) {
        Intent it = new Intent(context, MusicianDetailNewActivity.class);
        it.putExtra(MUSICIAN_ID_KEY, musicianId);
        it.putExtra(MUSICIAN_IS_SELF, isSelf);
        context.startActivity(it);
    }

    /**
     * Adds the index extra on top of the id and the self flag that the previous launcher already
     * sets.
     */
    public static void launchActivity(Context context, String musicianId, boolean isSelf, int index) {
        Intent it = new Intent(context, MusicianDetailNewActivity.class);
        it.putExtra(MUSICIAN_ID_KEY, musicianId);
        it.putExtra(MUSICIAN_IS_SELF, isSelf);
        it.putExtra(MUSICIAN_INDEX, index);
        context.startActivity(it);
    }
}
