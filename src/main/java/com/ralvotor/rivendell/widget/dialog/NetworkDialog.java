/*
 * Warns that the device is on a mobile data network before an app update download.
 * showNetworkDialog builds the prompt through BasicDialog.Builder and shows it. The positive
 * button dismisses, starts the APK download when UpdateUtil.checkAppUpdate accepts the URL, and in
 * forced mode closes the activity and posts a StartAppUpdateEvent. The negative button opens the
 * Wi-Fi settings instead.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.UpdateUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

public class NetworkDialog extends BasicDialog {

    public NetworkDialog(Context context) {
        super(context);
    }

    public NetworkDialog(Context context, int theme) {
        super(context, theme);
    }

    protected NetworkDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void showNetworkDialog(final boolean isForce, final String downloadUrl, final Activity activity) {

        BasicDialog.Builder builder = new BasicDialog.Builder(activity);
        builder.setDialogLayoutId(R.layout.dlg_network);
        // A forced prompt cannot be dismissed with Back, so the user has to choose one of the two
        // buttons.
        builder.setPressBackCancelable(!isForce);
        builder.setMessage(R.string.dlg_network_is_data_network_hint);
        builder.setPositiveButton(R.string.dlg_network_positive_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetworkDialog.this.dismiss();
                        // The download starts only when UpdateUtil.checkAppUpdate returns true for
                        // this URL and activity.
                        if (UpdateUtil.checkAppUpdate(downloadUrl, activity)) {
                            UpdateUtil.downloadApk(downloadUrl, activity);
                        }
                        // In forced mode the activity closes, and a StartAppUpdateEvent goes out
                        // on the shared Rx bus for its subscribers.
                        if (isForce && activity != null) {
                            activity.finish();
                            RxBusUtil.getDefault().post(new EventManager.StartAppUpdateEvent());
                        }
                    }
                });
        builder.setNegativeButton(R.string.dlg_network_negative_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetworkDialog.this.dismiss();
                        // Declining the mobile-data download opens the system Wi-Fi settings
                        // screen.
                        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });

        builder.create().show();
    }
}
