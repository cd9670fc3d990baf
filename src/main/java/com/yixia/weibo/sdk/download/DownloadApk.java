/*
 * Downloads an APK from a URL on a worker thread into a temporary file, reporting progress and
 * errors through a handler. downloadApk starts a DownloadApkThread, which calls the static saveApk
 * with this instance. saveApk uses external storage when it has more free space than the content
 * length, otherwise the default temp directory, and then streams the body into that file. Messages
 * with what 1 carry a percentage in arg1, and messages with what -1 carry a user-facing text in
 * obj.
 */
package com.yixia.weibo.sdk.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.yixia.weibo.sdk.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadApk {
	private static DownloadApk instance;
	Context context;
	File apkFile;
	
	/**
	 * Built with this instance; the worker thread sends its progress and error messages to it.
	 */
	Handler handler = new ApkDownloadHandler(this);
	
	public DownloadApk(Context context) {
		this.context = context;
	}
	
	/**
	 * Later calls return the first instance and ignore their context argument.
	 */
	public static DownloadApk getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadApk(context);
		}
		return instance;
	}

	/**
	 * 保存apk文件
	 * @param Url
	 */
	static void saveApk(DownloadApk obj,String Url) {
		InputStream ins = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(Url);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.connect();
			// This is -1 when the server gives no length; the free-space checks then pass and no
			// progress is reported.
			int totalSize = conn.getContentLength();
			ins = conn.getInputStream();
			if (ins == null) {
				throw new RuntimeException("stream is null");
			}
			
			if(DeviceUtils.checkIsHasSdcard() && DeviceUtils.freeSpaceOnSd() > totalSize){
				//判断 SD 空间是否可用
				obj.apkFile = File.createTempFile("YixiaVideoEditor", ".apk", new File("/sdcard/"));
			}else{
				//创建临时写入的apk文件
				try {
					// With no directory given, the file goes into the default temporary-file
					// directory.
					obj.apkFile = File.createTempFile("YixiaVideoEditor", ".apk");
				} catch (Exception e) {
					// The error text depends on the cause: no card, too little space on the card,
					// or otherwise internal storage.
					Message msg = obj.handler.obtainMessage();
					msg.what = -1;
					if(!DeviceUtils.checkIsHasSdcard()){
						msg.obj = "请插入存储卡并点击继续";
					}else if(DeviceUtils.freeSpaceOnSd() < totalSize){
						//判断 SD 空间是否可用
						msg.obj = "请清理存储卡可用空间并点击继续";
					}else{
						msg.obj = "请清理内部存储空间并点击继续";
					}
					obj.handler.sendMessage(msg);
					return;
				}
				// Checks free space on the partition that holds the new temp file.
				if(obj.apkFile.getFreeSpace() < totalSize){
					//判断临时文件所在空间是否足够
					obj.apkFile.delete();
					Message msg = obj.handler.obtainMessage();
					msg.what = -1;
					msg.obj = "存储空间不足，请清理存储";
					obj.handler.sendMessage(msg);
					return;
				}
				
			}
			
			// The file is removed when the process's JVM exits normally.
			obj.apkFile.deleteOnExit();
			Log.w("saveFileName", obj.apkFile.getAbsolutePath());
			//写入文件
			fos = new FileOutputStream(obj.apkFile);
			long cur = 0;
			int lastNotifyProcess = 0,process;
			byte buf[] = new byte[1024 * 10];
			do {
				int numread = ins.read(buf);
				// A read of -1 at end of stream, or of zero bytes, ends the loop.
				if (numread <= 0) {
					break;
				}
				fos.write(buf, 0, numread);
				cur += numread;
				// cur is a long, so cur * 100 does not overflow on large files. For example,
				// 2,500,000 of 5,000,000 bytes gives 50.
				process = totalSize > 0 ? (int) (cur * 100 / totalSize) : 0;
				// Sends a message for every chunk while the percentage is still 0, then only when
				// it rises.
				if(totalSize > 0 && (lastNotifyProcess == 0 || process > lastNotifyProcess)){
					lastNotifyProcess = process;
					Message msg = obj.handler.obtainMessage();
					msg.what = 1;
					msg.arg1 = lastNotifyProcess;
					obj.handler.sendMessage(msg);
				}
			} while (true);

			ins.close();
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null stream, is reported with the same network message.
			Message msg = obj.handler.obtainMessage();
			msg.what = -1;
			msg.obj = "下载失败，请检查网络并点击继续";
			obj.handler.sendMessage(msg);
		} finally {
			// Each stream is closed in its own try, so a failure on one does not skip the other.
			try {
				if (ins != null) ins.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (fos != null) fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 下载apk文件
	 * @param url
	 */
	public void downloadApk(String url){
		//启动一个线程来执行下载任务
		DownloadApkThread downloadApkThread = new DownloadApkThread(this,url);
		// Returns at once; results arrive only through the handler.
		downloadApkThread.start();		
	}

}
