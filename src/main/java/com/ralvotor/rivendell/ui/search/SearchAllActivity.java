/*
 * Home search screen. The user enters text and picks one of three result types; the presenter runs
 * the search and answers through the view methods, which swap the list's adapter and layout
 * manager for each type. mType and mText hold the last query type and text, and load-more reuses
 * them with an adapter's last id to fetch the next page. The category tabs stay hidden until the
 * first music results arrive. Playback callbacks drive item play state in the content adapter, and
 * ListItemClickListener turns item actions into navigation, presenter calls or bus events.
 */
package com.ralvotor.rivendell.ui.search;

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
import com.ralvotor.rivendell.adapter.SongSearchAdapter;
import com.ralvotor.rivendell.data.bean.MusicCircleAdBean;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MusicCirclePlayingMusicManager;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.util.UserRights;
import com.ralvotor.rivendell.util.player.RecordMusicPlayer;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.dialog.BaseBottomDialog;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.List;

/**
 * 描述:首页的搜索
 */

public class SearchAllActivity extends SearchActivity implements SearchAllContract.View, OnLoadMoreListener {

    @BindView(R.id.rvDiscIntroMVPhoto)
    CustomRecyclerView mListView;
    @BindView(R.id.tvSearchMusic)
    TextView mMusicView;
    @BindView(R.id.tvSearchMusician)
    TextView mMusicianView;
    @BindView(R.id.tvSearchWeibo)
    TextView mWeiboView;

    private SearchAllContract.Presenter mPresenter;

    /**
     * Defaults to "music", so a keyboard search before any tab tap queries music; click() switches
     * it between "music", "musician" and "content".
     */
    private String mType = "music";
    /**
     * Last submitted query text. Paging reuses it, so editing the box after a search does not
     * change what later pages fetch.
     */
    private String mText = "";

    /**
     * The adapters are created on the first results of their type and reused when switching tabs.
     */
    private SongSearchAdapter mMusicAdapter;             // 音乐库
    private MusicCircleAdapter mContentAdapter;         // 动态
    private MusicianSearchAdapter mMusicianAdapter;     // 音乐人
    private RivendellLoadMoreFooterView mLoadMoreFooterView;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, SearchAllActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadMoreEnabled(true);
        mListView.setRefreshEnabled(false);
        mListView.setOnLoadMoreListener(this);
        // The cast requires the list's footer to be a RivendellLoadMoreFooterView;
        // setLoadMoreEnabled and onLoadMore rely on this reference.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mListView.getFooterView();

        mPresenter = new SearchAllPresenter(this);

        // Start state: an empty-list hint and all three tabs hidden until musicList reveals them.
        mListView.showEmptyView(R.string.search_musician_hint);
        mContent.setHint(getString(R.string.search_musician_edit_hint));
        mMusicView.setVisibility(View.GONE);
        mMusicianView.setVisibility(View.GONE);
        mWeiboView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Paging is switched off and the footer hidden before the presenter is unsubscribed, so no
        // load-more starts during teardown.
        setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void keySearch() {
        String text = mContent.getText().toString();
        // Empty text only shows a toast. Otherwise the search uses the current mType and a null
        // last id, which asks for a fresh first page.
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.search_no_content);
            return;
        }
        mText = text;
        mPresenter.search(mType, mText, null);
    }

    @OnClick({R.id.tvSearchMusic, R.id.tvSearchMusician, R.id.tvSearchWeibo})
    public void click(View view) {
        // Same empty check as keySearch, so a tab tap with an empty box changes neither mType nor
        // the results.
        if (TextUtils.isEmpty(mContent.getText().toString())) {
            showToast(R.string.search_no_content);
            return;
        }
        mText = mContent.getText().toString();

        switch (view.getId()) {
            case R.id.tvSearchMusic:
                mType = "music";
                break;
            case R.id.tvSearchMusician:
                mType = "musician";
                break;
            case R.id.tvSearchWeibo:
                mType = "content";
                break;
            // An unknown id keeps the previous mType, so the search repeats the last type.
            default:
                break;
        }
        mPresenter.search(mType, mText, null);
        // Tab taps don't pass through onEditorAction, so the keyboard is closed here instead.
        closeKeyboard();
    }

    @Override
    public void musicList(List<ResourceBean> list) {
        if (mMusicAdapter == null) {
            mMusicAdapter = new SongSearchAdapter(this);
        }
        mMusicAdapter.setContent(mText);
        // Each result method marks its own tab selected and the other two unselected, replaces the
        // layout manager and adapter, and then shows either the data or an empty hint.
        mMusicView.setSelected(true);
        mMusicianView.setSelected(false);
        mWeiboView.setSelected(false);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mMusicAdapter);
        mMusicAdapter.setList(list);
        mMusicAdapter.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            mListView.showDataView();
        } else {
            mListView.showEmptyView(R.string.search_no_music);
        }
        // Only music results reveal the tabs. Checking one tab is enough because all three are
        // always shown or hidden together.
        if (View.GONE == mMusicView.getVisibility()) {
            mMusicView.setVisibility(View.VISIBLE);
            mMusicianView.setVisibility(View.VISIBLE);
            mWeiboView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void musicianList(List<Musician> list) {
        if (mMusicianAdapter == null) {
            mMusicianAdapter = new MusicianSearchAdapter(this);
        }
        mMusicianAdapter.setContent(mText);
        mMusicView.setSelected(false);
        mMusicianView.setSelected(true);
        mWeiboView.setSelected(false);
        // Musicians appear in a three-column grid while the other types use a single column, which
        // is why every result method sets a new layout manager.
        mListView.setLayoutManager(new GridLayoutManager(this, 3));
        mListView.setAdapter(mMusicianAdapter);
        mMusicianAdapter.setList(list);
        mMusicianAdapter.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            mListView.showDataView();
        } else {
            mListView.showEmptyView(R.string.search_no_musician);
        }
    }

    @Override
    public void addMusicianList(List<Musician> list) {
        // Appends a further page, so musicianList must have created the adapter first.
        mMusicianAdapter.addList(list);
        mMusicianAdapter.notifyDataSetChanged();
    }

    @Override
    public void weiboList(List<MusicCircleBean> list) {
        // A null list only shows the empty hint and leaves the current adapter and tab selection
        // as they are. An empty non-null list goes through the full swap below.
        if (list == null) {
            mListView.showEmptyView(R.string.search_no_weibo);
            return;
        }
        if (mContentAdapter == null) {
            mContentAdapter = new MusicCircleAdapter(this, null);
            // The item click listener is attached once, when the adapter is created.
            mContentAdapter.setOnViewClickListener(new ListItemClickListener());
        }
        mMusicView.setSelected(false);
        mMusicianView.setSelected(false);
        mWeiboView.setSelected(true);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mContentAdapter);
        mContentAdapter.updateData(list);
        if (list != null && list.size() > 0) {
            mListView.showDataView();
        } else {
            mListView.showEmptyView(R.string.search_no_weibo);
        }
    }

    @Override
    public void addWeiboList(List<MusicCircleBean> list) {
        mContentAdapter.addData(list);
    }

    /**
     * Sets the list's load-more flag and the footer status together; onDestroy calls it with GONE
     * to switch paging off.
     */
    @Override
    public void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status status) {
        mListView.setLoadMoreEnabled(enabled);
        mLoadMoreFooterView.setStatus(status);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Musician paging takes its last id from the musician adapter, and every other type pages
        // through the content adapter. Example: with mType "content" and items loaded, the footer
        // goes to LOADING and search runs with mText and mContentAdapter.getLastId().
        if ("musician".equals(mType)) {
            // Nothing is requested while the adapter is missing or empty, because there is then no
            // last id to page from.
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

    @Override
    public void updateProgress(int currentDuration, int duration) {
        // Progress is ignored until the content adapter exists.
        if (mContentAdapter == null) {
            return;
        }
        // The adapter takes the total duration first and the current position second, the reverse
        // of this method's parameters.
        mContentAdapter.setPlayProgress(duration, currentDuration);
    }

    @Override
    public void loadSongOrDiscDetailSucc(MusicCircleBean musicCircleBean) {
        // A successful detail load makes the item the shared manager's playing entry.
        MusicCirclePlayingMusicManager.getInstance().setPlayingSongs(musicCircleBean);
    }

    @Override
    public void loadSongOrDiscDetailFail(MusicCircleBean musicCircleBean) {
        // A failed detail load resets item play state in the adapter.
        mContentAdapter.cleanItemPlayState();
    }

    @Override
    public void updateRecordPlayView(int state) {
        if (mContentAdapter == null) {
            return;
        }
        mContentAdapter.stopPlayingRecord();
    }

    @Override
    public void updateCurrentPlay(int state) {
        if (mContentAdapter == null) {
            return;
        }
        // Branches by state: 3 clears item play state and the shared manager; 2 pauses the item
        // and stops the time subscription; 4 restarts time updates; 0 stops time updates and shows
        // the item waiting; STATUS_STOP stops the record item; any other state polls time only
        // while the manager reports it is in the music circle. Checks run in this order, so the
        // first matching value wins.
        if (3 == state) {
            mContentAdapter.cleanItemPlayState();
            MusicCirclePlayingMusicManager.getInstance().clean();
        } else if (state == 2) {
            mContentAdapter.pausePlayItem();
            mPresenter.unSubscribeTimeSubscription();
        } else if (state == 4) {
            mPresenter.updateCurrentTime();
        } else if (state == 0) {
            mPresenter.unSubscribeTimeSubscription();
            mContentAdapter.waitPlayItem();
        } else if (RecordMusicPlayer.STATUS_STOP == state) {
            mContentAdapter.stopPlayingRecord();
        } else if (MusicCirclePlayingMusicManager.getInstance().isInMusicCircle()) {
            mPresenter.updateCurrentTime();
        }
    }

    /**
     * Maps content-item actions to this screen. Detail taps open other screens, play and pause go
     * through the presenter or the shared manager, and record playback is posted as a bus event.
     * Several callbacks do nothing here.
     */
    class ListItemClickListener implements MusicCircleAdapter.OnViewClickListener {

        @Override
        public void startMusicCircleDetail(String weiboId, boolean isShowComment) {
            MusicCircleDetailActivity.startShowCommentActivity(SearchAllActivity.this, weiboId, isShowComment);
        }

        @Override
        public void startMDetailActivity(String musicianId) {
            MusicianDetailNewActivity.launchActivity(SearchAllActivity.this, musicianId);
        }

        @Override
        public void playMusic(View view, MusicCircleBean musicCircleBean) {
            loadSongOrDiscDetail(musicCircleBean);
        }

        @Override
        public void followMusician(String musicianId) {

        }

        @Override
        public void followAllMusician(List<MusicianRecommend> musicians) {

        }

        @Override
        public void startVDetailActivity(String userId) {

        }

        @Override
        public void startAdDetailActivity(MusicCircleAdBean adBean) {

        }

        @Override
        public void closeRecommendMusicianItem() {

        }

        @Override
        public void pauseMusic(MusicCircleBean musicCircleBean) {
            MusicCirclePlayingMusicManager.getInstance().pause(musicCircleBean);
        }

        @Override
        public void playRecordMusic(MusicCircleBean musicCircleBean) {
            // Record playback starts by posting an event that carries the item; stopping posts the
            // same event type with null.
            RxBusUtil.getDefault().post(new EventManager.RecordMusicPlayerServiceEvent(musicCircleBean));
        }

        @Override
        public void stopRecordMusic(MusicCircleBean musicCircleBean) {
            RxBusUtil.getDefault().post(new EventManager.RecordMusicPlayerServiceEvent(null));
        }

        @Override
        public void delLocalItem(int position) {
            // SearchAllActivity-微博, 不用实现本地事件
        }

        @Override
        public void resendLocalItem(int position) {
            // SearchAllActivity-微博, 不用实现本地事件
        }

        @Override
        public void itemLike(String weiboId) {
            mPresenter.weiboPraise(weiboId);
        }

        @Override
        public void itemShare(MusicCircleBean musicCircleBean) {
            // isRecommend and weiboId are final because the dialog callbacks below run later and
            // use them.
            final boolean isRecommend = musicCircleBean.isRecommend();
            final String weiboId = musicCircleBean.getId();
            final String shareUrl = "http://m.musicsite.example/weiboview/" + weiboId;
            String shareContent = musicCircleBean.getShareContent();
            String shareTitle = musicCircleBean.getShareTitle();
            String shareImage = musicCircleBean.getShareImage();
            UserRights userRights = new UserRights();
            // Delete is offered when the user holds the rights flag checked here or wrote the item
            // (its user id equals the last logged-in user id). Recommend depends on a separate
            // rights flag.
            final boolean canDel = userRights.isHave(1073741824L)
                    || musicCircleBean.getUserId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId());
            boolean canRecommend = userRights.isHave(-2147483648L);
            showShareDialog(shareTitle, shareContent, shareUrl, shareImage, canDel, canRecommend, isRecommend, false);
            // onRecommend sends the opposite of the item's state at share time: "N" if it was
            // recommended, otherwise "Y". The recommendType argument is not used.
            setOnManagerListener(new BaseBottomDialog.OnManagerListener() {

                @Override
                public void onDel() {
                    mPresenter.weiboDelete(weiboId);
                }

                @Override
                public void onRecommend(String recommendType) {
                    mPresenter.weiboRecommend(weiboId, isRecommend ? "N" : "Y");
                }
            });
        }
    }


    private void loadSongOrDiscDetail(MusicCircleBean musicCircleBean) {
        // Only type "song" loads song detail; any other type, including null, loads disc detail.
        if ("song".equals(musicCircleBean.getType())) {
            mPresenter.loadSongDetail(musicCircleBean);
        } else {
            mPresenter.loadDiscDetail(musicCircleBean);
        }
    }
}
