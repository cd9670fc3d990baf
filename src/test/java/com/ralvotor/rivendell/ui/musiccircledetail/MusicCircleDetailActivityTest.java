/*
 * Opens the music-circle detail screen through its static starters and checks what each source
 * shows. A post is opened by its own id; a disc, song or MV is resolved by the server to its post.
 * The open helper launches from a plain Activity, takes the intent it started and builds the
 * detail screen from that intent, then idles so the server's answer is on screen. The second test
 * starts the RunningPlayer rule's player so that tapping a song in the disc header plays it.
 */
package com.ralvotor.rivendell.ui.musiccircledetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.RunningPlayer;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.manager.MusicCirclePlayingMusicManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicCircleDetailActivityTest {

    @Rule
    public final RunningPlayer mPlayer = new RunningPlayer();

    /** Opens the detail screen as the app's own starters do and waits for the server's answer. */
    private static MusicCircleDetailActivity open(String type, String id) throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        // A null type opens by post id through startShowCommentActivity; any other type goes
        // through startByOtherId with that type and id.
        if (type == null) {
            MusicCircleDetailActivity.startShowCommentActivity(from, id, false);
        } else {
            MusicCircleDetailActivity.startByOtherId(from, type, id);
        }
        // Building from the captured intent tests the extras the starter writes, rather than a
        // hand-made intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        MusicCircleDetailActivity activity = Robolectric.buildActivity(MusicCircleDetailActivity.class, intent).setup().get();
        TestServer.idleMainLooper();
        return activity;
    }

    /** Text of a view of the detail header, which heads the comment list. */
    private static String text(MusicCircleDetailActivity activity, int id) {
        // Header views are searched inside the comment list because the header is one of its rows;
        // the lookup works only while that row is attached.
        return ((TextView) activity.findViewById(R.id.rvCommentList).findViewById(id)).getText().toString();
    }

    @Test
    public void postDiscSongAndMvOpenWithTheirHeaders() throws Exception {
        TestServer.start();
        MusicCircleDetailActivity post = open(null, "7002");
        assertEquals("排练日记", text(post, R.id.tvTitle));
        assertEquals("今天把《溪水》重新编了一遍。", text(post, R.id.tvContent));

        MusicCircleDetailActivity disc = open("disc", "4001");
        // The disc id resolves to a post: 4001 maps to 7001, read from the presenter's loaded
        // detail.
        assertEquals("7001", disc.getPresenter().getDetail().getWeiboId());
        // The disc header lists two songs.
        assertEquals(2, ((RecyclerView) disc.findViewById(R.id.rvMusics)).getAdapter().getItemCount());

        MusicCircleDetailActivity song = open("song", "5001");
        assertEquals("7006", song.getPresenter().getDetail().getWeiboId());

        MusicCircleDetailActivity mv = open("mv", "6001");
        // MV 6001 resolves to post 7010.
        assertEquals("7010", mv.getPresenter().getDetail().getWeiboId());
        // the MV's header holds its video player
        assertNotNull(mv.findViewById(R.id.vpvDefult));
    }

    @Test
    public void tappingTheDiscsSecondSongPlaysThatSong() throws Exception {
        // The disc's own musician gets past the purchase gate of its paid second song.
        SignedInUser.signIn("13900000001");
        // The player is started before the screen opens, so the song tap has a running player to
        // receive the song.
        mPlayer.start();
        MusicCircleDetailActivity disc = open("disc", "4001");
        // the disc's post is not loaded yet
        assertFalse(MusicCirclePlayingMusicManager.getInstance().isPlaying("7001"));
        RecyclerView songs = disc.findViewById(R.id.rvMusics);
        songs.measure(0, 0);
        // Laid out by hand so the song rows have view holders.
        songs.layout(0, 0, 480, 800);
        // Position 1 is the disc's second song; the check reads the current song straight from
        // MediaPlayerManager and expects 5002.
        songs.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals("5002", MediaPlayerManager.getInstance().getCurrentPlaySong().getSongId());
    }
}
