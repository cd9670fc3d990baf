/*
 * Exercises the user's created song menus from the list to the detail screen and back. The test
 * adds a menu and fills it with two songs through SongMenuRepository, opens the list through the
 * OpenedScreens rule, and follows the menu's row to the detail screen. There, manage mode checks
 * the first song and deletes it. Back on the list, the row's delete button and the confirm dialog
 * remove the menu, and both the repository and the header count must drop by one. Other tests
 * share the row helper, which assumes each CustomRecyclerView has two head rows.
 */
package com.ralvotor.rivendell.ui.mine.mySongMenuList;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvotor.rivendell.OpenedScreens;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.ui.mine.mySongMenuList.songMenuDetail.SongMenuDetailActivity;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySongMenuListActivityTest {

    /**
     * Both the list screen and the detail screen in this test are opened through this rule.
     */
    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    /** The i-th row of an activity's CustomRecyclerView, below its two head rows. */
    public static View row(Activity activity, int listId, int i) {
        RecyclerView list = ((CustomRecyclerView) activity.findViewById(listId)).getRecyclerView();
        // An exact 480 by 4000 size gives the list room to bind many rows in one pass, so rows far
        // down still get view holders. A smaller height could leave later rows unbound and make
        // the lookup return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Adds 2 to skip the refresh and header rows the adapter puts first, so i is 0 for the
        // first real item.
        return list.findViewHolderForAdapterPosition(i + 2).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching from the window's decor view finds the id anywhere in the activity's layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void myMenuOpensRemovesACheckedSongAndIsDeleted() throws Exception {
        SignedInUser.signIn("13700000005");
        SongMenuRepository menus = SongMenuRepository.INSTANCE;
        menus.addSongMenu("jj管理").toBlocking().single();
        Activity list = mScreens.open(MySongMenuListActivity.class, null);
        TestServer.idleMainLooper();
        List<SongMenuData.SongMenuBean> mine = menus.loadSongMenuData().toBlocking().single().getList();
        // The new menu is expected at index 1, and the header below counts mine.size() - 1, so the
        // list's first entry is not one of the user's created menus.
        SongMenuData.SongMenuBean menu = mine.get(1);
        assertEquals("jj管理", menu.getSongMenuName());
        // Songs are added after the list opened; the detail screen loads when it opens, so it
        // shows both, as "(2)" below.
        menus.putSongsToMenu(menu.getSongMenuId(), "5001,5002").toBlocking().single();
        assertEquals("我创建的歌单(" + (mine.size() - 1) + ")", text(list, R.id.tvMyCreateSongNum));
        assertEquals("jj管理", text(row(list, R.id.rvSongMenu, 0), R.id.tvSongMenuName));

        // The click goes to the row's content area, not to its delete button used later.
        row(list, R.id.rvSongMenu, 0).findViewById(R.id.bgaContent).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        SongMenuDetailActivity detail = mScreens.open(SongMenuDetailActivity.class, open);
        TestServer.idleMainLooper();
        assertEquals("jj管理", text(detail, R.id.tvTitle));
        assertEquals("(2)", text(detail, R.id.tvSongNum));
        detail.findViewById(R.id.ivManagerAllMenu).performClick();
        TestServer.idleMainLooper();
        // This song list is a plain RecyclerView with no head rows, so position 0 is the first
        // song.
        RecyclerView songs = detail.findViewById(R.id.rvSong);
        songs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        songs.layout(0, 0, 480, 4000);
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Deleting the one checked song takes the count from "(2)" to "(1)", and the repository
        // must agree.
        detail.findViewById(R.id.tvOptionDelete).performClick();
        TestServer.idleMainLooper();
        assertEquals("(1)", text(detail, R.id.tvSongNum));
        assertEquals(1, menus.loadMenuSongList(menu.getSongMenuId()).toBlocking().single().getList().size());

        // The row comes from the list screen, which was left open while the detail screen ran.
        row(list, R.id.rvSongMenu, 0).findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestServer.idleMainLooper();
        // mine was loaded after the menu was added, so one removal leaves mine.size() - 1 menus.
        // For example, if mine held 3, the repository now returns 2 and the header reads "(1)".
        assertEquals(mine.size() - 1, menus.loadSongMenuData().toBlocking().single().getList().size());
        assertEquals("我创建的歌单(" + (mine.size() - 2) + ")", text(list, R.id.tvMyCreateSongNum));
    }
}
