/*
 * Downloads one lyric file over HTTP into the lyric cache directory and reports progress to a
 * Handler. ready() stores the URL and file name, then queries the content length and pre-sizes the
 * local file on the calling thread. start() later runs a thread that streams the body into that
 * file from offset zero. The url, fileName and fileSize fields are shared between these steps, so
 * ready() must run before start(). The thread posts what=2 for each chunk, what=3 on completion
 * and what=-4 on failure, each with the URL as obj.
 */
package com.ralvotor.rivendell.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadLrcHttpTool {
    private String url;
    private String fileName;
    private static final String TAG = DownloadHttpTool.class.getSimpleName();
    private final String localPath = StorageUtil.getLrcCacheDirectory().getAbsolutePath();
    private Handler mHandler;
    /**
     * Set true by ready() and cleared by the download thread when it ends; start() itself does not
     * check it.
     */
    private boolean isStart = false;
    /**
     * Content length reported by the server in initFirst, or -1 when none is given; the download
     * thread also uses it to build its Range request.
     */
    private long fileSize;

    public DownloadLrcHttpTool(Handler handler) {
        mHandler = handler;
    }

    public void ready(String url, String fileName) {
        isStart = true;
        LogUtil.d(TAG, "ready");
        this.url = url;
        this.fileName = fileName;
        // getContentLength() opens the connection, so ready() blocks for a network round trip on
        // whichever thread calls it.
        initFirst();
    }

    public void start() {
        LogUtil.d(TAG, "startThread");
        new DownloadThread().start();
    }

    private void initFirst() {
        LogUtil.d(TAG, "initFirst");
        HttpURLConnection connection = null;
        RandomAccessFile raf = null;
        try {
            //定义URL对象
            URL url = new URL(this.url);
            //获得连接
            connection = (HttpURLConnection) url.openConnection();
            //设置连接超时时间5000ms
            connection.setConnectTimeout(5000);
            //设置请求方式  默认是GET
            connection.setRequestMethod("GET");
            //获取下载文件的大小
            fileSize = connection.getContentLength();
            LogUtil.d(TAG, "fileSize::" + fileSize);
            //创建文件目录
            File folder = new File(localPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            //创建文件
            File file = new File(folder, this.fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            raf = new RandomAccessFile(file, "rwd");
            //设置本地文件和下载资源大小相同
            raf.setLength(fileSize);

        } catch (Exception e) {
            // Any failure here is only printed: ready() still returns normally, and start() can
            // still be called with whatever fileSize was set.
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * Reopens the file that initFirst sized, writes from byte zero and reads the body in 8192-byte
     * chunks.
     */
    private class DownloadThread extends Thread {

        @Override
        public void run() {
            String url = DownloadLrcHttpTool.this.url;
            InputStream is = null;
            HttpURLConnection connection = null;
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(localPath + "/" + fileName, "rwd");
                raf.seek(0);//设置写入的位置
                //定义URL对象
                URL contentURL = new URL(url);
                //获取连接
                connection = (HttpURLConnection) contentURL.openConnection();
                //设置连接超时时间5000ms
                connection.setConnectTimeout(5000);
                //设置请求方式  默认是get
                connection.setRequestMethod("GET");
                //设置下载的范围
                connection.setRequestProperty("Range", "bytes=" + 0 + "-" + fileSize);
                //获取输入流
                is = connection.getInputStream();
                //将资源写入文件中
                byte[] bytes = new byte[8192];
                int length;
                int total = 0;
                // The loop ends at end of stream, or once total reaches the advertised length;
                // with a negative length it reads until -1. For a 1000-byte body read as 600 then
                // 400 bytes, it sends progress 600 and 1000, then exits.
                do {
                    length = is.read(bytes);
                    // 流结束时跳出循环
                    if (length == -1) {
                        break;
                    }
                    raf.write(bytes, 0, length);
                    total += length;
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = url;
                    msg.arg1 = total;
                    // arg1 holds cumulative bytes, not the chunk size, so a receiver can compare
                    // it with getFileSize().
                    mHandler.sendMessage(msg);

                    LogUtil.d(TAG, "Threadid::" + 0 + "    compelete::" + total + "    total::" + connection.getContentLength());
                } while (connection.getContentLength() < 0 || total < connection.getContentLength());
                // 流提前结束时不发送完成消息
                if (connection.getContentLength() >= 0 && total < connection.getContentLength()) {
                    throw new IOException("stream ended early");
                }
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = url;
                msg.arg1 = total;
                mHandler.sendMessage(msg);

            } catch (Exception e) {
                // Removes the partial file before reporting what=-4, passing the URL as the name.
                delete(url);
                Message msg = Message.obtain();
                msg.what = -4;
                msg.obj = url;
                mHandler.sendMessage(msg);

                e.printStackTrace();
            } finally {
                try {
                    // Runs on every exit, so isStart is always cleared.
                    isStart = false;
                    if (is != null) {
                        is.close();
                    }
                    raf.close();
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void delete(String name) {
        if (name == null) {
            return;
        }
        // Resolves the name through SongUtil.getSongLrcSaveName in the same cache directory; the
        // result of File.delete() is ignored.
        File f = new File(localPath + File.separator + SongUtil.getSongLrcSaveName(name));
        f.delete();
    }
}
