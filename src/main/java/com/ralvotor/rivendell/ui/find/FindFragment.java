/*
 * Hosts two swipeable tabs, a choice page and a disc page, in a ViewPager labelled by a TabLayout,
 * and opens the search screen when the name view is tapped. Setup waits for the first time the
 * fragment becomes visible. It builds the title array and the page list in matching order,
 * attaches the pager adapter, wires the tabs to it, hooks into play status updates and starts the
 * sliding icon helper. The adapter reads both arrays by position, so index 0 must stay the choice
 * page, which scrollToTop casts to.
 */
package com.ralvotor.rivendell.ui.find;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.find.choice.FindChoiceFragment;
import com.ralvotor.rivendell.ui.find.disc.FindDiscFragment;
import com.ralvotor.rivendell.ui.search.SearchAllActivity;
import com.ralvotor.rivendell.widget.MusicSlidingIconHelper;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {

    @BindView(R.id.vpMusicCircle)
    ViewPager mViewPager;
    @BindView(R.id.tlTabs)
    TabLayout mTlTabs;
    @BindView(R.id.ivIcon)
    ImageView mIcon;
    /**
     * Pages by position; instantiateItem swaps each entry for the instance that is actually
     * attached.
     */
    private List<Fragment> mFragmentList;
    private String[] mTitles;
    private MusicSlidingIconHelper mMusicSlidingIconHelper;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_find;
    }

    @Override
    protected void onFirstUserVisible() {
        mTitles = new String[]{getString(R.string.find_choice), getString(R.string.find_disc)};
        mFragmentList = new ArrayList<>();
        mFragmentList.add(FindChoiceFragment.getInstance());
        mFragmentList.add(FindDiscFragment.getInstance());
        // The adapter goes in before initToolBar, so setupWithViewPager can build one tab per page
        // with titles from getPageTitle.
        mViewPager.setAdapter(new FindPagerAdapter(getChildFragmentManager()));
        initToolBar();
        registerPlayStatusChangedEvent();
        // Applies the status the player already has at setup time.
        updatePlayerView(MediaPlayerManager.getInstance().getPlayStatus());
        mMusicSlidingIconHelper = new MusicSlidingIconHelper("FindFragment");
        mMusicSlidingIconHelper.setView(mIcon);
    }

    @Override
    protected void onDestroyFragment() {
        // The helper exists only once onFirstUserVisible has run, so the fragment can be destroyed
        // without it.
        if (null != mMusicSlidingIconHelper) {
            mMusicSlidingIconHelper.destroy();
        }
        super.onDestroyFragment();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void scrollToTop() {
        // Only the choice page has a scroll target; on the disc page this does nothing.
        if (null != mViewPager && mViewPager.getCurrentItem() == 0) {
            ((FindChoiceFragment) mFragmentList.get(0)).scrollToTop();
        }
    }

    private void initToolBar() {
        mTlTabs.setTabMode(TabLayout.MODE_FIXED);
        // A zero indicator height hides the underline beneath the selected tab.
        mTlTabs.setSelectedTabIndicatorHeight(0);
        mTlTabs.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.tvName)
    public void onClick(View view) {
        SearchAllActivity.launchActivity(getContext());
    }

    class FindPagerAdapter extends FragmentPagerAdapter {

        public FindPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page restored by the child manager replaces the unattached instance in the list.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
