/*
 * Tests the message hub for a musician account. The first test logs in and copies the four unread
 * counts from the returned user into a MessageUnreadMsgBean, which is passed to the hub in its
 * intent. It then opens each of the four message screens from the hub and expects the badges
 * hidden and the reloaded counts to sum to zero. The second test signs in through SignedInUser,
 * opens the leave-message screen and taps its first message, which must start the musician page
 * for id 2001. Both tests use the open helper, which clicks a hub row and builds whatever screen
 * that click started.
 */
package com.ralvotor.rivendell.ui.mine.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.MessageUnreadMsgBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @SuppressWarnings("unchecked")
    private static Activity open(MessageActivity hub, int row) throws Exception {
        hub.findViewById(row).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        TestServer.idleMainLooper();
        return opened;
    }

    @Test
    public void musicianReadsAllFourKindsAndTheHubMarksThemRead() throws Exception {
        TestServer.start();
        UserInfo user = UserRepository.INSTANCE.login("13900000001", DesUtil.encrypt("123456", "YOUR_DES_KEY"), true).toBlocking().single();
        MessageUnreadMsgBean unread = new MessageUnreadMsgBean();
        unread.setUnreadSysMsgNum(user.getUnreadSysMessageNum());
        unread.setUnreadCommentNum(user.getUnreadCommentNum());
        unread.setUnreadPraiseNum(user.getUnreadPraiseNum());
        unread.setUnreadLeaveMsgNum(user.getUnreadMessageNum());
        // Without unread system, comment and leave messages on the seeded user, the later zero
        // checks would prove nothing. Praise counts are not part of this guard.
        assertTrue(user.getUnreadSysMessageNum() > 0 && user.getUnreadCommentNum() > 0 && user.getUnreadMessageNum() > 0);
        // The extras use literal key strings, which must match the keys the hub reads.
        MessageActivity hub = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                        .putExtra("intentUserType", "userTypeMusician").putExtra("intentUnread", unread)).setup().get();
        // A visible badge shows the counts from the intent reached the hub before any screen was
        // opened.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tvUnreadSysMsg).getVisibility());

        open(hub, R.id.rlSysMsg);
        open(hub, R.id.rlComment);
        open(hub, R.id.rlPraise);
        open(hub, R.id.rlLeaveMsg);

        assertEquals(View.GONE, hub.findViewById(R.id.tvUnreadSysMsg).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.tvUnreadLeaveMsg).getVisibility());
        // Reloads the user through UserRepository, so the zero check covers what the repository
        // now reports and not only the hub's badges.
        UserInfo after = UserRepository.INSTANCE.loadUserInfo().toBlocking().single();
        assertEquals(0, after.getUnreadSysMessageNum() + after.getUnreadCommentNum() + after.getUnreadPraiseNum() + after.getUnreadMessageNum());
    }

    @Test
    public void tappingAReceivedLeaveMessageOpensTheMusiciansOwnPage() throws Exception {
        // This test does not call TestServer.start; it relies on SignedInUser.signIn to sign the
        // account in.
        SignedInUser.signIn("13900000001");
        MessageActivity hub = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                        .putExtra("intentUserType", "userTypeMusician")).setup().get();
        Activity leaveMsgs = open(hub, R.id.rlLeaveMsg);
        RecyclerView list = ((CustomRecyclerView) leaveMsgs.findViewById(R.id.rvMessageComment)).getRecyclerView();
        // The list needs a measure and a layout to create view holders. Without them,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // the list's own adapter puts two rows (refresh, header) before the messages
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent next = shadowOf(leaveMsgs).getNextStartedActivity();
        assertNotNull("the tap opened nothing", next);
        assertEquals(MusicianDetailNewActivity.class.getName(), next.getComponent().getClassName());
        // The extra must carry the id of the musician whose page opens, here 2001.
        assertEquals("2001", next.getStringExtra(MusicianDetailActivity.MUSICIAN_ID_KEY));
    }
}
