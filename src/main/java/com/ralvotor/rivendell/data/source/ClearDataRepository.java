/*
 * Resets local app state before switching to a new server root URL. It clears the image caches,
 * the song cache folder, the stored records of each listed bean type and the preference files,
 * then stores the new URL. The work sits inside a map step, so it runs only once the returned
 * Observable is subscribed, on whatever thread that subscription uses.
 */
package com.ralvotor.rivendell.data.source;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralvotor.rivendell.data.bean.Banner;
import com.ralvotor.rivendell.data.bean.DiscFirstOpen;
import com.ralvotor.rivendell.data.bean.DownloadFile;
import com.ralvotor.rivendell.data.bean.DownloadSong;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.ProvinceDatum;
import com.ralvotor.rivendell.data.bean.RecentPlay;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.TemporaryPlay;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.bean.UserMenuSongBean;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.util.FileUtil;
import com.ralvotor.rivendell.util.StorageUtil;
import com.orm.SugarRecord;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public enum ClearDataRepository {
    INSTANCE;

    /**
     * Emits a single true after every step has run; an exception in any step ends the stream with
     * an error and leaves the later steps undone.
     */
    public Observable setNewRootUrl(final Context ctx, final String url) {
        return Observable.just(StorageUtil.getSongCacheDirectory())
                .map(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        Fresco.getImagePipeline().clearCaches();
                        FileUtil.deleteAll(StorageUtil.getSongCacheDirectory());
                        SugarRecord.deleteAll(Banner.class);
                        SugarRecord.deleteAll(ProvinceDatum.Province.class);
                        SugarRecord.deleteAll(ProvinceDatum.City.class);
                        SugarRecord.deleteAll(DiscFirstOpen.class);
                        SugarRecord.deleteAll(DownloadFile.class);
                        SugarRecord.deleteAll(DownloadSong.class);
                        SugarRecord.deleteAll(Musician.class);
                        SugarRecord.deleteAll(RecentPlay.class);
                        SugarRecord.deleteAll(Song.class);
                        SugarRecord.deleteAll(TemporaryPlay.class);
                        SugarRecord.deleteAll(UserInfo.class);
                        SugarRecord.deleteAll(UserMenuSongBean.class);
                        // Removes this package's shared-preference files from disk, in addition to
                        // the in-memory clear on the next line.
                        FileUtil.deleteAll(new File("data/data/" + ctx.getPackageName() + "/shared_prefs"));
                        PreferenceLocalDataSource.INSTANCE.clear();
                        // Set after the clear so that the new root URL is the one value that
                        // survives the reset.
                        PreferenceLocalDataSource.INSTANCE.setRootUrl(url);
                        return true;
                    }
                });
    }
}
