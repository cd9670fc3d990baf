/*
 * Queues one song on the running player service, then simulates network changes by setting
 * Robolectric's connectivity state and broadcasting CONNECTIVITY_ACTION. Play status must stay 1
 * on Wi-Fi and become 2 on mobile data. The RunningPlayer rule resets the shared player after the
 * test.
 */
package com.ralvotor.rivendell.broadcast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvotor.rivendell.RunningPlayer;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.manager.MediaPlayerManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {
    @Rule
    public final RunningPlayer mPlayer = new RunningPlayer();

    /**
     * The network is set both as the active one and as the entry for its type, so code reading
     * either gets the same connected network. Idling afterwards lets the receiver's main-thread
     * work finish before the status is read.
     */
    private static void connect(int type) throws Exception {
        RivendellApplication app = RivendellApplication.mApplication;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setNetworkInfo(type, info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.idleMainLooper();
    }

    @Test
    public void switchingToMobileDataPausesPlaybackAndWifiDoesNot() throws Exception {
        // The server URL is set before the service and the play start, and idling lets work posted
        // from io threads run, so status 1 is in place before any network change.
        TestServer.start();
        mPlayer.start();
        Song song = new Song();
        song.setSongId("5001");
        List<Song> queue = new ArrayList<>();
        queue.add(song);
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        manager.initSongList(queue);
        manager.startPlay(0);
        TestServer.idleMainLooper();

        connect(ConnectivityManager.TYPE_WIFI);
        assertEquals(1, manager.getPlayStatus());
        connect(ConnectivityManager.TYPE_MOBILE);
        assertEquals(2, manager.getPlayStatus());
    }
}
