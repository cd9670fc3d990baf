/*
 * Converts song records between Song, RecentPlay and TemporaryPlay, and derives the strings that
 * identify a song: a comma-joined id list, local save names for audio and lyric files, and a cache
 * URL. Song is the hub. RecentPlay and TemporaryPlay are each turned into a Song and back by
 * copying fields one by one. The save-name and cache-URL methods share one key, the first ten
 * characters of MD5.getMD5 applied to disc id combined with song id, so both identify a song the
 * same way. All methods are static and hold no state.
 */
package com.ralvotor.rivendell.util;

import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.DownloadFile;
import com.ralvotor.rivendell.data.bean.RecentPlay;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.TemporaryPlay;

import java.io.File;
import java.util.List;

/**
 *
 * a utility for song playing
 *
 */

public class SongUtil {

    /**
     * Joins the ids in list order with commas and no trailing separator; ids 5, 7 and 9 give
     * "5,7,9", while a null or empty list gives an empty string.
     */
    public static String getSongIdsFromSongList(List<Song> songs) {
        String result = "";

        if (songs == null || songs.size() == 0) {
            return result;
        }

        for (int i = 0; i < songs.size(); i++) {
            result += songs.get(i).getSongId();
            // The separator is skipped only after the last element, so a single song yields just
            // its id.
            if (i != songs.size()-1) {
                result += ",";
            }
        }

        return result;
    }

    /**
     * Returns null for null input; otherwise a new Song with each listed field copied, including
     * the free flag as RecentPlay reports it through getIsFree.
     */
    public static Song getSongBeanFromRecentPlayBean(RecentPlay recentPlay) {
        if (recentPlay == null) {
            return null;
        }

        Song songBean = new Song();

        songBean.setSongId(recentPlay.getSongId());
        songBean.setDiscId(recentPlay.getDiscId());
        songBean.setSongName(recentPlay.getSongName());
        songBean.setSongUrl(recentPlay.getSongUrl());
        songBean.setMusicianId(recentPlay.getMusicianId());
        songBean.setMusicianName(recentPlay.getMusicianName());
        songBean.setMvId(recentPlay.getMvId());
        songBean.setDesignNotes(recentPlay.getDesignNotes());
        songBean.setLyricUrl(recentPlay.getLyricUrl());
        songBean.setDiscImageUrl(recentPlay.getDiscImageUrl());
        songBean.setCommentNum(recentPlay.getCommentNum());
        songBean.setGiftNum(recentPlay.getGiftNum());
        songBean.setWeiboId(recentPlay.getWeiboId());
        songBean.setCollected(recentPlay.isCollected());
        songBean.setIsFree(recentPlay.getIsFree());

        return songBean;
    }

    /**
     * Inverse of the method above; the boolean free flag of Song is stored in RecentPlay as the
     * string "Y" or "N".
     */
    public static RecentPlay getRecentPlayBeanFromSongBean(Song songBean) {
        if (songBean == null) {
            return null;
        }

        RecentPlay recentPlay = new RecentPlay();

        recentPlay.setSongId(songBean.getSongId());
        recentPlay.setDiscId(songBean.getDiscId());
        recentPlay.setSongName(songBean.getSongName());
        recentPlay.setSongUrl(songBean.getSongUrl());
        recentPlay.setMusicianId(songBean.getMusicianId());
        recentPlay.setMusicianName(songBean.getMusicianName());
        recentPlay.setMvId(songBean.getMvId());
        recentPlay.setDesignNotes(songBean.getDesignNotes());
        recentPlay.setDiscImageUrl(songBean.getDiscImageUrl());
        recentPlay.setLyricUrl(songBean.getLyricUrl());
        recentPlay.setCommentNum(songBean.getCommentNum());
        recentPlay.setGiftNum(songBean.getGiftNum());
        recentPlay.setCollected(songBean.isCollected());
        recentPlay.setWeiboId(songBean.getWeiboId());
        recentPlay.setIsFree(songBean.isFree() ? "Y" : "N");

        return recentPlay;
    }

    /**
     * Same copy as the RecentPlay version but without a free flag, so the returned Song keeps
     * whatever default Song has for it.
     */
    public static Song getSongBeanFromTemporaryPlayBean(TemporaryPlay temporaryPlay) {
        if (temporaryPlay == null) {
            return null;
        }

        Song songBean = new Song();

        songBean.setSongId(temporaryPlay.getSongId());
        songBean.setDiscId(temporaryPlay.getDiscId());
        songBean.setSongName(temporaryPlay.getSongName());
        songBean.setSongUrl(temporaryPlay.getSongUrl());
        songBean.setMusicianId(temporaryPlay.getMusicianId());
        songBean.setMusicianName(temporaryPlay.getMusicianName());
        songBean.setMvId(temporaryPlay.getMvId());
        songBean.setDesignNotes(temporaryPlay.getDesignNotes());
        songBean.setLyricUrl(temporaryPlay.getLyricUrl());
        songBean.setDiscImageUrl(temporaryPlay.getDiscImageUrl());
        songBean.setCommentNum(temporaryPlay.getCommentNum());
        songBean.setGiftNum(temporaryPlay.getGiftNum());
        songBean.setWeiboId(temporaryPlay.getWeiboId());
        songBean.setCollected(temporaryPlay.isCollected());

        return songBean;
    }

    /**
     * Mirror of the method above; null in gives null out, and the free flag is likewise not
     * carried.
     */
    public static TemporaryPlay getTemporaryPlayBeanFromSongBean(Song songBean) {
        if (songBean == null) {
            return null;
        }

        TemporaryPlay temporaryPlay = new TemporaryPlay();

        temporaryPlay.setSongId(songBean.getSongId());
        temporaryPlay.setDiscId(songBean.getDiscId());
        temporaryPlay.setSongName(songBean.getSongName());
        temporaryPlay.setSongUrl(songBean.getSongUrl());
        temporaryPlay.setMusicianId(songBean.getMusicianId());
        temporaryPlay.setMusicianName(songBean.getMusicianName());
        temporaryPlay.setMvId(songBean.getMvId());
        temporaryPlay.setDesignNotes(songBean.getDesignNotes());
        temporaryPlay.setDiscImageUrl(songBean.getDiscImageUrl());
        temporaryPlay.setLyricUrl(songBean.getLyricUrl());
        temporaryPlay.setCommentNum(songBean.getCommentNum());
        temporaryPlay.setGiftNum(songBean.getGiftNum());
        temporaryPlay.setWeiboId(songBean.getWeiboId());
        temporaryPlay.setCollected(songBean.isCollected());

        return temporaryPlay;
    }

    /**
     * Builds a downloaded song's file name as the musician, two hyphens, ten MD5 characters and
     * the extension taken from the URL; downloadFile and its song URL must be non-null.
     */
    public static String getSongSaveName(DownloadFile downloadFile) {

        StringBuffer buffer = new StringBuffer();

        buffer.append(downloadFile.getMusician());
        buffer.append("-");
        buffer.append("-");
        // Uses the same ten-character MD5 prefix as getSongCacheUrl, so a song's saved name and
        // cache URL carry the same key.
        buffer.append(MD5.getMD5(String.valueOf(downloadFile.getDiscId()+downloadFile.getSongId())).substring(0,10));

        String songUrl = downloadFile.getSongUrl();

        // Strips any query string before looking for the extension, so for "a/b.mp3?t=1" the dot
        // search runs on "a/b.mp3" and the postfix is ".mp3".
        int index = songUrl.lastIndexOf("?");

        String pureSongUrl = songUrl.substring(0, index == -1 ? songUrl.length(): index);

        int id = pureSongUrl.lastIndexOf(".");

        // file extension; falls back to the last four characters
        String postfix =  pureSongUrl.substring(-1 == id ? pureSongUrl.length() - 4 : id);

        buffer.append(postfix);

        return buffer.toString();
    }

    /**
     * Turns a lyric URL into a flat file name by keeping everything from the first "song/" and
     * deleting every slash, so "x/song/12/34.lrc" becomes "song1234.lrc"; empty input or a URL
     * without "song/" gives "".
     */
    public static String getSongLrcSaveName(String lrcUrl){
    	if(TextUtils.isEmpty(lrcUrl) || -1 == lrcUrl.indexOf("song/"))
    		return "";
    	
    	String result = lrcUrl.substring(lrcUrl.indexOf("song/"));
    	result = result.replace("/", "");
    	
    	return result;
    }

    /**
     * Looks for a file of that name in the lyric cache directory; the call creates that directory
     * if it is absent, because StorageUtil.getLrcCacheDirectory does.
     */
    public static boolean isLrcDownloaded(String song_lrc_save_name){
        if( TextUtils.isEmpty( song_lrc_save_name) )
            return false;

        String lrcPath = StorageUtil.getLrcCacheDirectory() + File.separator + song_lrc_save_name;
        File file = new File(lrcPath);
        if(file.exists())
            return true;

        return false;
    }

    /**
     * Returns the local path FileDownloadUtil reports for the URL, whether empty or not.
     */
    public static String getSongDownloadOrCachePath(String songUrl){

        String localUrl = FileDownloadUtil.getInstance().getLocalUrl(songUrl);

        return TextUtils.isEmpty(localUrl)? localUrl : localUrl;
    }

    /**
     * Appends a song_name query parameter, choosing "&" when the URL already has a "?" and "?"
     * otherwise; "a/b.mp3" becomes "a/b.mp3?song_name=Artist-Title-" followed by ten MD5
     * characters. A null song or an empty URL gives "".
     */
    public static String getSongCacheUrl(Song songBean) {

        if (songBean == null || TextUtils.isEmpty(songBean.getSongUrl())) {

            return "";
        }

        String songUrl = songBean.getSongUrl();

        StringBuilder cacheUrl = new StringBuilder();

        cacheUrl.append(songUrl);

        if (songUrl.indexOf("?") > -1) {
            cacheUrl.append("&");
        } else {
            cacheUrl.append("?");
        }

        cacheUrl.append("song_name=").append(songBean.getMusicianName()).append("-").append(songBean.getSongName());

        cacheUrl.append("-").append(MD5.getMD5(String.valueOf(songBean.getDiscId()+songBean.getSongId())).substring(0,10));

        return cacheUrl.toString();
    }



}
