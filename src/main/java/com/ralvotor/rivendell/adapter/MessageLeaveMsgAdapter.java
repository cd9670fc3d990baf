/*
 * Shows leave messages from a list of BaseCommentBean, using the same row layout as the comment
 * messages. Each bind fills the avatar, name, time and message text and sets a fixed motion
 * string. It shows the badge only for musicians and always hides the second text box. The holder's
 * constructor only calls super, so its @BindView fields depend on the base holder to bind them.
 */
package com.ralvotor.rivendell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

/**
 * 留言消息Adapter
 */
public class  MessageLeaveMsgAdapter  extends BaseRecyclerViewAdapter{
    private List<BaseCommentBean> mLeaveMsgList;

    public MessageLeaveMsgAdapter(List<BaseCommentBean> commentList){
        mLeaveMsgList =commentList;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return new LeaveMsgViewHolder(layoutInflater.inflate(R.layout.listitem_message_comment, viewGroup, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        LeaveMsgViewHolder viewHolder=(LeaveMsgViewHolder)holder;
        BaseCommentBean bean= mLeaveMsgList.get(position);
        viewHolder.mSdvIcon.setImageURI(ImageUtil.getImageScaleUrl(bean.getUserImgUrl(),300));
        // The badge is a plain View switched on by isMusician alone, whereas the comment adapter
        // picks between two images by user type.
        viewHolder.mIvLevel.setVisibility(bean.isMusician()?View.VISIBLE:View.GONE);
        viewHolder.mTvName.setText(bean.getUserName());
        viewHolder.mTvMotion.setText(R.string.message_leave_msg_item_motion);
        viewHolder.mTvLeaveMsgTime.setText(bean.getLeaveDate());
        viewHolder.mTvLeaveMsgContent.setText(bean.getContent());
        // Leave messages quote no other content, so the second text box is hidden on every bind,
        // including for recycled rows.
        viewHolder.mTvRemoveMsgContent.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mLeaveMsgList == null ? 0 : mLeaveMsgList.size();
    }


    class LeaveMsgViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.sdvMsgCommentIcon)
        SimpleDraweeView mSdvIcon;
        @BindView(R.id.ivMsgCommentLevel)
        View mIvLevel;
        @BindView(R.id.tvMsgCommentName)
        TextView mTvName;
        @BindView(R.id.tvMsgCommentContent)
        TextView mTvLeaveMsgContent;
        @BindView(R.id.tvMsgCommentedContent)
        TextView mTvRemoveMsgContent;
        @BindView(R.id.tvMsgMotion)
        TextView mTvMotion;
        @BindView(R.id.tvMsgCommentTime)
        TextView mTvLeaveMsgTime;
        public LeaveMsgViewHolder(View itemView) {
            super(itemView);
        }
    }
}
