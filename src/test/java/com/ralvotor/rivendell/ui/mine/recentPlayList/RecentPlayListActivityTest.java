package com.ralvotor.rivendell.ui.mine.recentPlayList;

import java.util.List;
import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.local.RecentPlayLocalDataSource;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ralvotor.rivendell.ui.mine.mySongMenuList.MySongMenuListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentPlayListActivityTest {

    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    /** Starts a screen as a person would reach it; it is closed after the test. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : mOpened) {
            controller.pause().stop().destroy();
        }
    }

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
        RecentPlayListActivity activity = open(RecentPlayListActivity.class, null);
        TestServer.idleMainLooper();
        assertEquals("(3)", ((TextView) activity.findViewById(R.id.tvSongNum)).getText().toString());
        assertEquals("歌5003", ((TextView) row(activity, R.id.rvSong, 0).findViewById(R.id.tvSongName)).getText());

        row(activity, R.id.rvSong, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(MusicPlayerActivity.PLAY_SONG_POSITION, -1));

        row(activity, R.id.rvSong, 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestServer.idleMainLooper();
        assertEquals(0, SongRepository.INSTANCE.getRecentPlayCount());
        assertEquals(View.GONE, activity.findViewById(R.id.flManager).getVisibility());
    }
}
