/*
 * Static file helpers: sizes and deletion that recurse through directories, creating and deleting
 * single files, and copying an image into the invitation-card directory before asking the media
 * scanner to index it. Most methods catch exceptions and signal failure by returning 0 or false
 * instead of throwing.
 */
package com.ralvotor.rivendell.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/**
	 * 获取文件或目录大小
	 * 
	 * @param path
	 * @return
	 */
	public static long getFileOrFilesSize(String path) {
		File file = new File(path);
		return getFileOrFilesSize(file);
	}

	public static long getFileOrFilesSize(File file) {
		// Any exception gives 0. That includes a null listFiles() result, because the for-each
		// over it throws inside the try.
		long blockSize = 0;
		try {
			if (file.isDirectory()) {
				blockSize = getFileSizes(file);
			} else {
				blockSize = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blockSize;
	}

	/**
	 * 获取文件大小
	 * 
	 * @param f
	 * @return
	 * @throws Exception
	 */
	private static long getFileSize(File f) throws Exception {
		long size = 0;
		// A missing file counts as 0 bytes.
		if (f.exists()) {
			size = f.length();
		}
		return size;
	}

	/**
	 * 获取文件夹大小
	 * 
	 * @param f
	 * @return
	 * @throws Exception
	 */
	private static long getFileSizes(File f) throws Exception {
		long size = 0;
		File flist[] = f.listFiles();
		for (File element : flist) {
			if (element.isDirectory()) {
				size = size + getFileSizes(element);
			} else {
				size = size + getFileSize(element);
			}
		}
		return size;
	}

	public static void deleteAll(File f) {
		// Deletes depth-first, because File.delete fails on a non-empty directory; a path that is
		// neither a file nor a directory is left alone.
		if (f.isFile()) {
			f.delete();
			return;
		}

		if (!f.isDirectory()) {
			return;
		}

		File fl[] = f.listFiles();
		if (fl == null || fl.length == 0) {
			f.delete();
			return;
		}

		for (File element : fl) {
			deleteAll(element);
		}

		f.delete();
	}

	public static boolean createFile(String filePath) {
		// Returns true if the file already exists. Missing parents are created first, and an
		// IOException gives false.
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				if (file.getParentFile() != null && !file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				return file.createNewFile();
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static boolean deleteFile(String filePath) {
		// Returns false when the file is missing or cannot be deleted.
		try {
			File file = new File(filePath);
			if (file.exists()) {
				return file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean saveImageToGallery(Context context, String srcUrl, String destUrl) {

		// mkdir creates only the last directory level; ".png" is appended to destUrl to form the
		// file name.
		File destDir = new File(StorageUtil.getInvitationCardDirectory().getAbsolutePath());
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destUrl = destUrl + ".png";
		File destFile = new File(destDir, destUrl);

		try (FileInputStream fis = new FileInputStream(new File(srcUrl));
				FileOutputStream fos = new FileOutputStream(destFile)) {

			// Copies 1 KB at a time; any failure returns false before the scan is requested.
			byte[] buffer = new byte[1024];
			int c;
			while ((c = fis.read(buffer)) > 0) {
				fos.write(buffer, 0, c);
			}
			fis.close();
			fos.close();

		} catch (Exception e) {
			return false;
		}

		// 通知媒体库扫描新文件，使其出现在系统图库中
		try {
			// The client is given the connection so it can request the scan once connected; true
			// means only that connect was called.
			MediaConnectorClient client = new MediaConnectorClient(destFile.getAbsolutePath());
			MediaScannerConnection msc = new MediaScannerConnection(context, client);
			client.setScanner(msc);
			msc.connect();
		} catch (Exception e) {
			return false;
		}

		return true;
	}

}
