/*
 * Checks the main screen's page switching and what it does on start and on back. The tabs, the
 * publish button and a posted MainActivityUpdate event each set the ViewPager's current item, and
 * the radio group's checked button must match. Back press sends the app to the home screen. A
 * second test checks that a sticky update event with null info makes the main screen fetch the
 * update and show its notes in a dialog.
 */
package com.ralvotor.rivendell.ui.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.AppUpdateInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.share.music.ShareMusicActivity;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsAndThePublishButtonOfAMusicianSwitchThePages() throws Exception {
        TestServer.start();
        // A musician has right 4 (share posts): the publish button shows.
        UserRepository.INSTANCE.login("13900000002", DesUtil.encrypt("123456", "YOUR_DES_KEY"), false).toBlocking().single();
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end of the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestServer.idleMainLooper();
        ViewPager pages = main.findViewById(R.id.vpContent);
        View publish = main.findViewById(R.id.ibtnPub);
        // The first page shown after start is index 1, the Circle page.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, publish.getVisibility());

        main.findViewById(R.id.rbDiscover).performClick();
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.rbMine).performClick();
        assertEquals(3, pages.getCurrentItem());

        publish.performClick();
        // Publish shows page 0, which has no tab of its own, so the radio group is left with
        // nothing checked (-1).
        assertEquals(0, pages.getCurrentItem());
        assertTrue(publish.isSelected());
        assertEquals(-1, ((RadioGroup) main.findViewById(R.id.rgTab)).getCheckedRadioButtonId());
        // ButterKnife takes the next click only after the main thread moved on.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks made earlier may have started activities, so they are cleared; the next intent
        // read then belongs to the share-music button.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.llShareMusic).performClick();
        assertEquals(ShareMusicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A posted share brings the Circle page back.
        RxBusUtil.getDefault().post(new EventManager.MainActivityUpdate(1));
        // The test does not idle the looper here, so the page must already have switched by the
        // time post returns.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(R.id.rbCircle, ((RadioGroup) main.findViewById(R.id.rgTab)).getCheckedRadioButtonId());

        main.onBackPressed();
        // Back press starts the home screen instead of simply finishing the activity.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        controller.pause().stop().destroy();
    }

    @Test
    public void anUpdateTheSplashLeftWithoutDetailsIsFetchedAndOfferedOnTheMainScreen() throws Exception {
        TestServer.start();
        // what the splash posts when the server's answer holds no update details
        RxBusUtil.getDefault().postSticky(new EventManager.AppUpdateEvent((AppUpdateInfo) null));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.idleMainLooper();
        // The dialog text must match the update notes the server returns.
        assertEquals("修复已知问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }
}
