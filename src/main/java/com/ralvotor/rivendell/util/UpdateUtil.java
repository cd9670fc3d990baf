/*
 * Handles app self-update through the system DownloadManager and reports the network type.
 * downloadApk enqueues the package download and stores its id in preferences. checkAppUpdate later
 * reads that id back and asks DownloadManager for the download's URL and status. It then either
 * opens the finished package for install or reports that a new download is needed. The
 * DownloadManager is looked up once and kept in a static field.
 */
package com.ralvotor.rivendell.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.widget.toast.CustomToast;

/**
 *
 * 版本更新
 *
 */
public class UpdateUtil {

    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_MOBILE = 2;

    private static DownloadManager mDownloadManager;

    /**
     * Returns true when a new download should start: no stored id, a stored download for a
     * different URL, no row for the id, or a failed download. A completed download launches the
     * installer and returns false, as do pending, running or paused downloads, which match no
     * case.
     */
    public static boolean checkAppUpdate(String url, Activity context) {

        boolean needUpdate = false;

        long downloadId = PreferenceLocalDataSource.INSTANCE.getApkDownloadId();

        if (downloadId < 0) {
            return true;
        }

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(new long[]{downloadId});
        Cursor cursor = getDownloadManager(context).query(query);
        if (cursor != null && cursor.moveToFirst()) {
            String downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
            // URLs are compared after trimming, so whitespace differences alone do not trigger a
            // new download; the cursor is closed before this early return.
            if (!downloadUrl.trim().equals(url.trim())) {
                cursor.close();

                return true;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // already downloaded: open the installer
                    String savePath = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(savePath), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                    needUpdate = false;
                    break;


                case DownloadManager.STATUS_FAILED:
                    needUpdate = true;
                    break;
            }
        } else {
            needUpdate = true;
        }
        if (cursor != null) {
            cursor.close();
        }

        return needUpdate;
    }

    public static void downloadApk(String url, Activity context) {

        if (TextUtils.isEmpty(url)) {
            CustomToast.INSTANCE.showErrorToast(context, R.string.download_error);
            return;
        }

        Uri resource = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Saves into the app's external files Downloads folder under a fixed name; both mobile
        // data and Wi-Fi are allowed, and a progress notification is shown.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "ninesky.apk");
        request.setTitle("九天音乐");
        request.setDescription("九天音乐下载中");
        request.setMimeType("application/vnd.android.package-archive");

        DownloadManager downloadManager = getDownloadManager(context);
        long downloadId = downloadManager.enqueue(request);

        // The stored id is what checkAppUpdate looks up on the next check.
        PreferenceLocalDataSource.INSTANCE.saveApkDownloadId(downloadId);
    }

    private static DownloadManager getDownloadManager(Activity context) {
        // Fetched from the first Activity passed in and reused afterwards.
        if (mDownloadManager == null) {
            mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return mDownloadManager;
    }

    /**
     * Returns 1 for Wi-Fi, 2 for mobile, and 0 when there is no active network or it is of another
     * type.
     */
    public static int getNetworkType(Context pContext) {
        ConnectivityManager conn = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }
        int type = info.getType();
        int net_type = 0;

        if (type == ConnectivityManager.TYPE_MOBILE) {
            net_type = UpdateUtil.NET_TYPE_MOBILE;
        } else if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            net_type = UpdateUtil.NET_TYPE_WIFI;
        }

        return net_type;
    }

    /**
     * Returns the download's local URI string, or "" when no row matches; the cursor is closed in
     * either case.
     */
    public static String getLocalApkDir(DownloadManager downloadManager, long id){
        String localDir = "";
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        if(cursor != null && cursor.moveToFirst()){
            localDir = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
        }

        if (cursor != null) {
            cursor.close();
        }
        return localDir;
    }

}
