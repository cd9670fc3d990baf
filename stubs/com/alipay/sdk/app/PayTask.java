// Stand-in for Alipay's PayTask: Alipay is not reachable, so every payment answers unpaid (status 4000, payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Only tests set this, to get the paid answer (status 9000). */
    static boolean paidForTests;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={4000};memo={支付宝不可用};result={}";
    }
}
