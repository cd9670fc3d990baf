/*
 * Checks the follow list and the fan list against the test server after a login done straight
 * through UserRepository. The open helper launches the screen with a list type and a musician id,
 * and it drains the main looper so rows are loaded before they are counted. The user's own follows
 * are opened with a null musician id, and a musician's fans with id 2001. Each list must hold two
 * rows, and tapping the first follow must start the musician page.
 */
package com.ralvotor.rivendell.ui.mine.attention;

import android.content.Intent;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttentionOrFansActivityTest {

    /**
     * The list type and musician id travel as intent extras. The looper is drained after setup so
     * the server's answer is bound to the list before the caller counts rows.
     */
    private static AttentionOrFansActivity open(String type, String musicianId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionOrFansActivity.class)
                .putExtra(AttentionOrFansActivity.INTENT_TYPE_ATTENTION_OR_FANS, type).putExtra(AttentionOrFansActivity.INTENT_MUSICIAN_ID, musicianId);
        AttentionOrFansActivity activity = Robolectric.buildActivity(AttentionOrFansActivity.class, intent).setup().get();
        TestServer.idleMainLooper();
        return activity;
    }

    @Test
    public void ownFollowsAndAMusiciansFansAreListedAndAFollowOpensTheMusicianPage() throws Exception {
        TestServer.start();
        // toBlocking().single() waits for the login to finish, so the user is stored before any
        // screen asks for it.
        UserRepository.INSTANCE.login("13800000001", DesUtil.encrypt("123456", "YOUR_DES_KEY"), true).toBlocking().single();

        AttentionOrFansActivity follows = open(AttentionOrFansActivity.TYPE_ATTENTION, null);
        // the list's adapter wraps the rows in four extra rows (refresh, header, footer, load more)
        assertEquals(2, ((CustomRecyclerView) follows.findViewById(R.id.rvAttention)).getRecyclerView().getAdapter().getItemCount() - 4);
        // The handler is called directly with a null view and position 0, so it is expected to act
        // on the position alone.
        follows.onItemClick(null, 0);
        Intent next = shadowOf(follows).getNextStartedActivity();
        assertEquals(MusicianDetailNewActivity.class.getName(), next.getComponent().getClassName());

        AttentionOrFansActivity fans = open(AttentionOrFansActivity.TYPE_FANS, "2001");
        assertEquals(2, ((CustomRecyclerView) fans.findViewById(R.id.rvAttention)).getRecyclerView().getAdapter().getItemCount() - 4);
    }
}
