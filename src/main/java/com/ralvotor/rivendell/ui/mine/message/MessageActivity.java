/*
 * Shows four message categories with their unread counts, and opens each category's list page.
 * Counts start from the bean passed in the intent and are kept in mUnread. When a child page posts
 * its NotifyMsgNoNew*Event, the matching handler zeroes that count once, redraws the counts and
 * tells the server that this type is read. When all four counts reach zero, the "mine" page is
 * told to drop its red dot.
 */
package com.ralvotor.rivendell.ui.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.MessageUnreadMsgBean;
import com.ralvotor.rivendell.data.source.MessageRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.mine.message.comment.CommentActivity;
import com.ralvotor.rivendell.ui.mine.message.leave.LeaveMsgActivity;
import com.ralvotor.rivendell.ui.mine.message.praise.PraiseActivity;
import com.ralvotor.rivendell.ui.mine.message.system.SystemMessageActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 我的消息：系统消息、评论、赞和留言（仅音乐人）四个入口及各自的未读数。
 * 子页面加载到列表后发出 NotifyMsgNoNew*Event，这里清零该项并通知服务端已读。
 */
public class MessageActivity extends BaseActivity {

    private static final String INTENT_USER_TYPE = "intentUserType";
    private static final String INTENT_UNREAD = "intentUnread";
    /**
     * userType must equal this exact string for the leave-message row to stay visible.
     */
    private static final String USER_TYPE_MUSICIAN = "userTypeMusician";

    /**
     * /api/message/read 的 type
     */
    private static final String READ_TYPE_SYSTEM = "1";
    /**
     * Leave messages are sent as "2" and comments as "3", so the order differs from the on-screen
     * order.
     */
    private static final String READ_TYPE_LEAVE = "2";
    private static final String READ_TYPE_COMMENT = "3";
    private static final String READ_TYPE_PRAISE = "4";

    @BindView(R.id.tvUnreadSysMsg)
    TextView mTvUnreadSysMsg;
    @BindView(R.id.tvUnreadComment)
    TextView mTvUnreadComment;
    @BindView(R.id.tvUnreadPraise)
    TextView mTvUnreadPraise;
    @BindView(R.id.tvUnreadLeaveMsg)
    TextView mTvUnreadLeaveMsg;
    @BindView(R.id.rlLeaveMsg)
    View mRlLeaveMsg;

    /**
     * Holds the only copy of the counts. The event handlers mutate it, and both showUnread and
     * readMessage read it.
     */
    private MessageUnreadMsgBean mUnread;

    public static void launchActivity(Context context, String userType, MessageUnreadMsgBean unreadMsgBean) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(INTENT_USER_TYPE, userType);
        intent.putExtra(INTENT_UNREAD, unreadMsgBean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.message_title);
        // 留言只给音乐人
        if (!USER_TYPE_MUSICIAN.equals(getIntent().getStringExtra(INTENT_USER_TYPE))) {
            mRlLeaveMsg.setVisibility(View.GONE);
        }
        // A missing extra becomes a fresh bean, so the count getters can be called without null
        // checks.
        mUnread = (MessageUnreadMsgBean) getIntent().getSerializableExtra(INTENT_UNREAD);
        if (mUnread == null) {
            mUnread = new MessageUnreadMsgBean();
        }
        showUnread();
        registerRxBus();
    }

    private void showUnread() {
        showUnread(mTvUnreadSysMsg, mUnread.getUnreadSysMsgNum());
        showUnread(mTvUnreadComment, mUnread.getUnreadCommentNum());
        showUnread(mTvUnreadPraise, mUnread.getUnreadPraiseNum());
        showUnread(mTvUnreadLeaveMsg, mUnread.getUnreadLeaveMsgNum());
    }

    /**
     * Zero or negative counts hide the badge. Positive counts show the number.
     */
    private void showUnread(TextView textView, int num) {
        textView.setText(String.valueOf(num));
        textView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.rlSysMsg, R.id.rlComment, R.id.rlPraise, R.id.rlLeaveMsg})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSysMsg:
                SystemMessageActivity.launchActivity(this);
                break;
            case R.id.rlComment:
                CommentActivity.launchActivity(this);
                break;
            case R.id.rlPraise:
                PraiseActivity.launchActivity(this);
                break;
            case R.id.rlLeaveMsg:
                LeaveMsgActivity.launchActivity(this);
                break;
        }
    }

    /**
     * The subscriptions are stored in mSubscriptions with the screen's others. Each handler
     * returns when its count is already zero, so each type is reported read at most once per
     * screen instance.
     */
    private void registerRxBus() {
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.NotifyMsgNoNewSysMsgEvent.class)
                .subscribe(new Action1<EventManager.NotifyMsgNoNewSysMsgEvent>() {
                    @Override
                    public void call(EventManager.NotifyMsgNoNewSysMsgEvent event) {
                        if (mUnread.getUnreadSysMsgNum() == 0) return;
                        mUnread.setUnreadSysMsgNum(0);
                        readMessage(READ_TYPE_SYSTEM);
                    }
                }));
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.NotifyMsgNoNewCommentEvent.class)
                .subscribe(new Action1<EventManager.NotifyMsgNoNewCommentEvent>() {
                    @Override
                    public void call(EventManager.NotifyMsgNoNewCommentEvent event) {
                        if (mUnread.getUnreadCommentNum() == 0) return;
                        mUnread.setUnreadCommentNum(0);
                        readMessage(READ_TYPE_COMMENT);
                    }
                }));
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.NotifyMsgNoNewPraiseEvent.class)
                .subscribe(new Action1<EventManager.NotifyMsgNoNewPraiseEvent>() {
                    @Override
                    public void call(EventManager.NotifyMsgNoNewPraiseEvent event) {
                        if (mUnread.getUnreadPraiseNum() == 0) return;
                        mUnread.setUnreadPraiseNum(0);
                        readMessage(READ_TYPE_PRAISE);
                    }
                }));
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.NotifyMsgNoNewLeaveMsgEvent.class)
                .subscribe(new Action1<EventManager.NotifyMsgNoNewLeaveMsgEvent>() {
                    @Override
                    public void call(EventManager.NotifyMsgNoNewLeaveMsgEvent event) {
                        if (mUnread.getUnreadLeaveMsgNum() == 0) return;
                        mUnread.setUnreadLeaveMsgNum(0);
                        readMessage(READ_TYPE_LEAVE);
                    }
                }));
    }

    /**
     * 清零后刷新未读数，全部已读时通知“我的”页面去掉红点，并告知服务端该类消息已读
     */
    private void readMessage(String type) {
        showUnread();
        // Checked after every clear. The event is posted only when the clear that just happened
        // was the last non-zero count, and never if all counts start at zero.
        if (mUnread.getUnreadSysMsgNum() == 0 && mUnread.getUnreadCommentNum() == 0
                && mUnread.getUnreadPraiseNum() == 0 && mUnread.getUnreadLeaveMsgNum() == 0) {
            RxBusUtil.getDefault().post(new EventManager.NotifyMineNoMessageEvent());
        }
        // Fire-and-forget: the local count stays zero whatever the server replies.
        MessageRepository.INSTANCE.readMessage(type)
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }
}
