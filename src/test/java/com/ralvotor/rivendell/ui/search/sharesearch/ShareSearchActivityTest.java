/*
 * Checks that ShareSearchActivity hands the tapped result back to its caller. pickFirst lays out
 * the result list, taps the first result row and reads the ResourceBean from the RESULT_OK intent
 * under "result". One test reaches the result through a keyboard search. The other signs a user
 * in, plays the first song of a disc and opens the screen, which must then offer that song first.
 */
package com.ralvotor.rivendell.ui.search.sharesearch;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareSearchActivityTest {

    /** Taps the first result, with the list laid out as on a phone, and returns what the screen hands back. */
    private static ResourceBean pickFirst(ShareSearchActivity activity) {
        RecyclerView list = ((CustomRecyclerView) activity.findViewById(R.id.rvDiscIntroMVPhoto)).getRecyclerView();
        // The list is measured and laid out at 480 by 800 because findViewHolderForAdapterPosition
        // only finds holders for rows that have been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // the list's own adapter puts two rows (refresh, header) before the results
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("result");
    }

    @Test
    public void aSearchedSongIsHandedBackToTheCaller() throws Exception {
        TestServer.start();
        ShareSearchActivity activity = Robolectric.setupActivity(ShareSearchActivity.class);
        // Runs the screen's start-up work before the search text is typed.
        TestServer.idleMainLooper();
        EditText box = activity.findViewById(R.id.etContent);
        box.setText("晨雾");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleMainLooper();
        assertEquals("5001", pickFirst(activity).getSongId());
    }

    /** A plain user has no songs of their own, so the screen offers the free songs they played. */
    @Test
    public void aPlainUserIsOfferedTheFreeSongTheyPlayed() throws Exception {
        TestServer.start();
        SignedInUser.signIn("13700000008");
        // Takes the first song of disc 4002 and records it as recently played.
        Song played = DiscRepository.getInstance().getDiscDetail("4002", "N").toBlocking().single().getSongList().get(0);
        SongRepository.INSTANCE.addToRecentPlay(played);
        // Idles so the recent-play record is in place before the screen opens and loads its list.
        TestServer.idleMainLooper();
        ShareSearchActivity activity = Robolectric.setupActivity(ShareSearchActivity.class);
        TestServer.idleMainLooper();
        assertEquals(played.getSongId(), pickFirst(activity).getSongId());
        // Logs the user out again after the check.
        UserRepository.INSTANCE.logout().toBlocking().single();
    }
}
