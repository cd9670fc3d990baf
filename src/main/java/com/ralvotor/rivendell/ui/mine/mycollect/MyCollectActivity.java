/*
 * Hosts the collection screen: a ViewPager with fixed tabs whose pages come from
 * MyCollectBaseFragment.getInstance, all sharing one MyCollectPresenter created here. onCreate
 * builds the tab titles, the presenter and the adapter, ties the tabs to the pager, then calls
 * subscribe so the presenter starts listening for bus events. onDestroy calls unSubscribe before
 * dropping the presenter. Song menu clicks relayed by the presenter come back through
 * onSongMenuClick, which opens the song manager dialog and sends a "move out" choice back to the
 * presenter's deleteSong.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.widget.dialog.SongManagerDialog;

public class MyCollectActivity extends BaseShareActivity implements MyCollectContract.View {

    /**
     * Created in onCreate and shared with every page through the adapter; set to null in onDestroy
     * after unsubscribing.
     */
    private MyCollectPresenter mPresenter;
    private String[] mTitles;

    @BindView(R.id.vpMyDownload)
    ViewPager mVp;
    @BindView(R.id.tlTabs)
    TabLayout mTlTabs;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mydownload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged-in users get three tabs (songs, discs, MVs) and guests get only the song tab.
        // The adapter's getCount and getPageTitle both read this array, so the pages stay as
        // they were when the screen opened.
        if (isLoginned()) {
            mTitles = new String[] { getString(R.string.search_song), getString(R.string.main_disc),
                    getString(R.string.musician_detail_mv) };
        } else {
            mTitles = new String[] { getString(R.string.search_song) };
        }

        // The presenter must exist before the adapter, because each page fragment is registered
        // with it inside getItem.
        mPresenter = new MyCollectPresenter(this);
        mVp.setAdapter(new MyCollectAdapter(getSupportFragmentManager(), mPresenter));
        mVp.setCurrentItem(0);
        tvTitle.setText(R.string.mycollect_title);
        initToolBar();
        // Called once the pager is set up; bus events that arrive before a page has registered are
        // dropped by the presenter's null checks on its page slots.
        mPresenter.subscribe();
    }

    /**
     * setupWithViewPager needs the adapter already set, so the tabs take their text from
     * getPageTitle.
     */
    private void initToolBar() {
        mTlTabs.setTabMode(TabLayout.MODE_FIXED);
        // An indicator height of 0 hides the selection underline under the tabs.
        mTlTabs.setSelectedTabIndicatorHeight(0);
        mTlTabs.setupWithViewPager(mVp);
    }

    @Override
    protected void onDestroy() {
        // unSubscribe also clears the presenter's page slots, so async results still in flight are
        // not delivered to destroyed fragments.
        mPresenter.unSubscribe();
        mPresenter = null;
        hideLoadingView();
        super.onDestroy();
    }

    /**
     * Pages map by position: 0 songs, 1 discs, 2 MVs. getCount reads mTitles, so a guest only ever
     * gets position 0.
     */
    class MyCollectAdapter extends FragmentPagerAdapter {

        private MyCollectPresenter mPresenter;

        public MyCollectAdapter(FragmentManager fm, MyCollectPresenter presenter) {
            super(fm);
            mPresenter = presenter;
        }

        @Override
        public Fragment getItem(int position) {
            return MyCollectBaseFragment.getInstance(position, mPresenter);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, MyCollectActivity.class));
    }

    /**
     * The listener is attached only if showSongManagerDialog left a dialog in mSongManagerDialog.
     * It pairs the menu id captured here with the song the dialog hands back.
     */
    @Override
    public void onSongMenuClick(final Song song, final String menuId) {
        showSongManagerDialog(song, "open_songMenu");
        if (mSongManagerDialog != null) {
            mSongManagerDialog.setMoveOutMenuListener(new SongManagerDialog.MoveOutSongMenuClickListener() {
                @Override public void moveOutSongMenuClick(Song moveOutSong) {
                    mPresenter.deleteSong(menuId, moveOutSong);
                }
            });
        }
    }
}
