/*
 * Shows a list of discs handed over through the launching intent and opens a disc's detail screen
 * when a row is clicked. launchActivity packs the list as a parcelable extra; onCreate reads it
 * back and finishes at once if it is unreadable, missing or empty. The activity is given to the
 * adapter, and onClick reads each clicked view's tag as an index into the same list.
 */
package com.ralvotor.rivendell.ui.musiciandetail.alldisc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicianAllDiscAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class AllDiscActivity extends BaseActivity implements View.OnClickListener{

    public static final String INTENT_DISC_LIST = "intent_disc_list";

    public static void launchActivity(Context context, List<Disc> items) {
        Intent intent = new Intent(context, AllDiscActivity.class);
        // The cast needs the caller's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra(INTENT_DISC_LIST, (ArrayList<? extends Parcelable>) items);
        context.startActivity(intent);
    }

    @BindView(R.id.lvDisc)
    RecyclerView mRecyclerView;

    private List<Disc> mList;

    private MusicianAllDiscAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.musician_all_disc);
        // Any exception while reading the extra ends the activity before the list is set up.
        try {
            mList = getIntent().getParcelableArrayListExtra(INTENT_DISC_LIST);
        } catch (Exception e) {
            finish();
            return;
        }
        // An empty list finishes the same way as a missing one, so mList is non-empty whenever
        // onClick runs.
        if (mList == null || mList.size() == 0) {
            finish();
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getCtx()));
        mAdapter = new MusicianAllDiscAdapter(R.layout.listitem_collect_disc, this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_musician_all_disc;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry an Integer tag holding its position in mList.
        int index = ((int) v.getTag());
        // A disc with status "off" only shows a hint toast and is not opened.
        if ("off".equals(mList.get(index).getStatus())) {
            CustomToast.INSTANCE.showToast(this, R.string.disc_UnShelve_hint);
            return;
        }
        // The detail screen is opened by type "disc" and the disc's id.
        MusicCircleDetailActivity.startByOtherId(this, "disc", mList.get(index).getDiscId());
    }
}
