/*
 * Tests the disc detail screen for one signed-in user. On a free disc, play-all starts the player
 * with the disc's songs. On a paid disc, play-all opens a buy dialog, whose payment fails in this
 * environment, shows the failure toast and starts nothing. Calling collectDisc twice adds the disc
 * to the favourites and then removes it again, which is checked against the repository each time.
 */
package com.ralvotor.rivendell.ui.discdetail;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscDetailActivityTest {

    private static DiscDetailActivity open(String discId) throws Exception {
        // The disc id goes in the DISC_ID_KEY extra. The looper is drained before returning, so
        // the caller can click on a screen that has finished loading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscDetailActivity.class)
                .putExtra(DiscDetailActivity.DISC_ID_KEY, discId);
        DiscDetailActivity activity = Robolectric.buildActivity(DiscDetailActivity.class, intent).setup().get();
        TestServer.idleMainLooper();
        return activity;
    }

    private static List<String> favouriteDiscIds() {
        List<String> ids = new ArrayList<>();
        // Reads only the first page of favourites (empty cursor, page size 20), so a disc past the
        // first 20 would not be found.
        for (Disc disc : UserRepository.INSTANCE.getFavoriteDiscList("", 20).toBlocking().single()) {
            ids.add(disc.getDiscId());
        }
        return ids;
    }

    @Test
    public void freeDiscPlaysAllPaidDiscAsksToBuyAndIsLeftUnpaidAndCollectToggles() throws Exception {
        SignedInUser.signIn("13700000004");
        DiscDetailActivity free = open("4002");
        free.findViewById(R.id.ivPlayAll).performClick();
        Intent player = shadowOf(free).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The list is read under the literal key "play_song_list", and its first song must be
        // 5003.
        List<Song> songs = player.getParcelableArrayListExtra("play_song_list");
        assertEquals("5003", songs.get(0).getSongId());

        DiscDetailActivity paid = open("4004");
        paid.findViewById(R.id.ivPlayAll).performClick();
        TestServer.idleMainLooper();
        // The buy dialog is looked up under the tag "BaseShareActivity"; if that tag changes, buy
        // is null and the next line throws.
        DialogFragment buy = (DialogFragment) paid.getSupportFragmentManager().findFragmentByTag("BaseShareActivity");
        buy.getDialog().findViewById(R.id.tvSubmit).performClick();
        TestServer.idleMainLooper();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment must not start the player, so the paid disc stays unplayable.
        assertTrue(shadowOf(paid).getNextStartedActivity() == null);

        // collectDisc toggles the disc: this first call collects it, and the second call below
        // takes it out again.
        paid.collectDisc();
        TestServer.idleMainLooper();
        assertEquals(paid.getString(R.string.discdetail_collected), ShadowToast.getTextOfLatestToast());
        assertTrue(favouriteDiscIds().contains("4004"));
        paid.collectDisc();
        TestServer.idleMainLooper();
        assertFalse(favouriteDiscIds().contains("4004"));
    }
}
