/*
 * Covers the collection screen with its song, disc and MV tabs. For a signed-in user, the first
 * test likes a song and collects a disc and an MV through the repositories. It then expects three
 * tabs, checks the first item on each page, and removes the song through the song options dialog.
 * For a guest, a song liked locally through SongMenuRepository is the only content, so one tab
 * shows, and removing it must empty both the list and the local cache. The page helper switches
 * the ViewPager and looks up the page's fragment by tag; the row helper lays a list out so view
 * holders exist.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotor.rivendell.OpenedScreens;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    /**
     * The position is not offset here; callers add 2 themselves for the CustomRecyclerView lists
     * and use it as is for plain lists.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View page(MyCollectActivity activity, int index) throws Exception {
        ViewPager pager = activity.findViewById(R.id.vpMyDownload);
        // The pager creates the page's fragment only after it is measured and laid out, and the
        // looper is drained so the page's data loads.
        pager.setCurrentItem(index);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        TestServer.idleMainLooper();
        // This is the tag format FragmentPagerAdapter gives its pages, "android:switcher:"
        // followed by the pager id and the index. If no fragment has that tag, getView throws a
        // NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpMyDownload + ":" + index).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void likedSongsDiscsAndMvsAreListedAndASongCanBeUnliked() throws Exception {
        SignedInUser.signIn("13700000005");
        // A null menu id is used here to like song 5002; the check below reads the same list back
        // with an empty id.
        SongMenuRepository.INSTANCE.putSongsToMenu(null, "5002").toBlocking().single();
        UserRepository.INSTANCE.postCollect("4002", "disc").toBlocking().single();
        UserRepository.INSTANCE.postCollect("6001", "mv").toBlocking().single();
        MyCollectActivity activity = mScreens.open(MyCollectActivity.class, null);
        TestServer.idleMainLooper();
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tlTabs)).getTabCount());

        RecyclerView songs = page(activity, 0).findViewById(R.id.rvSong);
        assertEquals("溪水", text(row(songs, 0), R.id.tvSongName));

        row(songs, 0).findViewById(R.id.ivSongMenu).performClick();
        TestServer.idleMainLooper();
        // The options dialog is a DialogFragment found by the tag it was shown with.
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SongManagerDialog");
        RecyclerView options = menu.getView().findViewById(R.id.rvOption);
        // getCreatedFromResId tells which drawable resource the icon came from, which checks the
        // option at index 1 is bound to the expected icon.
        assertEquals(R.drawable.discdetail_iv_disc_comment, shadowOf(((ImageView) row(options, 1).findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId());
        // The option at index 5 is the one expected to unlike the song; the guest test uses the
        // same index.
        row(options, 5).performClick();
        TestServer.idleMainLooper();
        // No remaining liked song may be 5002. An empty list also passes this loop.
        for (Song song : SongMenuRepository.INSTANCE.loadMenuSongList("").toBlocking().single().getList()) {
            assertNotEquals("5002", song.getSongId());
        }

        RecyclerView discs = ((CustomRecyclerView) page(activity, 1).findViewById(R.id.rvDiscIntroMVPhoto)).getRecyclerView();
        // Index 2 skips the two head rows. Only the part of the title before the first '-' is
        // compared.
        assertEquals("城市夜行", text(row(discs, 2), R.id.tvTitle).split("-")[0]);
        RecyclerView mvs = ((CustomRecyclerView) page(activity, 2).findViewById(R.id.rvDiscIntroMVPhoto)).getRecyclerView();
        assertEquals("晨雾 MV", text(row(mvs, 2), R.id.tvTitle));
    }

    @Test
    public void aGuestsUnlikedSongStaysRemoved() throws Exception {
        Song liked = new Song();
        liked.setSongId("5003");
        liked.setSongName("霓虹");
        SongMenuRepository.INSTANCE.putSongToMyLikeSongMenu(liked);
        MyCollectActivity activity = mScreens.open(MyCollectActivity.class, null);
        TestServer.idleMainLooper();
        // The guest has only the local liked song, so only the song tab is shown.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tlTabs)).getTabCount());
        RecyclerView songs = page(activity, 0).findViewById(R.id.rvSong);
        assertEquals("霓虹", text(row(songs, 0), R.id.tvSongName));

        row(songs, 0).findViewById(R.id.ivSongMenu).performClick();
        TestServer.idleMainLooper();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SongManagerDialog");
        row((RecyclerView) menu.getView().findViewById(R.id.rvOption), 5).performClick();
        TestServer.idleMainLooper();
        // songs is the list read before the removal; it has no head rows, so 0 means the list is
        // empty.
        assertEquals(0, songs.getAdapter().getItemCount());
        assertEquals(0, SongMenuRepository.INSTANCE.getMyLikeSongDataCache().size());
    }
}
