/*
 * Logs in an admin account through UserRepository and opens the invitation code screen. Once the
 * code is fetched, the share bar must show and a card image file must exist in the invitation card
 * cache directory. Tapping the save-to-album button must then raise the success toast.
 */
package com.ralvotor.rivendell.ui.mine.invitationcode;

import android.view.View;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvitationCodeActivityTest {

    @Test
    public void adminGetsACardDrawnWithANewCodeAndCanSaveIt() throws Exception {
        TestServer.start();
        UserRepository.INSTANCE.login("13800000002", DesUtil.encrypt("123456", "YOUR_DES_KEY"), true).toBlocking().single();
        InvitationCodeActivity activity = Robolectric.setupActivity(InvitationCodeActivity.class);
        TestServer.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llShare).getVisibility());
        // File.length returns 0 for a missing file, so both a missing card and an empty one fail
        // this check.
        assertTrue(new File(StorageUtil.getInvitationCardCacheDirectory(), "card").length() > 0);
        activity.findViewById(R.id.ivShareLocal).performClick();
        // The save runs on the looper before the toast is read; ShadowToast gives the text of the
        // last toast shown.
        TestServer.idleMainLooper();
        assertEquals("保存至相册成功！", ShadowToast.getTextOfLatestToast());
    }
}
