/*
 * Shows the list of leave-messages the user has received, in 20-item pages from MessageRepository
 * with pull-to-refresh and load-more from BaseRefreshLoadMoreActivity. sendRequest loads the first
 * page, onLoadMore passes the last item's pageId to fetch the next, and the subscriber in loadData
 * replaces or appends to mLeaveMsgList, which the adapter displays. A loading mask is shown for
 * each request. Tapping a row opens a musician detail page.
 */
package com.ralvotor.rivendell.ui.mine.message.leave;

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
import com.ralvotor.rivendell.adapter.MessageLeaveMsgAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.base.BaseRefreshLoadMoreActivity;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.MessageRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 收到的留言列表
 */

public class LeaveMsgActivity extends BaseRefreshLoadMoreActivity implements OnRefreshListener,
        OnLoadMoreListener, BaseRecyclerViewHolder.OnItemClickListener {

    @BindView(R.id.rvMessageComment)
    CustomRecyclerView mRvLeaveMsgComment;

    private MessageLeaveMsgAdapter mAdapter;
    private List<BaseCommentBean> mLeaveMsgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.message_leave_message);
        mRvLeaveMsgComment.setLayoutManager(new LinearLayoutManager(getCtx()));

        attachRecyclerView(mRvLeaveMsgComment);

        mRvLeaveMsgComment.setOnLoadMoreListener(this);
        mRvLeaveMsgComment.setOnRefreshListener(this);

        // The cast assumes the recycler's footer is a RivendellLoadMoreFooterView; any other
        // footer type throws ClassCastException.
        mLoadMoreFooterView= (RivendellLoadMoreFooterView) mRvLeaveMsgComment.getFooterView();

        mLeaveMsgList = new ArrayList<>();
        isNetConnection();
    }

    @Override
    public void sendRequest() {
        // Unlike the first-page request in CommentActivity, nothing is shown here; onStart below
        // shows the mask loading view for every request.
        loadData(null);
    }


    @Override
    protected void loadData(String lastId) {
        // The "20" page size matches the short-page test in onNext. A null or empty lastId
        // replaces the list with the first page; otherwise the page after that pageId is appended.
        MessageRepository.INSTANCE.loadMessageLeaveMsgList(lastId,"20")
                .compose(RxUtil.<List<BaseCommentBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<BaseCommentBean>>() {
                    @Override
                    public void onStart() {
                        showMaskLoadingView();
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after every page, so the mask from onStart is always removed on
                        // success, first page or not.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onBaseError(e, lastId);
                    }

                    @Override
                    public void onNext(List<BaseCommentBean> list) {
                        if (isFinishing()) {
                            return;
                        }
                        // Posted for every page delivered, empty ones included.
                        RxBusUtil.getDefault().post(new EventManager.NotifyMsgNoNewLeaveMsgEvent());
                        setOnLoadMoreEnable(true, LoadMoreFooterView.Status.GONE);
                        mRvLeaveMsgComment.showDataView();
                        if (TextUtils.isEmpty(lastId)) {
                            if (list == null || list.size() == 0) {
                                showNoRecordPage();
                                setOnRefreshEnable(false);
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                                return;
                            }else if(list.size()<20){
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                            }
                            mLeaveMsgList.clear();
                            mLeaveMsgList.addAll(list);
                            if (mAdapter == null) {
                                mAdapter = new MessageLeaveMsgAdapter(mLeaveMsgList);
                                mAdapter.setOnItemClickListener(LeaveMsgActivity.this);
                                mRvLeaveMsgComment.setAdapter(mAdapter);
                                // setAdapter shows the list itself; the notify below serves
                                // refreshes and appended pages.
                                return;
                            }
                        } else {
                            if(list.size()<20){
                                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.THE_END);
                            }
                            mLeaveMsgList.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    public static void launchActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, LeaveMsgActivity.class));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The list is non-empty here, because an empty first page turns load-more off.
        String pageId=mLeaveMsgList.get(mLeaveMsgList.size()-1).getPageId();
        onLoadMoreView(mLeaveMsgList,mAdapter,pageId);
    }

    @Override
    public void onRefresh() {
        onRefreshView();
    }


    /**
     * 显示无记录页面
     */
    private void showNoRecordPage() {
        mRvLeaveMsgComment.showEmptyView(R.drawable.status_no_leave_message, getString(R.string.status_no_leave_message));
    }

    @Override
    protected int getContentViewLayoutID() {
        // Uses the same layout as the comment screen, which is why mRvLeaveMsgComment is bound to
        // rvMessageComment.
        return R.layout.activity_comment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is not read: the page opened is for the user id that
        // UserRepository.getUserInfo emits, and nothing opens if it emits null.
        UserRepository.INSTANCE.getUserInfo().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                if (userInfo == null) {
                    return;
                }
                MusicianDetailActivity.launchActivity(getCtx(), userInfo.getUserId());
            }
        });
    }
}
