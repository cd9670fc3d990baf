/*
 * Gson wrapper for the fund flow entries sent under "list".
 */
package com.ralvotor.rivendell.data.bean;

import java.util.List;

public class FundFlowData {
    private List<FundFlowBean> list;

    public List<FundFlowBean> getList() {
        return list;
    }
}
