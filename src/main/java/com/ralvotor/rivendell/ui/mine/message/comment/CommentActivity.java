/*
 * Shows the list of comments the user has received, loaded page by page through MessageRepository
 * with pull-to-refresh and load-more from BaseRefreshLoadMoreActivity. sendRequest starts the
 * first page, onLoadMore asks for the next page after the last item's pageId, and loadData's
 * subscriber either replaces or appends to mMessageCommentList, which the adapter displays.
 * Tapping a row opens the disc, song, mv or weibo screen for the commented object.
 */
package com.ralvotor.rivendell.ui.mine.message.comment;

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
import com.ralvotor.rivendell.adapter.MessageCommentAdapter;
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
 * 收到的评论列表
 */

public class CommentActivity extends BaseRefreshLoadMoreActivity implements
        OnRefreshListener, OnLoadMoreListener,BaseRecyclerViewHolder.OnItemClickListener {

    @BindView(R.id.rvMessageComment)
    CustomRecyclerView mRvMsgComment;

    private MessageCommentAdapter mAdapter;
    /**
     * Holds the loaded comments in load order; this same object is given to the adapter, so each
     * change to it is followed by setAdapter or notifyDataSetChanged.
     */
    private List<BaseCommentBean> mMessageCommentList;

    public static void launchActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, CommentActivity.class));
    }

    /**
     * setFlags replaces any flags already on the Intent, so callers pass the whole set they need,
     * such as FLAG_ACTIVITY_NEW_TASK when ctx is not an Activity.
     */
    public static void launchActivity(Context ctx, int flags) {
        Intent intent = new Intent(ctx, CommentActivity.class);
        intent.setFlags(flags);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.message_comment);
        mRvMsgComment.setLayoutManager(new LinearLayoutManager(getCtx()));

        attachRecyclerView(mRvMsgComment);

        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mRvMsgComment.getFooterView();

        mRvMsgComment.setOnLoadMoreListener(this);
        mRvMsgComment.setOnRefreshListener(this);
        // Must exist before any load result arrives, because onNext clears and appends to it.
        mMessageCommentList = new ArrayList<>();
        isNetConnection();
    }

    @Override
    public void sendRequest() {
        // The cover loading view shown here is hidden in onCompleted only when lastId is empty,
        // which pairs it with this first-page request.
        showCoverLoadingView();
        loadData(null);
    }

    /**
     * A null or empty lastId loads the first page and replaces the list; any other value is the
     * last item's pageId, and the page after it is appended. Results are observed on the main
     * thread, and errors go to onBaseError with the same lastId.
     */
    @Override
    protected void loadData(String lastId) {
        MessageRepository.INSTANCE.loadMessageCommentList(lastId)
                .compose(RxUtil.<List<BaseCommentBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<BaseCommentBean>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {
                        if (TextUtils.isEmpty(lastId)) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onBaseError(e, lastId);
                    }

                    @Override
                    public void onNext(List<BaseCommentBean> list) {
                        // A result can arrive after the user leaves, so no view is touched once
                        // the activity is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        RxBusUtil.getDefault().post(new EventManager.NotifyMsgNoNewCommentEvent());
                        setOnLoadMoreEnable(true, LoadMoreFooterView.Status.GONE);
                        mRvMsgComment.showDataView();
                        if (TextUtils.isEmpty(lastId)) {
                            if (list == null || list.size() == 0) {
                                showNoRecordPage();
                                setOnRefreshEnable(false);
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                                return;
                            } else if (list.size() < 20) {
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                            }
                            mMessageCommentList.clear();
                            mMessageCommentList.addAll(list);
                            if (mAdapter == null) {
                                mAdapter = new MessageCommentAdapter(mMessageCommentList);
                                mAdapter.setOnItemClickListener(CommentActivity.this);
                                mRvMsgComment.setAdapter(mAdapter);
                                // setAdapter shows the data itself, so notifyDataSetChanged below
                                // runs only when an adapter already exists, as on a refresh.
                                return;
                            }
                        } else {
                            if (list.size() < 20) {
                                // On later pages a short page shows the THE_END footer instead of
                                // hiding it.
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.THE_END);
                            }
                            mMessageCommentList.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The list is non-empty here, because an empty first page turns load-more off.
        onLoadMoreView(mMessageCommentList,mAdapter,mMessageCommentList.get(mMessageCommentList.size() - 1).getPageId());
    }

    @Override
    public void onRefresh() {
        onRefreshView();
    }

    /**
     * 显示无记录页面
     */
    private void showNoRecordPage() {
        mRvMsgComment.showEmptyView(R.drawable.status_no_comment, getString(R.string.status_no_comment));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_comment;
    }


    @Override
    public void onItemClick(View view, int position) {
        BaseCommentBean baseCommentBean = mMessageCommentList.get(position);
        // A disc status of "off" shows only a hint toast and opens nothing, whatever the object
        // type.
        if ("off".equals(baseCommentBean.getDiscStatus())) {
            showToast(R.string.disc_UnShelve_hint);
            return;
        }
        String objectType = baseCommentBean.getObjectType();
        // Any object type other than disc, song, mv or weibo makes the tap do nothing.
        if ("disc".equals(objectType)) {//专辑评论
            DiscCommentActivity.launchActivity(this, baseCommentBean.getObjectId());
        } else if ("song".equals(objectType)) {//单曲评论
            MusicCommentActivity.launchActivity(this, baseCommentBean.getObjectId());
        } else if ("mv".equals(objectType)) {//mv评论
            MusicCircleDetailActivity.startByOtherId(this, "mv",
                    baseCommentBean.getObjectId());
        } else if ("weibo".equals(objectType)) {//文化圈评论
            MusicCircleDetailActivity.startShowCommentActivity(this, baseCommentBean.getObjectId(), false);
        }
    }
}
