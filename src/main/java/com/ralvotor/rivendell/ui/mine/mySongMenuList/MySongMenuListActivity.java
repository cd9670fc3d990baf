/*
 * Shows the user's song menus in a swipeable list, with a header row for the liked-songs menu.
 * MySongMenuListPresenter loads the data and pushes results back through the contract's update
 * methods. The presenter is created in onCreate after the adapter and views, registers for refresh
 * events there, and is unsubscribed in onDestroy. Deleting goes through a confirmation dialog:
 * deleteMenu stores the chosen menu, the positive button asks the presenter to delete it, and the
 * negative button reports a failed delete for the same menu. Logged-out users get no add-menu row,
 * and their load skips the network check.
 */
package com.ralvotor.rivendell.ui.mine.mySongMenuList;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MySongMenuListAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.ui.mine.mySongMenuList.songMenuDetail.SongMenuDetailActivity;
import com.ralvotor.rivendell.ui.songmenu.SongMenuCreateActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.List;

public class MySongMenuListActivity extends BaseActivity implements MySongMenuListContract.View, MySongMenuListAdapter.OnViewClickListener {
    /**
     * These header views are found in initHeaderView rather than bound by id, because they live in
     * the inflated header and not in the activity layout.
     */
    SimpleDraweeView sdvMyLikeSongMenuIcon;
    TextView tvMyLikeSongTotalNum;
    @BindView(R.id.rvSongMenu)
    CustomRecyclerView rvSongMenu;
    @BindView(R.id.tvMyCreateSongNum)
    TextView tvMyCreateSongNum;
    @BindView(R.id.ivAddSongMenu)
    ImageView ivAddSongMenu;
    @BindView(R.id.viewHeaderSplitLine)
    View viewHeaderSplitLine;
    @BindView(R.id.lLayoutAddSongMenu)
    LinearLayout lLayoutAddSongMenu;

    private View mHeaderView;
    private MySongMenuListAdapter mSongMenuAdapter;
    private RivendellLoadMoreFooterView mLoadMoreFooterView;
    private MySongMenuListPresenter mPresenter;
    /**
     * The menu awaiting delete confirmation; both dialog listeners and notifyDeleteSongMenu read
     * it, so deleteMenu sets it before showing the dialog.
     */
    private SongMenuData.SongMenuBean mDeleteSongMenu;
    /**
     * Liked-songs menu id, first taken from the presenter's cache and replaced in
     * updateMyLikeSongMenu; the header click reads it at click time, so it opens the latest id.
     */
    private String mMyLikeSongMenuId;

    private DialogInterface.OnClickListener mConfirmPositiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The stored menu is handed to the presenter only after the user confirms.
            mPresenter.deleteSongMenu(mDeleteSongMenu);
        }
    };


    private DialogInterface.OnClickListener mDialogNegativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Cancelling is reported as a failed delete, so the adapter is told about
            // mDeleteSongMenu the same way as after a failed request.
            notifyDeleteSongMenu(false);
        }
    };


    @Override
    public void sendRequest() {
        // The cover loading view stays up until the presenter calls hideLoading.
        showCoverLoadingView();
        mPresenter.loadSongMenuData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.mine_songmenu);

        initHeaderView();
        // Logged-out users lose the add-menu row and the split line under it.
        if (!isLoginned()) {
            lLayoutAddSongMenu.setVisibility(View.GONE);
            viewHeaderSplitLine.setVisibility(View.GONE);
        }
        mSongMenuAdapter = new MySongMenuListAdapter(getCtx());
        mSongMenuAdapter.setViewClickListener(this);
        mSongMenuAdapter.setSwipeAble(true);
        rvSongMenu.setLayoutManager(new LinearLayoutManager(this));
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) rvSongMenu.getFooterView();
        rvSongMenu.setAdapter(mSongMenuAdapter);
        rvSongMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 开始拖动时关闭已展开的条目
                        mSongMenuAdapter.closeOpenedSwipeItemLayoutWithAnim();
                        break;
                }
            }
        });
        // The presenter is created after the adapter and header views exist, because its callbacks
        // update them.
        mPresenter = new MySongMenuListPresenter(this);
        mPresenter.registerRefreshEvent();
        // The cached id lets the header click work before the first load returns.
        mMyLikeSongMenuId = mPresenter.getMyLikeSongMenuCacheId();
        // Logged-in users go through the network check; others load straight from the presenter.
        if (isLoginned()) {
            isNetConnection();
        } else {
            mPresenter.loadSongMenuData();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the presenter's subscriptions before the parent's teardown runs.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    private void initHeaderView() {
        // Inflated against the header container for its layout params but not attached, then added
        // through addHeaderView.
        mHeaderView = LayoutInflater.from(getCtx()).inflate(R.layout.header_mysongmenu, rvSongMenu.getHeaderContainer(), false);
        rvSongMenu.addHeaderView(mHeaderView);
        RelativeLayout rLayoutMyLikeSong = (RelativeLayout) mHeaderView.findViewById(R.id.rLayoutMyLikeSong);
        sdvMyLikeSongMenuIcon = (SimpleDraweeView) mHeaderView.findViewById(R.id.sdvMyLikeSongMenuIcon);
        tvMyLikeSongTotalNum = (TextView) mHeaderView.findViewById(R.id.tvMyLikeSongTotalNum);
        View viewMyLikeSongSplitLine = mHeaderView.findViewById(R.id.viewMyLikeSongSplitLine);
        rLayoutMyLikeSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header opens the liked-songs menu with isLikeSong true and the localized
                // label as its tag.
                onItemClick(mMyLikeSongMenuId, true, getString(R.string.mine_song_menu_my_like_song));
            }
        });
    }

    @OnClick({R.id.ivAddSongMenu})
    public void onClick(View view) {
        // Only the add icon is wired to this handler; it opens the song menu creation screen.
        if (view.getId() == R.id.ivAddSongMenu) {
            SongMenuCreateActivity.launchActivity(getCtx());
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_song_list;
    }

    @Override
    public void updateMyLikeSongMenu(String id, int num, String imageUrl) {
        mMyLikeSongMenuId = id;
        // The count fills the resource format string, for example 5 becomes that string with 5
        // inserted.
        tvMyLikeSongTotalNum.setText(String.format(getString(R.string.mine_song_menu_song_num), num));
        // An empty image URL sets an empty URI; otherwise ImageUtil builds a scaled URL with the
        // size 300.
        sdvMyLikeSongMenuIcon.setImageURI(TextUtils.isEmpty(imageUrl) ? "" : ImageUtil.getImageScaleUrl(imageUrl, 300));
    }

    @Override
    public void updateMyCreateSongMenuNum(int num) {
        tvMyCreateSongNum.setText(String.format(getString(R.string.mine_song_menu_my_create_song_num), num));
    }

    @Override
    public void updateSongMenuListView(List<SongMenuData.SongMenuBean> list) {
        mSongMenuAdapter.updateSongMenuList(list);
    }

    @Override
    public void notifyDeleteSongMenu(boolean deleteSuccess) {
        // The adapter receives both the result and the menu stored by deleteMenu.
        mSongMenuAdapter.notifyDeleteSongMenu(deleteSuccess, mDeleteSongMenu);
    }

    @Override
    public void showLoading() {
        showCoverLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MySongMenuListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(String menuId, boolean isLikeSong, String tag) {
        SongMenuDetailActivity.launchActivity(this, menuId, isLikeSong, tag);
    }

    @Override
    public void deleteMenu(SongMenuData.SongMenuBean songMenu) {
        // Without a network connection it returns before storing the menu or showing the dialog.
        if (!isNetworkAvailable()) return;
        mDeleteSongMenu = songMenu;
        getCommonDialogBuilder(getString(R.string.mine_song_menu_delete_dialog_content), mConfirmPositiveListener)
                .setNegativeButton(R.string.cancel, mDialogNegativeListener)
                .create().show();
    }
}
