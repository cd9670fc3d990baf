/*
 * Worker thread that runs one saveApk call for a given instance and URL, off the calling thread.
 */
package com.yixia.weibo.sdk.download;

/**
 * 下载apk的工作线程
 *
 */
final class DownloadApkThread extends Thread {
	final DownloadApk apk;
	private final String url;
	
	/**
	 * 初始化下载任务线程
	 * @param url 下载路径
	 */
	DownloadApkThread(DownloadApk apk,String url) {
		super();
		this.apk = apk;
		this.url = url;
	}
	
	@Override
	public final void run() {
		try {
			// saveApk reports its own failures through the handler.
			DownloadApk.saveApk(apk,url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
