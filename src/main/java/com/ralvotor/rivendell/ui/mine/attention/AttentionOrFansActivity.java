/*
 * Shows a paged list of the users someone follows, or of their fans, chosen by the type extra.
 * With no musician id the list belongs to the signed-in user; otherwise it belongs to that
 * musician. loadData asks UserRepository for pages of 20 and keeps the request's cursor in
 * mLastId: null for a first page or a refresh, otherwise the page id of the last loaded item. A
 * subscriber from getNewSubscriber handles each reply, replacing the list on a first page and
 * appending on later ones. Pull-to-refresh and load-more both end in loadData, and a tap opens the
 * musician page unless the account is banned.
 */
package com.ralvotor.rivendell.ui.mine.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.AttentionAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.AttentionBean;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class AttentionOrFansActivity extends BaseActivity
        implements OnRefreshListener, OnLoadMoreListener, BaseRecyclerViewHolder.OnItemClickListener
{
    /**
     * Intent extra keys. The type extra holds TYPE_ATTENTION or TYPE_FANS, and any other value is
     * handled as fans when loading data and picking the title.
     */
    public static final String INTENT_TYPE_ATTENTION_OR_FANS = "intentTypeAttentionOrFans";
    public static final String INTENT_MUSICIAN_ID = "intentMusicianId";
    public static final String TYPE_ATTENTION = "typeAttention";
    public static final String TYPE_FANS = "typeFans";
    /**
     * Values of an item's musician status. Only MUSICIAN_STATUS_BAN is checked, in onItemClick,
     * where it blocks opening the detail page.
     */
    public static final String MUSICIAN_STATUS_BAN = "ban";
    public static final String MUSICIAN_STATUS_NORMAL = "normal";
    @BindView(R.id.rvAttention)
    CustomRecyclerView mRvAttention;
    private String mActivityType;
    private String mMusicianId;
    private AttentionAdapter mAdapter;
    /**
     * Cursor of the latest request. A null or empty value marks a first-page load, and that
     * decides how the subscriber treats replies and errors.
     */
    private String mLastId;
    private RivendellLoadMoreFooterView mLoadMoreFooterView;
    /**
     * Items currently shown. The adapter is built over this list, and refreshes clear and refill
     * it rather than assigning a new list.
     */
    private List<AttentionBean> mAttentionList;

    /**
     * Opens the list without a musician id, so the screen shows the signed-in user's own follows
     * or fans.
     */
    public static void launchActivity(Context context, String typeAttentionOrFans)
    {
        Intent intent = new Intent(context, AttentionOrFansActivity.class);
        intent.putExtra(INTENT_TYPE_ATTENTION_OR_FANS, typeAttentionOrFans);
        context.startActivity(intent);
    }

    /***
     * @param context
     * @param typeAttentionOrFans
     * @param musicianId 音乐人id
     */
    public static void launchActivity(Context context, String typeAttentionOrFans,
            String musicianId)
    {
        Intent intent = new Intent(context, AttentionOrFansActivity.class);
        intent.putExtra(INTENT_TYPE_ATTENTION_OR_FANS, typeAttentionOrFans);
        intent.putExtra(INTENT_MUSICIAN_ID, musicianId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_attention;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // When no musician id is given, mMusicianId stays null. That null is passed straight to
        // the repository calls and selects the own-list titles below.
        mActivityType = intent.getStringExtra(INTENT_TYPE_ATTENTION_OR_FANS);
        mMusicianId = intent.getStringExtra(INTENT_MUSICIAN_ID);

        // 没有传musicianId,则表示是自己的
        if (TextUtils.isEmpty(mMusicianId)) {
            tvTitle.setText(TYPE_ATTENTION.equals(mActivityType) ? R.string.attention_title : R.string.fans_title);
        } else { // 传入了musicianId, 则表示是别人的
            tvTitle.setText(TYPE_ATTENTION.equals(mActivityType) ? R.string.musician_attention_title : R.string.musician_fans_title);
        }
        mRvAttention.setLayoutManager(new LinearLayoutManager(getCtx()));
        mRvAttention.setLoadMoreEnabled(true);
        // The footer is kept so the paging code can read canLoadMore and set its status.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mRvAttention.getFooterView();
        mRvAttention.setOnRefreshListener(this);
        mRvAttention.setOnLoadMoreListener(this);
        mAttentionList = new ArrayList<>();
        isNetConnection();
    }

    @Override
    public void sendRequest()
    {
        // Starts a first-page load behind the covering loader; hideLoading removes that loader
        // when the reply or error arrives.
        showCoverLoadingView();
        loadData(null);
    }

    /**
     * Stores lastId before subscribing because the subscriber reads mLastId to tell a first page
     * from a later one. The "20" is the page size that the short-page checks in onNext and
     * onLoadMore compare against.
     */
    private void loadData(String lastId)
    {
        this.mLastId = lastId;
        if (TYPE_ATTENTION.equals(mActivityType)) {
            UserRepository.INSTANCE.getAttentionList(mMusicianId, lastId, "20")
                    .compose(RxUtil.<List<AttentionBean>>applyIOToMainThreadSchedulers())
                    .subscribe(getNewSubscriber());
        } else {
            UserRepository.INSTANCE.getFansList(mMusicianId, lastId, "20")
                    .compose(RxUtil.<List<AttentionBean>>applyIOToMainThreadSchedulers())
                    .subscribe(getNewSubscriber());
        }
    }

    /**
     * Builds a new subscriber for each request. Its callbacks read the shared mLastId and
     * mAttentionList, and onError and onNext return early once the activity is finishing.
     */
    private Subscriber<List<AttentionBean>> getNewSubscriber()
    {
        return new Subscriber<List<AttentionBean>>()
        {
            @Override
            public void onCompleted()
            {
                // Only a first-page load shows the covering loader or the refresh spinner, so only
                // then is it hidden here; load-more progress is shown in the footer instead.
                if (TextUtils.isEmpty(mLastId)) {
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                if (isFinishing())
                    return;
                hideLoading();
                // A failed first page hides the footer and turns paging off. A failed later page
                // keeps paging on and shows the error footer.
                if (TextUtils.isEmpty(mLastId)) {
                    setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                } else {
                    setOnLoadMoreEnable(true, LoadMoreFooterView.Status.ERROR);
                }
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(List<AttentionBean> attentionBeen)
            {
                if (isFinishing())
                    return;
                // Turns paging on with a hidden footer, then the branches below narrow that. A
                // first page of 12 items turns paging off, a first page of 20 leaves it on, and a
                // later page of 7 turns it off with the THE_END footer.
                setOnLoadMoreEnable(true, LoadMoreFooterView.Status.GONE);
                mRvAttention.showDataView();
                if (TextUtils.isEmpty(mLastId)) {
                    // An empty first page shows the empty view and disables both refresh and
                    // paging, so neither pull-to-refresh nor load-more can start another load from
                    // this screen.
                    if (attentionBeen == null || attentionBeen.size() == 0) {
                        showNoRecordPage();
                        setOnRefreshEnable(false);
                        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                        return;
                    } else if (attentionBeen.size() < 20) {
                        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                    }
                    mAttentionList.clear();
                    mAttentionList.addAll(attentionBeen);
                    // The first non-empty page creates the adapter and returns, since a newly set
                    // adapter already shows the list. After that, each page refills mAttentionList
                    // and reaches notifyDataSetChanged.
                    if (mAdapter == null) {
                        mAdapter = new AttentionAdapter(mAttentionList, mActivityType);
                        mAdapter.setOnItemClickListener(AttentionOrFansActivity.this);
                        mRvAttention.setAdapter(mAdapter);
                        return;
                    }
                } else {
                    if (attentionBeen.size() < 20) {
                        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.THE_END);
                    }
                    mAttentionList.addAll(attentionBeen);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart()
            {

            }
        };
    }

    /**
     * Empty view for a first page with no items: the fans image and text for TYPE_FANS, and the
     * follow image and text for any other type.
     */
    private void showNoRecordPage()
    {
        if (TYPE_FANS.equals(mActivityType)) {
            mRvAttention.showEmptyView(R.drawable.status_no_fans,
                    R.string.status_no_fans);
        } else {
            mRvAttention.showEmptyView(R.drawable.status_no_focus,
                    R.string.status_no_focus);
        }
    }

    private void setOnRefreshEnable(boolean enable)
    {
        if (isFinishing())
            return;
        mRvAttention.setRefreshEnabled(enable);
    }

    /**
     * Turns paging on or off and sets the footer state in one step; does nothing once the activity
     * is finishing.
     */
    private void setOnLoadMoreEnable(boolean enable, LoadMoreFooterView.Status loadMoreStatus)
    {
        if (isFinishing())
            return;
        mRvAttention.setLoadMoreEnabled(enable);
        mLoadMoreFooterView.setStatus(loadMoreStatus);
    }

    /**
     * Hides the covering loader and stops the pull-to-refresh spinner, posting the spinner change
     * through runOnUiThread.
     */
    public void hideLoading()
    {
        if (isFinishing())
            return;
        hideLoadingView();
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mRvAttention.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMore(View view)
    {
        // Fewer than 20 loaded items means the first page was already short, so there is no next
        // page to fetch.
        if (mAttentionList.size() < 20) {
            return;
        }
        // Needs the footer to allow loading and the adapter to have items. The last item's page id
        // becomes the cursor for the next page.
        if (mLoadMoreFooterView.canLoadMore() &&
                mAdapter.getItemCount() > 0) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadData(mAttentionList.get(mAttentionList.size() - 1).getPageId());
        }
    }

    @Override
    public void onRefresh()
    {
        // Paging stays off while a refresh runs, and onNext turns it back on as the reply
        // warrants. Without network the spinner is stopped and the current list is kept.
        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
        if (isNetworkAvailable())
            loadData(null);
        else
            hideLoading();
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // A banned account only shows a toast. Otherwise the type is read from getUserType for a
        // follow list and from getType for a fans list. "musician" opens the musician page,
        // "expert" and "operating" open it as a non-musician, and any other value does nothing.
        if(MUSICIAN_STATUS_BAN.equals(mAttentionList.get(position).getMusicianStatus())) {
            showToast(R.string.attention_user_banned);
        }else {
            switch (TYPE_ATTENTION.equals(mActivityType) ? mAttentionList.get(position).getUserType() : mAttentionList.get(position).getType()) {
                case "musician":
                    MusicianDetailNewActivity.launchActivity(getCtx(), mAttentionList.get(position).getUserId());
                    break;
                case "expert":
                case "operating":
                    MusicianDetailNewActivity.launchActivityAsNotMusician(getCtx(), mAttentionList.get(position).getUserId());
                    break;
            }
        }
    }

}
