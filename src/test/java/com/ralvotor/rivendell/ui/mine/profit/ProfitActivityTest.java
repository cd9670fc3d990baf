/*
 * Checks a musician's income after a sale. The test has a buyer pay for disc 4004 through
 * MySelfDiscActivityTest.buyDisc4004, then logs in as the musician. The profit screen must show
 * accumulated income above zero, and its selling-disc entry must list four discs. The list's
 * second item must open the sales detail for 4004, which must hold at least one sale row.
 */
package com.ralvotor.rivendell.ui.mine.profit;

import android.content.Intent;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.ui.mine.mySelfDisc.MySelfDiscActivityTest;
import com.ralvotor.rivendell.ui.mine.sellingDisc.SellingDiscActivity;
import com.ralvotor.rivendell.ui.mine.sellingDisc.SellingDiscDetailActivity;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfitActivityTest {

    @Test
    public void soldDiscShowsAsIncomeAndInTheDiscsSalesDetail() throws Exception {
        MySelfDiscActivityTest.buyDisc4004();
        // The login replaces the buyer who was signed in by buyDisc4004, and toBlocking waits for
        // it to finish.
        UserRepository.INSTANCE.login("13900000001", DesUtil.encrypt("123456", "YOUR_DES_KEY"), true).toBlocking().single();

        ProfitActivity profit = Robolectric.setupActivity(ProfitActivity.class);
        TestServer.idleMainLooper();
        // The text must parse as a number, or a NumberFormatException fails the test.
        assertTrue(Double.parseDouble(((TextView) profit.findViewById(R.id.tvAccumulatedIncome)).getText().toString()) > 0);

        profit.findViewById(R.id.rlSellingDisc).performClick();
        SellingDiscActivity selling = Robolectric.buildActivity(SellingDiscActivity.class,
                shadowOf(profit).getNextStartedActivity()).setup().get();
        TestServer.idleMainLooper();
        assertEquals("4", ((TextView) selling.findViewById(R.id.tvSellingDiscNum)).getText().toString());

        // disc 4004, second of the musician's discs, newest first
        selling.onItemClick(null, 1);
        Intent next = shadowOf(selling).getNextStartedActivity();
        assertEquals("4004", next.getStringExtra(SellingDiscDetailActivity.INTENT_SELLING_DISC_ID));
        SellingDiscDetailActivity detail = Robolectric.buildActivity(SellingDiscDetailActivity.class, next).setup().get();
        TestServer.idleMainLooper();
        CustomRecyclerView sales = detail.findViewById(R.id.rvSellingDiscDetail);
        // Taking away the four wrapper rows leaves the sale rows, of which there must be at least
        // one.
        assertTrue(sales.getRecyclerView().getAdapter().getItemCount() - 4 > 0);
    }
}
