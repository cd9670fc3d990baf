package com.ralvotor.rivendell.data.bean;

import java.util.List;

/**
 * Recommended musicians; time is the server time in milliseconds, as a string.
 */
public class MusicianRecommendResponse {
    private String time;
    private List<MusicianRecommend> list;

    public String getTime() {
        return time;
    }

    public List<MusicianRecommend> getList() {
        return list;
    }
}
