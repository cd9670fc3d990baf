/*
 * Walks through a first start of the app. After three seconds of main-looper time the splash
 * screen opens WelcomeActivity and finishes. Agreeing in the dialog and tapping the guest button
 * on the guide's third page opens MainActivity and clears the first-use flag. The main screen then
 * loads the music circle feed from the test server. Each screen is built from the intent the
 * previous screen started.
 */
package com.ralvotor.rivendell.ui.welcome;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.ui.main.MainActivity;
import com.ralvotor.rivendell.widget.CustomTapeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher's splash, the first-run guide, then the main screen with the music circle
 * loaded from the server. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashLeadsFirstToTheGuideAndThenToTheMainScreenWithTheCircleFeed() throws Exception {
        TestServer.start();
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // idleFor moves the looper's clock 3 s ahead, so posts delayed up to that time run without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        // Agrees in the dialog shown most recently, before the guide is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        ViewPager guide = welcome.findViewById(R.id.vpContent);
        // Moves to the third page, where the guest button is found.
        guide.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.tvGuest).performClick();
        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Leaving the guide as a guest clears the first-use flag.
        assertFalse(PreferenceRepository.INSTANCE.isFirstUseFlag());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.idleMainLooper();
        CustomTapeRecyclerView feed = main.findViewById(R.id.rvMusicCircle);
        // the list's own adapter wraps the posts in four extra rows (refresh, header, footer, load more)
        int posts = feed.getRecyclerView().getAdapter().getItemCount() - 4;
        // Prints the count so a run shows how many posts came from the server.
        System.out.println("Main screen: the music circle shows " + posts + " posts");
        // Any positive count passes; 14 items, for example, give 10 posts.
        assertTrue(posts > 0);
    }
}
