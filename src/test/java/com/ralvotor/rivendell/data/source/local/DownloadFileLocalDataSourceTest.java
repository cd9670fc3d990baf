/*
 * Exercises the Sugar-backed download records; each test opens Sugar in setUp and closes it in
 * tearDown. start queues a song once per user, and update by URL and path marks the file stored.
 * update by song id and size also finishes a download, and pause leaves a record among the
 * downloading ones with state 2.
 */
package com.ralvotor.rivendell.data.source.local;

import com.orm.SugarContext;
import com.ralvotor.rivendell.data.bean.DownloadSong;
import com.ralvotor.rivendell.data.bean.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileLocalDataSourceTest {

    @Before
    public void setUp() {
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        SugarContext.terminate();
    }

    private static Song song(String id) {
        Song song = new Song();
        song.setSongId(id);
        song.setSongUrl("http://127.0.0.1/song/" + id + ".mp3");
        return song;
    }

    @Test
    public void downloadIsQueuedOncePerUserAndFinishedWhenTheFileIsStored() {
        DownloadFileLocalDataSource source = DownloadFileLocalDataSource.INSTANCE;
        // start returns 1 when it queues and 0 for a repeat of the same song and user, so the
        // second call adds nothing.
        assertEquals(1, source.start(song("s1"), "u1"));
        assertEquals(0, source.start(song("s1"), "u1"));
        assertEquals(1, source.getDownloading("u1").size());
        assertFalse(source.isSongDownloaded("s1", "u1"));

        // Keyed by the song URL, the update changes one record and moves the song from downloading
        // to downloaded.
        assertEquals(1, source.update("http://127.0.0.1/song/s1.mp3", "/sdcard/s1.mp3"));
        assertTrue(source.isSongDownloaded("s1", "u1"));
        assertEquals(0, source.getDownloading("u1").size());
        // A second user of the same file gets it as finished at once.
        source.start(song("s1"), "u2");
        assertTrue(source.isSongDownloaded("s1", "u2"));
    }

    @Test
    public void finishedDownloadsAreListedNewestFirstAndPausedOnesStayDownloading() {
        DownloadFileLocalDataSource source = DownloadFileLocalDataSource.INSTANCE;
        source.start(song("a"), "u1");
        source.start(song("b"), "u1");
        source.start(song("c"), "u1");
        // This overload takes the song id and a size. a and b finish, while c, once paused, stays
        // in the downloading list.
        source.update("a", 10);
        source.update("b", 20);
        source.pause("c");

        List<DownloadSong> done = source.getDownloaded("u1");
        assertEquals(2, done.size());
        // b finished after a, so it leads the list.
        assertEquals("b", done.get(0).getSongId());
        assertEquals(20, done.get(0).getSongSize());
        assertEquals(2, source.getDownloading("u1").get(0).getState());
    }
}
