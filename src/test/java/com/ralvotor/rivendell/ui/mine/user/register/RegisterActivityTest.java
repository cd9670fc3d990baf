/*
 * Registers a new mobile number, then resets its password through the forgotten-password screen.
 * Both screens share one fill-and-submit helper because they use the same field ids. The helper
 * requests a code, reads the code the test server generated for that number, fills in the password
 * and submits. After each test, any sticky login-success event left on the bus is removed so it
 * cannot reach screens in later tests.
 */
package com.ralvotor.rivendell.ui.mine.user.register;

import android.widget.EditText;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The number is registered fresh in this test; its last four digits appear in the default
     * nickname checked below.
     */
    private static final String MOBILE = "13700000006";

    private static void fillAndSubmit(RegisterActivity activity, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.etMobile)).setText(MOBILE);
        // The code must be requested before Server.verificationCode is read, so the code field
        // receives the value issued for MOBILE.
        activity.findViewById(R.id.tvGetCode).performClick();
        TestServer.idleMainLooper();
        ((EditText) activity.findViewById(R.id.etCode)).setText(Server.verificationCode(MOBILE));
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnSubmit).performClick();
        TestServer.idleMainLooper();
    }

    @After
    public void tearDown() {
        RxBusUtil.getDefault().removeStickyEvent(EventManager.LoginSuccessEvent.class);
    }

    @Test
    public void registerLogsInAndForgottenPasswordIsResetByCode() throws Exception {
        TestServer.start();
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        fillAndSubmit(register, "111111");
        assertTrue(register.isFinishing());
        // The default nickname is built from the number's last four digits: 13700000006 gives
        // 用户0006.
        assertEquals("用户0006", UserRepository.INSTANCE.getUserInfo().toBlocking().single().getNickname());

        ForgetPwdActivity forget = Robolectric.setupActivity(ForgetPwdActivity.class);
        fillAndSubmit(forget, "222222");
        assertTrue(forget.isFinishing());
        assertEquals(forget.getString(R.string.forget_pwd_success), ShadowToast.getTextOfLatestToast());
        // Logs in directly with the new password, encrypted as the app encrypts it, to prove the
        // reset reached the server.
        assertEquals(MOBILE, UserRepository.INSTANCE.login(MOBILE, DesUtil.encrypt("222222", "YOUR_DES_KEY"), false)
                .toBlocking().single().getMobile());
    }
}
