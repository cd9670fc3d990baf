/*
 * Signs in, starts the player service, and plays song 5003. The song's name comes back from the
 * server, the foreground notification opens MusicPlayerActivity, station 4002's play count rises
 * by one, and the song heads the recent plays. A play/pause broadcast then sets status 2.
 */
package com.ralvotor.rivendell.service;

import android.app.Notification;
import android.content.Intent;

import com.ralvotor.rivendell.RunningPlayer;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Radio;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.MusicCircleRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    @Rule
    public final RunningPlayer mPlayer = new RunningPlayer();

    /**
     * Reads station 4002's play count from page 1 of the radio list, failing if the station is
     * missing. It is called before and after playing, and the two counts are compared.
     */
    private static int stationPlays() {
        for (Radio radio : MusicCircleRepository.INSTANCE.getRemoteRadioData(1).toBlocking().single().getList()) {
            if ("4002".equals(radio.getDiscId())) return Integer.parseInt(radio.getPlayNum());
        }
        throw new AssertionError("station 4002 not listed");
    }

    @Test
    public void playsASongFromTheServerWithNotificationCountAndRecentPlay() throws Exception {
        TestServer.start();
        SignedInUser.signIn("13700000001");
        MediaPlayerService service = mPlayer.start();
        // The count is taken before startPlay, so the rise of one below comes from this play.
        int plays = stationPlays();

        Song song = new Song();
        song.setSongId("5003");
        List<Song> queue = new ArrayList<>();
        queue.add(song);
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        manager.initSongList(queue);
        manager.startPlay(0);
        // Idling runs what the player posts to the main thread before the name, state and counts
        // are read.
        TestServer.idleMainLooper();

        assertEquals("霓虹", manager.getCurrentPlaySong().getSongName());
        assertTrue(manager.isPlaying());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(plays + 1, stationPlays());
        assertEquals("5003", SongRepository.INSTANCE.getRecentPlaySongList().toBlocking().single().get(0).getSongId());

        // Sent while playing, the notification's play/pause action moves the status to 2.
        service.sendBroadcast(new Intent(MediaPlayerService.NOTIFY_PLAY_PAUSE_ACTION));
        TestServer.idleMainLooper();
        assertEquals(2, manager.getPlayStatus());
    }
}
