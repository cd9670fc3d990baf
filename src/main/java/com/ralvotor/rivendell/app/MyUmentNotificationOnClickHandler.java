/*
 * Opens an app screen when the user taps a push notification carrying a custom action. The
 * message's extra map gives a type under "code" and an argument under "value".
 * dealWithCustomAction picks the activity by type and hands it the value where that screen takes
 * one. Every launch passes FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
 * started from a non-activity context. RivendellApplication registers an instance with the push
 * agent.
 */
package com.ralvotor.rivendell.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.ui.discdetail.DiscDetailActivity;
import com.ralvotor.rivendell.ui.html.HtmlActivity;
import com.ralvotor.rivendell.ui.mine.message.comment.CommentActivity;
import com.ralvotor.rivendell.ui.mine.receivedGift.ReceivedGiftActivity;
import com.ralvotor.rivendell.ui.mine.sellingDisc.SellingDiscActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class MyUmentNotificationOnClickHandler extends UmengNotificationClickHandler {

    /**
     * Keys read from the notification's extra map.
     */
    private final String KEY_TYPE = "code";
    private final String KEY_VALUE = "value";
    /**
     * Type values matched against the "code" entry; each selects one target screen.
     */
    private final String TYPE_DISC = "disc";
    private final String TYPE_SONG = "song";
    private final String TYPE_MUSICIAN = "musician";
    private final String TYPE_HTML = "activity";
    private final String TYPE_COMMENT = "comment";
    private final String TYPE_REWARD = "reward";
    private final String TYPE_PURCHASE = "purchase";
    private final String TYPE_DISCAUDIT = "discaudit";

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        String type = msg.extra.get(KEY_TYPE);
        String value = msg.extra.get(KEY_VALUE);
        // Without a type nothing is opened. The value is not checked, so a screen may receive
        // null.
        if (TextUtils.isEmpty(type))
            return;

        // A type not listed below matches no case, and the tap then opens nothing.
        switch (type) {
            case TYPE_DISC:
                DiscDetailActivity.launchActivity(context, value, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_SONG:
                // Only the song id is known here. The player gets a one-element list and starts at
                // index 0.
                Song song = new Song();
                song.setSongId(value);
                List<Song> songs = new ArrayList<>();
                songs.add(song);
                MusicPlayerActivity.launchActivity(context, songs, 0, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_MUSICIAN:
                MusicianDetailNewActivity.launchActivity(context, value, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_HTML:
                // Passes the notification's own title along with the value.
                HtmlActivity.launchActivity(context, value, msg.title, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_COMMENT:
                // The comment, reward and purchase screens take no argument, so value is ignored
                // for these types.
                CommentActivity.launchActivity(context, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_REWARD:
                ReceivedGiftActivity.launchActivity(context, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_PURCHASE:
                SellingDiscActivity.launchActivity(context, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_DISCAUDIT:
                // discaudit opens the same disc detail screen as disc, using value as the disc
                // argument.
                DiscDetailActivity.launchActivity(context, value, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }
    }


}
