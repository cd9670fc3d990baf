/*
 * Groups a user's discs, MVs and songs from three JSON lists and offers a total count and one
 * merged list whose entries are tagged with their kind.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyResourceBean {
    @SerializedName("disc_list")
    private List<ResourceBean> discList;

    @SerializedName("mv_list")
    private List<ResourceBean> mvList;
    @SerializedName("song_list")
    private List<ResourceBean> songList;

    /**
     * Counts the entries of each non-null list, and a missing list adds 0: with 2 songs, 1 disc
     * and no mv_list, the result is 3.
     */
    public int size() {
        int s = 0;
        if (mvList != null) {
            s += mvList.size();
        }
        if (songList != null) {
            s += songList.size();
        }
        if (discList != null) {
            s += discList.size();
        }
        return s;
    }

    public List<ResourceBean> getMvList() {
        return mvList;
    }

    public void setMvList(List<ResourceBean> mvList) {
        this.mvList = mvList;
    }

    public List<ResourceBean> getSongList() {
        return songList;
    }

    public void setSongList(List<ResourceBean> songList) {
        this.songList = songList;
    }

    public List<ResourceBean> getDiscList() {
        return discList;
    }

    public void setDiscList(List<ResourceBean> discList) {
        this.discList = discList;
    }

    /**
     * Writes the kind into each element in place, so the original lists see the change too. It
     * then returns a new list ordered songs, discs, MVs; with the data from the size example, that
     * gives song, song, disc.
     */
    public List<ResourceBean> getList() {
        List<ResourceBean> list = new ArrayList<>();
        if (songList != null) {
            for (int i = 0; i < songList.size(); i++) {
                songList.get(i).setType("song");
            }
        }
        if (discList != null) {
            for (int i = 0; i < discList.size(); i++) {
                discList.get(i).setType("disc");
            }
        }
        if (mvList != null) {
            for (int i = 0; i < mvList.size(); i++) {
                mvList.get(i).setType("mv");
            }
        }
        if (songList != null) {
            list.addAll(songList);
        }
        if (discList != null) {
            list.addAll(discList);
        }
        if (mvList != null) {
            list.addAll(mvList);
        }
        return list;
    }
}
