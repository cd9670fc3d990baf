/*
 * Shows the music circle screen as four tabbed pages in a ViewPager: three feed list fragments and
 * one radio list. Pages, tabs, a bus subscription and the sliding icon helper are all set up the
 * first time the fragment becomes visible, and page 1 is selected at that point. A
 * MainActivityUpdate event on the bus moves the pager to page 2. The adapter reads mFragmentList
 * and mTileStrings by position, so the two must keep the same length and order.
 */
package com.ralvotor.rivendell.ui.musiccircle;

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
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.musiccircle.radio.RadioListFragment;
import com.ralvotor.rivendell.ui.search.SearchAllActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.MusicSlidingIconHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * <p>
 * 描述：圈子
 */

public class MusicCircleFragment extends BaseFragment {


    @BindView(R.id.vpMusicCircle)
    ViewPager mMusicCircleLists;

    public static final String TAG = "MusicCircleFragment";

    /**
     * These are the tab titles indexed by pager position; getPageTitle reads them directly, so
     * there must be one entry per page.
     */
    private String[] mTileStrings;

    /**
     * These are the pages in tab order, null until onFirstUserVisible; the adapter replaces
     * entries with the instances the child fragment manager returns.
     */
    private List<BaseFragment> mFragmentList;
    @BindView(R.id.tlTabs)
    TabLayout mTlTabs;
    @BindView(R.id.ivIcon)
    ImageView mIcon;
    /**
     * This is created only in onFirstUserVisible, which is why onDestroy checks it for null.
     */
    private MusicSlidingIconHelper mMusicSlidingIconHelper;

    public MusicCircleFragment() {
        mTileStrings = new String[]{"关注", "推荐", "最新", "电台"};
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_musiccircle;
    }

    @Override
    protected void onFirstUserVisible() {
        // Pages are built only on the first visible call, so mFragmentList stays null until then.
        // Tab order: attention, then recommend, then newest, then radio.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(MusicCircleListFragment.getInstance(MusicCircleListFragment.ATTENTION_LIST));
        mFragmentList.add(MusicCircleListFragment.getInstance(MusicCircleListFragment.RECOMMEND_LIST));
        mFragmentList.add(MusicCircleListFragment.getInstance(MusicCircleListFragment.NEWEST_LIST));
        mFragmentList.add(RadioListFragment.getInstance());
        mMusicCircleLists.setAdapter(new MusicCircleListsAdapter(getChildFragmentManager()));
        // This runs after setAdapter so the tabs are filled from the adapter's page titles.
        initToolBar();
        registerPlayStatusChangedEvent();
        // Adding the subscription to mSubscriptions lets onDestroy release it; index 2 is the
        // third tab, scrolled to with animation.
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.MainActivityUpdate.class)
                .subscribe(new Action1<EventManager.MainActivityUpdate>() {
                    @Override
                    public void call(EventManager.MainActivityUpdate mainActivityUpdate) {
                        mMusicCircleLists.setCurrentItem(2, true);
                    }
                }));

        mMusicSlidingIconHelper = new MusicSlidingIconHelper(TAG);
        mMusicSlidingIconHelper.setView(mIcon);
        // The recommend page is the starting tab, selected without animation.
        mMusicCircleLists.setCurrentItem(1);
    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    public void onDestroy() {
        // Subscriptions are cleared before super.onDestroy so no bus event reaches the pager after
        // teardown.
        mSubscriptions.clear();
        if (mMusicSlidingIconHelper != null) {
            mMusicSlidingIconHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void scrollToTop() {
        // The list stays null if the fragment was never visible; otherwise only the page currently
        // shown scrolls to top.
        if (mFragmentList != null) {
            mFragmentList.get(mMusicCircleLists.getCurrentItem()).scrollToTop();
        }
    }

    @OnClick(R.id.tvName)
    public void onClick(View view) {
        SearchAllActivity.launchActivity(getContext());
    }

    private void initToolBar() {
        mTlTabs.setTabMode(TabLayout.MODE_FIXED);
        // A zero indicator height hides the underline under the selected tab.
        mTlTabs.setSelectedTabIndicatorHeight(0);
        mTlTabs.setupWithViewPager(mMusicCircleLists);
    }


    class MusicCircleListsAdapter extends FragmentPagerAdapter {

        public MusicCircleListsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // This returns the prebuilt instance for the position instead of creating a new one.
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page restored by the child manager replaces the unattached instance in the list.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the list size, four after onFirstUserVisible.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTileStrings[position];
        }
    }

}
