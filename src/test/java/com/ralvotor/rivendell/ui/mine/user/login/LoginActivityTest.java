/*
 * Checks the login screen end to end against the local TestServer. A wrong password must show the
 * server's message and store no user. The right password must finish the screen, store the user
 * with a DES-encrypted password and open a session that later repository calls reuse. The login
 * helper fills both fields, taps the button and idles the main looper, so the asynchronous answer
 * is handled before any assertion.
 */
package com.ralvotor.rivendell.ui.mine.user.login;

import android.widget.EditText;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void login(LoginActivity activity, String mobile, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.etMobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        TestServer.idleMainLooper();
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndTheRightOneLogsInForLaterCalls() throws Exception {
        TestServer.start();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        // Same mobile number with a password the server rejects; the screen must stay open and no
        // user info may be stored.
        login(activity, "13800000001", "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(UserRepository.INSTANCE.getUserInfo().toBlocking().single());

        login(activity, "13800000001", "123456");
        assertTrue(activity.isFinishing());
        UserInfo user = UserRepository.INSTANCE.getUserInfo().toBlocking().single();
        assertEquals("1001", user.getUserId());
        // The stored password equals DesUtil's encryption of the typed text, so it is kept
        // encrypted rather than as entered.
        assertEquals(DesUtil.encrypt("123456", "YOUR_DES_KEY"), user.getPassword());
        // Not retried by auto-login: it answers only with the session that the login started.
        assertEquals("4001", UserRepository.INSTANCE.getFavoriteDiscList("", 20).toBlocking().single().get(0).getDiscId());
    }
}
