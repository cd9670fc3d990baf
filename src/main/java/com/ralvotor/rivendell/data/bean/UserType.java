/*
 * Gson model holding two TypeBean lists, bound by field name to the JSON keys "musician" and
 * "related"; either list is null when its key is absent.
 */
package com.ralvotor.rivendell.data.bean;

import java.util.List;

public class UserType {

    private List<TypeBean> musician;

    private List<TypeBean> related;

    public List<TypeBean> getMusician() {
        return musician;
    }

    public void setMusician(List<TypeBean> musician) {
        this.musician = musician;
    }

    public List<TypeBean> getRelated() {
        return related;
    }

    public void setRelated(List<TypeBean> related) {
        this.related = related;
    }
}
