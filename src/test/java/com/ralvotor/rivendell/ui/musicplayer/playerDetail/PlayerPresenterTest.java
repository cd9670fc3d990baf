/*
 * Checks that PlayerPresenter, given a song fetched from the test server, hands its lyrics to the
 * view as timed rows. The view is a dynamic proxy that only records the list passed to
 * showLrcView, and the main looper is idled until that list arrives.
 */
package com.ralvotor.rivendell.ui.musicplayer.playerDetail;

import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.LrcRow;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PlayerPresenterTest {
    /**
     * Stays null until showLrcView receives a non-null row list.
     */
    private List<LrcRow> mShown;

    @Test
    public void songLyricsAreDownloadedAndShownAsTimedRows() throws Exception {
        TestServer.start();
        Song song = SongRepository.INSTANCE.getSongDetail("5001", "N").toBlocking().single();
        // The screen's view: only what the presenter shows in the lyric view matters here.
        PlayerContract.View view = (PlayerContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PlayerContract.View.class}, (proxy, method, args) -> {
                    // args[1] is the row list; calls with a null list leave mShown unchanged.
                    if ("showLrcView".equals(method.getName()) && args[1] != null) mShown = (List<LrcRow>) args[1];
                    return null;
                });
        new PlayerPresenter(view).refreshSongData(song);
        // Up to five idle rounds, stopping once rows arrive, because the rows may only turn up
        // after several rounds.
        for (int i = 0; i < 5 && mShown == null; i++) TestServer.idleMainLooper();

        assertNotNull(mShown);
        assertEquals(6, mShown.size());
        assertEquals(0L, mShown.get(0).time);
        assertEquals("雾从山谷里升起来", mShown.get(2).mRowContent);
        assertEquals(10500L, mShown.get(2).time);
        assertEquals(29400L, mShown.get(5).time);
    }
}
