/*
 * Shows the musicians in a horizontally scrolling list, with an alphabetical side bar that slides
 * in and out from the menu button. On its first visible moment it builds the adapter, list, index
 * labels and presenter, then asks for the local list followed by a remote refresh. Later visits
 * refresh from the network only when the last saved fetch is more than an hour old. The presenter
 * pushes lists back through showMusicianView, and an item click looks the musician up by position
 * in the presenter's list.
 */
package com.ralvotor.rivendell.ui.musician;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicianAdapter;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailActivity;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.widget.MusicianSideBar;

import java.util.List;

/**
 * Acts as its own listener for all three animations and for adapter item clicks, so those
 * callbacks compare the animation reference to tell the cases apart.
 */
public class MusicianFragment extends BaseFragment implements MusicianContract.View,
        Animation.AnimationListener, MusicianAdapter.OnViewClickListener {

    public static final String TAG = "MusicianFragment";
    /**
     * Holds the side-bar index labels and stays null until onFirstUserVisible runs initSpell.
     */
    private String[] mSpell;

    @BindView(R.id.rvMusician)
    RecyclerView mRvMusician;
    @BindView(R.id.sbCursor)
    MusicianSideBar mSbCursor;
    @BindView(R.id.ivMenu)
    ImageView mIvMenu;
    @BindView(R.id.ivMessage)
    ImageView mIvMessage;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.llMusicianIndex)
    LinearLayout mLlMusicianIndex;
    @BindView(R.id.tvMusicianIndex)
    TextView mTvMusicianIndex;
    @BindView(R.id.lLayoutStatus)
    LinearLayout mLLayoutStatus;
    private MusicianContract.Presenter mPresenter;
    private MusicianAdapter mMusicianAdapter;
    private Animation mSideBarEnterAnimation;
    private Animation mSideBarExitAnimation;
    private Animation mIndexAnimation;
    /**
     * Records whether the side bar is shown, so the next menu click knows which animation to play.
     */
    private boolean mIsSideBarOpen = false;


    @Override
    protected void onFirstUserVisible() {
        initTitleBar();
        registerPlayStatusChangedEvent();
        updatePlayerView(MediaPlayerManager.getInstance().getPlayStatus());

        mMusicianAdapter = new MusicianAdapter(ToolUtil.getDisplayMetrics(getCtx()));
        mMusicianAdapter.setViewClickListener(this);

        mRvMusician.setAdapter(mMusicianAdapter);
        // A staggered grid with one span and horizontal orientation lays the items out as a single
        // row that scrolls sideways.
        mRvMusician.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        initSpell();

        mSbCursor.setSpell(mSpell);
        mPresenter = new MusicianPresenter(this);
        // Cached data is requested first so the list can fill quickly, and loadRemoteData then
        // decides whether a network refresh is also needed.
        mPresenter.loadLocalMusicianList();
        loadRemoteData();

        initAnimation();

        initSideBar();
    }

    private void initAnimation() {
        mSideBarEnterAnimation = AnimationUtils.loadAnimation(RivendellApplication.mApplication, R.anim.sidebar_musician_enter_anim);
        mSideBarExitAnimation = AnimationUtils.loadAnimation(RivendellApplication.mApplication, R.anim.sidebar_musician_exit_anim);
        mIndexAnimation = AnimationUtils.loadAnimation(RivendellApplication.mApplication, R.anim.dialog_musician_index_exit_anim);

        mSideBarEnterAnimation.setAnimationListener(this);
        mSideBarExitAnimation.setAnimationListener(this);
        mIndexAnimation.setAnimationListener(this);
    }

    @Override
    protected void onUserVisible() {
        // mPresenter was already created in onFirstUserVisible, so this only re-checks whether the
        // data is stale.
        loadRemoteData();
    }

    private void loadRemoteData() {
        long saveMusicianTime = PreferenceLocalDataSource.INSTANCE.getSaveMusicianTime();

        // A saved time of zero is treated as a list that was never fetched. In that case a mask
        // loader covers the screen and the fetch always runs, while otherwise it runs silently and
        // only when the data is stale.
        if (saveMusicianTime == 0) {
            showMaskLoadingView();
            mPresenter.loadRemoteMusicianList();
        } else {
            if (isNeedUpdateData(saveMusicianTime))
                mPresenter.loadRemoteMusicianList();
        }
    }

    private boolean isNeedUpdateData(long lastUpdateTime) {
        // The threshold is 3,600,000 ms. A gap of exactly 3,600,000 ms does not refresh, while
        // 3,600,001 ms does, because the comparison is strict.
        return System.currentTimeMillis() - lastUpdateTime > 1 * 60 * 60 * 1000;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_musician;
    }

    @Override
    protected void onDestroyFragment() {
        // mPresenter is only created in onFirstUserVisible, so a fragment destroyed before it was
        // ever shown would otherwise hit a null reference here.
        if (mPresenter != null)
            mPresenter.unSubscribe();
    }

    @Override
    public void showMusicianView(List<Musician> musicianList) {
        mRvMusician.setVisibility(View.VISIBLE);
        mLLayoutStatus.setVisibility(View.GONE);
        mMusicianAdapter.updateMusicianList(musicianList);
    }

    @Override
    public void showNoNetworkView() {
        mRvMusician.setVisibility(View.GONE);
        mLLayoutStatus.setVisibility(View.VISIBLE);
        // A tap retries only when a connection is present. Without one, the tap does nothing and
        // the status view stays visible.
        mLLayoutStatus.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {
                    showMaskLoadingView();
                    mPresenter.loadRemoteMusicianList();
                    mLLayoutStatus.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    private void initSpell() {
        // There are 28 labels in all: one leading group label, the letters A to Z, and a closing
        // "#".
        mSpell = new String[]{"推荐", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    }

    public String[] getSpell() {
        // Returns the same array the side bar holds, not a copy, and returns null before
        // onFirstUserVisible.
        return mSpell;
    }

    private void initTitleBar() {
        mTvTitle.setText("音乐人");
        mIvMenu.setVisibility(View.VISIBLE);
        mIvMessage.setVisibility(View.GONE);
    }

    private void initSideBar() {
        mSbCursor.setListViewAndAdapter(mRvMusician, mMusicianAdapter);
        // The index view starts hidden, and onAnimationEnd hides it again whenever the index
        // animation finishes.
        mLlMusicianIndex.setVisibility(View.GONE);

        mSbCursor.setDialogView(mLlMusicianIndex, mTvMusicianIndex);
        mSbCursor.setIndexAnimation(mIndexAnimation);
    }

    @OnClick(R.id.ivMenu)
    public void onClick() {
        // Clearing a running animation first lets a quick second tap reverse the slide at once.
        mSbCursor.clearAnimation();
        mSbCursor.startAnimation(mIsSideBarOpen ? mSideBarExitAnimation : mSideBarEnterAnimation);
        // The flag is flipped only after the animation is chosen, so the choice uses the state
        // before the click.
        mIsSideBarOpen ^= true;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // On entering, the bar is made visible at the start so the slide-in can be seen. On
        // exiting, onAnimationEnd hides it only after the slide-out has played.
        if (animation == mSideBarEnterAnimation) {
            mSbCursor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == mIndexAnimation) {
            mLlMusicianIndex.setVisibility(View.GONE);
        } else if (animation == mSideBarExitAnimation) {
            mSbCursor.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the presenter's list, which is the same list instance the presenter
        // passed to showMusicianView and thus to the adapter.
        MusicianDetailActivity.launchActivity(getActivity(), mPresenter.getMusicianList().get(position).getMusicianId());
    }
}
