/*
 * Screen for searching songs, discs and MVs. onCreate builds the list, the scroll listener and a
 * SongSearchPresenter. Searches are sent from the keyboard search action or a type tab, and
 * results come back through the SongSearchContract.View callbacks. mType and mText hold the
 * current kind and query, so the scroll listener can ask for more of the same search, passing the
 * last item's page id. searchList replaces the whole list and switches the layout by kind, while
 * addSearchList appends. A song click from the adapter loads its details under a loading dialog
 * and then opens the song manager dialog.
 */
package com.ralvotor.rivendell.ui.search.songsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.SongSearchAdapter;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.ui.search.SearchActivity;
import com.ralvotor.rivendell.widget.StatusFrameLayout;
import com.ralvotor.rivendell.widget.customFooterRecyclerView.listener.OnRecyclerViewScrollListener;

import java.util.List;

public class SongSearchActivity extends SearchActivity implements SongSearchContract.View , SongSearchAdapter.OnSongMoreClickListener{

    /**
     * The intent carries no extras, so each launch starts with an empty query and the song type.
     */
    public static void launchActivity(Context context){
        context.startActivity(new Intent(context, SongSearchActivity.class));
    }

    @BindView(R.id.slDefault)
    StatusFrameLayout mStatusLayout;

    @BindView(R.id.tvSearchSong)
    TextView mSongView;

    @BindView(R.id.tvSearchDisc)
    TextView mDiscView;

    @BindView(R.id.tvSearchMV)
    TextView mMVView;

    @BindView(R.id.lvDefault)
    RecyclerView mListView;
    private SongSearchAdapter mAdapter;

    private SongSearchContract.Presenter mPresenter;

    /**
     * Kind of the current search: "song", "disc" or "mv". It picks the tab and layout in
     * searchList and is reused by load-more.
     */
    private String mType = "song";

    /**
     * Query of the last search sent. Load-more reuses it instead of re-reading the edit box, so
     * text typed since then does not change later pages.
     */
    private String mText = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_song;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A linear layout is set at first; searchList swaps the layout manager by type when
        // results arrive.
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SongSearchAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setHasFixedSize(false);
        mListView.addOnScrollListener(mScrollListener);
        mPresenter = new SongSearchPresenter(this);
        // Until a search runs, the status layout shows the empty view with the search hint.
        mStatusLayout.showEmptyView(R.string.search_song_hint);
        mContent.setHint(getString(R.string.search_song_edit_hint));
        // Paging starts enabled; after that, the presenter's answers decide it through
        // setLoadMoreEnabled.
        mScrollListener.setHasMore(true);
        mAdapter.setOnSongMoreClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops further load-more requests and detaches the presenter before the screen is torn
        // down.
        setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    /**
     * Only onLoadMore does work; onScrolled and onStartLoad are empty.
     */
    private OnRecyclerViewScrollListener mScrollListener = new OnRecyclerViewScrollListener<Disc>() {

        @Override
        protected void onScrolled() {

        }

        @Override
        public void onStartLoad() {

        }
        @Override
        public void onLoadMore() {
            // The page id of the last loaded item marks where the next page starts
            if (mAdapter.getItemCount() > 0) {
                // With 20 items shown, the page id of item 19 (index size - 1) goes out as lastId,
                // together with the stored type and query. With an empty adapter nothing is
                // requested.
                mPresenter.search(mType, mText,
                        mAdapter.getList().get(mAdapter.getList().size() - 1).getPageId());
            }
        }

    };

    @Override
    protected void keySearch() {
        // The keyboard search keeps the current type, so it repeats the last chosen tab. An empty
        // box gives a toast and sends nothing. Unlike click, this path does not close the
        // keyboard.
        String text = mContent.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.search_no_content);
            return;
        }
        mText = text;
        mPresenter.search(mType, mText, null);
    }

    @OnClick({R.id.tvSearchSong, R.id.tvSearchDisc, R.id.tvSearchMV})
    public void click(View v) {
        String text = mContent.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.search_no_content);
            return;
        }
        // The query is saved before the type changes, so a tab click searches the current text in
        // the newly chosen kind. A null lastId asks for a first page.
        mText = text;
        switch (v.getId()) {
            case R.id.tvSearchSong:
                mType = "song";
                break;
            case R.id.tvSearchDisc:
                mType = "disc";
                break;
            case R.id.tvSearchMV:
                mType = "mv";
                break;
        }
        mPresenter.search(mType, mText, null);
        closeKeyboard();
    }

    @Override
    public void searchList(List<ResourceBean> list) {
        // Clears the loading flag so a later scroll can trigger load-more again.
        mScrollListener.setLoadingMore(false);
        // The tab matching mType is selected. Songs use a one-column list, discs and MVs a
        // two-column grid, and a new layout manager is set on each call. Any other mType matches
        // no case and leaves the previous layout.
        switch (mType) {
            case "song":
                mSongView.setSelected(true);
                mDiscView.setSelected(false);
                mMVView.setSelected(false);
                mListView.setLayoutManager(new LinearLayoutManager(this));
                break;
            case "disc":
                mSongView.setSelected(false);
                mDiscView.setSelected(true);
                mMVView.setSelected(false);
                mListView.setLayoutManager(new GridLayoutManager(this, 2));
                break;
            case "mv":
                mSongView.setSelected(false);
                mDiscView.setSelected(false);
                mMVView.setSelected(true);
                mListView.setLayoutManager(new GridLayoutManager(this, 2));
                break;
        }
        // The adapter gets the type and query along with the list, and then the whole list is
        // refreshed.
        mAdapter.setViewType(mType);
        mAdapter.setContent(mText);
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();

        // A null or empty list shows the no-result message instead of the data view.
        if (list != null && list.size() > 0) {
            mStatusLayout.showDatasView(true);
        } else {
            mStatusLayout.showEmptyView(R.string.status_no_share_search);
        }
    }

    @Override
    public void addSearchList(List<ResourceBean> list) {
        mScrollListener.setLoadingMore(false);
        // Appended pages change only the adapter; the tabs, layout and status view stay as the
        // first page set them.
        mAdapter.addList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean enable, LoadMoreFooterView.Status status) {
        // Only the enable flag is used here; the footer status is not shown. A failed later page
        // ends its load here, so a further scroll can retry.
        mScrollListener.setLoadingMore(false);
        mScrollListener.setHasMore(enable);
    }

    @Override
    public void loadSongDetailSucc(Song song) {
        // Closes the loading dialog opened in onClick, then opens the song manager dialog with the
        // returned song.
        hideLoadingDialog();
        showSongManagerDialog(song , "open_music");
    }


    @Override
    public void onClick(Song mSong) {
        // The presenter closes this dialog, through hideLoadingDialog on error or
        // loadSongDetailSucc on success.
        showLoadingDialog(R.string.loading_music_detail);
        mPresenter.loadSongDetail(mSong);
    }
}
