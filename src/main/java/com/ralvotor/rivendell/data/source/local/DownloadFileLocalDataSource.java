/*
 * Keeps download bookkeeping in two record types. A DownloadSong per song and user holds a numeric
 * state and size, and a DownloadFile per song holds its song_url, local URL and total size, so one
 * stored file can serve several users. pause writes state 2 and restart writes 0, and
 * getDownloading returns both. State 1 is written once a file has a local URL, and it is what
 * getDownloaded and isSongDownloaded look for. Lookups return the first match or null.
 */
package com.ralvotor.rivendell.data.source.local;

import com.ralvotor.rivendell.data.bean.DownloadFile;
import com.ralvotor.rivendell.data.bean.DownloadSong;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public enum DownloadFileLocalDataSource {
    INSTANCE;

    /**
     * Returns the first DownloadSong matching both ids, or null when none exists. start uses it to
     * refuse a second entry for the same user.
     */
    public DownloadSong get(String songId, String userId) {
        List<DownloadSong> downloadSong = DownloadSong.find(DownloadSong.class, "song_id=? and user_id=?", songId, userId);
        if (downloadSong == null || downloadSong.size() == 0) return null;
        return downloadSong.get(0);
    }

    public DownloadFile get(DownloadSong downloadSong) {
        //先找下载列表
        List<DownloadFile> downloadFiles = DownloadFile.find(DownloadFile.class, "song_id=?", downloadSong.getSongId());
        if (downloadFiles == null || downloadFiles.size() == 0) return null;
        return downloadFiles.get(0);
    }


    /**
     * Same lookup as get(DownloadSong) and getSongLocal, keyed on the song id alone, so the file
     * record is shared by every user of that song.
     */
    public DownloadFile get(Song song) {
        //先找下载列表
        List<DownloadFile> downloadFiles = DownloadFile.find(DownloadFile.class, "song_id=?", song.getSongId());
        if (downloadFiles == null || downloadFiles.size() == 0) return null;
        return downloadFiles.get(0);
    }

    public DownloadFile getSongLocal(Song song) {
        List<DownloadFile> downloadFiles = DownloadFile.find(DownloadFile.class, " song_id = ?", song.getSongId());
        if (downloadFiles == null || downloadFiles.size() == 0) return null;
        return downloadFiles.get(0);
    }

    public DownloadFile getByUrl(String url) {
        //先找下载列表
        List<DownloadFile> downloadFiles = DownloadFile.find(DownloadFile.class, "song_url=?", url);
        if (downloadFiles == null || downloadFiles.size() == 0) return null;
        return downloadFiles.get(0);
    }

    /**
     * Picks whichever state-0 song the query returns first for this user, with no ordering clause,
     * and returns its file. It returns null if either lookup finds nothing.
     */
    public DownloadFile getDownloadFile(String userId) {
        List<DownloadSong> downloading = DownloadSong.find(DownloadSong.class, "user_id=? and state=0", userId);
        if (downloading == null || downloading.size() == 0) return null;
        List<DownloadFile> downloadFiles = DownloadFile.find(DownloadFile.class, "song_id=?", downloading.get(0).getSongId());
        if (downloadFiles == null || downloadFiles.size() == 0) return null;

        return downloadFiles.get(0);
    }

    public List<DownloadSong> getDownloadSongsById(String songid) {
        List<DownloadSong> downloading = DownloadSong.find(DownloadSong.class, "song_id=?", songid);
        if (downloading == null) return null;
        return downloading;
    }

    public List<DownloadSong> getDownloaded(String userId) {
        return DownloadSong.find(DownloadSong.class, "state=1 and user_id=? order by id desc", userId);
    }

    /**
     * 正在下载的是包括正在下载和暂停下载的
     */
    public List<DownloadSong> getDownloading(String userId) {
        return DownloadSong.find(DownloadSong.class, "user_id=? and (state=0 or state=2)", userId);
    }

    public boolean isSongDownloaded(String songId, String userId) {
        List<DownloadSong> dialogDatas = DownloadSong.find(DownloadSong.class, "state=1 and song_id=? and user_id=? ", songId, userId);
        if (dialogDatas == null || dialogDatas.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when the user already has an entry for this song, and 1 otherwise. When no file
     * record exists yet, it saves the new entry as constructed and creates the file record. If
     * another user already finished the song, the file has a local URL, so the new entry is saved
     * with state 1 and the file's total size and needs no new download; otherwise it gets state 0.
     */
    public long start(Song song, String userId) {
        if (get(song.getSongId(), userId) != null) return 0;

        DownloadSong downloadSong = new DownloadSong(song, userId);
        DownloadFile downloadFile = get(song);
        if (downloadFile == null) {
            downloadSong.save();
            downloadFile = new DownloadFile(song);
            downloadFile.save();
            return 1;
        }

        if (downloadFile.getLocalUrl() == null || "".equals(downloadFile.getLocalUrl())) {
            downloadSong.setState(0);
        } else {
            downloadSong.setState(1);
        }


        downloadSong.setSongSize(downloadFile.getTotalSize());

        downloadSong.save();
        return 1;
    }

    public long pause(Song song) {
        // Matches by song_id only, so every user's entry for the song is paused, and the count of
        // updated entries is returned. restart below works the same way with state 0.
        List<DownloadSong> downloadSongs = DownloadSong.find(DownloadSong.class, "song_id=?", song.getSongId());
        if (downloadSongs == null) return 0;
        int size = downloadSongs.size();
        for (int i = 0; i < size; i++) {
            downloadSongs.get(i).setState(2);
            downloadSongs.get(i).save();
        }
        return size;
    }

    public long pause(String songId) {
        List<DownloadSong> downloadSongs = DownloadSong.find(DownloadSong.class, "song_id=?", songId);
        if (downloadSongs == null) return 0;
        int size = downloadSongs.size();
        for (int i = 0; i < size; i++) {
            downloadSongs.get(i).setState(2);
            downloadSongs.get(i).save();
        }
        return size;
    }

    public long pause(DownloadSong downloadSong) {
        downloadSong.setState(2);
        // Returns whatever save returns, not a count.
        return downloadSong.save();
    }

    public long restart(Song song) {
        List<DownloadSong> downloadSongs = DownloadSong.find(DownloadSong.class, "song_id=?", song.getSongId());
        if (downloadSongs == null) return 0;
        int size = downloadSongs.size();
        for (int i = 0; i < size; i++) {
            downloadSongs.get(i).setState(0);
            downloadSongs.get(i).save();
        }
        return size;
    }

    /**
     * Sets the local URL on every file with this song_url, then uses the (String, long) overload
     * to mark each user's entry for that song as state 1 with the file's total size. It returns
     * the number of files changed: one file shared by two users gives 1, while two entries are
     * updated.
     */
    public long update(String currentUrl, String localUrl) {
        List<DownloadFile> downloadFiles = DownloadFile.find(DownloadFile.class, "song_url=?", currentUrl);
        if (downloadFiles == null || downloadFiles.size() == 0) return 0;
        int size = downloadFiles.size();
        for (int i = 0; i < size; i++) {
            downloadFiles.get(i).setLocalUrl(localUrl);

            downloadFiles.get(i).save();
            update(String.valueOf(downloadFiles.get(i).getSongId()), downloadFiles.get(i).getTotalSize());
        }
        return size;
    }

    public long update(String songId, long songSize) {
        List<DownloadSong> downloadSongs = DownloadSong.find(DownloadSong.class, "song_id=?", songId);
        if (downloadSongs == null) return 0;
        int size = downloadSongs.size();
        for (int i = 0; i < size; i++) {
            downloadSongs.get(i).setState(1);
            downloadSongs.get(i).setSongSize(songSize);
            downloadSongs.get(i).save();
        }
        return size;
    }

    /**
     * Removes only the DownloadFile records for this URL and returns their count. DownloadSong
     * entries for the song stay in place.
     */
    public long delete(String currentUrl) {
        List<DownloadFile> downloadFiles = DownloadFile.find(DownloadFile.class, "song_url=?", currentUrl);
        if (downloadFiles == null || downloadFiles.size() == 0) return 0;
        int size = downloadFiles.size();
        for (int i = 0; i < size; i++) {
            downloadFiles.get(i).delete();
        }


        return size;
    }

    /**
     * 删除已下载的歌曲，不删除文件
     */
    public long delete(DownloadSong downloadSong) {

        // Looks up by the song id of the given entry, so entries of every user for that song are
        // removed, not only the one passed in.
        List<DownloadSong> downloadSongs = DownloadSong.find(DownloadSong.class, "song_id=?", downloadSong.getSongId());
        if (downloadSongs == null || downloadSongs.size() == 0) return 0;
        int size = downloadSongs.size();
        for (int i = 0; i < size; i++) {
            downloadSongs.get(i).delete();
        }


        return size;
    }

    public void clear() {
        DownloadFile.deleteAll(DownloadFile.class);
        DownloadSong.deleteAll(DownloadSong.class);
    }
}
