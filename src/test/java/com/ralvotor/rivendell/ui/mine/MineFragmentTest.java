/*
 * Drives the Mine tab of the main screen end to end against the test server. The test selects the
 * tab, finds the fragment's view, opens the login screen from its login entry and signs in there
 * with a common user's phone and password. It then reads the same fragment view again to check the
 * user name, the hidden login entry and which role-specific entries show. Last, it checks that
 * tapping the avatar starts the profile screen. TestServer.idleMainLooper follows each step that
 * waits on a server answer, so results reach the views before assertions read them.
 */
package com.ralvotor.rivendell.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.ui.main.MainActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.ui.mine.user.personalInfo.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void loginFromTheMineTabShowsTheUsersEntriesAndTheAvatarOpensTheProfile() throws Exception {
        TestServer.start();
        // setupActivity takes MainActivity through create, start and resume, so the tab's radio
        // button exists and can be clicked.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rbMine).performClick();
        TestServer.idleMainLooper();
        // The fragment is found by type among those the support fragment manager holds; get()
        // throws if none matched, which fails the test here. The view is kept and read again after
        // login, so the later checks see changes made to this same view.
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        View tvLogin = mine.findViewById(R.id.tvLogin);
        assertEquals(View.VISIBLE, tvLogin.getVisibility());

        tvLogin.performClick();
        // Robolectric records started activities instead of launching them, so the login screen is
        // built by hand from the recorded intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.etMobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        // Runs the login answer and whatever it posts to the main thread before the fragment's
        // views are read.
        TestServer.idleMainLooper();

        assertEquals("小雨", ((TextView) mine.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(View.GONE, tvLogin.getVisibility());
        // a common user is offered the musician application, not the musician or admin entries
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rlApplyMusician).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rlMyProfit).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rlShareCode).getVisibility());

        // Only the started intent is checked; the profile screen itself is never built.
        mine.findViewById(R.id.sdvUserIcon).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // lets ButterKnife take taps again in the tests that follow
        TestServer.idleMainLooper();
    }
}
