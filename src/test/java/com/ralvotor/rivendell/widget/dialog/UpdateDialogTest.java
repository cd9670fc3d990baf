/*
 * Tests the app-update flow in two ways: the settings screen's check-update row, and an
 * AppUpdateEvent posted on the RxBus while MainActivity is open. For the row, the check against
 * the test server ends in a toast and the row is enabled again. For the event, the test confirms
 * two dialogs in turn and checks the DownloadManager request made for the package URL on the test
 * server. It then sends the download-complete broadcast with the saved id and expects an install
 * screen for an Android package to be started.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.main.MainActivity;
import com.ralvotor.rivendell.ui.mine.setting.SettingActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /**
     * Presses the newest dialog's positive button and idles the main looper so the click's effects
     * run before the next step.
     */
    private static void clickPositive() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive).performClick();
        TestServer.idleMainLooper();
    }

    @Test
    public void settingsCheckFindsTheInstalledVersionIsTheServersLatest() throws Exception {
        TestServer.start();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.rlCheckUpdate).performClick();
        TestServer.idleMainLooper();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.findViewById(R.id.rlCheckUpdate).isEnabled());
    }

    @Test
    public void updateAskedForByTheServerDownloadsItsPackageOverMobileDataAndInstallsIt() throws Exception {
        String url = TestServer.start() + "/files/app/rivendell.apk";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idleMainLooper();
        // what the login posts when the server answers "0011" (this version may no longer log in)
        RxBusUtil.getDefault().post(new EventManager.AppUpdateEvent());
        TestServer.idleMainLooper();
        clickPositive();   // update
        clickPositive();   // download over mobile data

        // The id saved in preferences is used both to find the request and in the completion
        // broadcast below.
        long id = PreferenceRepository.INSTANCE.getApkDownloadId();
        DownloadManager downloads = main.getSystemService(DownloadManager.class);
        assertEquals(url, shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());

        // Activities started earlier are cleared so that getNextStartedActivity returns the
        // install intent rather than an older one.
        shadowOf(RivendellApplication.mApplication).clearNextStartedActivities();
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        TestServer.idleMainLooper();
        Intent install = shadowOf(RivendellApplication.mApplication).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
