/*
 * Lays out the app's folders on external storage under a "Rivendell" root: cache subfolders for
 * songs, lyrics, images, cards, voice and video, plus separate download and invitation-card
 * folders. Each getter builds its path from getRootDirectory or getCacheDirectory and creates the
 * folder on demand, so callers can use the result directly. checkSongCacheSize measures the song
 * cache and, above a limit, hands off to freeSongCache, which deletes the oldest files on an IO
 * thread.
 */
package com.ralvotor.rivendell.util;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *
 * sd卡存储管理工具类
 *
 */

public class StorageUtil {

    private static final String ROOT_FOLDER_NAME = "Rivendell";

    /**
     * Target headroom: trimming stops once the cache is at least 20 MiB below the 200 MiB cap,
     * that is at 180 MiB or less.
     */
    private static final long FREE_SONG_CACHE_SIZE = 20 * 1024 * 1024L;
    private static final long MAX_SONG_CACHE_SIZE  = 200 * 1024 * 1024L;

    private StorageUtil() {}

    /**
     * get root dir
     */
    public static File getRootDirectory() {

        // Rebuilt on every call rather than cached; mkdir suffices because the external storage
        // directory is the parent.
        File ROOT_DIR = new File(Environment.getExternalStorageDirectory(), ROOT_FOLDER_NAME);
        if (!ROOT_DIR.exists()) {
            ROOT_DIR.mkdir();
        }

        return ROOT_DIR;
    }

    /**
     * get cache dir
     */
    public static File getCacheDirectory() {

        // getRootDirectory runs first and creates the root, so a single-level mkdir is enough for
        // "cache".
        File CACHE_DIR = new File(getRootDirectory(), "cache");
        if (!CACHE_DIR.exists()) {
            CACHE_DIR.mkdir();
        }

        return CACHE_DIR;
    }

    /**
     * get lrc cache dir
     */
    public static File getLrcCacheDirectory(){
        // Two levels below the root, so mkdirs is used to also create "cache" if it is missing.
        File LRC_CACHE_DIR = new File(getRootDirectory(), "cache"+ File.separator+"lrc");
        if(!LRC_CACHE_DIR.exists())
            LRC_CACHE_DIR.mkdirs();
        return LRC_CACHE_DIR;
    }

    /**
     * get img cache dir
     */
    public static File getImgCacheDirectory(){
        File IMG_CACHE_DIR = new File(getRootDirectory(), "cache"+ File.separator+"img");
        if(!IMG_CACHE_DIR.exists())
            IMG_CACHE_DIR.mkdirs();
        return IMG_CACHE_DIR;
    }

    public static File getInvitationCardCacheDirectory() {
        File INV_CARD_CACHE_DIR = new File(getRootDirectory(), "cache" + File.separator + "card");
        if (!INV_CARD_CACHE_DIR.exists()) {
            INV_CARD_CACHE_DIR.mkdirs();
        }
        return INV_CARD_CACHE_DIR;
    }


    /**
     * get voice cache dir
     */
    public static File getVoiceCacheDirectory(){
        File IMG_CACHE_DIR = new File(getRootDirectory(), "cache"+ File.separator+"voice");
        if(!IMG_CACHE_DIR.exists())
            IMG_CACHE_DIR.mkdirs();
        return IMG_CACHE_DIR;
    }

    /**
     * get video cache dir
     */
    public static File getVideoCacheDirectory(){
        File IMG_CACHE_DIR = new File(getRootDirectory(), "cache"+ File.separator+"video");
        if(!IMG_CACHE_DIR.exists())
            IMG_CACHE_DIR.mkdirs();
        return IMG_CACHE_DIR;
    }

    /**
     * get invitation card dir
     */
    public static File getInvitationCardDirectory() {
        // Sits directly under the root rather than under cache, unlike
        // getInvitationCardCacheDirectory.
        File CARD_DIR = new File(getRootDirectory(), "邀请卡片");
        if (!CARD_DIR.exists()) {
            CARD_DIR.mkdirs();
        }
        return CARD_DIR;
    }

    /**
     * get song cache dir
     */
    public static File getSongCacheDirectory() {

        File SONG_CACHE_DIR = new File(getCacheDirectory(), "song");
        if (!SONG_CACHE_DIR.exists()) {
            SONG_CACHE_DIR.mkdir();
        }

        return SONG_CACHE_DIR;
    }

    /**
     * get song download dir
     */
    public static File getDownloadDirectory() {

        File DOWNLOAD_DIR = new File(getRootDirectory(), "download");
        if (!DOWNLOAD_DIR.exists()) {
            DOWNLOAD_DIR.mkdir();
        }

        return DOWNLOAD_DIR;
    }

    /**
     * Sizes the whole song cache through FileUtil and starts trimming only above 200 MiB; the
     * deletion runs asynchronously, so this returns before any file is removed.
     */
    public static void checkSongCacheSize() {

        File cacheDir = getSongCacheDirectory();
        long cacheSize = FileUtil.getFileOrFilesSize(cacheDir);
        if (cacheSize > MAX_SONG_CACHE_SIZE) {
            freeSongCache(cacheSize);
        }
    }

    /**
     * cacheSize is the total the caller measured; the trim decrements it as files go rather than
     * measuring again.
     */
    private static void freeSongCache(long cacheSize) {

        final long fileSize = cacheSize;
        final File diskcache = getSongCacheDirectory();

        Observable futureTask = Observable.just(diskcache).map(new Func1<File, Boolean>() {

            @Override
            public Boolean call(File file) {

                File[] files = file.listFiles();

                // oldest files first
                Arrays.sort(files, new Comparator<File>() {

                    public int compare(File f1, File f2) {
                        // Compares by sign rather than casting the long difference to int, which
                        // could overflow for timestamps far apart.
                        long diff = f1.lastModified() - f2.lastModified();
                        if (diff > 0)
                            return 1;
                        else if (diff == 0)
                            return 0;
                        else
                            return -1;
                    }
                });

                long freesize = fileSize;

                for (File f : files) {
                    // Deletes while the running total is above 180 MiB; for a 250 MiB cache the
                    // oldest files go until the total, reduced by each deleted file's length,
                    // reaches 180 MiB or less, and every later file is kept.
                    if (MAX_SONG_CACHE_SIZE - freesize < FREE_SONG_CACHE_SIZE) {
                        freesize -= f.length();

                        f.delete();
                    }
                }

                return true;
            }
        });

        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                LogUtil.i("free song cache space success");
            }
        };

        // subscribeOn moves the listing, sorting and deletion onto the RxJava IO scheduler; an
        // error only prints a stack trace, and success logs one line.
        futureTask.subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

}
