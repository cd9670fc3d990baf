/*
 * Tests logout from the settings screen. After a login through UserRepository, confirming the
 * logout dialog must post one LogoutEvent on RxBus, finish the activity and leave no stored user.
 * The second test stops the server first and turns any uncaught main-thread error into a test
 * failure. Logout must then still sign the user out when the server cannot be reached, and the
 * server is restarted on the same port afterwards.
 */
package com.ralvotor.rivendell.ui.mine.setting;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void confirmedLogoutClearsTheUserAndTellsTheScreens() throws Exception {
        TestServer.start();
        UserRepository.INSTANCE.login("13800000001", DesUtil.encrypt("123456", "YOUR_DES_KEY"), true).toBlocking().single();
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        List<Object> events = new ArrayList<>();
        // The subscription is made before the click so the event is caught. It is ended after the
        // looper drains, so events from later tests are not counted.
        Subscription sub = RxBusUtil.getDefault().toObservable(EventManager.LogoutEvent.class).subscribe(events::add);

        activity.findViewById(R.id.btnLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestServer.idleMainLooper();
        sub.unsubscribe();

        // Exactly one event must be posted; a second post would fail this check.
        assertEquals(1, events.size());
        assertTrue(activity.isFinishing());
        // A null user from the repository means the stored user was cleared.
        assertNull(UserRepository.INSTANCE.getUserInfo().toBlocking().single());
    }

    @Test
    public void logoutTheServerDoesNotAnswerStillSignsOutWithoutACrash() throws Exception {
        // The returned URL is kept so the server can be restarted on the same port later.
        String url = TestServer.start();
        UserRepository.INSTANCE.login("13800000001", DesUtil.encrypt("123456", "YOUR_DES_KEY"), true).toBlocking().single();
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // as on a device, an error nothing handles on the main thread ends the app
        main.setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
        Server.stop();
        try {
            activity.findViewById(R.id.btnLogout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
            TestServer.idleMainLooper();
        } finally {
            // The finally block restores the handler and restarts the server even when a step
            // above throws.
            main.setUncaughtExceptionHandler(before);
            // The port is the text after the last ':' of the URL; for example, a URL ending in
            // :8080 gives 8080.
            Server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
        assertTrue(activity.isFinishing());
        assertNull(UserRepository.INSTANCE.getUserInfo().toBlocking().single());
    }
}
