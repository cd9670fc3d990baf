/*
 * Shows a list of comment records, each with the commenter's avatar, name and badge, the time,
 * reply context, source song and like count. A logged-in user can like a comment from its row. The
 * hosting BaseFragment supplies strings, the login check, a context for navigation and error
 * toasts. Binding fills every view from the BaseCommentBean at that position. Tapping the like
 * count of a comment not yet liked sends a praise request through CommentRepository. When the
 * request completes, the bean is updated, and so is the view if it still shows that bean.
 */
package com.ralvotor.rivendell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.source.CommentRepository;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;

public class BaseCommentAdapter extends BaseRecyclerViewAdapter{
    private List<BaseCommentBean> mCommentList;
    private BaseFragment mCtx;

    public BaseCommentAdapter(List<BaseCommentBean> commentList, BaseFragment ctx) {
        mCommentList = commentList;
        mCtx = ctx;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_message_comment, parent, false);
        return new BaseCommentViewHolder(view);
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        final BaseCommentViewHolder _holder = (BaseCommentViewHolder) holder;
        final BaseCommentBean _item = mCommentList.get(position);

        // Only row 0 shows the title section, so the list heading is part of the first row rather
        // than a separate view type.
        if (position == 0)
            _holder.flTitlePart.setVisibility(View.VISIBLE);
        else
            _holder.flTitlePart.setVisibility(View.GONE);

        _holder.mSdvIcon.setImageURI(_item.getUserImgUrl());
        _holder.mTvName.setText(_item.getUserName());
        // The motion text is hidden on every bind and never filled here.
        _holder.mTvMotion.setVisibility(View.GONE);

        _holder.mTvCommentTime.setText(_item.getLeaveDate());

        //用户身份
        String level = TextUtils.isEmpty(_item.getUserType()) ? "user" : _item.getUserType();
        // A null or empty user type is replaced with "user" before the switch, since switching on
        // a null String throws NullPointerException. "user" then reaches the default branch and
        // hides the badge.
        switch (level) {
            //音乐家
            case "musician":
                _holder.mIvLevel.setVisibility(View.VISIBLE);
                _holder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_m);
                break;
            //主理人
            case "operating":
            case "expert":
                _holder.mIvLevel.setVisibility(View.VISIBLE);
                _holder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_v);
                break;
            //普通用户
            default:
                _holder.mIvLevel.setVisibility(View.GONE);
                break;
        }
        // A comment counts as a reply when its parent content is non-empty. The shown text is then
        // the message_comment_reply format filled with the parent's user name, a space, and the
        // comment's own content; otherwise it is the content alone.
        boolean hasParent = !TextUtils.isEmpty(_item.getParentContent());
        _holder.mTvCommentContent.setText(hasParent ? String.format(mCtx.getString(R.string.message_comment_reply),
                _item.getParentUserName()) + " " +
                _item.getContent() : _item.getContent());
        _holder.mTvCommentedContent.setVisibility(TextUtils.isEmpty(_item.getParentContent()) ? View.GONE : View.VISIBLE);
        // The quoted line is filled even when it is hidden. Only a parent status of exactly
        // "normal" shows "name: content"; any other status, null included, shows the
        // removed-comment string.
        _holder.mTvCommentedContent.setText("normal".equals(_item.getParentIsRemove()) ?
                _item.getParentUserName() + ": " + _item.getParentContent()
                : mCtx.getString(R.string.message_comment_remove));

        if (hasParent){
            _holder.llCommentTo.setVisibility(View.VISIBLE);
        }else{
            _holder.llCommentTo.setVisibility(View.GONE);
        }

        _holder.mTvPraiseNum.setVisibility(View.VISIBLE);
        // The tag holds the bean so the asynchronous callback can tell whether this recycled view
        // still shows the same item.
        _holder.mTvPraiseNum.setTag(_item);
        // Selected means the comment is already liked (status "Y"). This state also decides below
        // whether a click listener is attached.
        _holder.mTvPraiseNum.setSelected("Y".equals(_item.getPraiseStatus()));
        // The count is narrowed to int and formatted by ToolUtil.getCount with an empty prefix.
        _holder.mTvPraiseNum.setText(ToolUtil.getCount("", (int) _item.getPraiseNum()));

        if (TextUtils.isEmpty(_item.getFrom())){
            _holder.mTvCommentSong.setVisibility(View.GONE);
        }else{
            _holder.mTvCommentSong.setVisibility(View.VISIBLE);
            _holder.mTvCommentSong.setText(_item.getFrom());
        }

        if (TextUtils.isEmpty(_item.getParentFrom())){
            _holder.mTvParentCommentSong.setVisibility(View.GONE);
        }else{
            _holder.mTvParentCommentSong.setVisibility(View.VISIBLE);
            _holder.mTvParentCommentSong.setText(_item.getParentFrom());
        }

        // Only a row that is not liked gets a listener. A liked row clears it, so a recycled view
        // does not keep a listener that still points at an earlier item.
        if (!_holder.mTvPraiseNum.isSelected()) {
            _holder.mTvPraiseNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the user is not logged in, the login screen opens and no request is sent.
                    if (!mCtx.isLoginned()) {
                        LoginActivity.launchActivity(mCtx.getCtx());
                        return;
                    }
                    // The like view stays disabled until the request completes or fails, which
                    // blocks repeated taps while it is in flight.
                    _holder.mTvPraiseNum.setEnabled(false);
                    // The status toggles from its value at click time: "Y" becomes "N", and
                    // anything else becomes "Y".
                    final String type = "Y".equals(_item.getPraiseStatus()) ? "N" : "Y";
                    CommentRepository.INSTANCE.praiseComment(_item.getCommentId() + "", type)
                            .compose(RxUtil.applyIOToMainThreadSchedulers()).subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            // All state changes wait for completion. For example, a count of 7
                            // with type "Y" becomes 8, and with type "N" it becomes 6.
                            _holder.mTvPraiseNum.setEnabled(true);
                            _item.setPraiseStatus(type);
                            _item.setPraiseNum("Y".equals(type) ?
                                    _item.getPraiseNum() + 1 : _item.getPraiseNum() - 1);
                            // The bean is always updated, but the view is refreshed only if its
                            // tag is still this exact bean. Otherwise the holder has been rebound
                            // to another comment while the request ran.
                            if (_holder.mTvPraiseNum.getTag() == _item) {
                                _holder.mTvPraiseNum.setSelected("Y".equals(type));
                                _holder.mTvPraiseNum.setText(_item.getPraiseNum() + "");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the bean's status and count are left unchanged; the view
                            // is re-enabled and the error message is shown as a toast.
                            _holder.mTvPraiseNum.setEnabled(true);
                            mCtx.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                        }
                    });
                }
            });
        } else {
            _holder.mTvPraiseNum.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mCommentList == null ? 0 : mCommentList.size();
    }

    /**
     * Each field carries the view id that the matching ViewBinding class looks up in the
     * listitem_message_comment row.
     */
    class BaseCommentViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.flTitlePart)
        View flTitlePart;
        @BindView(R.id.llCommentTo)
        View llCommentTo;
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

        @BindView(R.id.tvCommentSong)
        TextView mTvCommentSong;
        @BindView(R.id.tvParentCommentSong)
        TextView mTvParentCommentSong;
        @BindView(R.id.tvPraiseNum)
        TextView mTvPraiseNum;
        public BaseCommentViewHolder(View view){
            super(view);
        }
    }
}
