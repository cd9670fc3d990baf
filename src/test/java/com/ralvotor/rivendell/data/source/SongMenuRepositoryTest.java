/*
 * Creates a playlist for a logged-in user, finds it by name among the user's playlists, adds song
 * 5002, and reads the playlist back with the song's name filled in.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SongMenuRepositoryTest {

    @Test
    public void newPlaylistGetsASongAndListsIt() throws Exception {
        TestServer.start();
        UserRepository.INSTANCE.login("13800000001", DesUtil.encrypt("123456", "YOUR_DES_KEY"), false).toBlocking().single();
        SongMenuRepository menus = SongMenuRepository.INSTANCE;

        assertTrue(menus.addSongMenu("雨天循环").toBlocking().single());
        SongMenuData.SongMenuBean menu = null;
        // addSongMenu reports only success, so the new menu's id is found by name. If several
        // menus share the name, the last one listed is kept.
        for (SongMenuData.SongMenuBean m : menus.loadSongMenuData().toBlocking().single().getList()) {
            if ("雨天循环".equals(m.getSongMenuName())) menu = m;
        }
        assertNotNull(menu);
        assertEquals(0, menu.getSongNum());

        // The song is sent by id alone; the name checked below comes back with the list.
        assertTrue(menus.putSongsToMenu(menu.getSongMenuId(), "5002").toBlocking().single());
        List<Song> songs = menus.loadMenuSongList(menu.getSongMenuId()).toBlocking().single().getList();
        assertEquals(1, songs.size());
        assertEquals("5002", songs.get(0).getSongId());
        assertEquals("溪水", songs.get(0).getSongName());
    }
}
