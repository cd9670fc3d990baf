/*
 * Shows system messages in a RecyclerView, one SystemMessageBean per row. Each bind writes the
 * date and the message text. It then shows an icon-and-caption block unless the redirect type is
 * "text". A bottom line appears only under the final row: with 5 messages, only position 4 shows
 * it, because the check is size minus 1 equal to position.
 */
package com.ralvotor.rivendell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.SystemMessageBean;

import java.util.List;

public class MessageSystemMsgAdapter extends BaseRecyclerViewAdapter {
    /**
     * Caller's list, kept by reference. Null yields zero items.
     */
    private List<SystemMessageBean> mList;
    // 跳转音乐人
    public static final String SYSTEM_MSG_TYPE_INTERNAL_TYPE_ACCOUNT = "account";
    // 纯文本，不显示内部内容
    public static final String SYSTEM_MSG_TYPE_TEXT = "text";
    public static final String SYSTEM_MSG_TYPE_HTTP_URL = "httpurl";
    // 跳转内部页
    public static final String SYSTEM_MSG_TYPE_TARGET_URL = "targeturl";
    // 我点赞的
    public static final String SYSTEM_MSG_TYPE_MY_SUPPORT = "mySupport";
    // 我发布的
    public static final String SYSTEM_MSG_TYPE_MY_RELEASE_DISC = "myReleaseDisc";
    // 我售卖的
    public static final String SYSTEM_MSG_TYPE_MY_SOLD_DISC = "mySoldDisc";

    public MessageSystemMsgAdapter(List<SystemMessageBean> list) {
        mList = list;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        return new MessageSystemMsgViewHolder(mInflater.inflate(R.layout.listitem_system_msg, parent, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        MessageSystemMsgViewHolder h = (MessageSystemMsgViewHolder) holder;
        // The bottom-line rule reads mList.size() at bind time, so after appending, the row that
        // used to be last keeps its line until it is rebound.
        SystemMessageBean bean = mList.get(position);

        // 日期
        h.mTvMsgDate.setText(bean.getTime());

        // 消息内容
        h.mTvContent.setText(bean.getContent());

        // 内部内容
        h.mRlInternalContent.setVisibility("text".equals(bean.getRedirectType()) ? View.GONE : View.VISIBLE);

        // equals is called on the literal, so a null redirect type counts as not text and the
        // block is shown. For "text" rows, the icon and caption keep whatever a recycled holder
        // last held, but the block is GONE, so none of it is visible.
        if (!"text".equals(bean.getRedirectType())) {
            h.mSdvInternalIcon.setImageURI(bean.getImgUrl());
            h.mTvInternalContent.setText(bean.getImgRemark());
        }

        // 只有最后一条显示底线
        h.mViewBottomLine.setVisibility(mList.size() - 1 == position ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holder for one system-message row. Its view fields are filled through the binding class for
     * this holder.
     */
    class MessageSystemMsgViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tvMsgDate)
        TextView mTvMsgDate;
        @BindView(R.id.tvContent)
        TextView mTvContent;
        @BindView(R.id.rlInternalContent)
        RelativeLayout mRlInternalContent;
        @BindView(R.id.sdvInternalIcon)
        SimpleDraweeView mSdvInternalIcon;
        @BindView(R.id.tvInternalContent)
        TextView mTvInternalContent;
        @BindView(R.id.viewBottomLine)
        View mViewBottomLine;

        public MessageSystemMsgViewHolder(View itemView) {
            super(itemView);
        }
    }
}
