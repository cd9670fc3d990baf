/*
 * Drives SearchAllActivity as a person would: it types into the search box, starts the search with
 * the keyboard's search action or a result tab, idles the main looper and counts the list's rows.
 * One test checks the music result and the musician and post tabs. Another checks that a
 * record-play status event does not close the screen. The last checks that a failing later page of
 * posts leaves the loaded list visible.
 */
package com.ralvotor.rivendell.ui.search;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.WeiboRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {

    /** Searches as a person does and returns how many rows the list shows (its adapter adds four of its own). */
    private static int search(SearchAllActivity activity, String text, int tab) throws Exception {
        EditText box = activity.findViewById(R.id.etContent);
        box.setText(text);
        // A tab of 0 means the keyboard action; any other value is the id of the tab view to
        // click.
        if (tab == 0) {
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            activity.findViewById(tab).performClick();
        }
        TestServer.idleMainLooper();
        // Removes the adapter's four extra rows, so 24 items give 20 results.
        return ((CustomRecyclerView) activity.findViewById(R.id.rvDiscIntroMVPhoto)).getRecyclerView().getAdapter().getItemCount() - 4;
    }

    @Test
    public void keyboardSearchFindsMusicAndTheTabsFindMusiciansAndPosts() throws Exception {
        TestServer.start();
        SearchAllActivity activity = Robolectric.setupActivity(SearchAllActivity.class);

        assertTrue(search(activity, "晨雾", 0) > 0);
        // The musician tab is shown once a keyboard search has returned music.
        assertTrue(activity.findViewById(R.id.tvSearchMusician).isShown());

        // Exactly one musician matches this word, and the clicked tab becomes selected.
        assertEquals(1, search(activity, "林间", R.id.tvSearchMusician));
        assertTrue(activity.findViewById(R.id.tvSearchMusician).isSelected());

        // 7003, 7006 and 7010 speak of 晨雾
        assertEquals(3, search(activity, "晨雾", R.id.tvSearchWeibo));
        assertTrue(activity.findViewById(R.id.tvSearchWeibo).isSelected());
    }

    @Test
    public void aRecordingThatStopsBeforeAnyPostSearchLeavesTheScreenOpen() throws Exception {
        TestServer.start();
        SearchAllActivity activity = Robolectric.setupActivity(SearchAllActivity.class);
        // Posts a record-play status change on the app's bus before any post search has run; the
        // screen must stay open afterwards.
        RxBusUtil.getDefault().post(new EventManager.RecordPlayStatusChangedEvent(0));
        TestServer.idleMainLooper();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLaterPostPageThatFailsKeepsTheLoadedPostsShown() throws Exception {
        String url = TestServer.start();
        // Signs in and publishes 20 posts that share the search phrase, so a post search finds
        // exactly 20.
        SignedInUser.signIn("13700000005");
        for (int i = 0; i < 20; i++) {
            assertTrue(WeiboRepository.get().publishWeibo(new ArrayList<String>(), "", "翻页的动态 " + i).toBlocking().single());
        }
        SearchAllActivity activity = Robolectric.setupActivity(SearchAllActivity.class);
        assertEquals(20, search(activity, "翻页的动态", R.id.tvSearchWeibo));
        // Stops the server so the next page request fails.
        Server.stop();
        try {
            activity.onLoadMore(null);
            TestServer.idleMainLooper();
        } finally {
            // Restarts the server on the same port, parsed from the end of the URL (a URL ending
            // in ":8080" gives 8080), whatever happens in the try block.
            Server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
        // The list that already held 20 posts must still be shown after the failed page.
        assertTrue(((CustomRecyclerView) activity.findViewById(R.id.rvDiscIntroMVPhoto)).getRecyclerView().isShown());
    }
}

