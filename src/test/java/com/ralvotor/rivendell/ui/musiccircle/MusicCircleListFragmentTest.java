/*
 * Exercises the music-circle feed on the main screen against the test server: tab contents and
 * paging, actions on an own post, and opening a followed post's detail. Helpers select a page of
 * the circle's ViewPager, read that fragment's view through its FragmentPagerAdapter and unwrap
 * the CustomTapeRecyclerView to its inner RecyclerView. Rows are found by their content text, and
 * the share dialog is found by its fragment tag. Login state is shared through UserRepository and
 * a sticky RxBus login event, so tests that sign in clear that event and log out before ending.
 */
package com.ralvotor.rivendell.ui.musiccircle;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.source.MusicCircleRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.data.source.WeiboRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.main.MainActivity;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.CustomTapeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicCircleListFragmentTest {

    private static final String ME = "13700000003";

    /**
     * Encrypts a plain password the way the login call expects, so the test can log in as another
     * account.
     */
    private static String des(String password) throws Exception {
        return DesUtil.encrypt(password, "YOUR_DES_KEY");
    }

    /** The newest feed's row that shows the given words, on a fresh main screen of whoever is logged in. */
    private static View newestRow(MainActivity main, String words) throws Exception {
        RecyclerView list = list(page(main, 2));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tvContent view, such as the wrapper's extra rows, are skipped by the
            // null check.
            View row = list.getChildAt(i).findViewById(R.id.tvContent);
            if (row != null && words.equals(((TextView) row).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the row's share dialog and taps the view with the given id in it. */
    private static void share(MainActivity main, View row, int id) throws Exception {
        row.findViewById(R.id.rlShare).performClick();
        TestServer.idleMainLooper();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        View target = dialog.getView().findViewById(id);
        // Checking VISIBLE first makes the test fail instead of clicking an option the dialog
        // hides for this user and post.
        assertEquals(View.VISIBLE, target.getVisibility());
        target.performClick();
        TestServer.idleMainLooper();
    }

    private static MusicCircleBean newest(String words) {
        // Reads one page of 20 newest posts from the server, so a post beyond that page is
        // reported as absent.
        for (MusicCircleBean bean : MusicCircleRepository.INSTANCE.getRemoteMusicCircleData("newest", 20).toBlocking().single().getList()) {
            if (words.equals(bean.getWords())) {
                return bean;
            }
        }
        return null;
    }

    /** The page of the circle's pager at index: 0 关注, 1 推荐, 2 最新, 3 电台. */
    private static View page(MainActivity main, int index) throws Exception {
        ViewPager pager = main.findViewById(R.id.vpMusicCircle);
        // Selecting the page and idling first lets that page's fragment build its view before it
        // is read.
        pager.setCurrentItem(index);
        TestServer.idleMainLooper();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static RecyclerView list(View page) {
        // Item counts and rows come from the inner RecyclerView and its adapter, not from the
        // wrapper view.
        return ((CustomTapeRecyclerView) page.findViewById(R.id.rvMusicCircle)).getRecyclerView();
    }

    @Test
    public void feedsShowByTabAndTheNewestPagesOnFromItsFooter() throws Exception {
        TestServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestServer.idleMainLooper();

        // the list's own adapter wraps the posts in four extra rows (refresh, header, footer, load more);
        // a guest follows no one: 关注 shows just the recommended-musician card
        assertEquals(1, list(page(main, 0)).getAdapter().getItemCount() - 4);
        // Only a lower bound of two posts is checked for 推荐.
        assertTrue(list(page(main, 1)).getAdapter().getItemCount() - 4 >= 2);

        RecyclerView newest = list(page(main, 2));
        // The first page of 最新 holds exactly 10 posts once the four extra rows are subtracted.
        assertEquals(10, newest.getAdapter().getItemCount() - 4);
        // each post row spans the list, though the adapter inflates it without a parent
        for (int i = 0; i < newest.getChildCount(); i++) {
            assertEquals(newest.getWidth(), newest.getChildAt(i).getWidth());
        }
        View footer = page(main, 2).findViewById(R.id.rvMusicCircle);
        ((View) ((CustomTapeRecyclerView) footer).getFooterView().getParent()).performClick();
        TestServer.idleMainLooper();
        assertTrue(newest.getAdapter().getItemCount() - 4 >= 13);
        // A second idle lets any remaining work from the page load finish before the activity is
        // destroyed.
        TestServer.idleMainLooper();
        controller.destroy();
    }

    /** Like, delete and recommend run only on a post of this test's own. */
    @Test
    public void ownPostIsRecommendedByTheAdminThenLikedAndDeletedByItsAuthor() throws Exception {
        TestServer.start();
        SignedInUser.signIn(ME);
        String words = "jd 列表里的动态";
        // Publishes a fresh post as ME, so every later action touches only this post; rows are
        // matched by its words.
        assertTrue(WeiboRepository.get().publishWeibo(new ArrayList<String>(), "", words).toBlocking().single());

        // Logs in as a second account before MainActivity is built, so the main screen opens as
        // that user and its share dialog must show tvRecommend.
        UserRepository.INSTANCE.login("13800000002", des("123456"), false).toBlocking().single();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestServer.idleMainLooper();
        share(main, newestRow(main, words), R.id.tvRecommend);
        // Confirms the recommendation; the 推荐 list ordered by recommend time must then have this
        // post first.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestServer.idleMainLooper();
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        assertEquals(words, MusicCircleRepository.INSTANCE.getRemoteMusicCircleDataByRecommendTime("recommend", 10)
                .toBlocking().single().getList().get(0).getWords());
        controller.destroy();
        // Destroying the screen and removing the sticky login event keep the next MainActivity
        // from receiving the previous user's login.
        RxBusUtil.getDefault().removeStickyEvent(EventManager.LoginSuccessEvent.class);

        // Signs back in as the post's author for the like and delete steps.
        SignedInUser.signIn(ME);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TestServer.idleMainLooper();
        View row = newestRow(main, words);
        row.findViewById(R.id.rlLike).performClick();
        TestServer.idleMainLooper();
        assertTrue(row.findViewById(R.id.ivLike).isSelected());
        assertEquals("1", ((TextView) row.findViewById(R.id.tvLikeNum)).getText().toString());
        // Liking updates the row in place (selected heart, count 1) and the server's praise count,
        // which is read back through newest.
        assertEquals(1, newest(words).getPraiseNum());

        share(main, row, R.id.tvDel);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestServer.idleMainLooper();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // Deleting must remove both the row on screen and the post from the server's newest page.
        assertNull(newestRow(main, words));
        assertNull(newest(words));
        controller.destroy();
        RxBusUtil.getDefault().removeStickyEvent(EventManager.LoginSuccessEvent.class);
        // Logs out so that later tests start as a guest.
        UserRepository.INSTANCE.logout().toBlocking().single();
    }

    @Test
    public void afterClosingTheRecommendedMusiciansTheFirstFollowedPostOpensItsOwnDetail() throws Exception {
        SignedInUser.signIn("13800000001");
        // The expected first followed post is read from the server before the screen opens, so it
        // can be compared with the row after the card is closed.
        MusicCircleBean first = MusicCircleRepository.INSTANCE.getRemoteMusicCircleAttentionData("attention", 10)
                .toBlocking().single().getList().get(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestServer.idleMainLooper();

        // the card sits first in 关注, at list position 2 below the refresh and header rows, with the posts under it
        RecyclerView list = list(page(main, 0));
        // Closes the recommended-musician card at position 2; the first followed post should then
        // move into that position.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivClose).performClick();
        TestServer.idleMainLooper();
        list.measure(0, 0);
        // Measuring and laying out again rebuilds the view holders after the removal, so position
        // 2 now holds the post row.
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(first.getWords(), ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Tapping the row must start the detail screen with this post's id under MUSIC_CIRCLE_ID.
        assertEquals(first.getId(), detail.getStringExtra(MusicCircleDetailActivity.MUSIC_CIRCLE_ID));
        controller.destroy();
        UserRepository.INSTANCE.logout().toBlocking().single();
    }
}
