/*
 * Checks that a paid recharge raises the shown balance and adds one entry to the fund flow. A
 * static paidForTests field, set by reflection, makes PayTask report payment. A subscriber on the
 * RxBus order-query event marks the order paid on the test server when the app asks, so the state
 * query that follows finds it paid. tearDown clears the flag, drops the subscription and removes
 * the sticky event, so later tests start without them.
 */
package com.ralvotor.rivendell.ui.mine.myaccount;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.main.MainActivity;
import com.ralvotor.rivendell.ui.mine.fundFlow.FundFlowActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import rx.Subscription;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    /**
     * Kept in a field so tearDown can unsubscribe even when the test fails partway.
     */
    private Subscription mPaidByAlipay;

    private static void setAlipayPaid(boolean paid) throws Exception {
        // setAccessible lets the test write a field it could not reach directly; set with null
        // works because the field is static.
        Field field = PayTask.class.getDeclaredField("paidForTests");
        field.setAccessible(true);
        field.set(null, paid);
    }

    @After
    public void tearDown() throws Exception {
        setAlipayPaid(false);
        if (mPaidByAlipay != null) mPaidByAlipay.unsubscribe();
        // The order-query event is sticky, so if it stayed on the bus it would be replayed to
        // subscribers in later tests.
        RxBusUtil.getDefault().removeStickyEvent(EventManager.QueryOrderResultEvent.class);
    }

    @Test
    public void paidRechargeRaisesTheBalanceAndShowsInTheFundFlow() throws Exception {
        int balance = SignedInUser.signIn("13700000007").getBalance();
        // Alipay's server notifies the app's server before the app asks for the order's state
        mPaidByAlipay = RxBusUtil.getDefault().toObservable(EventManager.QueryOrderResultEvent.class)
                .subscribe(event -> Server.markOrderPaid(event.getOrderNo()));
        Robolectric.setupActivity(MainActivity.class);
        setAlipayPaid(true);

        MyAccountActivity account = Robolectric.setupActivity(MyAccountActivity.class);
        TestServer.idleMainLooper();
        // The expected balance comes from the first recharge item's own coin text. For example, a
        // balance of 100 and an item showing 60 must give "160".
        View item = ((LinearLayout) account.findViewById(R.id.llRecharge)).getChildAt(0);
        int coins = Integer.parseInt(((TextView) item.findViewById(R.id.tvCoin)).getText().toString());
        item.findViewById(R.id.btnPay).performClick();
        // The looper is drained a second time so work queued during the first drain also runs
        // before the balance is read.
        TestServer.idleMainLooper();
        TestServer.idleMainLooper();
        TextView tvBalances = account.findViewById(R.id.tvBalances);
        assertEquals(String.valueOf(balance + coins), tvBalances.getText().toString());

        tvBalances.performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        FundFlowActivity flow = Robolectric.buildActivity(FundFlowActivity.class, next).setup().get();
        TestServer.idleMainLooper();
        CustomRecyclerView income = flow.findViewById(R.id.rvFundFlow);
        // the list's own adapter wraps the rows in four extra rows (refresh, header, footer, load more)
        assertEquals(1, income.getRecyclerView().getAdapter().getItemCount() - 4);
    }
}
