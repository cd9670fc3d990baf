/*
 * Tests the discover tab of the main screen against the test server. The choice page must list the
 * server's sections, and a new-disc row must open the disc's detail. The disc library must list
 * genres that open a disc list. With the server stopped, the library must still show genres kept
 * from an earlier load and hide its loading view. page() reaches a sub page through the tab and
 * the inner pager, and tapFirst lays out the list so that a row has a view holder before clicking
 * it. Tests that stop the server start it again in finally on the same port, so later tests can
 * reach it.
 */
package com.ralvotor.rivendell.ui.find;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.ui.disclist.DiscListActivity;
import com.ralvotor.rivendell.ui.main.MainActivity;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.widget.ptr.PtrCustomRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    /** The discover tab's page at index (0 精选, 1 唱片库), as its list. */
    private static RecyclerView page(MainActivity main, int index) throws Exception {
        // Clicking the discover tab makes the find fragment the current item of vpContent; the
        // looper is drained so its views exist before they are read.
        main.findViewById(R.id.rbDiscover).performClick();
        TestServer.idleMainLooper();
        ViewPager content = main.findViewById(R.id.vpContent);
        View find = ((FragmentPagerAdapter) content.getAdapter()).getItem(content.getCurrentItem()).getView();
        ViewPager pager = find.findViewById(R.id.vpMusicCircle);
        // The inner pager is switched first and drained, so the page fragment's view is created
        // before getItem(index).getView() reads it.
        pager.setCurrentItem(index);
        TestServer.idleMainLooper();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return ((PtrCustomRecyclerView) page.findViewById(R.id.ptrCustomRecyclerView)).getRecyclerView();
    }

    /** Taps the first row of the given view type and returns the screen it starts. */
    private static Intent tapFirst(MainActivity main, RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                // The list gets no layout pass on its own, so the row is scrolled to and the list
                // is measured and laid out in a 480×800 box. Without this,
                // findViewHolderForAdapterPosition returns null.
                list.scrollToPosition(i);
                list.measure(0, 0);
                list.layout(0, 0, 480, 800);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // Fails the test if no row in the adapter has the requested view type.
        throw new AssertionError("no row of type " + viewType);
    }

    @Test
    public void choicePageShowsTheServersSectionsAndANewDiscOpensItsDetail() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView choice = page(main, 0);
        // banner, new songs, new discs, radio, paid discs, MVs and the listening songs, with their titles
        assertTrue(choice.getAdapter().getItemCount() > 10);
        Intent detail = tapFirst(main, choice, 3);
        assertEquals(MusicCircleDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void discLibraryShowsGenresAndAGenreOpensItsDiscList() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView library = page(main, 1);
        Intent genre = tapFirst(main, library, 1);
        assertEquals(DiscListActivity.class.getName(), genre.getComponent().getClassName());
        // The first genre row passes index 0 in the "index" extra; -1 here would mean the extra
        // was never set.
        assertEquals(0, genre.getIntExtra("index", -1));
    }

    @Test
    public void discLibraryShowsTheGenresItKeptWhenTheServerDoesNotAnswer() throws Exception {
        String url = TestServer.start();
        // A first load with the server running lets the library keep its genres. The server is
        // stopped only after that, so the next main screen has to show the kept list.
        page(Robolectric.setupActivity(MainActivity.class), 1);
        Server.stop();
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            Intent genre = tapFirst(main, page(main, 1), 1);
            assertEquals(DiscListActivity.class.getName(), genre.getComponent().getClassName());
        } finally {
            // The port is taken from the text after the URL's last ':', so a URL ending in ":8080"
            // restarts the server on 8080.
            Server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
    }

    @Test
    public void discLibraryEndsItsLoadingWhenTheServerDoesNotAnswer() throws Exception {
        String url = TestServer.start();
        Server.stop();
        try {
            RecyclerView library = page(Robolectric.setupActivity(MainActivity.class), 1);
            // The loading view is looked up under the recycler's grandparent, which holds both the
            // list and lsvLoading.
            View loading = ((View) library.getParent().getParent()).findViewById(R.id.lsvLoading);
            assertEquals(View.GONE, loading.getVisibility());
        } finally {
            Server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
    }
}
