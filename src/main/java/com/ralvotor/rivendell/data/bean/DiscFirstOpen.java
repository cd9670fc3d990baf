package com.ralvotor.rivendell.data.bean;

import com.orm.SugarRecord;

/**
 * A row per user and disc whose detail page has been opened once.
 */
public class DiscFirstOpen extends SugarRecord {
    private String discId;
    private String userId;

    public void setDiscId(String discId) {
        this.discId = discId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
