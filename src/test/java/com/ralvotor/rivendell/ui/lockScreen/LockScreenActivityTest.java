/*
 * Checks that turning the screen off while a song plays starts the lock screen, and that its
 * buttons drive the shared MediaPlayerManager. The play list is built from the songs of two discs,
 * and playback starts at index 0. The test reads the title after each next or previous tap, and
 * the play status after play/resume.
 */
package com.ralvotor.rivendell.ui.lockScreen;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.RunningPlayer;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.manager.MediaPlayerManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Rule
    public final RunningPlayer mPlayer = new RunningPlayer();

    /**
     * Idles the main looper after the click, so the player's answer reaches the title before it is
     * read.
     */
    private static void click(LockScreenActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(LockScreenActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvSongTitle)).getText().toString();
    }

    @Test
    public void screenOffWhilePlayingOpensLockScreenWhoseButtonsDriveThePlayer() throws Exception {
        TestServer.start();
        mPlayer.start();
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        List<Song> songs = new ArrayList<>();
        // The two discs' songs are joined in order, so index 0 is the first song of disc 4002, and
        // next moves through the list from there.
        songs.addAll(DiscRepository.getInstance().getDiscDetail("4002", "N").toBlocking().single().getSongList());
        songs.addAll(DiscRepository.getInstance().getDiscDetail("4005", "N").toBlocking().single().getSongList());
        manager.initSongList(songs);
        manager.startPlay(0);
        // The lock screen is started from the application context, so the started intent is read
        // from the application's shadow and not from an activity.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        assertEquals("霓虹", title(activity));
        click(activity, R.id.ibNext);
        // Next moves to the following song in the joined list, and previous returns to the first.
        assertEquals("小镇", title(activity));
        click(activity, R.id.ibPrevious);
        assertEquals("霓虹", title(activity));
        click(activity, R.id.ibPlayResume);
        assertEquals(2, manager.getPlayStatus());
    }
}
