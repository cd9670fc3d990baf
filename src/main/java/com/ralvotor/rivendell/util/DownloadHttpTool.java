/*
 * Downloads one remote file over HTTP into the download directory with resume support, and reports
 * progress and results to a Handler. ready() calls initFirst() to read the remote size and
 * preallocate the local file when no size is recorded or the file is gone; start() then runs a
 * DownloadThread. The thread sends a Range request from the saved offset and writes into the file
 * at that offset. The state field, set by pause() and delete(), is checked after each chunk to end
 * the loop. Handler codes are 0 progress, 1 done, -1 paused or URL refreshed, -2 failed, -3
 * deleted.
 */
package com.ralvotor.rivendell.util;

import android.os.Handler;
import android.os.Message;

import com.ralvotor.rivendell.data.bean.DownloadFile;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import rx.Subscriber;

/**
 * 此类用于通过http协议下载和断点续传
 *
 * ready() 初始化本地文件并进入下载准备状态, start() 开始下载
 *
 * delete(DownloadFile) 方法可以删除下载的文件和下载记录
 */
public class DownloadHttpTool {

    private static final String TAG = "DownloadHttpTool";

    /**
     * Every local path in this class is this directory plus SongUtil's save name for the file.
     */
    private final String localPath;

    /**
     * Receives every progress and result Message, both from the download thread and from the URL
     * refresh callback.
     */
    private Handler mHandler;

    /**
     * Read by the download thread after each chunk; Downloading also keeps start() from launching
     * a second thread.
     */
    private Download_State state;


    private enum Download_State {
        Downloading, Pause, Ready, Delete
    }
    /**
     * Starts in Ready with zero progress; every outcome is posted to the given Handler.
     */
    public DownloadHttpTool(Handler mHandler) {
        this.localPath = StorageUtil.getDownloadDirectory().getAbsolutePath();
        this.state = Download_State.Ready;
        this.mHandler = mHandler;
        this.globalCompelete = 0;
    }

    /**
     * 此方法用来初始化本地的文件 同时判断本地是否有下载过的文件
     * 没有则重新初始化文件大小
     */
    public void ready(DownloadFile file) {
        LogUtil.d(TAG, "ready");
        // Resets the shared counter only; the DownloadFile keeps its completed size for resuming.
        this.globalCompelete = 0;
        this.state = Download_State.Ready;
        //在初始化中判断当前本地是否已经有过部分下载
        if (file.getTotalSize() ==  0) {
            // A total size of 0 means no size has been recorded, so the remote length is fetched
            // and the local file is created.
            initFirst(file);
        } else {
            // Same path the thread writes and delete(DownloadFile) removes.
            File downloadFile = new File(localPath + File.separator + SongUtil.getSongSaveName(file));
            // A recorded size with no local file means the partial data is lost, so progress is
            // cleared before the file is set up again.
            if (!downloadFile.exists()) {
                file.setCompeleteSize(0L);
                file.setTotalSize(0L);
                initFirst(file);
            } else {
                LogUtil.d(TAG, "globalCompelete:::" + globalCompelete);
            }
        }
    }

    /**
     * 如果当前未在下载，就开启一个新的线程从已完成的位置继续下载
     */
    public void start(DownloadFile file) {
        LogUtil.d(TAG, "start");
        // Blocks a second thread writing the same file; a paused or deleted state allows a
        // restart.
        if (this.state == Download_State.Downloading) {
            return;
        }
        // The thread never resets state when it ends, so another start() needs ready(), pause() or
        // delete() first.
        this.state = Download_State.Downloading;
        LogUtil.d(TAG, "startThread");
        // Each new thread copies the completed and total sizes from the DownloadFile as they are
        // at this moment.
        new DownloadThread(file).start();
    }

    /**
     * pause方法将线程状态切换到Pause状态
     * 在run方法执行的每一步中都监听这个状态如果是Pause就立即停止
     */
    public void pause() {
        this.state = Download_State.Pause;
    }

    /**
     * delete方法将线程状态切换到Delete状态
     * 在线程执行的每一步中都监听这个状态如果是Delete就立即停止
     */
    public void delete() {
        this.state = Download_State.Delete;
    }

    /**
     * Calls delete on the record and removes the local file; it does not stop a running thread,
     * which is what delete() does.
     */
    public void delete(DownloadFile file) {
        if (file == null) {
            return;
        }
        File downloadFile = new File(localPath + File.separator + SongUtil.getSongSaveName(file));
        file.delete();
        downloadFile.delete();
    }

    /**
     * 获取当前的完成的进程值
     */
    public int getCompeleteSize() {
        // Stored as int, so it is exact only for offsets below Integer.MAX_VALUE bytes.
        return globalCompelete;
    }

    /**
     * Latest offset written by the download thread; set to 0 by the constructor and by ready().
     */
    private int globalCompelete;

    /**
     * Keeps its own offset and total, copies the offset back into the DownloadFile after each
     * chunk, and ends on completion, pause, delete, stream end or error.
     */
    private class DownloadThread extends Thread {
        private String urlstr;
        private DownloadFile file;
        private long compeleteSize;
        private long totalSize;

        public DownloadThread(DownloadFile file) {
            this.file = file;
            this.urlstr = file.getSongUrl();
            this.compeleteSize = file.getCompeleteSize();
            this.totalSize = file.getTotalSize();
        }

        @Override
        public void run() {
            RandomAccessFile threadfile = null;
            InputStream inStream = null;
            HttpURLConnection http = null;
            try {
                // 打开本地文件
                threadfile = new RandomAccessFile(localPath + File.separator + SongUtil.getSongSaveName(file), "rwd");
                // 设置从什么位置开始写入数据。因为此时是接着之前的下载情况继续的所以可以通过compeleteSize来实现偏移的位置
                threadfile.seek(compeleteSize);
                // 下载位置,就是网上的那个地址
                URL url = new URL(urlstr);
                // 开始连接网络
                http = (HttpURLConnection) url.openConnection();
                // Only the connect step has a 5 second limit; no read timeout is set.
                http.setConnectTimeout(5 * 1000);
                // 设置请求方式
                http.setRequestMethod("GET");
                // 设置下载范围
                http.setRequestProperty(
                        "Range",
                        "bytes=" + compeleteSize
                                + "-" + totalSize);

                // The Range header asks for data from the saved offset, e.g. offset 1000 and total
                // 5000 give bytes=1000-5000, and the body is written from file position 1000.
                inStream = http.getInputStream();
                byte[] buffer = new byte[8192];
                // 本次读取的字节数
                int offset = 0;

                while ((offset = inStream.read(buffer)) != -1) {
                    threadfile.write(buffer, 0, offset);
                    // Counts only bytes already written, so it stays a valid resume point wherever
                    // the loop stops.
                    compeleteSize += offset;
                    //使用handler给主thread发送一个message
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = file;
                    msg.arg1 = (int) compeleteSize;
                    mHandler.sendMessage(msg);
                    // Set in memory only; initFirst is the only method here that calls save().
                    file.setCompeleteSize(compeleteSize);
                    globalCompelete = (int) compeleteSize;
                    LogUtil.d(TAG, "Threadid::0" + "    compelete::" + compeleteSize + "    total::" + totalSize);

                    // 下载完成标示, 总大小未知(<=0)时读到流结束才算完成
                    if (totalSize > 0 && compeleteSize >= totalSize) {
                        //通知下载完成
                        Message msg1 = Message.obtain();
                        // Completion is checked before pause and delete, so the last chunk reports
                        // done even if a pause was requested.
                        msg1.what = 1;
                        msg1.obj = file;
                        msg1.arg1 = (int) compeleteSize;
                        mHandler.sendMessage(msg1);
                        return;
                    }
                    // Checked before the general non-Downloading test, which would otherwise
                    // report a delete as a pause.
                    if (state == Download_State.Delete) {
                        //通知下载已删除
                        Message delMsg = Message.obtain();
                        delMsg.what = -3;
                        delMsg.obj = file;
                        mHandler.sendMessage(delMsg);
                        break;
                    }

                    // Any state other than Downloading, including Ready set by a concurrent
                    // ready(), is reported as a pause.
                    if (state != Download_State.Downloading) {
                        //通知下载已暂停
                        Message pauseMsg = Message.obtain();
                        pauseMsg.what = -1;
                        pauseMsg.obj = file;
                        mHandler.sendMessage(pauseMsg);
                        break;
                    }

                }
                // offset is -1 only when the stream ended; a pause or delete break leaves it at
                // the last chunk size.
                if (offset == -1) {
                    //流提前结束时通知下载失败, 总大小未知时流结束即下载完成
                    Message endMsg = Message.obtain();
                    // With total 5000, ending at 4000 sends -2; with an unknown total of 0 or -1
                    // the offset is never below it, so 1 is sent.
                    endMsg.what = compeleteSize < totalSize ? -2 : 1;
                    endMsg.obj = file;
                    endMsg.arg1 = (int) compeleteSize;
                    mHandler.sendMessage(endMsg);
                }
            } catch (IOException e) {
                // 下载地址失效时重新获取下载地址
                boolean invalid = "No authentication challenges found".equals(e.getMessage());
                // Only this exact exception message is taken as an expired URL and leads to a new
                // one being fetched.
                if (invalid) {
                    // The refresh needs a disc id; without one the error is reported as a failure.
                    if (file.getDiscId() != null) {
                        SongRepository.INSTANCE.getDownloadUrl(file.getDiscId(), file.getSongId()).subscribe(new Subscriber<List<Song>>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                //通知下载失败
                                Message msg = Message.obtain();
                                msg.what = -2;
                                msg.obj = file;
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onNext(List<Song> songs) {
                                // Only the entry with a matching song id is used; if none matches,
                                // no message is sent at all.
                                for (int i = 0; i < songs.size(); i++) {
                                    if (file.getSongId().equals(songs.get(i).getSongId())) {
                                        boolean rename = false;
                                        // The save name is computed before the new URL is set and
                                        // again inside renameTo, so the partial file moves if the
                                        // name depends on the URL.
                                        File downloadFile = new File(localPath + File.separator + SongUtil.getSongSaveName(file));
                                        file.setSongUrl(songs.get(i).getSongUrl());
                                        if (downloadFile.exists() && !downloadFile.isDirectory()) {
                                            rename = downloadFile.renameTo(new File(localPath + File.separator + SongUtil.getSongSaveName(file)));
                                        } else {
                                            // With no usable partial file, a fresh file is
                                            // prepared for the new URL and this counts as success.
                                            initFirst(file);
                                            rename = true;
                                        }
                                        if (rename) {
                                            //下载地址已更新
                                            Message msg = Message.obtain();
                                            // Same code as a pause, so the caller sees a stopped
                                            // download that can be started again with the new URL.
                                            msg.what = -1;
                                            msg.obj = file;
                                            mHandler.sendMessage(msg);
                                            return;
                                        } else {
                                            //通知下载失败
                                            Message msg = Message.obtain();
                                            msg.what = -2;
                                            msg.obj = file;
                                            mHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        //通知下载失败
                        Message msg = Message.obtain();
                        msg.what = -2;
                        msg.obj = file;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    //通知下载失败
                    Message msg = Message.obtain();
                    msg.what = -2;
                    msg.obj = file;
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Other errors are only printed and no Handler message is sent.
                e.printStackTrace();
            } finally {
                try {
                    if (inStream != null) inStream.close();
                    threadfile.close();
                    http.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    } // Thread

    /**
     * Sends a GET only to read Content-Length, creates the directory and file if needed, sets the
     * file to that length and saves the length as the record's total size.
     */
    private void initFirst(DownloadFile file) {
        LogUtil.d(TAG, "initFirst");
        long fileSize = 0;
        HttpURLConnection http = null;
        try {
            String urlstr = file.getSongUrl();
            URL url = new URL(urlstr);
            http = (HttpURLConnection) url.openConnection();
            http.setConnectTimeout(5 * 1000);
            http.setRequestMethod("GET");

            //获取远程文件的大小
            fileSize = http.getContentLength();
            // getContentLength gives -1 when the server sends no length.
            LogUtil.d(TAG, "fileSize::" + fileSize);

            //在本地创建文件并初始化大小
            File fileOutStream = new File(localPath);
            if (!fileOutStream.exists()) {
                // Creates any missing parent directories before the file is created inside them.
                fileOutStream.mkdirs();
            }

            //创建文件大小
            String fileName = SongUtil.getSongSaveName(file);
            File file1 = new File(fileOutStream, fileName);
            if (!file1.exists()) {
                file1.createNewFile();
            }
            RandomAccessFile accessFile = new RandomAccessFile(file1, "rwd");
            try {
                accessFile.setLength(fileSize);
            } finally {
                accessFile.close();
            }
            //断开连接
            http.disconnect();
        } catch (IOException e) {
            //通知下载失败
            Message msg = Message.obtain();
            msg.what = -2;
            msg.obj = file;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (http != null) {
                http.disconnect();
            }
        }
        // -1 leaves the record unchanged; any other value, including 0 after an early IO failure,
        // is saved, and a saved 0 makes the next ready() fetch the size again.
        if (fileSize == -1) {
            return;
        }
        // 保存文件信息
        file.setTotalSize(fileSize);
        // Saving a non-zero total lets a later ready() resume instead of setting the file up
        // again.
        file.save();
    }

    public String getLocalPath() {
        return localPath;
    }
}
