package com.ralvotor.rivendell.ui.mine.mySelfDisc;

import android.content.Intent;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MySelfDiscActivityTest {

    /** The test's own user buys disc 4004 of musician 2001 through the app's order, paid as Alipay would. */
    public static void buyDisc4004() throws Exception {
        SignedInUser.signIn("13700000007");
        Server.markOrderPaid(DiscRepository.getInstance().createDiscOrder("4004", "1").toBlocking().single().getOrderNo());
    }

    private static int rows(String launchType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySelfDiscActivity.class)
                .putExtra(MySelfDiscActivity.INTENT_LAUNCH_TYPE, launchType);
        MySelfDiscActivity activity = Robolectric.buildActivity(MySelfDiscActivity.class, intent).setup().get();
        TestServer.idleMainLooper();
        // the list's own adapter wraps the rows in four extra rows (refresh, header, footer, load more)
        return ((CustomRecyclerView) activity.findViewById(R.id.rvMyReleasedDisc)).getRecyclerView().getAdapter().getItemCount() - 4;
    }

    @Test
    public void boughtDiscIsListedAsPurchasedAndTheMusiciansOwnDiscsAsReleased() throws Exception {
        buyDisc4004();
        // the purchased list starts with the balances row
        assertEquals(1 + 1, rows(MySelfDiscActivity.LAUNCH_PURCHASE));

        UserRepository.INSTANCE.login("13900000001", DesUtil.encrypt("123456", "YOUR_DES_KEY"), true).toBlocking().single();
        assertEquals(4, rows(MySelfDiscActivity.LAUNCH_RELEASED));
    }
}
