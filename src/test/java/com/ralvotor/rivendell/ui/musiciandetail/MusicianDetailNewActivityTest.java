/*
 * Opens the musician detail page for musician 2001 as a signed-in user and toggles follow twice.
 * After each tap, the page's labels are checked against what the server then reports. The fan
 * count is read from the server after the page loads and used as the baseline, so the test does
 * not depend on its starting value. The first tap must add one fan and mark the musician followed;
 * the second must bring the count back to the baseline.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import android.content.Intent;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.MusicianRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MusicianDetailNewActivityTest {

    @Test
    public void pageShowsTheMusicianAndFollowTogglesOnTheServer() throws Exception {
        SignedInUser.signIn("13700000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicianDetailNewActivity.class)
                .putExtra(MusicianDetailActivity.MUSICIAN_ID_KEY, "2001");
        MusicianDetailNewActivity activity = Robolectric.buildActivity(MusicianDetailNewActivity.class, intent).setup().get();
        TestServer.idleMainLooper();
        // Read after the page has loaded and before any tap, so this is the count before
        // following.
        int fans = MusicianRepository.INSTANCE.getMusicianById("2001").toBlocking().single().getFansNum();
        assertEquals("林间乐队", ((TextView) activity.findViewById(R.id.tvMusicianName)).getText().toString());

        activity.findViewById(R.id.llForMusicianFollowWrap).performClick();
        TestServer.idleMainLooper();
        assertEquals(activity.getString(R.string.musician_detail_followed), ((TextView) activity.findViewById(R.id.tvFollow)).getText());
        // The label is a full-width colon followed by the number; with a baseline of 5 fans it
        // shows ：6 after following.
        assertEquals("：" + (fans + 1), ((TextView) activity.findViewById(R.id.tvFansNum)).getText().toString());
        assertTrue(MusicianRepository.INSTANCE.getMusicianById("2001").toBlocking().single().isAttention());

        activity.findViewById(R.id.llForMusicianFollowWrap).performClick();
        TestServer.idleMainLooper();
        assertEquals("：" + fans, ((TextView) activity.findViewById(R.id.tvFansNum)).getText().toString());
        // The second tap must unfollow on the server, not just on screen.
        assertFalse(MusicianRepository.INSTANCE.getMusicianById("2001").toBlocking().single().isAttention());
    }
}
