/*
 * Checks SongMenuAddSongActivity, which takes a one-song list in its intent and adds that song to
 * the menu the user taps. The test signs in, creates a menu from the add screen through
 * SongMenuCreateActivity, taps it and confirms on the server that the menu holds the song. It then
 * opens a second add screen and taps the liked-songs entry. Screens are opened through the
 * OpenedScreens rule, and menu contents are read back through SongMenuRepository.
 */
package com.ralvotor.rivendell.ui.songmenu;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotor.rivendell.OpenedScreens;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.ui.mine.mySongMenuList.MySongMenuListActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongMenuAddSongActivityTest {

    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    /**
     * Builds the intent with one Song that has only its id set, opens the screen and idles so its
     * start-up requests finish.
     */
    private SongMenuAddSongActivity addTo(String songId) throws Exception {
        Song song = new Song();
        song.setSongId(songId);
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongMenuAddSongActivity.class)
                .putParcelableArrayListExtra(SongMenuAddSongActivity.INTENT_KEY_SONG_LIST, songs);
        SongMenuAddSongActivity activity = mScreens.open(SongMenuAddSongActivity.class, intent);
        TestServer.idleMainLooper();
        return activity;
    }

    /**
     * Reads a menu's songs back from the server and returns their ids in list order, e.g. [5003].
     */
    private static List<String> songIds(String menuId) {
        List<String> ids = new ArrayList<>();
        for (Song song : SongMenuRepository.INSTANCE.loadMenuSongList(menuId).toBlocking().single().getList()) {
            ids.add(song.getSongId());
        }
        return ids;
    }

    @Test
    public void songGoesToANewlyCreatedMenuOrToMyLikedSongs() throws Exception {
        SignedInUser.signIn("13700000005");
        SongMenuAddSongActivity add = addTo("5003");
        add.findViewById(R.id.tvRight).performClick();
        TestServer.idleMainLooper();
        // The right title button starts SongMenuCreateActivity, which is opened with that exact
        // intent.
        SongMenuCreateActivity create = mScreens.open(SongMenuCreateActivity.class, shadowOf(add).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.etContent)).setText("jj新歌单");
        create.findViewById(R.id.tvRight).performClick();
        TestServer.idleMainLooper();
        // Saving finishes the create screen.
        assertTrue(create.isFinishing());

        // The new menu is expected at row 0 of the add screen's list, and tapping it finishes the
        // add screen.
        View newMenu = MySongMenuListActivityTest.row(add, R.id.rvSongMenu, 0);
        assertEquals("jj新歌单", ((TextView) newMenu.findViewById(R.id.tvSongMenuName)).getText().toString());
        newMenu.findViewById(R.id.bgaContent).performClick();
        TestServer.idleMainLooper();
        assertTrue(add.isFinishing());
        // The list is read once and reused below: index 1 must be the new menu, and index 0 the
        // menu that rLayoutMyLikeSong adds to.
        List<SongMenuData.SongMenuBean> menus = SongMenuRepository.INSTANCE.loadSongMenuData().toBlocking().single().getList();
        assertEquals("[5003]", songIds(menus.get(1).getSongMenuId()).toString());

        SongMenuAddSongActivity like = addTo("5004");
        MySongMenuListActivityTest.row(like, R.id.rvSongMenu, -1);
        like.findViewById(R.id.rLayoutMyLikeSong).performClick();
        TestServer.idleMainLooper();
        assertTrue(like.isFinishing());
        // Uses contains, not equals, because the liked menu may hold other songs too.
        assertTrue(songIds(menus.get(0).getSongMenuId()).contains("5004"));
    }
}
