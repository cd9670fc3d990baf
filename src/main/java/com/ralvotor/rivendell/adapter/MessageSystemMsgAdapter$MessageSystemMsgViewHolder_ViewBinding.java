/*
 * Connects a MessageSystemMsgAdapter.MessageSystemMsgViewHolder to the six views of its
 * system-message item layout, and releases them. The constructor finds each view by id in the
 * source view and assigns it to the holder, cast to the field's type. unbind clears the holder
 * reference and nulls each field.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MessageSystemMsgAdapter$MessageSystemMsgViewHolder_ViewBinding implements Unbinder {
    private MessageSystemMsgAdapter.MessageSystemMsgViewHolder target;

    @UiThread
    public MessageSystemMsgAdapter$MessageSystemMsgViewHolder_ViewBinding(MessageSystemMsgAdapter.MessageSystemMsgViewHolder target, View source) {
        this.target = target;

        target.mTvMsgDate = Utils.findRequiredViewAsType(source, R.id.tvMsgDate, "field 'mTvMsgDate'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
        target.mRlInternalContent = Utils.findRequiredViewAsType(source, R.id.rlInternalContent, "field 'mRlInternalContent'", RelativeLayout.class);
        target.mSdvInternalIcon = Utils.findRequiredViewAsType(source, R.id.sdvInternalIcon, "field 'mSdvInternalIcon'", SimpleDraweeView.class);
        target.mTvInternalContent = Utils.findRequiredViewAsType(source, R.id.tvInternalContent, "field 'mTvInternalContent'", TextView.class);
        // The bottom line uses the untyped lookup because its field is a plain View.
        target.mViewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'mViewBottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSystemMsgAdapter.MessageSystemMsgViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMsgDate = null;
        target.mTvContent = null;
        target.mRlInternalContent = null;
        target.mSdvInternalIcon = null;
        target.mTvInternalContent = null;
        target.mViewBottomLine = null;
    }
}
