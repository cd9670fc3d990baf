/*
 * Checks that a song link in the app's scheme resolves to the redirect screen and always ends in
 * the music player. On a cold start the intent is passed from the redirect screen to the splash,
 * then to the main screen, which starts the player. Once the main screen is up, the redirect
 * screen starts the player itself. The test drives each hop by building the next activity from the
 * intent the previous one started, so the links must be followed in this order.
 */
package com.ralvotor.rivendell.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.ui.main.MainActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.ui.welcome.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedirectActivityTest {

    /**
     * Takes the first song of the list extra stored under PLAY_SONG_LSIT, so this throws rather
     * than fails cleanly if the intent reaches the player without that extra or with an empty
     * list.
     */
    private static void assertOpensPlayerWith(Intent next, String songName) {
        assertEquals(MusicPlayerActivity.class.getName(), next.getComponent().getClassName());
        Song song = next.<Song>getParcelableArrayListExtra(MusicPlayerActivity.PLAY_SONG_LSIT).get(0);
        assertEquals(songName, song.getSongName());
    }

    @Test
    public void songLinkOpensThePlayerThroughTheStartChainAndThenDirectly() throws Exception {
        TestServer.start();
        // The first-use flag is set to false before the chain starts, because the splash's next
        // screen is asserted to be the main screen.
        PreferenceRepository.INSTANCE.setFirstUseFlag(false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rivendell://songDetail/5003"));
        // The intent filter in the manifest must route this link to RedirectActivity; the test
        // stops here, before any activity is built, if that routing changes.
        assertEquals(RedirectActivity.class.getName(), link.resolveActivity(RivendellApplication.mApplication.getPackageManager()).getClassName());

        // cold start: the link travels through the splash to the main screen, which opens it
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, link).setup().get();
        Intent next = shadowOf(redirect).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, next).setup().get();
        // Three seconds of main-looper time are advanced so the splash gets to start its next
        // screen; if the splash waits longer than that, getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The link carries only the song id 5003, while the player is checked by song name, so the
        // main screen's work is run to the end before the started intent is read.
        TestServer.idleMainLooper();
        assertOpensPlayerWith(shadowOf(main).getNextStartedActivity(), "霓虹");

        // with the main screen up, the redirect screen opens the link itself
        redirect = Robolectric.buildActivity(RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("rivendell://songDetail/5001"))).setup().get();
        // This time no splash or main screen is built, so the redirect screen's own loading has to
        // run before it starts the player.
        TestServer.idleMainLooper();
        assertOpensPlayerWith(shadowOf(redirect).getNextStartedActivity(), "晨雾");
    }
}
