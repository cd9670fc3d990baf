/*
 * Runs a two-mode search screen: the query from the inherited input field and a mode of "musician"
 * or "content" go to the presenter, which calls back with musicians for a three-column grid or
 * posts for a vertical feed, both in the same recycler view. mType and mText keep the last mode
 * and query, so onLoadMore repeats that search and passes the current adapter's last id as a
 * cursor. Post rows route taps through ListItemClickListener to playback, sharing and detail
 * screens. Player callbacks update the post adapter's play state. Each adapter is created on its
 * first result and reused afterwards.
 */
package com.ralvotor.rivendell.ui.search.musiciansearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicCircleAdapter;
import com.ralvotor.rivendell.adapter.MusicianSearchAdapter;
import com.ralvotor.rivendell.data.bean.MusicCircleAdBean;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MusicCirclePlayingMusicManager;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.ui.search.SearchActivity;
import com.ralvotor.rivendell.util.UserRights;
import com.ralvotor.rivendell.util.player.RecordMusicPlayer;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.dialog.BaseBottomDialog;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.List;

/**
 * @Package: com.ralvotor.rivendell.ui.search.musiciansearch
 * @Description: 搜索
 */

public class MusicianSearchActivity extends SearchActivity implements MusicianSearchContract.View,
        OnLoadMoreListener {


    //Views
    @BindView(R.id.rvDiscIntroMVPhoto)
    CustomRecyclerView mListView;
    @BindView(R.id.tvSearchMusician)
    TextView mMusicianView;
    @BindView(R.id.tvSearchWeibo)
    TextView mWeiboView;

    //variables
    private MusicCircleAdapter mContentAdapter;
    private MusicianSearchAdapter mMusicianAdapter;
    /**
     * Search mode sent with every request. It defaults to "musician", so a keyboard search before
     * any tab tap searches musicians; onLoadMore treats any other value as content.
     */
    private String mType = "musician";
    /**
     * Last non-empty query that was submitted. Paging reuses it, so a load-more keeps the original
     * query even if the field has been edited since.
     */
    private String mText = "";

    /**
     * Footer taken from the list itself; onLoadMore asks it whether another page may load, and
     * setLoadMoreEnabled sets its status.
     */
    private RivendellLoadMoreFooterView mLoadMoreFooterView;
    private MusicianSearchContract.Presenter mPresenter;

    /**
     * Starts the screen with no extras, so it opens on the hint empty view and has no query yet.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MusicianSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial layout only; musicianList and weiboList each install the layout their result
        // type needs.
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadMoreEnabled(true);
        // Paging runs only through load-more; pull-to-refresh is turned off.
        mListView.setRefreshEnabled(false);
        mListView.setOnLoadMoreListener(this);
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mListView.getFooterView();


        // The presenter gets this activity as its view; onDestroy unsubscribes it again.
        mPresenter = new MusicianSearchPresenter(this);
        mListView.showEmptyView(R.string.search_musician_hint);
        mContent.setHint(getString(R.string.search_musician_edit_hint));
    }

    @Override
    protected void onDestroy() {
        // Load-more is switched off and the footer hidden before the presenter unsubscribes, so
        // the list stops asking for pages during teardown.
        setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void keySearch() {
        String text = mContent.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.search_no_content);
        } else {
            mText = text;
            mPresenter.search(mType, mText, null);
        }
    }

    /**
     * A tab tap with an empty field shows a toast and returns before mType changes, so the mode
     * does not switch without a query. Otherwise it sets the mode, searches the first page and
     * closes the keyboard.
     */
    @OnClick({R.id.tvSearchMusician, R.id.tvSearchWeibo})
    public void click(View view) {
        String text = mContent.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.search_no_content);
            return;
        }
        mText = text;
        switch (view.getId()) {
            case R.id.tvSearchMusician:
                mType = "musician";
                break;
            case R.id.tvSearchWeibo:
                mType = "content";
                break;
        }
        mPresenter.search(mType, mText, null);
        closeKeyboard();
    }

    /**
     * First page of musician results replaces the adapter's list and passes the query to the
     * adapter. The tab highlight moves to musicians. A grid layout is set on every call because
     * weiboList may have installed a linear one. A null or empty list shows the no-results view.
     */
    @Override
    public void musicianList(List<Musician> list) {
        if (mMusicianAdapter == null) {
            mMusicianAdapter = new MusicianSearchAdapter(this);
        }
        mMusicianAdapter.setContent(mText);
        mMusicianView.setSelected(true);
        mWeiboView.setSelected(false);
        mListView.setLayoutManager(new GridLayoutManager(this, 3));
        mListView.setAdapter(mMusicianAdapter);
        mMusicianAdapter.setList(list);
        mMusicianAdapter.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            mListView.showDataView();
        } else {
            mListView.showEmptyView(R.string.status_no_share_search);
        }
    }

    /**
     * Appends a following page. onLoadMore requests a musician page only once this adapter exists
     * and holds items.
     */
    @Override
    public void addMusicianList(List<Musician> list) {
        mMusicianAdapter.addList(list);
        mMusicianAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike musicianList, a null list returns early and leaves the current adapter, layout and
     * tab highlight in place, showing only the no-results view. The adapter and its click listener
     * are created once.
     */
    @Override
    public void weiboList(List<MusicCircleBean> list) {
        if (list == null) {
            mListView.showEmptyView(R.string.status_no_share_search);
            return;
        }
        if (mContentAdapter == null) {
            mContentAdapter = new MusicCircleAdapter(this, null);
            mContentAdapter.setOnViewClickListener(new ListItemClickListener());
        }
        mMusicianView.setSelected(false);
        mWeiboView.setSelected(true);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mContentAdapter);
        mContentAdapter.updateData(list);
        if (list != null && list.size() > 0) {
            mListView.showDataView();
        } else {
            mListView.showEmptyView(R.string.status_no_share_search);
        }
    }

    @Override
    public void addWeiboList(List<MusicCircleBean> list) {
        // Appends a following page of posts to the existing content adapter.
        mContentAdapter.addData(list);
    }

    /**
     * The presenter calls this after each page to tell whether more pages exist; onDestroy calls
     * it to shut paging down.
     */
    @Override
    public void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status status) {
        mListView.setLoadMoreEnabled(enabled);
        mLoadMoreFooterView.setStatus(status);
    }

    /**
     * Chooses the adapter by mode and requests only when the footer allows it and that adapter
     * exists with at least one item. For example, musician mode with a filled grid sets the footer
     * to LOADING and calls search("musician", mText, lastId), where lastId comes from the musician
     * adapter's getLastId().
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if ("musician".equals(mType)) {
            if (mLoadMoreFooterView.canLoadMore() && mMusicianAdapter != null
                    && mMusicianAdapter.getItemCount() > 0) {
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                mPresenter.search(mType, mText, mMusicianAdapter.getLastId());
            }
        } else {
            if (mLoadMoreFooterView.canLoadMore() && mContentAdapter != null
                    && mContentAdapter.getItemCount() > 0) {
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                mPresenter.search(mType, mText, mContentAdapter.getLastId());
            }
        }
    }

    /**
     * Handles taps on post rows. Methods with empty bodies leave those actions unhandled on this
     * screen.
     */
    class ListItemClickListener implements MusicCircleAdapter.OnViewClickListener {

        @Override
        public void startVDetailActivity(String userId) {

        }

        @Override
        public void startAdDetailActivity(MusicCircleAdBean bean) {

        }

        /**
         * Playback starts only after the song or disc detail loads; the result comes back through
         * loadSongOrDiscDetailSucc or loadSongOrDiscDetailFail.
         */
        @Override
        public void playMusic(View view, final MusicCircleBean data) {
            loadSongOrDiscDetail(data);
        }

        @Override
        public void pauseMusic(MusicCircleBean musicCircleBean) {
            MusicCirclePlayingMusicManager.getInstance().pause(musicCircleBean);
        }

        @Override
        public void playRecordMusic(MusicCircleBean musicCircleBean) {
            // An event carrying the post asks the record player to play it; stopRecordMusic posts
            // the same event with null to stop.
            RxBusUtil.getDefault().post(new EventManager.RecordMusicPlayerServiceEvent(musicCircleBean));
        }

        @Override
        public void stopRecordMusic(MusicCircleBean musicCircleBean) {
            RxBusUtil.getDefault().post(new EventManager.RecordMusicPlayerServiceEvent(null));
        }

        @Override
        public void itemLike(final String weiboId) {
            mPresenter.weiboPraise(weiboId);
        }

        /**
         * The share link is a fixed web prefix followed by the post id. Delete is offered to
         * holders of the delete right or to the post's author when they are the last logged-in
         * user. The dialog listener is set right after the dialog is shown.
         */
        @Override
        public void itemShare(final MusicCircleBean data) {
            final boolean isRecommend = data.isRecommend();
            final String weiboId = data.getId();
            String webUrl = "http://m.music-share.example/weiboview/";
            final String appUrl = webUrl + weiboId;
            String content = data.getShareContent();
            String title = data.getShareTitle();
            String imgUrl = data.getShareImage();
            UserRights userRights = new UserRights();
            // right flags: delete (or own post) and recommend
            boolean isDel = userRights.isHave(1073741824L)
                    || data.getUserId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId());
            boolean isRecommendRight = userRights.isHave(-2147483648L);
            showShareDialog(title, content, appUrl, imgUrl, isDel, isRecommendRight,
                    isRecommend, false);
            setOnManagerListener(new BaseBottomDialog.OnManagerListener() {
                @Override
                public void onDel() {
                    mPresenter.weiboDelete(weiboId);
                }

                @Override
                public void onRecommend(final String recommend) {
                    // Toggles the recommendation state captured when sharing began: it sends "N"
                    // if the post was recommended, otherwise "Y". The recommend argument is not
                    // used.
                    mPresenter.weiboRecommend(weiboId, isRecommend ?
                            "N" : "Y");
                }
            });
        }

        @Override
        public void startMDetailActivity(String musicianId) {
            MusicianDetailNewActivity.launchActivity(MusicianSearchActivity.this, musicianId);
        }

        @Override
        public void startMusicCircleDetail(String circleId, boolean showComment) {
            MusicCircleDetailActivity.startShowCommentActivity(MusicianSearchActivity.this, circleId, showComment);
        }

        @Override
        public void delLocalItem(int localIndex) {

        }

        @Override
        public void resendLocalItem(int localIndex) {

        }

        @Override
        public void closeRecommendMusicianItem() {

        }

        @Override
        public void followMusician(String musicianId) {

        }

        @Override
        public void followAllMusician(List<MusicianRecommend> musicianIds) {

        }
    }

    /**
     * The arguments arrive as (current, total), but the adapter takes (total, current).
     * Updates are ignored until the content adapter exists.
     */
    @Override
    public void updateProgress(int currentSeconds, int totalSeconds) {
        if (mContentAdapter == null) {
            return;
        }
        mContentAdapter.setPlayProgress(totalSeconds, currentSeconds);
    }

    @Override
    public void loadSongOrDiscDetailSucc(MusicCircleBean data) {
        // On success the loaded post is handed to the shared playing manager, which takes over
        // playback.
        MusicCirclePlayingMusicManager.getInstance().setPlayingSongs(data);
    }

    @Override
    public void loadSongOrDiscDetailFail(MusicCircleBean data) {
        // On failure the row's play state is cleared, so the item does not stay shown as loading
        // or playing.
        mContentAdapter.cleanItemPlayState();
    }

    @Override
    public void updateRecordPlayView(int state) {
        // The state argument is ignored; any call stops the record playing display.
        if (mContentAdapter == null) {
            return;
        }
        mContentAdapter.stopPlayingRecord();
    }

    @Override
    public void updateCurrentPlay(int playControl) {
        // Branches by code: 3 clears the row state and the playing manager; 2 pauses the row and
        // stops the progress timer; 4 restarts time updates; 0 stops the timer and shows the row
        // as waiting. Because the literal codes are tested first, RecordMusicPlayer.STATUS_STOP is
        // reached only when it differs from them. Any other code refreshes time only while the
        // manager reports it is in the music circle.
        if (mContentAdapter == null) {
            return;
        }
        // player state codes
        if (3 == playControl) {
            mContentAdapter.cleanItemPlayState();
            MusicCirclePlayingMusicManager.getInstance().clean();
        } else if (2 == playControl) {
            mContentAdapter.pausePlayItem();
            mPresenter.unSubscribeTimeSubscription();
        } else if (4 == playControl) {
            mPresenter.updateCurrentTime();
        } else if (0 == playControl) {
            mPresenter.unSubscribeTimeSubscription();
            mContentAdapter.waitPlayItem();
        } else if (RecordMusicPlayer.STATUS_STOP == playControl) {
            mContentAdapter.stopPlayingRecord();
        } else {
            if (MusicCirclePlayingMusicManager.getInstance().isInMusicCircle()) {
                mPresenter.updateCurrentTime();
            }
        }
    }

    /**
     * A type of exactly "song" loads song detail. Any other type, including null, loads disc
     * detail.
     */
    private void loadSongOrDiscDetail(MusicCircleBean data) {
        if ("song".equals(data.getType())) {
            mPresenter.loadSongDetail(data);
        } else {
            mPresenter.loadDiscDetail(data);
        }
    }


}
