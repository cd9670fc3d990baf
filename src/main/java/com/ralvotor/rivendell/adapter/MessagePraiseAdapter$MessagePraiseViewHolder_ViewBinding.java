/*
 * Connects a MessagePraiseAdapter.MessagePraiseViewHolder to the views of its item layout, and
 * later detaches them. The constructor finds each required view by its R.id inside the source view
 * and stores it in the matching holder field, cast to that field's type. unbind drops the holder
 * reference first and then nulls every one of those fields. The string passed with each lookup
 * names the field, so a missing or wrongly typed view is reported against that field.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MessagePraiseAdapter$MessagePraiseViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. The constructor sets it and unbind clears it, so null here means the
     * bindings were already released.
     */
    private MessagePraiseAdapter.MessagePraiseViewHolder target;

    @UiThread
    public MessagePraiseAdapter$MessagePraiseViewHolder_ViewBinding(MessagePraiseAdapter.MessagePraiseViewHolder target, View source) {
        this.target = target;

        // Lookups run in field order. If any one throws, the constructor aborts: earlier fields
        // stay set and later ones are left untouched.
        target.flTitlePart = Utils.findRequiredViewAsType(source, R.id.flTitlePart, "field 'flTitlePart'", LinearLayout.class);
        target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tvPraiseNum, "field 'tvPraiseNum'", TextView.class);
        target.mSdvIcon = Utils.findRequiredViewAsType(source, R.id.sdvMsgCommentIcon, "field 'mSdvIcon'", SimpleDraweeView.class);
        target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivMsgCommentLevel, "field 'mIvLevel'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentName, "field 'mTvName'", TextView.class);
        target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentContent, "field 'mTvCommentContent'", TextView.class);
        target.mTvCommentedContent = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentedContent, "field 'mTvCommentedContent'", TextView.class);
        target.mTvMotion = Utils.findRequiredViewAsType(source, R.id.tvMsgMotion, "field 'mTvMotion'", TextView.class);
        target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvMsgCommentTime, "field 'mTvCommentTime'", TextView.class);
        // These three use the untyped lookup because their holder fields are declared as plain
        // View, so no cast is needed.
        target.llCommentTo = Utils.findRequiredView(source, R.id.llCommentTo, "field 'llCommentTo'");
        target.viewSplitLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'viewSplitLine'");
        target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
        target.mTvCommentSong = Utils.findRequiredViewAsType(source, R.id.tvCommentSong, "field 'mTvCommentSong'", TextView.class);
        target.mTvParentCommentSong = Utils.findRequiredViewAsType(source, R.id.tvParentCommentSong, "field 'mTvParentCommentSong'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessagePraiseAdapter.MessagePraiseViewHolder target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitlePart = null;
        target.tvPraiseNum = null;
        target.mSdvIcon = null;
        target.mIvLevel = null;
        target.mTvName = null;
        target.mTvCommentContent = null;
        target.mTvCommentedContent = null;
        target.mTvMotion = null;
        target.mTvCommentTime = null;
        target.llCommentTo = null;
        target.viewSplitLine = null;
        target.vDivider = null;
        target.mTvCommentSong = null;
        target.mTvParentCommentSong = null;
    }
}
