/*
 * Builds and shows an update prompt whose content and exits depend on whether the update is
 * forced. An optional update shows the given description and a dismiss button and can be closed
 * with Back; a forced one shows a fixed message, ignores Back and offers only the download button.
 * The download button hands off to NetworkDialog on mobile data or starts UpdateUtil.downloadApk
 * on WiFi, and a forced WiFi download also finishes the activity and posts StartAppUpdateEvent on
 * the RxBus.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.UpdateUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

/**
 * 更新dialog
 */

public class UpdateDialog {
    /**
     * activity serves as the dialog context, the download context and the screen finished after a
     * forced WiFi download; description is shown only for optional updates but is kept for the
     * forced re-show.
     */
    public void showUpdateDialog(final boolean isForce, final String downloadUrl, final String description, final Activity activity) {

        BasicDialog.Builder builder = new BasicDialog.Builder(activity);
        builder.setDialogLayoutId(R.layout.dlg_update);
        // Back cancels only optional prompts, so a forced prompt can only be left through the
        // download button.
        builder.setPressBackCancelable(!isForce);
        if (!isForce) {
            builder.setTitle(R.string.dlg_update_has_normal_version);
            builder.setMessage(description);
            builder.setNegativeButton(R.string.dlg_update_negative_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            builder.setTitle(R.string.dlg_update_has_force_version);
            builder.setMessage(R.string.dlg_update_force_version_msg);
        }
        builder.setPositiveButton(R.string.dlg_update_positive_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Mobile data asks for confirmation in a NetworkDialog first. WiFi starts the
                // download directly. Any other value closes the prompt; a forced prompt with no
                // connection is shown again.
                if (UpdateUtil.NET_TYPE_MOBILE == UpdateUtil.getNetworkType(activity)) {
                    NetworkDialog networkDialog = new NetworkDialog(activity);
                    networkDialog.showNetworkDialog(isForce, downloadUrl, activity);
                } else if (UpdateUtil.NET_TYPE_WIFI == UpdateUtil.getNetworkType(activity)) {
                    UpdateUtil.downloadApk(downloadUrl, activity);
                    // Finishing the activity and posting the event happen only for forced updates,
                    // after the download has been started, and only when an activity was supplied.
                    if (isForce && activity != null) {
                        activity.finish();
                        RxBusUtil.getDefault().post(new EventManager.StartAppUpdateEvent());
                    }
                } else if (isForce && !NetworkUtil.isNetworkConnected(activity)) {
                    // Rebuilds the whole prompt from the same arguments, so a forced update stays
                    // on screen until a connection is available.
                    showUpdateDialog(isForce, downloadUrl, description, activity);
                }
            }
        });
        builder.create().show();
    }
}
