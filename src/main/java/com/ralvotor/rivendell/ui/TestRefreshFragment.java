/*
 * Fragment that shows an IRecyclerView with a vertical LinearLayoutManager and a
 * MusicCircleAdapter built with null as its second argument. Both visibility hooks do nothing.
 */
package com.ralvotor.rivendell.ui;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicCircleAdapter;
import com.ralvotor.rivendell.base.BaseFragment;

public class TestRefreshFragment extends BaseFragment {

    /**
     * Filled in by TestRefreshFragment_ViewBinding from the view with id iRecyclerView.
     */
    @BindView(R.id.iRecyclerView)
    IRecyclerView mRvMusicCircle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_test_refresh;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initView() {
        mRvMusicCircle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMusicCircle.setAdapter(new MusicCircleAdapter(getContext(), null));
    }
}
