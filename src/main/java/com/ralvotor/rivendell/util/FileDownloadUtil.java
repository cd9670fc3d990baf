/*
 * Queues song and lyric downloads for the last logged-in user and runs them one at a time through
 * a shared main-thread Handler. Public calls update records in DownloadFileLocalDataSource.
 * start() then takes the next pending DownloadFile and passes it to DownloadHttpTool through an
 * AsyncTask: ready runs in the background and start runs on the main thread. The tools post result
 * messages back to mHandler, whose branches save state, notify listeners or RxBus, and call
 * start() or startLrc() again, so the queue advances by itself. Network type and the mobile-data
 * setting decide isStop, which halts that chain, and two dialogs ask before allowing downloads off
 * WiFi.
 */
package com.ralvotor.rivendell.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.DownloadFile;
import com.ralvotor.rivendell.data.bean.DownloadSong;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.MixRepository;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.local.DownloadFileLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class FileDownloadUtil {
	/**
	 * Holder idiom: INSTANCE is built on the first getInstance() call, which runs the constructor
	 * and therefore checkDownloadMode() once.
	 */
	private static class SingletonHolder {
		private static final FileDownloadUtil INSTANCE = new FileDownloadUtil();
	}

	/**
	 * start() sets this to whether a pending file was found; callers test it before calling
	 * start() so a running queue is not launched twice.
	 */
	private boolean mStart = false;
	/**
	 * Set by checkDownloadMode when off WiFi without mobile downloads allowed; while true, start()
	 * returns at once.
	 */
	private boolean isStop = false;
	/**
	 * Only setupDownloadMode sets this; checkDownloadMode needs it together with the mobile
	 * setting to download off WiFi, and startEnableDialog shows only while it is false.
	 */
	private boolean isEnable = false;
	private boolean isDialogShowing = false;
	/**
	 * -1 until checkDownloadMode runs, then 1 on WiFi and 2 otherwise; both dialogs appear only
	 * when it is 2.
	 */
	private int mConnect = -1;
	private OnDownloadListener onDownloadListener;
	private OnDownloadLrcListener onDownloadLrcListener;
	/**
	 * Pending lyric downloads, keyed by URL with the target path as value; an entry is removed
	 * only when its message 3 or -4 arrives.
	 */
	private HashMap<String, String> mLrcs = new HashMap<>();

	/**
	 * Runs on the main looper so listeners may touch UI. arg1 carries progress for messages 0 and
	 * 2. obj is a DownloadFile for song messages and the URL string for lyric messages. Every song
	 * branch except progress (0) ends by calling start(), so the next queued file begins.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(RivendellApplication.mApplication.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int progress = msg.arg1;
			switch (msg.what) {
				case 0:
					DownloadFile df = (DownloadFile) msg.obj;
					if (onDownloadListener != null) {
						onDownloadListener.downloadProgress(df, df.getSongUrl(), progress);
					}
					break;
				case 1:
					final DownloadFile df1 = (DownloadFile) msg.obj;
					// A null file still advances the queue rather than leaving it stalled.
					if (df1 == null) {
						start();
						return;
					}
					df1.save();
					// Stores the final path, built from the tool's directory plus SongUtil's save
					// name, against the song URL before listeners hear of the end.
					DownloadFileLocalDataSource.INSTANCE.update(df1.getSongUrl(),
							mDownloadHttpTool.getLocalPath() + File.separator + SongUtil.getSongSaveName(df1));
					start();
					if (onDownloadListener != null) {
						onDownloadListener.downloadEnd(df1.getSongUrl());
					}
					// RefreshPlaySongDownloadStatus is posted only when the finished song is the
					// one now playing.
					Song currentPlaySong = MediaPlayerManager.getInstance().getCurrentPlaySong();
					if (currentPlaySong != null && currentPlaySong.getSongId().equals(df1.getSongId())) {
						RxBusUtil.getDefault().post(new EventManager.RefreshPlaySongDownloadStatus(true));
					}
					break;
				case 2:
					if (onDownloadLrcListener != null)
						onDownloadLrcListener.downloadLrcProgress((String) msg.obj, progress);
					break;

				case 3:
					if (onDownloadLrcListener != null)
						onDownloadLrcListener.downloadLrcEnd((String) msg.obj);
					// Messages 3 and -4 both post LrcDownLoadFinishedEvent, with false here and
					// true in -4, then drop the URL and start the next lyric.
					RxBusUtil.getDefault().post(new EventManager.LrcDownLoadFinishedEvent((String) msg.obj, false));
					mLrcs.remove(msg.obj);
					startLrc();
					break;
				case -3:
					// The file is deleted through the tool, then the queue moves on.
					mDownloadHttpTool.delete((DownloadFile) msg.obj);
					FileDownloadUtil.this.start();
					break;

				case -4:
					RxBusUtil.getDefault().post(new EventManager.LrcDownLoadFinishedEvent((String) msg.obj, true));
					mLrcs.remove(msg.obj);
					startLrc();
					break;
				case -2:
					// Unlike -1, this branch also marks the song paused in the data source and
					// calls update() before downloadPause.
					DownloadFile pauseDf = (DownloadFile) msg.obj;
					pauseDf.save();
					DownloadFileLocalDataSource.INSTANCE.pause(pauseDf.getSongId());
					if (onDownloadListener != null) {
						onDownloadListener.update();
						onDownloadListener.downloadPause(pauseDf);
					}
					start();
					break;
				case -1:
					final DownloadFile stopDf = (DownloadFile) msg.obj;
					stopDf.save();
					if (onDownloadListener != null) {
						onDownloadListener.downloadPause(stopDf);
					}
					start();
					break;
				default:
					break;
			}
		}
	};
	private DownloadHttpTool mDownloadHttpTool;
	private DownloadLrcHttpTool mDownloadLrcHttpTool;

	private void start() {
		// The isStop check keeps the chain from restarting while mobile downloads are blocked.
		if (isStop)
			return;
		DownloadFile df = DownloadFileLocalDataSource.INSTANCE
				.getDownloadFile(PreferenceRepository.INSTANCE.getLastLoginUserId());
		if (df != null) {
			mStart = true;
			start(df);
		} else {
			mStart = false;
		}
	}

	private void startLrc() {
		// Only one lyric downloads at a time; the chosen key is arbitrary because HashMap keeps no
		// order.
		if (mLrcs.size() == 0 || mDownloadLrcHttpTool.isStart())
			return;
		String url = (String) mLrcs.keySet().toArray()[0];
		String path = mLrcs.get(url);
		startLRC(url, path);
	}

	public static FileDownloadUtil getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private FileDownloadUtil() {
		// Both tools must exist before checkDownloadMode, because it may call start() at once;
		// they get mHandler so their messages come back here.
		mDownloadHttpTool = new DownloadHttpTool(mHandler);
		mDownloadLrcHttpTool = new DownloadLrcHttpTool(mHandler);
		checkDownloadMode();
	}

	public void destroy() {
		mDownloadHttpTool.pause();
		mDownloadHttpTool = null;
	}

	public List<DownloadSong> getDownloaded() {
		return DownloadFileLocalDataSource.INSTANCE
				.getDownloaded(PreferenceRepository.INSTANCE.getLastLoginUserId());
	}

	public List<DownloadSong> getDownloading() {
		return DownloadFileLocalDataSource.INSTANCE
				.getDownloading(PreferenceRepository.INSTANCE.getLastLoginUserId());
	}

	public String getLocalUrl(Song song) {
		return getLocalUrl(DownloadFileLocalDataSource.INSTANCE.get(song));
	}

	/**
	 * 已下载的文件，获取本地路径 返回null表示没下载过
	 * 
	 * @param url
	 * @return
	 */
	public String getLocalUrl(String url) {
		DownloadFile df = DownloadFileLocalDataSource.INSTANCE.getByUrl(url);
		return getLocalUrl(df);
	}

	private String getLocalUrl(DownloadFile df) {
		// Returns the stored path only if the file still exists. Otherwise it deletes every
		// DownloadSong record for that song id and the DownloadFile record, so the song then
		// counts as not downloaded.
		if (df == null || df.getLocalUrl() == null || "".equals(df.getLocalUrl()))
			return null;
		File file = new File(df.getLocalUrl());// 判断本地文件是否存在
		if (file.exists()) {
			return df.getLocalUrl();
		} else {
			List<DownloadSong> list = DownloadFileLocalDataSource.INSTANCE.getDownloadSongsById(df.getSongId());
			if (list != null && list.size() != 0) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).delete();
				}
			}
			df.delete();
			return null;
		}
	}

	public void clear() {
		DownloadFileLocalDataSource.INSTANCE.clear();
	}

	public boolean start(Context context) {
		// Acts only when downloads are stopped and a file is pending. It shows whichever dialog
		// matches the mobile setting and returns true if one was shown.
		if (isStop && DownloadFileLocalDataSource.INSTANCE
				.getDownloadFile(PreferenceRepository.INSTANCE.getLastLoginUserId()) != null) {
			isDialogShowing = startDialog(context, null) || startEnableDialog(context, null);
			return isDialogShowing;
		}
		return false;
	}

	/**
	 * 保存下载
	 * 
	 * @return
	 */
	private long start(Song song) {
		// When the data source returns 0, nothing else happens. Otherwise the download is reported
		// through addDownloadCount with an empty Subscriber, so its result and errors are ignored,
		// and the queue is started if idle.
		long id = DownloadFileLocalDataSource.INSTANCE.start(song,
				PreferenceRepository.INSTANCE.getLastLoginUserId());
		if (id == 0)
			return id;
		else {
			LogUtil.d("add to download :" + song.getSongId() + ";" + song.getSongUrl());
			MixRepository.INSTANCE.addDownloadCount(song.getSongId(), "song")
					.compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<Boolean>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
						}

						@Override
						public void onNext(Boolean aBoolean) {
						}
					});
			if (!mStart) {
				start();
			}
			return id;
		}
	}

	/**
	 * 保存下载
	 * 
	 * @param context
	 * @param songs
	 * @return
	 */
	public long start(Context context, List<Song> songs) {
		// The order of checks is network, then the dialogs, then an empty list. A dialog's
		// positive button calls this method again with the same list. The return is a sum of ids,
		// not a count: songs returning 5 and 0 give 5. Any sum above 0 shows the success toast.
		long id = 0;
		if (!NetworkUtil.isNetworkConnected(RivendellApplication.mApplication)) {
			CustomToast.INSTANCE.showErrorToast(RivendellApplication.mApplication, R.string.network_error);
			return id;
		}
		if (startDialog(context, songs) || startEnableDialog(context, songs)) {
			return id;
		}
		if (songs == null || songs.size() == 0)
			return id;
		int size = songs.size();
		for (int i = 0; i < size; i++) {
			Song song = songs.get(i);
			id += start(song);
		}
		if (id > 0)
			CustomToast.INSTANCE.showSuccessToast(RivendellApplication.mApplication,
					R.string.songmanager_download_hint);
		return id;
	}

	public long start(Context context, Song song) {
		if (song == null)
			return 0;
		List<Song> list = new ArrayList<>();
		list.add(song);
		return start(context, list);
	}

	public long checkDownloaded(Song song) {
		DownloadSong ds = DownloadFileLocalDataSource.INSTANCE.get(song.getSongId(),
				PreferenceRepository.INSTANCE.getLastLoginUserId());
		// Returns 1 or 0 so that checkDownloaded(List) sums to the number of songs with a record
		// for the current user; for example, three songs with two records give 2.
		if (ds == null)
			return 0;
		else
			return 1;
	}

	public long checkDownloaded(List<Song> songs) {
		long count = 0;
		for (int i = 0; i < songs.size(); i++) {
			count += checkDownloaded(songs.get(i));
		}
		return count;
	}

	public void startLrc(String url, String path) {
		// A URL already queued is ignored, so one lyric is never fetched twice at once.
		if (mLrcs.containsKey(url))
			return;
		mLrcs.put(url, path);
		startLrc();
	}

	/**
	 * 暂停并且保存
	 * 
	 * @param song
	 */
	public void pause(Song song) {
		DownloadFileLocalDataSource.INSTANCE.pause(song);
	}

	/**
	 * 暂停并且保存
	 * 
	 * @param ds
	 */
	public void pause(DownloadSong ds) {
		DownloadFileLocalDataSource.INSTANCE.pause(ds);
		// If the record is at state 0 after the data source's pause and nothing is running, the
		// queue is started.
		if (ds.getState() == 0 && !mStart) {
			start();
		}
	}

	/**
	 * 删除当前文件
	 */
	public void delete() {
		mDownloadHttpTool.delete();
	}

	/**
	 * 暂停当前文件
	 */
	public void pause() {
		mDownloadHttpTool.pause();
	}

	public void pauseAll(List<DownloadSong> ds) {
		// Each record is saved with state 2 before the current transfer is paused; the tool's
		// pause message then calls start() through mHandler.
		for (int i = 0; i < ds.size(); i++) {
			ds.get(i).setState(2);
			ds.get(i).save();
		}
		mDownloadHttpTool.pause();
	}

	public void startAll(Context context, List<DownloadSong> ds) {
		// start(context) may show a mobile-data dialog; start() alone returns early while isStop
		// is set.
		for (int i = 0; i < ds.size(); i++) {
			ds.get(i).setState(0);
			ds.get(i).save();
		}

		start(context);
		if (!mStart) {
			start();
		}
	}

	public long changeSongState(DownloadSong ds, int state) {
		ds.setState(state);
		return ds.save();
	}

	public DownloadSong changeSongState(Context context, DownloadSong ds) {
		// Toggles state: 0 becomes 2, and any other value becomes 0. For example, 1 becomes 0, and
		// the song is then resumed the same way startAll does.
		changeSongState(ds, ds.getState() == 0 ? 2 : 0);

		if (ds.getState() == 0) {
			start(context);
			if (!mStart) {
				start();
			}
		}
		return ds;
	}

	/**
	 * 设置下载方式 true全部下载 false仅WIFI网可以下载或流量提示 不设置下载方式，优先选择WIFI网，流量提示
	 * 
	 * @param type
	 *            下载方式
	 */
	public void setupDownloadMode(boolean type) {
		PreferenceRepository.INSTANCE.setDownloadSetting(type);
		// Marks the mode as confirmed for this run, so checkDownloadMode can allow mobile
		// downloads when type is true.
		isEnable = true;
		checkDownloadMode(type);
	}

	public int getDownloadCount() {
		List<DownloadSong> downloaded = DownloadFileLocalDataSource.INSTANCE
				.getDownloaded(PreferenceRepository.INSTANCE.getLastLoginUserId());
		if (downloaded == null)
			return 0;
		else
			return downloaded.size();
	}

	/**
	 * 转换登录账户,当前正在下载的取消，其他文件保留
	 */
	public void changeLogin() {
		// The paused transfer's message calls start() through mHandler, and this start() also
		// looks up the next file using the new user id.
		pause();
		start();
	}

	private void checkDownloadMode(boolean type) {
		ConnectivityManager nManager = (ConnectivityManager) RivendellApplication.mApplication
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// WiFi always clears isStop. On other networks both type and isEnable must be true.
		// Because isEnable starts false, a mobile download after launch needs setupDownloadMode
		// first, even with the setting stored as true. Otherwise isStop is set and any running
		// transfer is paused.
		if (nManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
			mConnect = 1;
			isStop = false;
			if (!mStart) {
				start();
			}
		} else {
			mConnect = 2;
			if (type && isEnable) {
				isStop = false;
				if (!mStart) {
					start();
				}
			} else {
				isStop = true;
				if (mStart) {
					mDownloadHttpTool.pause();
				}
			}
		}

		if (onDownloadListener != null)
			onDownloadListener.update();
	}

	public void checkDownloadMode() {
		boolean mode = PreferenceRepository.INSTANCE.isDownloadHoneycomb();
		checkDownloadMode(mode);
	}

	public boolean startDialog(final Context context, final List<Song> songs) {
		// Shown on mobile when the stored setting is off. Cancel pauses every downloading record
		// and sends downloadEnd(null). Open enables the mode, which restarts the queue, then
		// re-runs start(context, songs). With songs null that call returns 0 after the empty-list
		// check.
		if (mConnect == 2 && !PreferenceRepository.INSTANCE.isDownloadHoneycomb()) {
			new BasicDialog.Builder(context)
					.setMessage(R.string.discdetail_download_mobile_open_hint)
					.setNegativeButton(R.string.basic_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int which) {
							pauseAll(getDownloading());
							d.dismiss();
							if (onDownloadListener != null)
								onDownloadListener.downloadEnd(null);
						}
					})
					.setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int which) {
							setupDownloadMode(true);
							start(context, songs);
							d.dismiss();
						}
					})
					.setPositiveColorResource(R.color.basic_button_basic_dialog)
					.setNegativeColorResource(R.color.basic_button_basic_dialog).create().show();
			return true;
		}
		return false;
	}

	public boolean startEnableDialog(final Context context, final List<Song> songs) {
		// Same flow as startDialog, for a stored setting that is on but not yet confirmed this
		// run.
		if (mConnect == 2 && PreferenceRepository.INSTANCE.isDownloadHoneycomb()
				&& !isEnable) {
			new BasicDialog.Builder(context)
					.setMessage(R.string.discdetail_download_mobile_continue_hint)
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int which) {
							pauseAll(getDownloading());
							d.dismiss();
							if (onDownloadListener != null)
								onDownloadListener.downloadEnd(null);
						}
					})
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int which) {
							setupDownloadMode(true);
							start(context, songs);
							d.dismiss();
						}
					})
					.setPositiveColorResource(R.color.basic_button_basic_dialog)
					.setNegativeColorResource(R.color.basic_button_basic_dialog).create().show();
			return true;
		}
		return false;
	}

	/**
	 * 从某处继续开始下载
	 */
	public void start(final DownloadFile mDownloadFile) {
		// ready runs off the main thread. The listener then gets downloadStart with the total size
		// on the main thread, and the transfer begins.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				mDownloadHttpTool.ready(mDownloadFile);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				int size = (int) mDownloadFile.getTotalSize();
				Log.w("Tag", "downloadedSize::" + mDownloadHttpTool.getCompeleteSize());
				if (onDownloadListener != null)
					onDownloadListener.downloadStart(mDownloadFile, mDownloadFile.getSongUrl(), size);
				mDownloadHttpTool.start(mDownloadFile);
			}
		}.execute();
	}

	public void startLRC(final String url, final String path) {
		// Same two steps as start(DownloadFile), using the lyric tool and reporting the lyric
		// length.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				mDownloadLrcHttpTool.ready(url, path);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				long length = mDownloadLrcHttpTool.getFileSize();
				if (onDownloadLrcListener != null)
					onDownloadLrcListener.downloadLrcStart(url, length);
				mDownloadLrcHttpTool.start();
			}
		}.execute();
	}

	/**
	 * 删除列表中的文件
	 * 
	 * @return
	 */
	public long delete(List<DownloadSong> dsList) {
		// Sums the per-record results and calls update() once at the end instead of once per
		// record.
		long count = 0;
		for (int i = 0; i < dsList.size(); i++) {
			count += delete(dsList.get(i));
		}
		if (onDownloadListener != null)
			onDownloadListener.update();
		return count;
	}

	/**
	 * 删除某个文件
	 * 
	 * @param song
	 * @return
	 */
	public long delete(Song song) {
		DownloadSong ds = DownloadFileLocalDataSource.INSTANCE.get(song.getSongId(),
				PreferenceRepository.INSTANCE.getLastLoginUserId());
		if (ds == null)
			return 0;
		long count = delete(ds);
		if (onDownloadListener != null)
			onDownloadListener.update();
		return count;
	}

	/**
	 * 删除某个文件
	 * 
	 * @param ds
	 * @return
	 */
	private long delete(DownloadSong ds) {
		// The record is deleted first, then the DownloadFile is looked up from it and removed
		// through the tool.
		long id = DownloadFileLocalDataSource.INSTANCE.delete(ds);
		DownloadFile df = DownloadFileLocalDataSource.INSTANCE.get(ds);
		mDownloadHttpTool.delete(df);
		return id;
	}

	/**
	 * 重新下载该曲目
	 * 
	 * @param df
	 */
	public void reset(DownloadFile df) {
		// Deletes the file through the tool, then downloads it again from the beginning.
		mDownloadHttpTool.delete(df);
		start(df);
	}

	public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
		this.onDownloadListener = onDownloadListener;
	}

	public void setOnDownloadLrcListener(OnDownloadLrcListener onDownloadLrcListener) {
		this.onDownloadLrcListener = onDownloadLrcListener;
	}

	/**
	 * The dialogs call downloadEnd with null when the user cancels mobile downloads; update()
	 * follows state or mode changes.
	 */
	public interface OnDownloadListener {
		public void downloadStart(DownloadFile df, String url, long fileSize);

		public void downloadProgress(DownloadFile df, String url, long progress);

		public void downloadEnd(String url);

		public void downloadPause(DownloadFile df);

		public void update();
	}

	public interface OnDownloadLrcListener {
		public void downloadLrcStart(String url, long fileSize);

		public void downloadLrcProgress(String url, long progress);

		public void downloadLrcEnd(String url);
	}
}
