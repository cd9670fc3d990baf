/*
 * Gson wrapper for the banner list sent under "list".
 */
package com.ralvotor.rivendell.data.bean;

import java.util.List;

public class BannerData {
    private List<Banner> list;

    public List<Banner> getList() {
        return list;
    }
}
