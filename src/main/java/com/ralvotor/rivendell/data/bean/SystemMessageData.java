/*
 * Gson wrapper whose list key holds the parsed SystemMessageBean entries.
 */
package com.ralvotor.rivendell.data.bean;

import java.util.List;

public class SystemMessageData {
    private List<SystemMessageBean> list;

    public List<SystemMessageBean> getList() {
        return list;
    }
}
