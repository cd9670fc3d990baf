package com.ralvotor.rivendell.adapter;

import android.support.v4.app.FragmentManager;

import com.ralvotor.rivendell.base.BaseFragment;

import java.util.List;

/**
 * The player's pages; the same list-backed pager as FundFlowAdapter.
 */
public class MusicPlayerAdapter extends FundFlowAdapter {

    public MusicPlayerAdapter(FragmentManager manager, List<BaseFragment> fragmentList) {
        super(manager, fragmentList);
    }
}
