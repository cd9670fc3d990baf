/*
 * Shows the user's comment messages. Each row has an avatar, name, time, a badge chosen by user
 * type, a line saying what was commented on, and optional source labels. The constructor stores
 * the list and subscribes to the current user's info, keeping the nickname in mName when it
 * arrives. Avatar clicks go to the adapter itself, with the row position carried in the view tag.
 * Views whose visibility varies by row are set on bind, while the holder constructor fixes the
 * ones that never change.
 */
package com.ralvotor.rivendell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.ToolUtil;

import java.util.List;

import rx.functions.Action1;

/**
 * 我的评论
 */
public class MessageCommentAdapter extends BaseRecyclerViewAdapter {
    private String mName;
    private List<BaseCommentBean> mList;

    public MessageCommentAdapter(List<BaseCommentBean> list){
        mList=list;
        // The callback runs whenever getUserInfo emits, which may be after rows are bound; until
        // then mName stays null.
        UserRepository.INSTANCE.getUserInfo().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                mName=userInfo.getNickname();
            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return new MessageCommentViewHolder(layoutInflater.inflate(R.layout.listitem_message_comment, viewGroup, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        MessageCommentViewHolder viewHolder=(MessageCommentViewHolder)holder;
        BaseCommentBean bean=mList.get(position);
        // The first row keeps the title strip INVISIBLE with 10 dp of padding above and below, so
        // it still takes space and pushes the first comment down. Later rows use GONE, so the
        // strip takes no space and its padding has no effect.
        if(position==0){
            viewHolder.flTitlePart.setVisibility(View.INVISIBLE);
            viewHolder.flTitlePart.setPadding(0,ToolUtil.dip2px(viewHolder.itemView.getContext(),10),
                    0,ToolUtil.dip2px(viewHolder.itemView.getContext(),10));
        }else {
            viewHolder.flTitlePart.setVisibility(View.GONE);
        }
        //用户名称
        viewHolder.mSdvIcon.setImageURI(ImageUtil.getImageScaleUrl(bean.getUserImgUrl(),300));
        // The position tag lets the adapter's onClick find which row's avatar was tapped.
        viewHolder.mSdvIcon.setTag(position);
        viewHolder.mSdvIcon.setOnClickListener(this);
        viewHolder.mTvName.setText(bean.getUserName());
        //评论时间
        viewHolder.mTvCommentTime.setText(bean.getLeaveDate());
        //操作者属性
        switch (TextUtils.isEmpty(bean.getUserType())?"user":bean.getUserType()){
            case "musician":
                viewHolder.mIvLevel.setVisibility(View.VISIBLE);
                viewHolder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_m);
                break;
            case "operating":
            case "expert":
                viewHolder.mIvLevel.setVisibility(View.VISIBLE);
                viewHolder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_v);
                break;
            default:
                viewHolder.mIvLevel.setVisibility(View.GONE);
                break;
        }
        //评论类型
        if (TextUtils.isEmpty(bean.getParentContent())){
            switch (bean.getObjectType() ){
                case "weibo":
                    viewHolder.llCommentTo.setVisibility(View.VISIBLE);
                    viewHolder.mTvCommentedContent.setText(bean.getWeiboContent());
                    viewHolder.mTvMotion.setText(viewHolder.itemView.getResources().getString(R.string.message_comment_weibo));
                    break;
                case "disc":
                    viewHolder.llCommentTo.setVisibility(View.GONE);
                    viewHolder.mTvMotion.setText(viewHolder.itemView.getResources().getString(R.string.message_comment_disc,bean.getObjectName()));
                    break;
                case "song":
                    viewHolder.llCommentTo.setVisibility(View.GONE);
                    viewHolder.mTvMotion.setText(viewHolder.itemView.getResources().getString(R.string.message_comment_song,bean.getObjectName()));
                    break;
                case "mv":
                    viewHolder.llCommentTo.setVisibility(View.GONE);
                    viewHolder.mTvMotion.setText(viewHolder.itemView.getResources().getString(R.string.message_comment_mv,bean.getObjectName()));
                    break;
            }
            viewHolder.mTvCommentContent.setVisibility(View.VISIBLE);
            viewHolder.mTvCommentContent.setText(bean.getContent());
        }else{
            viewHolder.mTvMotion.setText(R.string.message_comment_item_motion);
            viewHolder.mTvCommentContent.setVisibility(View.VISIBLE);
            viewHolder.mTvCommentContent.setText(bean.getContent());
            viewHolder.llCommentTo.setVisibility(View.VISIBLE);
            viewHolder.mTvCommentedContent.setText(viewHolder.itemView.getResources().getString(R.string.message_my_comment)+": "+bean.getParentContent());
        }
        // Each source label is shown only when its text is non-empty and hidden otherwise, so a
        // reused row never keeps an old label.
        if(TextUtils.isEmpty(bean.getFrom())){
            viewHolder.mTvCommentSong.setVisibility(View.GONE);
        }else{
            viewHolder.mTvCommentSong.setVisibility(View.VISIBLE);
            viewHolder.mTvCommentSong.setText(bean.getFrom());
        }
        if(TextUtils.isEmpty(bean.getParentFrom())){
            viewHolder.mTvParentCommentSong.setVisibility(View.GONE);
        }else{
            viewHolder.mTvParentCommentSong.setVisibility(View.VISIBLE);
            viewHolder.mTvParentCommentSong.setText(bean.getParentFrom());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }


    class MessageCommentViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.flTitlePart)
        LinearLayout flTitlePart;
        @BindView(R.id.tvPraiseNum)
        TextView tvPraiseNum;
        @BindView(R.id.sdvMsgCommentIcon)
        SimpleDraweeView mSdvIcon;
        @BindView(R.id.ivMsgCommentLevel)
        ImageView mIvLevel;
        @BindView(R.id.tvMsgCommentName)
        TextView mTvName;
        @BindView(R.id.tvMsgCommentContent)
        TextView mTvCommentContent;
        @BindView(R.id.tvMsgCommentedContent)
        TextView mTvCommentedContent;
        @BindView(R.id.tvMsgMotion)
        TextView mTvMotion;
        @BindView(R.id.tvMsgCommentTime)
        TextView mTvCommentTime;
        @BindView(R.id.llCommentTo)
        View llCommentTo;
        @BindView(R.id.viewSplitLine)
        View viewSplitLine;
        @BindView(R.id.vDivider)
        View vDivider;
        @BindView(R.id.tvCommentSong)
        TextView mTvCommentSong;
        @BindView(R.id.tvParentCommentSong)
        TextView mTvParentCommentSong;


        /**
         * The fields are read right after super returns, so the base holder constructor must
         * already have bound them. These four visibilities are the same for every row, which is
         * why bind never changes them.
         */
        public MessageCommentViewHolder(View itemView) {
            super(itemView);
            tvPraiseNum.setVisibility(View.GONE);
            mTvMotion.setVisibility(View.VISIBLE);
            viewSplitLine.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.GONE);
        }
    }
}
