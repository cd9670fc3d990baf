/*
 * Drives the timed-close screen under Robolectric and checks the timed stop through the shared
 * TimedTaskRepository singleton. The first test picks a row, destroys the screen, reopens it
 * through the OpenedScreens rule and then turns the timer off. The reopened screen must still show
 * the countdown, so that state has to live in the repository and not in the activity. The second
 * test skips the UI: it saves an alarm of 1 and polls MediaPlayerManager until a background timer
 * changes the play status.
 */
package com.ralvotor.rivendell.ui.mine.timedClose;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvotor.rivendell.OpenedScreens;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.TimedTaskRepository;
import com.ralvotor.rivendell.manager.MediaPlayerManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimedCloseActivityTest {

    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    /**
     * Reads the countdown label that both tests compare against, so callers must idle the main
     * looper first for the label to show the latest update.
     */
    private static String label(TimedCloseActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTimedTaskInfo)).getText().toString();
    }

    @Test
    public void pickedTimeCountsDownAcrossVisitsAndOffStopsIt() throws Exception {
        ActivityController<TimedCloseActivity> controller = Robolectric.buildActivity(TimedCloseActivity.class).setup();
        TimedCloseActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvTimedTask);
        // The list is measured and laid out by hand at 480x800 so that view holders exist; without
        // a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("未设置定时关闭", label(activity));

        // Taps the row at position 1. The regex accepts any reading from 14 min 50 s to 14 min 59
        // s, which leaves a few seconds of slack for time spent before the label is read.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlTimedTask).performClick();
        TestServer.idleMainLooper();
        assertTrue(label(activity), label(activity).matches("14分5\\d秒后停止播放"));
        assertTrue(TimedTaskRepository.INSTANCE.getTimeTaskList(activity).get(1).isChecked());
        // Tearing the first activity down shows the countdown is not held by the screen, since the
        // reopened one must still start with 14 minutes.
        controller.pause().stop().destroy();

        TimedCloseActivity again = mScreens.open(TimedCloseActivity.class, null);
        TestServer.idleMainLooper();
        assertTrue(label(again), label(again).startsWith("14分"));
        RecyclerView list2 = again.findViewById(R.id.rvTimedTask);
        list2.measure(0, 0);
        list2.layout(0, 0, 480, 800);
        // Position 0 is the off row: tapping it must clear the saved alarm, reset the label and
        // move the checked mark to that row.
        list2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlTimedTask).performClick();
        TestServer.idleMainLooper();
        assertEquals("未设置定时关闭", label(again));
        assertNull(TimedTaskRepository.INSTANCE.getTimedAlarm());
        assertTrue(TimedTaskRepository.INSTANCE.getTimeTaskList(again).get(0).isChecked());
    }

    @Test
    public void playbackPausesWhenTheTimeIsUp() throws Exception {
        MediaPlayerManager player = MediaPlayerManager.getInstance();
        int status = player.getPlayStatus();
        // Status 1 is set so the timer has something to change; the loop and assertion below
        // expect status 2 once the time is up.
        player.setPlayStatus(1);
        TimedTaskRepository.INSTANCE.saveTimedAlarm(1);
        // the timer's thread clears the alarm first and pauses after it
        for (int i = 0; i < 60 && player.getPlayStatus() != 2; i++) {
            // Polls at most 60 times at 100 ms each, so the test waits about six seconds for the
            // timer thread before asserting.
            Thread.sleep(100);
        }
        assertNull(TimedTaskRepository.INSTANCE.getTimedAlarm());
        assertEquals(2, player.getPlayStatus());
        // Puts back the singleton's earlier status so later tests in the same process find the
        // player as it was.
        player.setPlayStatus(status);
    }
}
