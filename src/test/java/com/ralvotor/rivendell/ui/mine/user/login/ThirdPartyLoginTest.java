/*
 * Taps the three third-party login icons and checks that none of them logs anyone in under
 * Robolectric. The Weibo tap ends with the platform-unavailable toast and no loading dialog left
 * on screen. The QQ and WeChat taps are expected to show nothing: no toast and no new dialog.
 */
package com.ralvotor.rivendell.ui.mine.user.login;

import android.app.Dialog;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void unavailablePlatformsEndTheLoadingWithTheirErrorAndLogNobodyIn() throws Exception {
        TestServer.start();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        activity.findViewById(R.id.ivWeibo).performClick();
        TestServer.idleMainLooper();
        assertEquals("第三方平台不可用：SINA", ShadowToast.getTextOfLatestToast());
        Dialog loading = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or when the one shown has been dismissed again.
        assertFalse(loading != null && loading.isShowing());

        // WeChat and QQ are not installed: the taps start no loading at all
        ShadowToast.reset();
        activity.findViewById(R.id.ivQQ).performClick();
        activity.findViewById(R.id.ivWechat).performClick();
        TestServer.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
        // The latest dialog is still the one from the Weibo tap, so neither QQ nor WeChat opened a
        // new one.
        assertEquals(loading, ShadowDialog.getLatestDialog());
        assertNull(UserRepository.INSTANCE.getUserInfo().toBlocking().single());
    }
}
