/*
 * Turns connectivity-change broadcasts into event-bus events and passes the network type to the
 * application. NetworkUtil's type code picks the event: -1 posts disconnected, 0 Wi-Fi, 1 mobile.
 * Any other code posts nothing but is still passed to changeConnectivity.
 */
package com.ralvotor.rivendell.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int networkType = NetworkUtil.getNetworkType(context);
            if (-1 == networkType) {
                RxBusUtil.getDefault().post(new EventManager.NetworkDisconnectedEvent());
            } else if (networkType == 0) {
                RxBusUtil.getDefault().post(new EventManager.NetworkConnectedWifiEvent());
            } else if (1 == networkType) {
                RxBusUtil.getDefault().post(new EventManager.NetworkConnectedMobileEvent());
            }
            RivendellApplication.mApplication.changeConnectivity(networkType);
        }
    }
}
