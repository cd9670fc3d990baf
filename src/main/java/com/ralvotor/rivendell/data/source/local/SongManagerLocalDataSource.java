/*
 * Builds the fixed action menus offered for a song in different screens as lists of SongManager
 * items. Each menu is defined by three parallel arrays: a type key, a string resource and a
 * drawable resource. Its getter joins them by index into a fresh list on every call. The enum's
 * single constant holds all the arrays, so every caller shares the same definitions, and the order
 * of each type array is the order the items appear in the returned list.
 */
package com.ralvotor.rivendell.data.source.local;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.SongManager;

import java.util.ArrayList;
import java.util.List;

public enum  SongManagerLocalDataSource {
    INSTANCE;

    /**
     * Normal menu, six entries; the moveoutmenu key here is labelled with the generic delete
     * string.
     */
    private final String[] mNormalSongManagerTypeArray = {
            "nextplay", "comment", "share", "showmusician", "showdisc", "moveoutmenu"
    };
    private final int[] mNormalSongManagerDescribeArray = {
            R.string.basic_songmanager_nextplay, R.string.basic_comment,
            R.string.basic_share, R.string.basic_songmanager_showmusician,
            R.string.basic_songmanager_showdisc, R.string.basic_delete
    };
    private final int[] mNormalSongManagerIconArray = {
            R.drawable.basic_tv_manager_nextplay, R.drawable.discdetail_iv_disc_comment,
            R.drawable.discdetail_iv_disc_share, R.drawable.basic_iv_songmanager_showmusician,
            R.drawable.basic_iv_songmanager_showdisc, R.drawable.basic_iv_songmanager_delete_download
    };
    /**
     * Play menu, five entries: the normal menu's actions without moveoutmenu, with share moved to
     * the end.
     */
    private final String[] mPlaySongManagerTypeArray = {
            "nextplay", "comment", "showmusician", "showdisc", "share"
    };
    private final int[] mPlaySongManagerDescribeArray = {
            R.string.basic_songmanager_nextplay, R.string.basic_comment,
            R.string.basic_songmanager_showmusician, R.string.basic_songmanager_showdisc,
            R.string.basic_share
    };
    private final int[] mPlaySongManagerIconArray = {
            R.drawable.basic_tv_manager_nextplay, R.drawable.discdetail_iv_disc_comment,
            R.drawable.basic_iv_songmanager_showmusician, R.drawable.basic_iv_songmanager_showdisc,
            R.drawable.discdetail_iv_disc_share
    };
    /**
     * Disc menu, three entries, with no nextplay or showdisc action.
     */
    private final String[] mDiscSongManagerTypeArray = {
            "comment", "showmusician", "share"
    };
    private final int[] mDiscSongManagerDescribeArray = {
            R.string.basic_comment, R.string.basic_songmanager_showmusician, R.string.basic_share
    };
    private final int[] mDiscSongManagerIconArray = {
            R.drawable.discdetail_iv_disc_comment, R.drawable.basic_iv_songmanager_showmusician,
            R.drawable.discdetail_iv_disc_share
    };
    /**
     * Play-view menu, two entries that only point to the musician or the disc.
     */
    private final String[] mPlayViewSongManagerTypeArray = {
            "showmusician", "showdisc"
    };
    private final int[] mPlayViewSongManagerDescribeArray = {
            R.string.basic_songmanager_showmusician, R.string.basic_songmanager_showdisc
    };
    private final int[] mPlayViewSongManagerIconArray = {
            R.drawable.basic_iv_songmanager_showmusician, R.drawable.basic_iv_songmanager_showdisc
    };
    /**
     * Download menu, six entries; deletedownload sits second and uses the same icon as moveoutmenu
     * in the other menus.
     */
    private final String[] mDownloadSongManagerTypeArray = {
            "nextplay", "deletedownload", "comment", "showmusician", "showdisc", "share"
    };
    private final int[] mDownloadSongManagerDescribeArray = {
            R.string.basic_songmanager_nextplay, R.string.mydownload_delete, R.string.basic_comment,
            R.string.basic_songmanager_showmusician, R.string.basic_songmanager_showdisc,
            R.string.basic_share
    };
    private final int[] mDownloadSongManagerIconArray = {
            R.drawable.basic_tv_manager_nextplay, R.drawable.basic_iv_songmanager_delete_download,
            R.drawable.discdetail_iv_disc_comment, R.drawable.basic_iv_songmanager_showmusician,
            R.drawable.basic_iv_songmanager_showdisc, R.drawable.discdetail_iv_disc_share
    };
    /**
     * Song-menu variant, six entries; moveoutmenu here is labelled with the cancel-collected
     * string, not the delete string used by the normal menu.
     */
    private final String[] mSongMenuSongManagerTypeArray = {
            "nextplay", "comment", "showmusician", "showdisc", "share", "moveoutmenu"
    };
    private final int[] mSongMenuSongManagerDescribeArray = {
            R.string.basic_songmanager_nextplay, R.string.basic_comment, R.string.basic_songmanager_showmusician,
            R.string.basic_songmanager_showdisc, R.string.basic_share, R.string.songmenu_detail_cancel_collected
    };
    private final int[] mSongMenuSongManagerIconArray = {
            R.drawable.basic_tv_manager_nextplay, R.drawable.discdetail_iv_disc_comment,
            R.drawable.basic_iv_songmanager_showmusician, R.drawable.basic_iv_songmanager_showdisc,
            R.drawable.discdetail_iv_disc_share, R.drawable.basic_iv_songmanager_delete_download
    };

    /**
     * Walks the type array and reads the describe and icon arrays at the same index. Adding a type
     * key without adding both resources throws ArrayIndexOutOfBoundsException. For example, index
     * 5 yields moveoutmenu with basic_delete and the delete-download icon.
     */
    public List<SongManager> getNormalSongManagerList() {
        List<SongManager> list = new ArrayList<>();
        // Each item is a new object, so callers can change returned items without affecting later
        // calls.
        for (int i = 0; i < mNormalSongManagerTypeArray.length; i++) {
            SongManager item = new SongManager();
            item.setType(mNormalSongManagerTypeArray[i]);
            item.setDescribeResource(mNormalSongManagerDescribeArray[i]);
            item.setIconResource(mNormalSongManagerIconArray[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Same index join as getNormalSongManagerList over the play arrays, returning five items that
     * start with nextplay.
     */
    public List<SongManager> getPlaySongManagerList() {
        List<SongManager> list = new ArrayList<>();
        for (int i = 0; i < mPlaySongManagerTypeArray.length; i++) {
            SongManager item = new SongManager();
            item.setType(mPlaySongManagerTypeArray[i]);
            item.setDescribeResource(mPlaySongManagerDescribeArray[i]);
            item.setIconResource(mPlaySongManagerIconArray[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Returns three items in the order comment, showmusician, share.
     */
    public List<SongManager> getDiscSongManagerList() {
        List<SongManager> list = new ArrayList<>();
        for (int i = 0; i < mDiscSongManagerTypeArray.length; i++) {
            SongManager item = new SongManager();
            item.setType(mDiscSongManagerTypeArray[i]);
            item.setDescribeResource(mDiscSongManagerDescribeArray[i]);
            item.setIconResource(mDiscSongManagerIconArray[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Returns two items, showmusician then showdisc.
     */
    public List<SongManager> getPlayViewSongManagerList() {
        List<SongManager> list = new ArrayList<>();
        for (int i = 0; i < mPlayViewSongManagerTypeArray.length; i++) {
            SongManager item = new SongManager();
            item.setType(mPlayViewSongManagerTypeArray[i]);
            item.setDescribeResource(mPlayViewSongManagerDescribeArray[i]);
            item.setIconResource(mPlayViewSongManagerIconArray[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Returns six items; index 1 is deletedownload, labelled by mydownload_delete.
     */
    public List<SongManager> getDownloadSongManagerList() {
        List<SongManager> list = new ArrayList<>();
        for (int i = 0; i < mDownloadSongManagerTypeArray.length; i++) {
            SongManager item = new SongManager();
            item.setType(mDownloadSongManagerTypeArray[i]);
            item.setDescribeResource(mDownloadSongManagerDescribeArray[i]);
            item.setIconResource(mDownloadSongManagerIconArray[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Returns six items; the last is moveoutmenu with the cancel-collected label.
     */
    public List<SongManager> getSongMenuSongManagerList() {
        List<SongManager> list = new ArrayList<>();
        for (int i = 0; i < mSongMenuSongManagerTypeArray.length; i++) {
            SongManager item = new SongManager();
            item.setType(mSongMenuSongManagerTypeArray[i]);
            item.setDescribeResource(mSongMenuSongManagerDescribeArray[i]);
            item.setIconResource(mSongMenuSongManagerIconArray[i]);
            list.add(item);
        }
        return list;
    }
}
