/*
 * Checks that MyAccountActivity.showPayResult posts a QueryOrderResultEvent on the RxBus for a
 * paid (9000) and a confirming (8000) result, but not for the failed answer from the PayTask stub.
 * A subscription made before the three calls collects the order numbers. It is removed afterwards,
 * together with the sticky event of that class, so later tests start clean.
 */
package com.ralvotor.rivendell.util.constant;

import com.alipay.sdk.app.PayTask;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.mine.myaccount.MyAccountActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void paidAndConfirmingResultsHaveTheOrderQueriedAndAFailedOneNot() throws Exception {
        TestServer.start();
        MyAccountActivity activity = Robolectric.setupActivity(MyAccountActivity.class);
        List<String> queried = new ArrayList<>();
        Subscription sub = RxBusUtil.getDefault().toObservable(EventManager.QueryOrderResultEvent.class)
                .subscribe(event -> queried.add(event.getOrderNo()));

        activity.showPayResult(new PayResult("resultStatus={9000};memo={};result={{\"code\":\"10000\"}}"), "paid");
        activity.showPayResult(new PayResult("resultStatus={8000};memo={处理中};result={}"), "confirming");
        // Without its test flag the PayTask stub answers status 4000, so this is the failed case.
        activity.showPayResult(new PayResult(new PayTask(activity).pay("order", true)), "failed");
        sub.unsubscribe();
        RxBusUtil.getDefault().removeStickyEvent(EventManager.QueryOrderResultEvent.class);
        assertEquals(Arrays.asList("paid", "confirming"), queried);
    }
}
