/*
 * Shows a paged list of system messages and, on tap, routes to an in-app screen chosen by the
 * message's redirect type and URL key. Loading follows one path: sendRequest asks loadData for the
 * first page with a null lastId, and onLoadMore passes the id of the last held message. A
 * Subscriber then replaces or extends mSystemMsgList, the list shared with
 * MessageSystemMsgAdapter. When the first page creates the adapter, the list scrolls to its last
 * item. Taps go through onItemClick and, for target URLs, through eventInternalSkip, which maps
 * known keys to activities.
 */
package com.ralvotor.rivendell.ui.mine.message.system;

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
import com.ralvotor.rivendell.adapter.MessageSystemMsgAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.base.BaseRefreshLoadMoreActivity;
import com.ralvotor.rivendell.data.bean.SystemMessageBean;
import com.ralvotor.rivendell.data.source.MessageRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.mine.myLevel.MyLevelActivity;
import com.ralvotor.rivendell.ui.mine.mySelfDisc.MySelfDiscActivity;
import com.ralvotor.rivendell.ui.mine.myaccount.MyAccountActivity;
import com.ralvotor.rivendell.ui.mine.receivedGift.ReceivedGiftActivity;
import com.ralvotor.rivendell.ui.mine.sellingDisc.SellingDiscActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 系统消息 页面
 */

public class SystemMessageActivity extends BaseRefreshLoadMoreActivity implements OnRefreshListener, OnLoadMoreListener, BaseRecyclerViewHolder.OnItemClickListener {
    @BindView(R.id.rvSystemMsg)
    CustomRecyclerView mRvSystemMsg;

    /**
     * Shared with the adapter: it is cleared and refilled or appended to in place, never replaced
     * after onCreate.
     */
    private List<SystemMessageBean> mSystemMsgList;
    private MessageSystemMsgAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        tvTitle.setText (R.string.message_september_rabbit);
        mRvSystemMsg.setLayoutManager (new LinearLayoutManager (getCtx ()));
        attachRecyclerView (mRvSystemMsg);
        // The cast requires the footer to be a RivendellLoadMoreFooterView.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mRvSystemMsg.getFooterView ();
        mRvSystemMsg.setOnRefreshListener (this);
        mRvSystemMsg.setOnLoadMoreListener (this);
        mSystemMsgList = new ArrayList<> ();
        isNetConnection ();
    }

    @Override
    public void sendRequest() {
        showCoverLoadingView ();
        loadData (null);
    }

    @Override
    protected void loadData(final String lastId) {
        MessageRepository.INSTANCE.loadMessageSystemMsgList (lastId)
                .compose (RxUtil.applyIOToMainThreadSchedulers ())
                .subscribe (new Subscriber<List<SystemMessageBean>> () {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {
                        // Only the first-page load hides the cover loading view.
                        if (TextUtils.isEmpty (lastId)) {
                            hideLoading ();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onBaseError (e, lastId);
                    }

                    @Override
                    public void onNext(List<SystemMessageBean> systemMessageBeanList) {
                        // Results are ignored once the activity is finishing.
                        if (isFinishing ())
                            return;
                        // Announces that there are no new system messages for every delivered
                        // page, including an empty one.
                        RxBusUtil.getDefault ().post (new EventManager.NotifyMsgNoNewSysMsgEvent ());
                        setOnLoadMoreEnable (true, LoadMoreFooterView.Status.GONE);
                        mRvSystemMsg.showDataView ();
                        if (TextUtils.isEmpty (lastId)) {
                            // An empty or null first page shows the no-record page and turns off
                            // both refresh and load more.
                            if (systemMessageBeanList == null || systemMessageBeanList.size () == 0) {
                                showNoRecordPage ();
                                setOnRefreshEnable (false);
                                setOnLoadMoreEnable (false, LoadMoreFooterView.Status.GONE);
                                return;
                            }
                            // Fewer than 20 items on the first page means there are no more pages:
                            // 5 messages hide the footer and disable load more.
                            if (systemMessageBeanList.size () < 20)
                                setOnLoadMoreEnable (false, LoadMoreFooterView.Status.GONE);
                            mSystemMsgList.clear ();
                            mSystemMsgList.addAll (systemMessageBeanList);
                            if (null == mAdapter) {
                                mAdapter = new MessageSystemMsgAdapter (mSystemMsgList);
                                mAdapter.setOnItemClickListener (SystemMessageActivity.this);
                                mRvSystemMsg.setAdapter (mAdapter);
                                // Posted to the view's queue so it runs after this callback
                                // returns and the adapter is attached. With 20 messages it scrolls
                                // to position 19.
                                mRvSystemMsg.post (new Runnable () {
                                    @Override
                                    public void run() {
                                        mRvSystemMsg.getRecyclerView ().scrollToPosition (mSystemMsgList.size () - 1);
                                    }
                                });
                                // A freshly built adapter already holds the list, so no notify is
                                // needed.
                                return;
                            }
                        } else {
                            // A short later page stops paging and shows the THE_END footer.
                            if (systemMessageBeanList.size () < 20)
                                setOnLoadMoreEnable (false, LoadMoreFooterView.Status.THE_END);
                            mSystemMsgList.addAll (systemMessageBeanList);
                        }
                        mAdapter.notifyDataSetChanged ();
                    }
                });
    }

    @Override
    public void onLoadMore(View view) {
        // The cursor is the last message's id, not a page id. The list is non-empty here because
        // an empty first page disables load more.
        onLoadMoreView (mSystemMsgList, mAdapter, mSystemMsgList.get (mSystemMsgList.size () - 1).getId ());
    }

    @Override
    public void onRefresh() {
        onRefreshView ();
    }

    private void showNoRecordPage() {
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent (context, SystemMessageActivity.class);
        context.startActivity (intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        SystemMessageBean systemMessageBean = mSystemMsgList.get (position);
        // A text message does nothing on tap, and httpurl always opens the level screen whatever
        // its URL. targeturl passes its redirect URL to eventInternalSkip, and any other type is
        // ignored.
        String redirectType = systemMessageBean.getRedirectType ();
        if ("text".equals (redirectType)) {
            return;
        }
        if ("httpurl".equals (redirectType)) {
            MyLevelActivity.launchActivity (this, getString (R.string.mine_level));
            return;
        }
        if ("targeturl".equals (redirectType)) {
            eventInternalSkip (systemMessageBean.getRedirectUrl ());
        }
    }

    private void eventInternalSkip(String url) {
        // A null or empty key returns before the switch, which would throw NullPointerException on
        // null.
        if (TextUtils.isEmpty (url)) {
            return;
        }
        // Unknown keys fall to default and open nothing.
        switch (url) {
            case "mySupport":
                ReceivedGiftActivity.launchActivity (SystemMessageActivity.this);
                break;
            case "mySoldDisc":
                // 已出售的碟 界面
                SellingDiscActivity.launchActivity (SystemMessageActivity.this);
                break;
            case "myReleaseDisc":
                //个人发布
                MySelfDiscActivity.launchActivity (SystemMessageActivity.this, "launch_released");
                break;
            case "account":
                MyAccountActivity.launchActivity (SystemMessageActivity.this);
                break;
            default:
                break;
        }
    }
}
