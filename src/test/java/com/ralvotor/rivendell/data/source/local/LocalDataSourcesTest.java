/*
 * Covers data kept on the device: the logged-in user and signing key, recent plays, the play queue
 * restored at startup, preference values and their reset on a server change, and cached
 * recommended musicians. The tests act on app-wide singletons.
 */
package com.ralvotor.rivendell.data.source.local;

import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.ClearDataRepository;
import com.ralvotor.rivendell.data.source.MusicCircleAdRepository;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalDataSourcesTest {

    /**
     * The name is derived from the id, so the restore test can check the current song by name.
     */
    private static Song song(String id) {
        Song song = new Song();
        song.setSongId(id);
        song.setSongName("歌" + id);
        song.setSongUrl("http://127.0.0.1/song/" + id + ".mp3");
        return song;
    }

    private static List<String> ids(List<Song> songs) {
        List<String> ids = new ArrayList<>();
        for (Song song : songs) {
            ids.add(song.getSongId());
        }
        return ids;
    }

    @Test
    public void loggedInUserIsSavedOncePerIdAndReadBackUntilLogout() throws Exception {
        TestServer.start();
        String password = DesUtil.encrypt("123456", "YOUR_DES_KEY");
        String key = UserRepository.INSTANCE.login("13800000001", password, false).toBlocking().single().getPrivateKey();
        // A second login to the same account must update the stored user, not add one; the count
        // of 1 below shows this.
        UserRepository.INSTANCE.login("13800000001", password, false).toBlocking().single();

        UserInfo user = UserLocalDataSource.INSTANCE.getUserInfo().toBlocking().single();
        assertEquals("1001", user.getUserId());
        assertEquals("13800000001", user.getMobile());
        assertEquals(password, user.getPassword());
        assertEquals(key, UserLocalDataSource.INSTANCE.getSighKey());
        assertEquals(1, UserInfo.count(UserInfo.class));

        UserRepository.INSTANCE.clearLoginnedUser();
        assertNull(UserLocalDataSource.INSTANCE.getUserInfo().toBlocking().single());
        assertNull(UserLocalDataSource.INSTANCE.getSighKey());
    }

    @Test
    public void recentPlaysAreListedNewestFirstPerUserAndDeleted() {
        RecentPlayLocalDataSource recent = RecentPlayLocalDataSource.INSTANCE;
        // s0 to s100 make 101 songs, then s50 is added again. The list is capped at 100, the
        // repeated song moves to the front without a duplicate, and s0, the oldest, is dropped.
        for (int i = 0; i <= 100; i++) {
            recent.addSong(song("s" + i));
        }
        recent.addSong(song("s50"));
        List<String> listed = ids(recent.getSongList().toBlocking().single());
        assertEquals(100, listed.size());
        assertEquals(Arrays.asList("s50", "s100", "s99"), listed.subList(0, 3));
        assertFalse(listed.contains("s0"));

        // Deleting s100 lifts s99 to second place behind s50.
        recent.deleteBySong(song("s100"));
        assertEquals("s99", ids(recent.getSongList().toBlocking().single()).get(1));
        // With the last-login id set to 1001, none of these songs count, so the list is kept per
        // user; -1 is set again before deleteAll.
        PreferenceLocalDataSource.INSTANCE.saveLastLoginUserId("1001");
        assertEquals(0, recent.getDataCount());
        PreferenceLocalDataSource.INSTANCE.saveLastLoginUserId("-1");
        recent.deleteAll();
        assertEquals(0, recent.getDataCount());
    }

    @Test
    public void playQueueAndPositionAreRestoredWhenTheAppStartsAgain() throws Exception {
        MediaPlayerManager player = MediaPlayerManager.getInstance();
        // The queue and position 1 are saved in the background. The loop polls up to 100 times at
        // 20 ms until all three songs are saved, then clearSongList empties memory so only the
        // saved copy is left.
        player.refreshPlaySongList(Arrays.asList(song("a"), song("b"), song("c")), 1);
        player.stop();
        for (int i = 0; i < 100 && SongRepository.INSTANCE.getTemporaryPlaySongList().toBlocking().single().size() < 3; i++) {
            Thread.sleep(20);
        }
        player.clearSongList();

        // Running onCreate again reloads the saved queue. Idling runs the posted restore, and
        // position 1 makes b the current song.
        RuntimeEnvironment.getApplication().onCreate();
        TestServer.idleMainLooper();
        assertEquals(Arrays.asList("a", "b", "c"), ids(player.getSongList()));
        assertEquals("歌b", player.getCurrentPlaySong().getSongName());
        player.clearSongList();
    }

    @Test
    public void settingsOtherScreensReadAreKeptUntilTheServerChanges() {
        PreferenceRepository prefs = PreferenceRepository.INSTANCE;
        assertTrue(prefs.isFirstUseFlag());
        assertEquals(-1, prefs.getLastPlayPosition());
        prefs.setFirstUseFlag(false);
        prefs.setDownloadSetting(true);
        prefs.setRootUrl("http://10.0.0.2/");
        PreferenceLocalDataSource.INSTANCE.saveLastPlayPosition(4);
        PreferenceLocalDataSource.INSTANCE.savePlayCurrentTime(30);

        // After rebuilding the helper, first-use, download setting, root URL and last position
        // keep their values, but play time reads 0, not the 30 saved.
        prefs.buildPreferenceHelper(RuntimeEnvironment.getApplication());
        assertFalse(prefs.isFirstUseFlag());
        assertTrue(prefs.isDownloadHoneycomb());
        assertEquals("http://10.0.0.2/", prefs.getRootUrl());
        assertEquals(4, prefs.getLastPlayPosition());
        assertEquals(0, PreferenceLocalDataSource.INSTANCE.getPlayCurrentTime());

        // A server change through ClearDataRepository resets first-use to true and the download
        // setting to false, and stores the new root URL.
        ClearDataRepository.INSTANCE.setNewRootUrl(RuntimeEnvironment.getApplication(), "http://10.0.0.3/").toBlocking().single();
        assertTrue(prefs.isFirstUseFlag());
        assertFalse(prefs.isDownloadHoneycomb());
        assertEquals("http://10.0.0.3/", prefs.getRootUrl());
    }

    @Test
    public void recommendedMusiciansAreKeptAndReadBackAsTheirList() throws Exception {
        TestServer.start();
        // Loading the card from the server also caches its musicians, so the first cached one
        // matches the card's first.
        List<MusicCircleBean> card = MusicCircleAdRepository.INSTANCE.loadRecommendMusicianData().toBlocking().single();
        MusicianRecommend first = card.get(0).getMusicianRecommendList().get(0);
        List<MusicianRecommend> kept = MusicCircleAdLocalDataSource.getInstance().getRecommendData().toBlocking().single();
        assertEquals(first.getUserId(), kept.get(0).getUserId());
    }
}
