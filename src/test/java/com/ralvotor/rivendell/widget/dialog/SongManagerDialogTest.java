/*
 * Drives the song menu dialog opened from the recent-play list. Its first option puts the song
 * after the current one in the player's queue and closes the dialog, its fourth starts the
 * musician screen with the song's musician id, and its sixth removes the song from recent plays.
 * Two songs go into the recent-play source before the screen opens, and the player gets a one-song
 * queue so the queue order can be checked. Rows are reached through layout, which lays a list out
 * at a fixed size so its view holders exist.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvotor.rivendell.OpenedScreens;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.local.RecentPlayLocalDataSource;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.mine.recentPlayList.RecentPlayListActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailActivity;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongManagerDialogTest {

    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    /**
     * Lays the list out at 480 by 4000 pixels, tall enough for the rows used here to be bound,
     * then returns the row at adapter position i; a row that is not laid out has no view holder
     * and would throw here.
     */
    private static View layout(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the menu of the first recent song and returns the option list. */
    private static RecyclerView openMenu(RecentPlayListActivity activity) throws Exception {
        // Row 2 holds the most recently added song (5003 here, as the queue check shows), so two
        // rows sit ahead of the songs.
        layout(((CustomRecyclerView) activity.findViewById(R.id.rvSong)).getRecyclerView(), 2).findViewById(R.id.ivSongMenu).performClick();
        TestServer.idleMainLooper();
        // The dialog is looked up by its fragment tag, which gives null once the dialog is gone,
        // as checked after the first option.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SongManagerDialog");
        return dialog.getView().findViewById(R.id.rvOption);
    }

    private static Song song(String id) {
        Song song = new Song();
        song.setSongId(id);
        song.setSongName("歌" + id);
        song.setMusicianId("2001");
        return song;
    }

    @Test
    public void recentSongMenuQueuesNextShowsMusicianAndRemovesTheSong() throws Exception {
        RecentPlayLocalDataSource.INSTANCE.addSong(song("5002"));
        RecentPlayLocalDataSource.INSTANCE.addSong(song("5003"));
        RecentPlayListActivity activity = mScreens.open(RecentPlayListActivity.class, null);
        TestServer.idleMainLooper();
        MediaPlayerManager player = MediaPlayerManager.getInstance();
        // A mutable one-song queue with x1 at index 0 gives a known start, so queuing next must
        // give x1 then 5003.
        player.refreshPlaySongList(new ArrayList<>(Collections.singletonList(song("x1"))), 0);

        RecyclerView options = openMenu(activity);
        // Six options; the test clicks 0 (queue next), 3 (musician) and 5 (remove).
        assertEquals(6, options.getAdapter().getItemCount());
        assertEquals("下一首播放", ((TextView) layout(options, 0).findViewById(R.id.tvDescribe)).getText().toString());
        layout(options, 0).performClick();
        TestServer.idleMainLooper();
        List<String> queue = new ArrayList<>();
        for (Song s : player.getSongList()) {
            queue.add(s.getSongId());
        }
        assertEquals(Arrays.asList("x1", "5003"), queue);
        // Choosing an option dismisses the dialog, so each later openMenu call opens and finds a
        // new one.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SongManagerDialog"));

        layout(openMenu(activity), 3).performClick();
        assertEquals("2001", shadowOf(activity).getNextStartedActivity().getStringExtra(MusicianDetailActivity.MUSICIAN_ID_KEY));

        TestServer.idleMainLooper();
        layout(openMenu(activity), 5).performClick();
        TestServer.idleMainLooper();
        // After the removal the stored recent list lacks 5003, and row 2 of the screen moves up to
        // show 5002's name.
        for (Song s : SongRepository.INSTANCE.getRecentPlaySongList().toBlocking().single()) {
            assertNotEquals("5003", s.getSongId());
        }
        assertEquals("歌5002", ((TextView) layout(((CustomRecyclerView) activity.findViewById(R.id.rvSong)).getRecyclerView(), 2)
                .findViewById(R.id.tvSongName)).getText().toString());
        // The player is a shared singleton, so its queue is cleared to keep it out of other tests.
        player.clearSongList();
    }
}
