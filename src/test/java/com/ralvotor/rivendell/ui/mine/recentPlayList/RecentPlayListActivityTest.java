/*
 * Tests the recent-plays screen, which is fed through RecentPlayLocalDataSource. The first test
 * checks the count and the newest-first order, checks that tapping a row starts the player with
 * that row's position, and clears all plays through the item after the songs and a confirm dialog.
 * The second test uses manage mode's select-all and the option bar's delete. Both expect the
 * repository's recent play count to reach zero.
 */
package com.ralvotor.rivendell.ui.mine.recentPlayList;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvotor.rivendell.OpenedScreens;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.local.RecentPlayLocalDataSource;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ralvotor.rivendell.ui.mine.mySongMenuList.MySongMenuListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentPlayListActivityTest {

    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    /**
     * Each song gets a name built from its id and musician 2001, and songs are added in the order
     * given, so the last id is expected at the top of the list.
     */
    static void played(String... ids) {
        for (String id : ids) {
            Song song = new Song();
            song.setSongId(id);
            song.setSongName("歌" + id);
            song.setMusicianId("2001");
            RecentPlayLocalDataSource.INSTANCE.addSong(song);
        }
    }

    @Test
    public void listsPlaysNewestFirstPlaysOneAndClearsAllOnConfirm() throws Exception {
        played("5001", "5002", "5003");
        RecentPlayListActivity activity = mScreens.open(RecentPlayListActivity.class, null);
        TestServer.idleMainLooper();
        assertEquals("(3)", ((TextView) activity.findViewById(R.id.tvSongNum)).getText().toString());
        // The row helper skips the two head rows. 5003 was played last, so it is listed first.
        assertEquals("歌5003", ((TextView) row(activity, R.id.rvSong, 0).findViewById(R.id.tvSongName)).getText());

        row(activity, R.id.rvSong, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check rather than read as position 0.
        assertEquals(1, started.getIntExtra(MusicPlayerActivity.PLAY_SONG_POSITION, -1));

        // Index 3 is past the three songs. Tapping it opens a confirm dialog whose positive button
        // clears every play.
        row(activity, R.id.rvSong, 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestServer.idleMainLooper();
        assertEquals(0, SongRepository.INSTANCE.getRecentPlayCount());
        // flManager is expected to hide once no plays remain.
        assertEquals(View.GONE, activity.findViewById(R.id.flManager).getVisibility());
    }

    @Test
    public void checkedPlaysAreDeletedFromTheOptionBarOfManageMode() throws Exception {
        played("5001", "5002");
        RecentPlayListActivity activity = mScreens.open(RecentPlayListActivity.class, null);
        TestServer.idleMainLooper();
        // ButterKnife takes the next click once the main thread has run on
        activity.findViewById(R.id.ivManagerAllMenu).performClick();
        // The looper is drained after each click so the next click is taken.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cbSelectAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This deletes the plays checked by select-all, so the count must reach zero.
        activity.findViewById(R.id.tvOptionDelete).performClick();
        TestServer.idleMainLooper();
        assertEquals(0, SongRepository.INSTANCE.getRecentPlayCount());
    }
}
