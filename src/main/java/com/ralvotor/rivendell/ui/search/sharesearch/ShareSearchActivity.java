/*
 * Lets the user pick a song, disc or MV to share and hands the choice back to the launching
 * activity. On start it loads either the user's own resources or a song list, depending on a
 * rights check. Typed searches run with the chosen type, and load-more asks for the next page
 * using the last item's page id. finish(ResourceBean) returns the pick with RESULT_OK; otherwise
 * the screen returns RESULT_CANCELED.
 */
package com.ralvotor.rivendell.ui.search.sharesearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.ShareSearchAdapter;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.ui.search.SearchActivity;
import com.ralvotor.rivendell.util.UserRights;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.List;

public class ShareSearchActivity extends SearchActivity implements ShareSearchContract.View, OnLoadMoreListener {
    /**
     * Request code under which the caller receives the picked resource in onActivityResult.
     */
    public static final int CODE_SEARCH_SHARE = 99;

    @BindView(R.id.rvDiscIntroMVPhoto)
    CustomRecyclerView mListView;
    private ShareSearchContract.Presenter mPresenter;
    private ShareSearchAdapter mAdapter;
    /**
     * Remembers the last query's type and text, so that load-more repeats the same search.
     */
    private String mType = "song";
    private String mText = "";

    /**
     * The context must be an Activity, because it is cast to one to start this screen for a
     * result.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ShareSearchActivity.class);
        ((Activity) context).startActivityForResult(intent, CODE_SEARCH_SHARE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        tvTitle.setText(getString(R.string.search_add_song));
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShareSearchAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setLoadMoreEnabled(true);
        mListView.setOnLoadMoreListener(this);
        // Kept for setLoadMoreEnabled and onLoadMore, which drive the footer's status.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mListView.getFooterView();
        mPresenter = new ShareSearchPresenter(this);
        // Users granted right 1L get their own resources, with empty text chosen by the last login
        // type. Everyone else gets the song list.
        if (new UserRights().isHave(1L)) {
            if ("musician".equals(PreferenceRepository.INSTANCE.getLastLoginType())) {
                mListView.showEmptyView(R.string.status_no_share_search_musician);
            } else {
                mListView.showEmptyView(R.string.status_no_share_search_recent);
            }
            mPresenter.loadMyResource();
        } else {
            mListView.showEmptyView(R.string.status_no_share_search_recent);
            mPresenter.loadSongList();
        }
        // The default result is cancelled, so leaving without a pick reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        mContent.setHint(getString(R.string.search_share_edit_hint));
        // The cover loading view stays up until refreshList() hides it when the initial list
        // arrives.
        showCoverLoadingView();
    }

    @Override
    protected void onDestroy() {
        setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
        super.onDestroy();
    }

    @Override
    protected void keySearch() {
        String text = mContent.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.search_no_content);
            return;
        }
        // An empty query shows a toast and leaves the previous text and type untouched.
        mText = text;
        mPresenter.search(mType, mText, null);
    }

    @OnClick({R.id.tvSearchSong, R.id.tvSearchDisc, R.id.tvSearchMV})
    public void click(View view) {
        String text = mContent.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.search_no_content);
            return;
        }
        mText = text;
        // An unmatched view id keeps the current mType, so the previous type is searched again.
        switch (view.getId()) {
            case R.id.tvSearchSong:
                mType = "song";
                break;
            case R.id.tvSearchDisc:
                mType = "disc";
                break;
            case R.id.tvSearchMV:
                mType = "mv";
                break;
            default:
                break;
        }
        mPresenter.search(mType, mText, null);
        closeKeyboard();
    }

    /**
     * Returns the chosen resource under the "result" extra and closes the screen.
     */
    public void finish(ResourceBean item) {
        Intent intent = new Intent();
        intent.putExtra("result", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void searchList(List<ResourceBean> list) {
        // Search results use title type 0 and replace whatever list was shown.
        mAdapter.setTitleType(0);
        mAdapter.refreshList(list);
        if (list != null && list.size() > 0) {
            mListView.showDataView();
        } else {
            mListView.showEmptyView(R.string.status_no_share_search);
        }
    }

    @Override
    public void addSearchList(List<ResourceBean> list) {
        mAdapter.addList(list);
    }

    @Override
    public void refreshList(List<ResourceBean> list) {
        // This is the initial-load path. An empty or null list leaves the empty view that onCreate
        // set.
        hideLoadingView();
        mAdapter.refreshList(list);
        if (list != null && list.size() > 0) {
            mListView.showDataView();
        }
    }

    @Override
    public void setTitleType(int type) {
        mAdapter.setTitleType(type);
    }

    private RivendellLoadMoreFooterView mLoadMoreFooterView;

    @Override
    public void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status status) {
        mListView.setLoadMoreEnabled(enabled);
        mLoadMoreFooterView.setStatus(status);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Paging only starts when the footer allows it and items exist; the last item's page id is
        // the cursor for the next page.
        if (mLoadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.search(mType, mText,
                    mAdapter.getList().get(mAdapter.getList().size() - 1).getPageId());
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_share;
    }
}
