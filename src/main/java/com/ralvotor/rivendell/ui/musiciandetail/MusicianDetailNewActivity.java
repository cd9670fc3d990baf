/*
 * Shows a musician's detail page: a header view above a tabbed pager of fragments inside a
 * scrollable layout. `onCreate` reads the extras, finishes at once without an id, and asks the
 * presenter to load the musician. The presenter then calls `showTopView`, which settles the owner
 * flag and user type before `initView` builds the header, pages and tabs. `mFragmentList` is
 * shared by the pager adapter and the scroll helper, and the fragment on the current page is
 * always set as the helper's scroll container. Static launch helpers build the intent extras read
 * in `onCreate`.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicianDetailTopViewHolder;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseLoginRefreshActivity;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.ArrayList;

/**
 * 音乐人详情页
 */

public class MusicianDetailNewActivity extends BaseLoginRefreshActivity implements MusicianDetailContract.View {

    /**
     * The id and self keys are also used as the music fragment's argument keys.
     */
    public static final String MUSICIAN_ID_KEY = "musician_id";
    public static final String MUSICIAN_IS_SELF = "musicianIsSelf";
    public static final String MUSICIAN_INDEX = "musician_index";
    public static final String AS_MUSICIAN = "as_musician";
    private MusicianDetailContract.Presenter mPresenter;
    @BindView(R.id.llMusicianHeaderInfo)
    LinearLayout mLlMusicianHeaderInfo;
    @BindView(R.id.vpMusicianInfo)
    ViewPager mVpMusicianInfo;
    @BindView(R.id.tlTabs)
    TabLayout mTlTabs;
    @BindView(R.id.slScrollView)
    ScrollableLayout mScrollLayout;
    private MusicianDetailTopViewHolder mTopView;
    private boolean mIsSelf;
    private String mMusicianId;
    private ArrayList<Fragment> mFragmentList;
    private MusicCircleListsAdapter mMusicCircleListsAdapter;
    /**
     * Starts from the intent extra and is overwritten in `showTopView` by the loaded user type
     * before any view is built.
     */
    private boolean isMusician = true;
    private int mIndex = 0;
    /**
     * Titles are indexed by page position, and the three entries line up with the three pages
     * built for a musician.
     */
    private String[] mTileStrings = new String[]{"分享", "唱片", "资料"};
    private String[] mTileStringsRadio = new String[]{"分享", "电台", "资料"};
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_musiciandetailnew;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mIsSelf = intent.getBooleanExtra(MUSICIAN_IS_SELF, false);
        mMusicianId = intent.getStringExtra(MUSICIAN_ID_KEY);
        isMusician = intent.getBooleanExtra(AS_MUSICIAN,true);
        // Finishing here happens before the presenter is created, which is why `onDestroy` checks
        // it for null.
        if (TextUtils.isEmpty(mMusicianId)) {
            finish();
            return;
        }
        mIndex = intent.getIntExtra(MUSICIAN_INDEX, 0);
        mPresenter = new MusicianDetailPresenter();
        mPresenter.setView(this);
        mPresenter.loadData(mMusicianId);
        // The loading cover stays up until `showTopView` or `hideLoading` removes it.
        showCoverLoadingView();
    }

    /**
     * Builds the whole page once the musician is known and is expected to run once, since each
     * call inserts another header at index 0.
     */
    private void initView(Musician data) {
        if (isMusician) {
            // A musician gets the radio or musician title depending on whether the data is a
            // station; anyone else gets the VIP title.
            tvTitle.setText(data.isStation() ? R.string.main_radio_title : R.string.main_musician_title);
        } else {
            tvTitle.setText(R.string.main_vip);
        }
        mTopView = new MusicianDetailTopViewHolder(this, mPresenter, mMusicianId);
        mLlMusicianHeaderInfo.addView(mTopView.getView(), 0);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(MusicianDetailCircleListFragment.getInstance(mMusicianId));
        // A non-musician gets only the circle page, and the tab strip is hidden further down.
        if (isMusician) {
            mFragmentList.add(MusicianDetailMusicFragment.getInstance(mMusicianId, mIsSelf));
            mFragmentList.add(MusicianDetailDataFragment.getInstance(mMusicianId));
        }
        // The first page is the scroll container until a page is selected or instantiated. This
        // cast, and the one on page change, require every listed fragment to implement
        // `ScrollableContainer`.
        mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragmentList.get(0));
        mMusicCircleListsAdapter = new MusicCircleListsAdapter(getSupportFragmentManager(), data.isStation());
        mVpMusicianInfo.setAdapter(mMusicCircleListsAdapter);
        // Keeps up to two pages on each side alive, so with at most three pages none is destroyed
        // while switching tabs.
        mVpMusicianInfo.setOffscreenPageLimit(2);
        mVpMusicianInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTlTabs.setTabMode(TabLayout.MODE_FIXED);
        mTlTabs.setSelectedTabIndicatorHeight(0);
        mTlTabs.setupWithViewPager(mVpMusicianInfo);
        // ViewPager clamps the index to the page count, so an index of 2 with a single page opens
        // page 0.
        mVpMusicianInfo.setCurrentItem(mIndex);
        mTlTabs.setVisibility(isMusician ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void refreshViewData() {

    }

    @Override
    protected void onDestroy() {
        hideLoadingView();
        super.onDestroy();
        // The presenter is null when `onCreate` finished early for a missing id.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showTopView(Musician data) {
        // A false self flag from the intent is rechecked against the last logged-in user's id.
        if (!mIsSelf) {
            mIsSelf = PreferenceRepository.INSTANCE.getLastLoginUserId().equals(mMusicianId);
        }
        // The loaded user type decides the musician layout, overriding the `AS_MUSICIAN` extra
        // read in `onCreate`.
        isMusician = "musician".equals(data.getUserType());
        initView(data);
        mTopView.loadData(data, mIsSelf);
        hideLoadingView();
    }

    @Override
    public void collect(boolean isCollect,int collectCount) {
        // Collect updates can arrive before `showTopView` has created the header, in which case
        // they are dropped.
        if (mTopView != null) {
            mTopView.collect(isCollect,collectCount);
        }
    }

    @Override
    public void close() {
        // The application context is used for the toast because the activity finishes right after.
        CustomToast.INSTANCE.showErrorToast(RivendellApplication.mApplication,R.string.musician_error);
        finish();
    }

    class MusicCircleListsAdapter extends FragmentPagerAdapter {

        /**
         * Chooses the radio or regular title set in `getPageTitle`.
         */
        private boolean isRadio = false;

        public MusicCircleListsAdapter(FragmentManager fm, boolean isRadio) {
            super(fm);
            this.isRadio = isRadio;
        }


        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page restored by the fragment manager replaces the unattached instance in the list,
            // and the shown page's instance becomes the scroll container.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            if (position == mVpMusicianInfo.getCurrentItem()) {
                mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns 1 for a non-musician and 3 for a musician.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only valid for positions 0 to 2, matching the list sizes built in `initView`.
            if (isRadio) {
                return mTileStringsRadio[position];
            } else {
                return mTileStrings[position];
            }
        }

        public Fragment getItemAt(int position) {
            return mFragmentList.get(position);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    /**
     * 启动入口
     *
     * @param activity
     * @param id
     */
    public static void launchActivityAsNotMusician(Context activity, String id) {
        // Marks the target as not a musician, though `showTopView` replaces that with the loaded
        // user type.
        Intent intent = new Intent(activity, MusicianDetailNewActivity.class);
        intent.putExtra(MUSICIAN_ID_KEY, id);
        intent.putExtra(AS_MUSICIAN, false);
        activity.startActivity(intent);
    }

    /**
     * 启动入口
     *
     * @param activity
     * @param id
     */
    public static void launchActivity(Context activity, String id) {
        // Leaves self false, start page 0 and musician true as the defaults.
        Intent intent = new Intent(activity, MusicianDetailNewActivity.class);
        intent.putExtra(MUSICIAN_ID_KEY, id);
        activity.startActivity(intent);
    }

    /**
     * 启动入口
     *
     * @param activity
     * @param id
     * @param flags
     */
    public static void launchActivity(Context activity, String id, int flags) {
        Intent intent = new Intent(activity, MusicianDetailNewActivity.class);
        intent.putExtra(MUSICIAN_ID_KEY, id);
        // `setFlags` replaces all flags on the intent with exactly the given value.
        intent.setFlags(flags);
        activity.startActivity(intent);
    }

    /**
     * 启动入口
     *
     * @param activity
     * @param id
     * @param self
     */
    public static void launchActivity(Context activity, String id, boolean self) {
        Intent intent = new Intent(activity, MusicianDetailNewActivity.class);
        intent.putExtra(MUSICIAN_ID_KEY, id);
        intent.putExtra(MUSICIAN_IS_SELF, self);
        activity.startActivity(intent);
    }

    /**
     * 启动入口
     *
     * @param activity
     * @param id
     * @param self
     * @param index
     */
    public static void launchActivity(Context activity, String id, boolean self, int index) {
        Intent intent = new Intent(activity, MusicianDetailNewActivity.class);
        intent.putExtra(MUSICIAN_ID_KEY, id);
        intent.putExtra(MUSICIAN_IS_SELF, self);
        // Chooses the starting tab that `initView` selects once the pages exist.
        intent.putExtra(MUSICIAN_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    public void refreshCommentNum(int size) {

    }
}
