/*
 * Shows a paged list of likes the user received and opens the liked item when a row is tapped.
 * onCreate connects the CustomRecyclerView's refresh and load-more callbacks to this activity,
 * then calls isNetConnection. sendRequest asks loadData for the first page with a null lastId, and
 * onLoadMore passes the page id of the last held item as the cursor for the next page. Each result
 * goes through RxUtil's IO-to-main-thread schedulers to a Subscriber that either replaces or
 * extends mMsgPraiseList. The adapter is built on that same list, so later pages only need
 * notifyDataSetChanged.
 */
package com.ralvotor.rivendell.ui.mine.message.praise;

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
import com.ralvotor.rivendell.adapter.MessagePraiseAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.base.BaseRefreshLoadMoreActivity;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.source.MessageRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.discdetail.discComment.DiscCommentActivity;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musicplayer.musicComment.MusicCommentActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 赞 页面
 */

public class PraiseActivity extends BaseRefreshLoadMoreActivity implements OnRefreshListener, OnLoadMoreListener, BaseRecyclerViewHolder.OnItemClickListener {
    @BindView(R.id.rvMessageComment)
    CustomRecyclerView mRvMsgPraise;

    /**
     * Handed to MessagePraiseAdapter on the first non-empty page and then changed only in place,
     * never reassigned after onCreate, so the adapter always sees the current items.
     */
    private List<BaseCommentBean> mMsgPraiseList;
    /**
     * Stays null until the first non-empty first page creates it.
     */
    private MessagePraiseAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText (R.string. message_praise);
        mRvMsgPraise.setLayoutManager (new LinearLayoutManager (getCtx ()));
        attachRecyclerView (mRvMsgPraise);
        // The cast requires the list's footer to be a RivendellLoadMoreFooterView, otherwise it
        // throws ClassCastException.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mRvMsgPraise.getFooterView ();
        mRvMsgPraise.setOnRefreshListener (this);
        mRvMsgPraise.setOnLoadMoreListener (this);
        // This must exist before any onNext runs, since every page is copied into it.
        mMsgPraiseList = new ArrayList<> ();
        isNetConnection ();
    }

    @Override
    public void sendRequest() {
        // A null lastId makes loadData treat the result as a fresh first page (clear and replace),
        // and it lets onCompleted hide this cover loading view.
        showCoverLoadingView ();
        loadData (null);
    }

    @Override
    protected void loadData(final String lastId) {
        MessageRepository.INSTANCE.loadMessagePraiseList (lastId)
                .compose (RxUtil.applyIOToMainThreadSchedulers ())
                .subscribe (new Subscriber<List<BaseCommentBean>> () {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {
                        // Only a first-page request hides the loading view; load-more requests
                        // leave it alone.
                        if (TextUtils.isEmpty (lastId)) {
                            hideLoading ();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onBaseError (e, lastId);
                    }

                    @Override
                    public void onNext(List<BaseCommentBean> msgPraiseBeanList) {
                        // Results that arrive after the activity has started finishing are dropped
                        // so no views are touched.
                        if (isFinishing ())
                            return;
                        // Posted for every delivered page, before the empty check, so subscribers
                        // learn there are no new likes even when the list is empty.
                        RxBusUtil.getDefault ().post (new EventManager.NotifyMsgNoNewPraiseEvent ());
                        // Load more is switched back on first; the branches below turn it off
                        // again when the page is empty or short.
                        setOnLoadMoreEnable (true, LoadMoreFooterView.Status.GONE);
                        mRvMsgPraise.showDataView ();
                        if (TextUtils.isEmpty (lastId)) {
                            if (msgPraiseBeanList == null || msgPraiseBeanList.size () == 0) {
                                showNoRecordPage ();
                                setOnRefreshEnable (false);
                                setOnLoadMoreEnable (false, LoadMoreFooterView.Status.GONE);
                                return;
                            }
                            // A first page under 20 items is treated as all there is: 12 items
                            // disables load more with the footer hidden, while exactly 20 leaves
                            // it enabled.
                            if (msgPraiseBeanList.size () < 20)
                                setOnLoadMoreEnable (false, LoadMoreFooterView.Status.GONE);
                            // The list's contents are replaced rather than the list itself, so the
                            // adapter's reference stays valid after a refresh.
                            mMsgPraiseList.clear ();
                            mMsgPraiseList.addAll (msgPraiseBeanList);
                            if (null == mAdapter) {
                                mAdapter = new MessagePraiseAdapter (mMsgPraiseList);
                                mAdapter.setOnItemClickListener (PraiseActivity.this);
                                mRvMsgPraise.setAdapter (mAdapter);
                                // A new adapter already holds the data, so notifyDataSetChanged is
                                // skipped.
                                return;
                            }
                        } else {
                            // A short later page ends paging and shows the THE_END footer instead
                            // of hiding it: 7 items after 40 gives 47 rows and the end marker.
                            if (msgPraiseBeanList.size () < 20)
                                setOnLoadMoreEnable (false, LoadMoreFooterView.Status.THE_END);
                            mMsgPraiseList.addAll (msgPraiseBeanList);
                        }
                        mAdapter.notifyDataSetChanged ();
                    }
                });
    }

    @Override
    public void onLoadMore(View view) {
        // The cursor is the last loaded item's page id. The list is non-empty here because an
        // empty first page disables load more.
        onLoadMoreView (mMsgPraiseList, mAdapter, mMsgPraiseList.get(mMsgPraiseList.size ()-1).getPageId ());
    }

    @Override
    public void onRefresh() {
        onRefreshView ();
    }

    private void showNoRecordPage() {
        mRvMsgPraise.showEmptyView (R.drawable.status_no_like,getString (R.string.status_no_like));
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, PraiseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        BaseCommentBean baseCommentBean = mMsgPraiseList.get (position);
        // An unshelved disc is blocked with a toast before any dispatch, whatever its object type.
        if ("off".equals (baseCommentBean.getDiscStatus ())) {
            showToast (R.string.disc_UnShelve_hint);
            return;
        }
        // The row is routed by object type, and an unrecognized type does nothing. Both mv and
        // weibo open MusicCircleDetailActivity, but through different entry points.
        String commentType = baseCommentBean.getObjectType();
        if("disc".equals(commentType)){
            DiscCommentActivity.launchActivity (PraiseActivity.this,baseCommentBean.getObjectId ());
        }else if("song".equals(commentType)){
            MusicCommentActivity.launchActivity (PraiseActivity.this,baseCommentBean.getObjectId ());
        }else if("mv".equals(commentType)){
            MusicCircleDetailActivity.startByOtherId (PraiseActivity.this,"mv",baseCommentBean.getObjectId ());
        }else if("weibo".equals(commentType)){
            MusicCircleDetailActivity.startShowCommentActivity (PraiseActivity.this,baseCommentBean.getObjectId (),false);
        }
    }
}
