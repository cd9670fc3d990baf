/*
 * Checks that a push-notification click carrying a custom code starts the matching screen in a new
 * task, and that it passes the message's value to that screen as its id.
 */
package com.ralvotor.rivendell.app;

import android.content.Intent;

import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.ui.discdetail.DiscDetailActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyUmentNotificationOnClickHandlerTest {

    /**
     * Builds a message whose extras hold code and value, gives it to the handler with the
     * application context, and takes the next activity the shadow application recorded as started.
     * The flag is checked through a mask, so other flags may be set as well.
     */
    private static Intent click(String code, String value) {
        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        msg.extra.put("code", code);
        msg.extra.put("value", value);
        new MyUmentNotificationOnClickHandler().dealWithCustomAction(RivendellApplication.mApplication, msg);
        Intent next = shadowOf(RivendellApplication.mApplication).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return next;
    }

    @Test
    public void notificationCodeOpensItsScreenWithTheValue() {
        Intent disc = click("disc", "4001");
        assertEquals(DiscDetailActivity.class.getName(), disc.getComponent().getClassName());
        assertEquals("4001", disc.getStringExtra(DiscDetailActivity.DISC_ID_KEY));

        Intent song = click("song", "5003");
        assertEquals(MusicPlayerActivity.class.getName(), song.getComponent().getClassName());
        // For the song code, the value arrives as a one-song play list whose only entry has that
        // id.
        assertEquals("5003", song.<Song>getParcelableArrayListExtra(MusicPlayerActivity.PLAY_SONG_LSIT).get(0).getSongId());
    }
}
