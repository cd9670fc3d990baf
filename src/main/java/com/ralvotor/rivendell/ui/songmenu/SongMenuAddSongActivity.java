/*
 * Lets the user pick a song menu to receive the songs passed in the launching Intent. onCreate
 * reads that list, adds a header row for the default liked-songs menu above the menu list, and
 * asks SongMenuPresenter for data. The presenter answers through updateMyLikeSongMenu and
 * updateSongMenuListView to fill the screen. Tapping the header or a list row hands the chosen
 * menu id and the whole song list to putSongsToMenu, which calls finishView when it is done. Every
 * activity start and finish from here uses the bottom slide animation.
 */
package com.ralvotor.rivendell.ui.songmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MySongMenuListAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 添加点歌到歌单页面
 * @File: SongMenuAddSongActivity.java
 */

public class SongMenuAddSongActivity extends BaseActivity implements SongMenuContract.View, MySongMenuListAdapter.OnViewClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.rvSongMenu)
    CustomRecyclerView rvSongMenu;

    /**
     * Intent extra key under which launchActivity stores the songs as a parcelable ArrayList.
     */
    public static final String INTENT_KEY_SONG_LIST = "intentKeySongList";

    /**
     * Menu id used by header clicks. It starts as the cached default id and is replaced by
     * whatever id updateMyLikeSongMenu later receives.
     */
    private String mSongMenuId;
    /**
     * Songs to add; the same whole list is sent to whichever menu is chosen.
     */
    private ArrayList<Song> mSongList;
    private SongMenuContract.Presenter mPresenter;

    private MySongMenuListAdapter mSongMenuAdapter;

    private View mHeaderView;
    // 头部我喜欢的歌
    private SimpleDraweeView sdvMyLikeSongMenuIcon;
    private TextView tvMyLikeSongTotalNum;

    private RivendellLoadMoreFooterView mLoadMoreFooterView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_songmenu_addsong;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSongList = getIntent().getParcelableArrayListExtra(INTENT_KEY_SONG_LIST);
        // With no songs there is nothing to add, so the screen closes itself.
        if (null == mSongList || mSongList.size() == 0) {
            finish();
        }

        // The header views must exist before the presenter loads, because updateMyLikeSongMenu
        // writes into them, and when logged out that happens during loadSongMenuData itself.
        initHeaderView();

        tvTitle.setText(R.string.songmenu_addsong);
        tvRight.setText(R.string.basic_create);

        mSongMenuAdapter = new MySongMenuListAdapter(getCtx());
        mSongMenuAdapter.setViewClickListener(this);
        // 设置当前页面模式为添加歌到歌单，不需要侧滑
        mSongMenuAdapter.setSwipeAble(false);

        rvSongMenu.setLayoutManager(new LinearLayoutManager(this));
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) rvSongMenu.getFooterView();
        rvSongMenu.setAdapter(mSongMenuAdapter);

        rvSongMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag closes any row left swiped open, with animation.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    mSongMenuAdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }
        });

        // The order matters here. The refresh subscription is registered first so later
        // RefreshSongMenuEvent posts reload the list. Then the default id is read so the header
        // works before loading finishes. Last, the first load starts.
        mPresenter = new SongMenuPresenter(this);
        mPresenter.registerRefreshEvent();
        mSongMenuId = mPresenter.getMyLikeSongMenuCacheId();
        mPresenter.loadSongMenuData();
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's tracked subscriptions so their callbacks stop reaching this
        // activity once it is gone.
        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    private void initHeaderView() {
        // The header container supplies layout parameters only; the false flag leaves attaching to
        // addHeaderView.
        mHeaderView = LayoutInflater.from(getCtx()).inflate(R.layout.header_mysongmenu, rvSongMenu.getHeaderContainer(), false);
        rvSongMenu.addHeaderView(mHeaderView);
        RelativeLayout rLayoutMyLikeSong = (RelativeLayout) mHeaderView.findViewById(R.id.rLayoutMyLikeSong);
        sdvMyLikeSongMenuIcon = (SimpleDraweeView) mHeaderView.findViewById(R.id.sdvMyLikeSongMenuIcon);
        tvMyLikeSongTotalNum = (TextView) mHeaderView.findViewById(R.id.tvMyLikeSongTotalNum);
        mHeaderView.findViewById(R.id.viewMyLikeSongSplitLine);
        rLayoutMyLikeSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A header click adds the songs to the liked-songs menu; the flag and empty name
                // are ignored by onItemClick.
                onItemClick(mSongMenuId, true, "");
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvRight:
                // Creating a menu requires login; otherwise the login screen opens instead. A menu
                // created there posts a refresh event that reloads this list.
                if (isLoginned()) {
                    SongMenuCreateActivity.launchActivity(this);
                } else {
                    LoginActivity.launchActivity(this);
                }
                break;
        }
    }

    @Override
    public void onItemClick(String songMenuId, boolean isMyLike, String itemName) {
        // isMyLike and itemName play no part; only the menu id decides where the songs go.
        mPresenter.putSongsToMenu(songMenuId, this.mSongList);
    }

    @Override
    public void deleteMenu(SongMenuData.SongMenuBean songMenu) {

    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void updateMyLikeSongMenu(String songMenuId, int songCacheNum, String coverUrl) {
        // Keeps the id so later header clicks target the menu the presenter reported. For example,
        // songCacheNum 12 is formatted into mine_song_menu_song_num as the count text.
        mSongMenuId = songMenuId;
        tvMyLikeSongTotalNum.setText(String.format(getString(R.string.mine_song_menu_song_num), songCacheNum));
        // An empty cover URL sets an empty URI; otherwise the URL from ImageUtil.getImageScaleUrl
        // with 300 is loaded.
        sdvMyLikeSongMenuIcon.setImageURI(TextUtils.isEmpty(coverUrl) ? "" : ImageUtil.getImageScaleUrl(coverUrl, 300));
    }

    @Override
    public void updateSongMenuListView(List<SongMenuData.SongMenuBean> songMenuList) {
        mSongMenuAdapter.updateSongMenuList(songMenuList);
    }

    /**
     * songList must be an ArrayList at runtime because of the cast, and its elements are stored as
     * parcelables.
     */
    public static void launchActivity(Context context, List<Song> songList) {
        Intent intent = new Intent(context, SongMenuAddSongActivity.class);
        intent.putParcelableArrayListExtra(INTENT_KEY_SONG_LIST, (ArrayList<Song>) songList);
        context.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        // Gives every launch made with this activity as context, including the create and login
        // screens, the bottom slide animation.
        super.startActivity(intent);
        overridePendingTransition(R.anim.anim_enter_from_bottom, R.anim.anim_exit_to_bottom);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.anim_enter_from_bottom, R.anim.anim_exit_to_bottom);
    }

    @Override
    public void finish() {
        // Closing, whether by back, by finishView or with no songs, slides out the same way.
        super.finish();
        overridePendingTransition(R.anim.anim_enter_from_bottom, R.anim.anim_exit_to_bottom);
    }

}
