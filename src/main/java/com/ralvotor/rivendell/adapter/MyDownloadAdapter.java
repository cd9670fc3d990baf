/*
 * Supplies the two pages of the download screen: position 0 builds a downloaded-songs fragment,
 * and any other position builds a downloading fragment. Both get the same presenter. getPageTitle
 * returns null, so no page titles come from here.
 */
package com.ralvotor.rivendell.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvotor.rivendell.ui.mine.mydownload.MyDownloadPresenter;
import com.ralvotor.rivendell.ui.mine.mydownload.MyDownloadedFragment;
import com.ralvotor.rivendell.ui.mine.mydownload.MyDownloadingFragment;

public class MyDownloadAdapter extends FragmentPagerAdapter {

    private MyDownloadPresenter mPresenter;

    public MyDownloadAdapter(FragmentManager manager, MyDownloadPresenter presenter) {
        super(manager);
        this.mPresenter = presenter;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fm;
        // Only 0 is special. With getCount returning 2, the else branch serves position 1.
        if (i == 0) {
            fm = new MyDownloadedFragment().setPresenter(mPresenter);
        } else {
            fm = new MyDownloadingFragment().setPresenter(mPresenter);
        }
        return fm;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
