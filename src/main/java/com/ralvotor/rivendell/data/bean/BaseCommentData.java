/*
 * Gson wrapper for a page of comments, read from the JSON array under the key "list".
 */
package com.ralvotor.rivendell.data.bean;

import java.util.List;

public class BaseCommentData {
    private List<BaseCommentBean> list;

    public List<BaseCommentBean> getList() {
        return list;
    }

    public void setList(List<BaseCommentBean> list) {
        this.list = list;
    }
}
