/*
 * Describes one entry in a song action menu: a type string paired with int icon and description
 * resource ids. The public constants give the string keys for song actions (comment, next play,
 * playlist add or remove, share, disc, musician, download, delete download) and for share targets.
 * There is no logic beyond getters and setters.
 */
package com.ralvotor.rivendell.data.bean;

/**
 * 管理歌曲
 */

public class SongManager {

    /**
     * 评论
     */
    public static final String OPTION_COMMENT = "comment";

    /**
     * 下一首播放
     */
    public static final String OPTION_NEXT_PLAY = "nextplay";

    /**
     * 添加到歌单
     */
    public static final String OPTION_ADD_MENU = "addmenu";

    /**
     * 移出歌单
     */
    public static final String OPTION_MOVE_OUT_MENU = "moveoutmenu";

    /**
     * 分享
     */
    public static final String OPTION_SHARE = "share";

    /**
     * 查看光盘设计
     */
    public static final String OPTION_SHOWDISC = "showdisc";

    /**
     * 查看创作人
     */
    public static final String OPTION_SHOW_MUSICIAN = "showmusician";

    /**
     * 下载
     */
    public static final String OPTION_DOWNLOAD = "download";

    /**
     * 删除下载
     */
    public static final String OPTION_DELETE_DOWNLOAD = "deletedownload";

    /**
     * Share-target keys; this class only defines them as strings and attaches no behaviour to
     * them.
     */
    public static final String SHARE_WXPYQ = "wxpyq";

    public static final String SHARE_WXHY = "wxhy";

    public static final String SHARE_QQKJ = "qqkj";

    public static final String SHARE_QQHY = "qqhy";

    public static final String SHARE_SINA = "sina";

    /**
     * A free string with no check against the constants above; null until set.
     */
    private String type;
    /**
     * Both resource ids default to 0 until set.
     */
    private int iconResource;
    private int describeResource;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public int getDescribeResource() {
        return describeResource;
    }

    public void setDescribeResource(int describeResource) {
        this.describeResource = describeResource;
    }
}
