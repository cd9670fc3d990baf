/*
 * Checks, under Robolectric, that downloading a whole song menu while only mobile data is
 * connected goes through a dialog that must be confirmed, and then stores the song file for the
 * signed-in user. The test fakes the network through the shadow ConnectivityManager and broadcasts
 * the change. It then builds a menu holding song 5001 through the repository, opens the list
 * screen and then the detail screen from the intent the list started, and clicks the download-all
 * icon. Finally it polls the main looper until the song counts as downloaded and compares the
 * saved file byte for byte with what the song's URL serves.
 */
package com.ralvotor.rivendell.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvotor.rivendell.OpenedScreens;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.data.source.local.DownloadFileLocalDataSource;
import com.ralvotor.rivendell.ui.mine.mySongMenuList.MySongMenuListActivity;
import com.ralvotor.rivendell.ui.mine.mySongMenuList.songMenuDetail.SongMenuDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadUtilTest {

    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    /**
     * Reads the whole body at url into memory in 8 KB chunks, so the bytes the test server sends
     * can be compared with the local copy.
     */
    private static byte[] fetch(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            // read gives -1 at end of stream; only the n bytes actually read are written, because
            // the last chunk is usually shorter than the buffer.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void onMobileDataAPlaylistIsDownloadedAfterConsentAndKeptLocally() throws Exception {
        SignedInUser.signIn("13700000005");
        RivendellApplication app = RivendellApplication.mApplication;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is mobile and Wi-Fi is reported disconnected, so the app sees mobile
        // data as its only connection.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // Setting the shadow's state sends no broadcast by itself, so receivers for connectivity
        // changes hear of the faked state only through this one, handled when the looper is idled.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.idleMainLooper();

        SongMenuRepository menus = SongMenuRepository.INSTANCE;
        menus.addSongMenu("jj下载").toBlocking().single();
        // Index 1 is taken as the menu just added, so the loaded list is expected to hold exactly
        // one entry ahead of it.
        SongMenuData.SongMenuBean menu = menus.loadSongMenuData().toBlocking().single().getList().get(1);
        menus.putSongsToMenu(menu.getSongMenuId(), "5001").toBlocking().single();
        Song song = menus.loadMenuSongList(menu.getSongMenuId()).toBlocking().single().getList().get(0);
        Activity list = mScreens.open(MySongMenuListActivity.class, null);
        SongMenuDetailActivity.launchActivity(list, menu.getSongMenuId(), false, "jj下载");
        // The detail screen is opened from the intent the list screen started, so it gets the
        // extras launchActivity put there.
        SongMenuDetailActivity detail = mScreens.open(SongMenuDetailActivity.class, shadowOf(list).getNextStartedActivity());
        TestServer.idleMainLooper();

        detail.findViewById(R.id.ivManagerAllDownload).performClick();
        TestServer.idleMainLooper();
        // Confirms the newest dialog, the one shown because only mobile data is connected.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        // The download finishes asynchronously, so the main looper is idled up to 10 times,
        // stopping early once song 5001 is recorded as downloaded for the last-logged-in user.
        for (int i = 0; i < 10 && !DownloadFileLocalDataSource.INSTANCE.isSongDownloaded("5001", userId); i++) {
            TestServer.idleMainLooper();
        }
        assertTrue(PreferenceRepository.INSTANCE.isDownloadHoneycomb());
        assertTrue(DownloadFileLocalDataSource.INSTANCE.isSongDownloaded("5001", userId));
        assertEquals(1, FileDownloadUtil.getInstance().checkDownloaded(song));
        byte[] served = fetch(song.getSongUrl());
        assertTrue(served.length > 0);
        // getLocalUrl is used as a file path here; the stored bytes must equal what the server
        // sends for the song's URL.
        assertArrayEquals(served, Files.readAllBytes(new File(FileDownloadUtil.getInstance().getLocalUrl(song)).toPath()));
    }
}
