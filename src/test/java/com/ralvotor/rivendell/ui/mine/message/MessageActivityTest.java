package com.ralvotor.rivendell.ui.mine.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.MessageUnreadMsgBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @SuppressWarnings("unchecked")
    private static void open(MessageActivity hub, int row) throws Exception {
        hub.findViewById(row).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        TestServer.idleMainLooper();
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
        assertTrue(user.getUnreadSysMessageNum() > 0 && user.getUnreadCommentNum() > 0 && user.getUnreadMessageNum() > 0);
        MessageActivity hub = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                        .putExtra("intentUserType", "userTypeMusician").putExtra("intentUnread", unread)).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tvUnreadSysMsg).getVisibility());

        open(hub, R.id.rlSysMsg);
        open(hub, R.id.rlComment);
        open(hub, R.id.rlPraise);
        open(hub, R.id.rlLeaveMsg);

        assertEquals(View.GONE, hub.findViewById(R.id.tvUnreadSysMsg).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.tvUnreadLeaveMsg).getVisibility());
        UserInfo after = UserRepository.INSTANCE.loadUserInfo().toBlocking().single();
        assertEquals(0, after.getUnreadSysMessageNum() + after.getUnreadCommentNum() + after.getUnreadPraiseNum() + after.getUnreadMessageNum());
    }
}
