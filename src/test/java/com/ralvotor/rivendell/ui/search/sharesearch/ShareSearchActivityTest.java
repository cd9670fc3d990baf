package com.ralvotor.rivendell.ui.search.sharesearch;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareSearchActivityTest {

    @Test
    public void aSearchedSongIsHandedBackToTheCaller() throws Exception {
        TestServer.start();
        ShareSearchActivity activity = Robolectric.setupActivity(ShareSearchActivity.class);
        TestServer.idleMainLooper();
        EditText box = activity.findViewById(R.id.etContent);
        box.setText("晨雾");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleMainLooper();

        RecyclerView list = ((CustomRecyclerView) activity.findViewById(R.id.rvDiscIntroMVPhoto)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // the list's own adapter puts two rows (refresh, header) before the results
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ResourceBean picked = (ResourceBean) shadowOf(activity).getResultIntent().getParcelableExtra("result");
        assertEquals("5001", picked.getSongId());
    }
}
