/*
 * Drives the full-screen player on a two-song queue built from two discs' song lists, with the
 * RunningPlayer rule supplying the player. One test covers the mobile-data prompt and the next,
 * previous, mode and play buttons. Another collects a song while logged out, which keeps it in the
 * local liked list. A third posts and removes a song comment through MusicCommentActivity, reusing
 * the disc comment test's helpers, and checks that the player's comment count follows. Clicks go
 * through a helper that runs the main looper after each one, and an After method idles once more.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.RunningPlayer;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.CommentRepository;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.discdetail.discComment.DiscCommentActivityTest;
import com.ralvotor.rivendell.ui.musicplayer.musicComment.MusicCommentActivity;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    @Rule
    public final RunningPlayer mPlayer = new RunningPlayer();

    /**
     * Opens the player on a queue of songs 5003 and 5006 from the two free discs, at the first,
     * with the player service that the app binds at start (Robolectric does not create it).
     */
    private MusicPlayerActivity openPlayer() throws Exception {
        TestServer.start();
        // Every song source plays as a three-minute track.
        mPlayer.start();
        ArrayList<Song> songs = new ArrayList<>();
        // The disc song lists are fetched blocking before the activity is built, so the intent
        // carries complete Song objects.
        songs.addAll(DiscRepository.getInstance().getDiscDetail("4002", "N").toBlocking().single().getSongList());
        songs.addAll(DiscRepository.getInstance().getDiscDetail("4005", "N").toBlocking().single().getSongList());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class)
                .putParcelableArrayListExtra(MusicPlayerActivity.PLAY_SONG_LSIT, songs)
                .putExtra(MusicPlayerActivity.PLAY_SONG_POSITION, 0);
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
        TestServer.idleMainLooper();
        return activity;
    }

    /** Clicks as a person does: ButterKnife takes the next click only after the main looper has run. */
    static void click(MusicPlayerActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Only the main looper runs here, so callers whose click needs a server reply add
        // TestServer.idleMainLooper themselves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String current() {
        return MediaPlayerManager.getInstance().getCurrentPlaySong().getSongId();
    }

    @After
    public void letDownloadsFinish() throws Exception {
        // Lets the lyric downloads that the player started finish, so FileDownloadUtil is idle again.
        TestServer.idleMainLooper();
    }

    @Test
    public void mobileDataIsAskedOnceThenNextPreviousModeAndPauseDriveThePlayer() throws Exception {
        MusicPlayerActivity activity = openPlayer();
        assertEquals("5003", current());
        assertTrue(((TextView) activity.findViewById(R.id.tvSongName)).getText().toString().startsWith("霓虹-"));

        // Robolectric's network is mobile data: play waits for the user's yes.
        Dialog mobile = null;
        // Keeps the last BasicDialog shown; if none was shown, mobile stays null and the test
        // fails at the next line.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BasicDialog) {
                mobile = dialog;
            }
        }
        assertTrue(mobile.isShowing());
        mobile.findViewById(R.id.dialog_positive).performClick();
        // Accepting the prompt starts playback, so the status becomes 1.
        assertEquals(1, MediaPlayerManager.getInstance().getPlayStatus());

        click(activity, R.id.btnNext);
        // The server is idled too, so the next song's details have arrived before its name is
        // read.
        TestServer.idleMainLooper();
        assertEquals("5006", current());
        assertTrue(((TextView) activity.findViewById(R.id.tvSongName)).getText().toString().startsWith("小镇-"));
        click(activity, R.id.btnPrevious);
        assertEquals("5003", current());

        click(activity, R.id.btnMode);
        assertEquals(1, PreferenceLocalDataSource.INSTANCE.getPlayMode());
        assertEquals(1, MediaPlayerManager.getInstance().getPlayMode());
        // One tap of the mode button moves the mode from 0 to 1 in both the saved preference and
        // the player; the preference is reset to 0 so other tests start with the same mode.
        PreferenceLocalDataSource.INSTANCE.savePlayMode(0);

        assertFalse(activity.findViewById(R.id.btnPlay).isSelected());
        click(activity, R.id.btnPlay);
        assertEquals(2, MediaPlayerManager.getInstance().getPlayStatus());
        // btnPlay is unselected while playing; tapping it sets status 2 and selects the button.
        assertTrue(activity.findViewById(R.id.btnPlay).isSelected());
    }

    @Test
    public void collectWhenLoggedOutKeepsTheSongInTheLocalMyLikeMenu() throws Exception {
        MusicPlayerActivity activity = openPlayer();
        click(activity, R.id.btnCollect);
        assertTrue(activity.findViewById(R.id.btnCollect).isSelected());
        // While logged out, collecting puts the song at index 0 of the local liked cache.
        assertEquals("5003", SongMenuRepository.INSTANCE.getMyLikeSongDataCache().get(0).getSongId());

        click(activity, R.id.btnCollect);
        // The uncollect is also idled through the server before the button and cache are checked.
        TestServer.idleMainLooper();
        assertFalse(activity.findViewById(R.id.btnCollect).isSelected());
        assertTrue(SongMenuRepository.INSTANCE.getMyLikeSongDataCache().isEmpty());
    }

    @Test
    public void songCommentOpenedFromThePlayerIsPostedAndRemovedAndThePlayerCountFollows() throws Exception {
        SignedInUser.signIn("13700000004");
        MusicPlayerActivity player = openPlayer();
        TextView count = player.findViewById(R.id.tvComment);
        // The label may be empty when the song has no comments; the later check then counts it as
        // 0 and expects 1.
        String before = count.getText().toString();
        click(player, R.id.ivComment);
        // The tap's intent is captured and must name MusicCommentActivity; the screen is then
        // built from it by hand.
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(MusicCommentActivity.class.getName(), started.getComponent().getClassName());
        // Parcelled as between processes on a device, so the screen gets its own copy of the song.
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        started = Intent.CREATOR.createFromParcel(parcel);
        // The extras class loader has to be set so that the parcelled Song can be read back when
        // the screen reads its extras.
        started.setExtrasClassLoader(Song.class.getClassLoader());
        parcel.recycle();
        MusicCommentActivity comments = Robolectric.buildActivity(MusicCommentActivity.class, started).setup().get();
        TestServer.idleMainLooper();

        // Posts through the disc comment test's helper; the server's newest comment for song 5003
        // must then be this one.
        DiscCommentActivityTest.comment(comments, "前奏真好");
        assertEquals("前奏真好", CommentRepository.INSTANCE.loadCommentList(null, "5003", null, null, "20", null)
                .toBlocking().single().get(0).getContent());
        // The player's label rises by one without the player being reopened, for example from
        // empty to 1 or from 3 to 4.
        assertEquals(String.valueOf((before.isEmpty() ? 0 : Integer.parseInt(before)) + 1), count.getText().toString());

        DiscCommentActivityTest.removeNewest(comments);
        // Removing the newest comment must bring the label back to its earlier text.
        assertEquals(before, count.getText().toString());
    }
}
