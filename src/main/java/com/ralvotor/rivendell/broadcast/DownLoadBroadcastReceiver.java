/*
 * Reacts to download-complete broadcasts. When the finished download id equals the APK download id
 * saved in PreferenceRepository, it opens the downloaded file with the package-archive MIME type
 * so the system installer handles it. Downloads with any other id are ignored.
 */
package com.ralvotor.rivendell.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.util.UpdateUtil;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Uses -1 when the broadcast carries no download id.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId == PreferenceRepository.INSTANCE.getApkDownloadId()) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.parse(UpdateUtil.getLocalApkDir(downloadManager, downloadId)),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed because a receiver's context is not an activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
        }
    }
}
