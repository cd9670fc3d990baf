/*
 * Tips a musician from the ranking screen for a disc. With the payment SDK as it is, the tip fails
 * with the failure toast. With PayTask's paidForTests flag set by reflection, the tip succeeds,
 * and the sticky order-result event gives the order number. The server is then told the order is
 * paid, and after a refresh the signed-in user's nickname must be the name in the first ranking
 * row.
 */
package com.ralvotor.rivendell.ui.hitlist;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.ptr.PtrCustomRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.Server;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HitListActivityTest {

    /**
     * Picks an amount, submits in the dialog tagged "HitListActivity", then closes that dialog,
     * draining the looper after each step so the next view lookup sees the result.
     */
    private static void tip(HitListActivity activity, int viewId) throws Exception {
        activity.findViewById(viewId).performClick();
        TestServer.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HitListActivity");
        dialog.getDialog().findViewById(R.id.tvSubmit).performClick();
        TestServer.idleMainLooper();
        dialog.getDialog().findViewById(R.id.ivClose).performClick();
        TestServer.idleMainLooper();
    }

    @Test
    public void tipIsLeftUnpaidByAlipayAndOncePaidTheTipperTopsTheRanking() throws Exception {
        UserInfo me = SignedInUser.signIn("13700000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HitListActivity.class)
                .putExtra("musician_id", "2001").putExtra("musician_name", "林间乐队").putExtra("type", "disc")
                .putExtra("type_id", "4005");
        HitListActivity activity = Robolectric.buildActivity(HitListActivity.class, intent).setup().get();
        TestServer.idleMainLooper();

        tip(activity, R.id.tvRMB9);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // paidForTests is a static field, so it is set with a null target. It is reset in finally,
        // so later tests again see payments fail even if this block throws.
        Field paid = PayTask.class.getDeclaredField("paidForTests");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        List<String> orders = new ArrayList<>();
        try {
            tip(activity, R.id.tvRMB1);
            // A sticky subscription made after the tip still receives the last order result. The
            // sticky event is removed in finally, so it cannot reach a later subscriber.
            RxBusUtil.getDefault().toObservableSticky(EventManager.QueryOrderResultEvent.class)
                    .subscribe(event -> orders.add(event.getOrderNo()));
        } finally {
            paid.setBoolean(null, false);
            RxBusUtil.getDefault().removeStickyEvent(EventManager.QueryOrderResultEvent.class);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // If no order-result event was received, orders.get(0) throws here.
        Server.markOrderPaid(orders.get(0));

        // The refresh is started by calling the pull-to-refresh handler directly with a null
        // frame.
        activity.onRefreshBegin(null);
        TestServer.idleMainLooper();
        RecyclerView list = ((PtrCustomRecyclerView) activity.findViewById(R.id.ptrCustomRecyclerView)).getRecyclerView();
        // Row 0 is created and bound by hand, so its name can be read without laying out the list.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(me.getNickname(), ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
    }
}
