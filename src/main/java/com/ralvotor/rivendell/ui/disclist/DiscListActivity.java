/*
 * Shows discs grouped by genre as swipeable pages under a scrollable tab strip, one
 * DiscListFragment per genre. onCreate attaches an empty pager adapter and the tabs, then loads
 * the genre list from DiscLocalDataSource. When the list arrives, its first genre is dropped,
 * mGenreList is set, each tab gets a custom view, and the pager moves to the index from the
 * launching intent. Until then getCount returns 0, so no pages or tabs exist. A load error is
 * ignored and leaves the pager empty.
 */
package com.ralvotor.rivendell.ui.disclist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.GenreDatas;
import com.ralvotor.rivendell.data.source.local.DiscLocalDataSource;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;

public class DiscListActivity extends BaseActivity {

    @BindView(R.id.vpContent)
    ViewPager mViewPager;
    @BindView(R.id.tlTabs)
    TabLayout mTlTabs;

    private DiscListAdapter mAdapter;
    private List<GenreDatas.Genre> mGenreList;
    /**
     * Page to select once the genres load. It counts positions after the first genre has been
     * removed, and defaults to 0.
     */
    private int mIndex;

    public static void launchActivity(Context context, int index) {
        Intent intent = new Intent(context, DiscListActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndex = getIntent().getIntExtra("index", 0);
        tvTitle.setText(getString(R.string.disc_list_title));
        mAdapter = new DiscListAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        initTabLayout();
        loadLocalData();
    }

    private void initTabLayout() {
        mTlTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The indicator is hidden; the selected tab is shown only through its custom view's
        // selected state, which the listener below keeps in sync.
        mTlTabs.setSelectedTabIndicatorHeight(0);
        mTlTabs.setupWithViewPager(mViewPager);
        mTlTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().setSelected(true);
                }
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    class DiscListAdapter extends FragmentPagerAdapter {

        public DiscListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reached only after mGenreList is set, since getCount returns 0 before that. Each
            // page gets a fresh fragment built from the genre id.
            return DiscListFragment.getInstance(mGenreList.get(position).getGenreId());
        }

        @Override
        public int getCount() {
            if (mGenreList != null) {
                return mGenreList.size();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the genre name, the same text getTabView puts into the custom tab view.
            return mGenreList.get(position).getGenre();
        }

        @Override
        public void notifyDataSetChanged() {
            // super runs first so the tab strip, linked to the pager by setupWithViewPager, holds
            // one tab per genre before the loop gives each tab its custom view.
            super.notifyDataSetChanged();
            for (int i = 0; i < mTlTabs.getTabCount(); i++) {
                TabLayout.Tab tab = mTlTabs.getTabAt(i);
                tab.setCustomView(getTabView(i));
            }
        }

        public View getTabView(int position) {
            // Inflated with no parent; the tab takes ownership of the view through setCustomView.
            View view = LayoutInflater.from(DiscListActivity.this).inflate(R.layout.view_tab_item, null);
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(mGenreList.get(position).getGenre());
            return view;
        }
    }

    private void loadLocalData() {
        DiscLocalDataSource.INSTANCE.getGenreList().compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<GenreDatas.Genre>>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<GenreDatas.Genre> list) {
                        // Drops the first genre, so for example 6 genres give 5 pages and position
                        // 0 is the list's second entry.
                        list.remove(0);
                        mGenreList = list;
                        mAdapter.notifyDataSetChanged();
                        // Called after notifyDataSetChanged so the requested page already exists.
                        mViewPager.setCurrentItem(mIndex);
                    }
                });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_disclist;
    }
}
