package com.yixia.weibo.sdk.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理apk下载线程的消息
 * On the main thread: what -1 shows the error text in obj; what 1 carries the percent in arg1,
 * and at 100 the downloaded apk is opened for installation.
 */
final class ApkDownloadHandler extends Handler {
	private final DownloadApk apk;

	ApkDownloadHandler(DownloadApk apk) {
		super(Looper.getMainLooper());
		this.apk = apk;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case -1:
				Toast.makeText(apk.context, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
				break;
			case 1:
				if (msg.arg1 >= 100 && apk.apkFile != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apk.apkFile), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					apk.context.startActivity(intent);
				}
				break;
		}
	}
}
