/*
 * Wires MessageActivity's views by id: four badge fields, the leave-message row field and one
 * click handler shared by four rows. It keeps each row so that unbind can detach its listener.
 */
package com.ralvotor.rivendell.ui.mine.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

/**
 * Binds the four unread counters and routes the four entry rows to onClick.
 */
public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    /**
     * Kept only so that unbind can remove the click listeners from these rows.
     */
    private View rlSysMsgView;
    private View rlCommentView;
    private View rlPraiseView;
    private View rlLeaveMsgView;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        View view;
        target.mTvUnreadSysMsg = Utils.findRequiredViewAsType(source, R.id.tvUnreadSysMsg, "field 'mTvUnreadSysMsg'", TextView.class);
        target.mTvUnreadComment = Utils.findRequiredViewAsType(source, R.id.tvUnreadComment, "field 'mTvUnreadComment'", TextView.class);
        target.mTvUnreadPraise = Utils.findRequiredViewAsType(source, R.id.tvUnreadPraise, "field 'mTvUnreadPraise'", TextView.class);
        target.mTvUnreadLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvUnreadLeaveMsg, "field 'mTvUnreadLeaveMsg'", TextView.class);
        // One debounced listener serves all four rows and ignores rapid repeat clicks.
        // MessageActivity.onClick tells the rows apart by view id.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        view = Utils.findRequiredView(source, R.id.rlSysMsg, "method 'onClick'");
        rlSysMsgView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.rlComment, "method 'onClick'");
        rlCommentView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.rlPraise, "method 'onClick'");
        rlPraiseView = view;
        view.setOnClickListener(click);
        // The leave-message row is both a field and a click target, so its lookup description
        // names both.
        view = Utils.findRequiredView(source, R.id.rlLeaveMsg, "field 'mRlLeaveMsg' and method 'onClick'");
        target.mRlLeaveMsg = view;
        rlLeaveMsgView = view;
        view.setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind throws. Clearing target first is what makes this detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUnreadSysMsg = null;
        target.mTvUnreadComment = null;
        target.mTvUnreadPraise = null;
        target.mTvUnreadLeaveMsg = null;
        target.mRlLeaveMsg = null;

        // Listeners are removed so the rows no longer call back into the activity after unbinding.
        rlSysMsgView.setOnClickListener(null);
        rlSysMsgView = null;
        rlCommentView.setOnClickListener(null);
        rlCommentView = null;
        rlPraiseView.setOnClickListener(null);
        rlPraiseView = null;
        rlLeaveMsgView.setOnClickListener(null);
        rlLeaveMsgView = null;
    }
}
