/*
 * Loads the native ffmpeg-lib library when the class is initialized and exposes its command runner
 * and debug switch.
 */
package org.tordaria.ffmpeg;

public class FFmpegNativeBridge {
	static {
		System.loadLibrary("ffmpeg-lib");
	}

	/**
	 * 执行ffmpeg命令，同一时间只允许一个命令运行
	 */
	public static int runCommand(String[] commands) {
		// Locking the class object makes a second caller wait until the running command returns.
		synchronized (FFmpegNativeBridge.class) {
			return innerRunCommand(commands);
		}
	}

	private static native int innerRunCommand(String[] commands);

	public static native void setDebug(boolean debug);
}
