/*
 * Lists comment entries in a ListView-style adapter. Each row's avatar, name, time, text, quoted
 * parent comment and praise count are bound from a BaseCommentBean. The adapter is its own click
 * and long-click listener. A tap on the praise count toggles the praise through CommentRepository,
 * and users who are not logged in are sent to LoginActivity instead. Taps and long presses
 * elsewhere on a row go to OnClickListener with the row position. Positions travel on the views as
 * tags set in getView.
 */
package com.ralvotor.rivendell.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.source.CommentRepository;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;

/**
 * <p>类描述：评论</p>
 */
public class MusicianDetailCommentAdapter extends BaseAdapter implements
        View.OnClickListener, View.OnLongClickListener {

    private LayoutInflater mInflater;
    private Resources mResources;
    private List<BaseCommentBean> mList;

    /**
     * Receives row clicks and long presses; when it is null, those events are dropped.
     */
    private OnClickListener mListener = null;

    /**
     * Supplies the login state and context, and is used to launch LoginActivity from the praise
     * tap.
     */
    private BaseFragment mCtx;

    public MusicianDetailCommentAdapter(BaseFragment fragment, List<BaseCommentBean> list,
                                        OnClickListener listener) {
        mList = list;
        mResources = fragment.getResources();
        this.mInflater = LayoutInflater.from(fragment.getCtx());
        mListener = listener;
        mCtx = fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BaseCommentBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows report no stable ids; every id is 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused. The ViewHolder travels in the view's default
        // tag, which is why the row position goes in the keyed tag_1 instead.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_message_comment, null);
            _holder = new ViewHolder(convertView);
            convertView.setTag(_holder);
        } else {
            _holder = (ViewHolder) convertView.getTag();
        }

        _holder.itemView.setTag(R.id.tag_1, position);
        _holder.itemView.setOnClickListener(this);
        _holder.itemView.setOnLongClickListener(this);
        // The praise view keeps the position in its default tag, which onClick reads in the
        // tvPraiseNum case.
        _holder.mTvPraiseNum.setTag(position);
        _holder.mTvPraiseNum.setOnClickListener(this);

        BaseCommentBean data = getItem(position);
        _holder.mSdvIcon.setImageURI(ImageUtil.getImageScaleUrl(data.getUserImgUrl(), 300));
        _holder.mTvName.setText(data.getUserName());
        _holder.mTvMotion.setVisibility(View.GONE);
        _holder.mTvCommentTime.setText(data.getLeaveDate());
        // The level badge shows only for musicians.
        _holder.mIvLevel.setVisibility(data.isMusician() ? View.VISIBLE : View.GONE);

        // The reply prefix is added only when the parent comment has text and its removal flag is
        // exactly "normal".
        boolean isReply = !TextUtils.isEmpty(data.getParentContent())
                && "normal".equals(data.getParentIsRemove());
        // For a reply, the text is the formatted message_comment_reply string with the parent
        // user's name, then a space, then the comment itself.
        _holder.mTvCommentContent.setText(isReply ? String.format(mResources.
                getString(R.string.message_comment_reply), data.getParentUserName()) + " " +
                data.getContent() : data.getContent());
        // The quoted block shows whenever parent text exists, even if that parent was removed. In
        // that case the message_comment_remove string replaces the quote.
        _holder.mTvCommentedContent.setVisibility(TextUtils.isEmpty(data.getParentContent()) ?
                View.GONE:View.VISIBLE);
        _holder.mTvCommentedContent.setText("normal".equals(data.getParentIsRemove()) ?
                data.getParentUserName() + ": " +
                data.getParentContent() : mResources.getString(R.string.message_comment_remove));
        _holder.mTvPraiseNum.setVisibility(View.VISIBLE);
        // Visibility and count are set on every bind, because the row may be recycled from another
        // comment.
        _holder.mTvPraiseNum.setText("" + data.getPraiseNum());
        // The selected state marks a praise already given, which is status "Y".
        _holder.mTvPraiseNum.setSelected("Y".equals(data.getPraiseStatus()));
        return convertView;
    }

    /**
     * A single holder field reused by each getView call; it only refers to the current row during
     * that call.
     */
    ViewHolder  _holder ;

    public class ViewHolder {
        @BindView(R.id.sdvMsgCommentIcon)
        SimpleDraweeView mSdvIcon;
        @BindView(R.id.ivMsgCommentLevel)
        View mIvLevel;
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
        @BindView(R.id.tvPraiseNum)
        TextView mTvPraiseNum;

        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tvPraiseNum:
                // Users who are not logged in are sent to the login screen, and no request is
                // made.
                if (!mCtx.isLoginned()){
                    LoginActivity.launchActivity(mCtx.getCtx());
                    return;
                }
                // The view stays disabled until the request ends, so repeated taps cannot send
                // overlapping toggles.
                v.setEnabled(false);
                final BaseCommentBean finalItem = getItem((int)v.getTag());
                // The request asks for the opposite of the current status.
                final String finalType = "Y".equals(finalItem.getPraiseStatus()) ? "N" : "Y";
                CommentRepository.INSTANCE.praiseComment(finalItem.getCommentId() + "",
                        finalType).compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                        .subscribe(new Subscriber<Boolean>() {

                            @Override
                            public void onCompleted() {
                                v.setEnabled(true);
                                v.setSelected("Y".equals(finalItem.getPraiseStatus()));
                                finalItem.setPraiseStatus(finalType);
                                // The local count changes only after success. With 4 praises and
                                // status "N", finalType is "Y", so the count becomes 5.
                                finalItem.setPraiseNum("Y".equals(finalType) ? finalItem.getPraiseNum() + 1
                                        : finalItem.getPraiseNum() - 1);
                                // Rebinding redraws the row from the updated item, including its
                                // selected state and count.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure only the view is re-enabled; the item keeps its old
                                // status and count.
                                v.setEnabled(true);

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {

                            }
                        });
                break;
            default:
                // Any other clicked view is the row itself, whose position is stored in tag_1.
                if (mListener != null) {
                    mListener.itemClick((Integer) v.getTag(R.id.tag_1));
                }
                break;
        }
    }

    /*----------------------listener--------------------------*/
    public interface OnClickListener {

        void itemLongClick(int idx);
        void iconClick(int idx);
        void collect(int idx);
        void itemClick(int idx);

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click is delivered with it, even when no
        // listener is set.
        if (mListener != null) mListener.itemLongClick((Integer) v.getTag(R.id.tag_1));
        return true;
    }

}
