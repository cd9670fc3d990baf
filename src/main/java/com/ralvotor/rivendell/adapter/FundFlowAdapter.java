/*
 * Serves fragments to a ViewPager straight from the list passed in, kept by reference, so page
 * count and order follow that list.
 */
package com.ralvotor.rivendell.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in list order.
 */
public class FundFlowAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragmentList;

    public FundFlowAdapter(FragmentManager manager, List<? extends Fragment> fragmentList) {
        super(manager);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be within the list; no range check is done here.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
