/*
 * Fills a RecyclerView list of praise notifications from a list of BaseCommentBean given at
 * construction. Every row reuses the message-comment item layout. The holder constructor hides the
 * parts a praise row never uses and shows the action text once. onBindRecycleViewHolder then sets,
 * per row, the avatar, name, time, badge, action wording, quoted content and song labels. The list
 * is kept by reference, not copied, so counts and bindings follow the caller's list as it is when
 * the view asks.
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
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.ToolUtil;

import java.util.List;

/**
 * 中间点赞的adapter
 */
public class MessagePraiseAdapter extends BaseRecyclerViewAdapter {
    /**
     * Caller-owned list. It may be null, in which case getItemCount reports zero rows and no row
     * is bound.
     */
    private List<BaseCommentBean> mPraiseList;
    private String mName;

    public MessagePraiseAdapter(List<BaseCommentBean> praiseList) {
        mPraiseList = praiseList;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        // 尝试重复利用消息中心的listItem xml了
        return new MessagePraiseViewHolder(mInflater.inflate(R.layout.listitem_message_comment, parent, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        MessagePraiseViewHolder viewHolder = (MessagePraiseViewHolder) holder;
        BaseCommentBean baseCommentBean = mPraiseList.get(position);
        // Only row 0 keeps the title strip's space: it is INVISIBLE rather than GONE and padded
        // 10dp top and bottom, leaving a gap above the first entry. Every other row collapses it.
        // Both branches set visibility because holders are recycled between positions.
        if (position == 0) {
            viewHolder.flTitlePart.setVisibility(View.INVISIBLE);
            viewHolder.flTitlePart.setPadding(0, ToolUtil.dip2px(viewHolder.itemView.getContext(), 10),
                    0, ToolUtil.dip2px(viewHolder.itemView.getContext(), 10));
        } else {
            viewHolder.flTitlePart.setVisibility(View.GONE);
        }

        // The avatar URL is passed through ImageUtil.getImageScaleUrl with 300 as the scale
        // argument before the drawee view loads it.
        viewHolder.mSdvIcon.setImageURI(ImageUtil.getImageScaleUrl(baseCommentBean.getUserImgUrl(), 300));
        viewHolder.mTvName.setText(baseCommentBean.getUserName());
        viewHolder.mTvCommentTime.setText(baseCommentBean.getPraiseTime());

        // A null or empty user type is mapped to "user" before the switch, since switching on a
        // null String throws. "musician" gets the m badge, and "operating" and "expert" share the
        // v badge. "user" and any unknown type hide the badge. Every branch sets visibility, so a
        // recycled holder never keeps a previous row's badge.
        switch (TextUtils.isEmpty(baseCommentBean.getUserType()) ? "user" : baseCommentBean.getUserType()) {
            case "musician":    // 音乐人
                viewHolder.mIvLevel.setVisibility(View.VISIBLE);
                viewHolder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_m);
                break;
            case "operating":   // 认证运营
                viewHolder.mIvLevel.setVisibility(View.VISIBLE);
                viewHolder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_v);
                break;
            case "expert":      // 部分展示v认证
                viewHolder.mIvLevel.setVisibility(View.VISIBLE);
                viewHolder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_v);
                break;
            case "user":        // 用户
            default:
                viewHolder.mIvLevel.setVisibility(View.GONE);
                break;
        }

        // 点赞了评论
        switch (baseCommentBean.getObjectType()) {
            // 点赞了 MV评论（非微博类型同样处理）
            case "mv":
            default:
                // "mv" and every object type other than "weibo" land here, with the reply block
                // hidden. If the praise-to content is empty, the row reads as praise of the object
                // itself, formatted with its name, and the quoted line is hidden. Otherwise it
                // reads as praise of a comment and quotes that comment after the my-comment label
                // and a full-width colon.
                viewHolder.llCommentTo.setVisibility(View.GONE);

                if (TextUtils.isEmpty(baseCommentBean.getPraiseToContent())) {
                    // 赞了MV
                    viewHolder.mTvMotion.setText(viewHolder.itemView.getResources().getString(R.string.message_praise_mv, baseCommentBean.getObjectName()));
                    viewHolder.mTvCommentedContent.setVisibility(View.GONE);
                } else {
                    // 赞了MV的评论
                    viewHolder.mTvMotion.setText(viewHolder.itemView.getResources().getString(R.string.message_praise_comment));
                    viewHolder.mTvCommentedContent.setVisibility(View.VISIBLE);
                    viewHolder.mTvCommentedContent.setText(viewHolder.itemView.getResources().getString(R.string.message_my_comment) + "：" + baseCommentBean.getPraiseToContent());
                }

                break;

            // 点赞了 微博评论
            case "weibo":
                // Weibo rows always show the reply block and the quoted line. With empty praise-to
                // content, the praised item is the post itself. A non-empty weibo type picks the
                // prefix: "imagetext" gets the text prefix and any other type the share prefix. An
                // empty type shows the post content with no prefix.
                viewHolder.llCommentTo.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(baseCommentBean.getPraiseToContent())) {
                    // 赞了微博
                    viewHolder.mTvMotion.setText(viewHolder.itemView.getResources().getString(R.string.message_praise_weibo));
                    viewHolder.mTvCommentedContent.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(baseCommentBean.getWeiboType())) {
                        // Writing default first does not change matching: "imagetext" still hits
                        // its own case. The isEmpty check above is what keeps a null type out of
                        // this switch.
                        switch (baseCommentBean.getWeiboType()) {
                            default:
                                // 晒歌 type
                                viewHolder.mTvCommentedContent.setText(viewHolder.itemView.getResources().getString(R.string.message_my_weibo_share) + baseCommentBean.getWeiboContent());
                                break;
                            case "imagetext":
                                viewHolder.mTvCommentedContent.setText(viewHolder.itemView.getResources().getString(R.string.message_my_weibo_text) + baseCommentBean.getWeiboContent());
                                break;
                        }
                    } else {
                        viewHolder.mTvCommentedContent.setText(baseCommentBean.getWeiboContent());
                    }
                } else {
                    // 赞了微博的评论
                    viewHolder.mTvMotion.setText(viewHolder.itemView.getResources().getString(R.string.message_praise_comment));
                    viewHolder.mTvCommentedContent.setVisibility(View.VISIBLE);
                    // A praised weibo comment is quoted exactly like a praised mv comment, with
                    // the my-comment label, a full-width colon and the comment text.
                    viewHolder.mTvCommentedContent.setText(viewHolder.itemView.getResources().getString(R.string.message_my_comment) + "：" + baseCommentBean.getPraiseToContent());
                }

                break;
        }

        // 赋值评论所属的专辑
        if (TextUtils.isEmpty(baseCommentBean.getFrom())) {
            // The song label of the comment is hidden when its text is empty and otherwise shown
            // with that text. Both branches reset visibility for recycled holders.
            viewHolder.mTvCommentSong.setVisibility(View.GONE);
        } else {
            viewHolder.mTvCommentSong.setVisibility(View.VISIBLE);
            viewHolder.mTvCommentSong.setText(baseCommentBean.getFrom());
        }

        // 赋值被评论所属的专辑
        if (TextUtils.isEmpty(baseCommentBean.getParentFrom())) {
            // The same rule applies to the song label of the praised comment, driven by
            // getParentFrom.
            viewHolder.mTvParentCommentSong.setVisibility(View.GONE);
        } else {
            viewHolder.mTvParentCommentSong.setVisibility(View.VISIBLE);
            viewHolder.mTvParentCommentSong.setText(baseCommentBean.getParentFrom());
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mPraiseList == null ? 0 : mPraiseList.size();
    }

    /**
     * Holder for one praise row. Its fields are read straight after super(itemView), so they must
     * already be filled by the time the base constructor returns.
     */
    class MessagePraiseViewHolder extends BaseRecyclerViewHolder {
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

        public MessagePraiseViewHolder(View itemView) {
            super(itemView);
            // These five visibilities are the same for every praise row and onBind never touches
            // them, so they are set once per holder rather than on every bind.
            mTvCommentContent.setVisibility(View.GONE);
            tvPraiseNum.setVisibility(View.GONE);
            mTvMotion.setVisibility(View.VISIBLE);
            viewSplitLine.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.GONE);
        }
    }
}
