/*
 * Feeds a RecyclerView for one music-circle post: an optional header view at position 0, then hot
 * comments, then regular comments, or a single placeholder row when both comment lists are empty.
 * getItemCount, getItemViewType and getItemData share the same position arithmetic, and each
 * shifts by one when a header is set. onBindRecycleViewHolder fills comment rows and tags the
 * avatar and praise views with their adapter position, so the shared onClick can map a tap back to
 * its comment. Taps, long presses, profile openings and praises go to the registered
 * CommentItemClickListener. The list setters replace or extend contents and redraw the whole list.
 */
package com.ralvotor.rivendell.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicCircleDetailAdapter extends BaseRecyclerViewAdapter implements View.OnClickListener {
    /**
     * View-type codes returned by getItemViewType and read back in onCreatedRecycleViewHolder.
     */
    private final static int ITEM_TYPE_DETAIL = 0;
    private final static int ITEM_TYPE_COMMENT = 1;
    private final static int ITEM_TYPE_NO_COMMENT = 2;

    /**
     * Regular comments, shown after all hot comments. setData, addData and addOne change this
     * list.
     */
    private List<BaseCommentBean> mCommentList = new ArrayList<>();
    /**
     * Hot comments, shown first. When this list is non-empty, a hot title goes above its first
     * entry and a new title above the first regular comment.
     */
    private List<BaseCommentBean> mHotCommentList = new ArrayList<>();

    private CommentItemClickListener mCommentItemClickListener;
    /**
     * Header view and its holder, both set by setDetailView. A non-null mDetailView adds a row at
     * position 0 and shifts every comment down by one.
     */
    private View mDetailView;
    private DetailHolder mDetailHolder;
    /**
     * User id of the post's host. A comment whose user id equals it shows the host badge.
     */
    private String mHostId = "";

    /**
     * The header type gets the single prebuilt mDetailHolder rather than a freshly inflated view.
     * The placeholder row wraps its own layout in a DetailHolder.
     */
    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_DETAIL && mDetailView != null) {
            return mDetailHolder;
        } else if (viewType == ITEM_TYPE_NO_COMMENT) {
            return new DetailHolder(inflater.inflate(R.layout.listitem_no_comment, parent, false));
        } else {
            return new MusicCircleDetailCommentHolder(inflater.inflate(R.layout.listitem_message_comment, parent, false));
        }
    }

    /**
     * Only comment rows are filled; header and placeholder rows stay as inflated. Holders are
     * recycled, so every branch below sets visibility, padding and listeners explicitly to keep a
     * previous comment's state out of this row.
     */
    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder recyclerHolder, int position) {
        if (recyclerHolder instanceof MusicCircleDetailCommentHolder) {
            MusicCircleDetailCommentHolder holder = (MusicCircleDetailCommentHolder) recyclerHolder;

            // itemPosition is the index in hot-then-regular order. Example: header set, 2 hot and
            // 3 regular comments; position 3 gives itemPosition 2, equal to the hot count, so the
            // row is the first regular comment and gets the new title.
            int itemPosition = mDetailView == null ? position : position - 1;

            final BaseCommentBean item = getItemData(position);
            // The first comment row carries a title with 30dp padding above and below. It reads
            // hot when hot comments exist, otherwise new.
            if (itemPosition == 0) {
                holder.flTitlePart.setVisibility(View.VISIBLE);
                holder.flTitlePart.setPadding(0, ToolUtil.dip2px(holder.itemView.getContext(), 30), 0, ToolUtil.dip2px(holder.itemView.getContext(), 30));
                if (mHotCommentList.size() > 0) {
                    holder.mTvTitle.setText(R.string.music_circle_comment_title_hot);
                } else {
                    holder.mTvTitle.setText(R.string.music_circle_comment_title_new);
                }
            } else {
                // Later rows keep only 30dp bottom padding, and their title shows only at the
                // boundary between hot and regular comments.
                holder.flTitlePart.setPadding(0, 0, 0, ToolUtil.dip2px(holder.itemView.getContext(), 30));
                if (mHotCommentList.size() > 0 && itemPosition == mHotCommentList.size()) {
                    holder.flTitlePart.setVisibility(View.VISIBLE);
                    holder.mTvTitle.setText(R.string.music_circle_comment_title_new);
                } else {
                    holder.flTitlePart.setVisibility(View.GONE);
                }
            }



            if (item.getUserId().equals(mHostId)) {
                holder.mIvHostLogo.setVisibility(View.VISIBLE);
            } else {
                holder.mIvHostLogo.setVisibility(View.GONE);
            }
            // The adapter position, not itemPosition, is stored, because onClick passes the tag to
            // getItemData, which removes the header offset itself.
            holder.mSdvIcon.setTag(position);
            holder.mTvPraiseNum.setTag(position);
            holder.mSdvIcon.setOnClickListener(MusicCircleDetailAdapter.this);
            // Click and long press capture this row's bean, so they report the comment bound here.
            // The long press returns true, consuming the event whether or not a listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCommentItemClickListener != null) {
                        mCommentItemClickListener.onItemClick(item);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mCommentItemClickListener != null) {
                        mCommentItemClickListener.onItemLongClick(item);
                    }
                    return true;
                }
            });

            holder.mSdvIcon.setImageURI(ImageUtil.getImageScaleUrl(item.getUserImgUrl(), 300));
            holder.mTvName.setText(item.getUserName());
            holder.mTvMotion.setVisibility(View.GONE);
            holder.mTvCommentTime.setText(item.getLeaveDate());

            // "operating" and "expert" share one badge icon and "musician" gets another. Any other
            // or empty type hides the badge.
            if (!TextUtils.isEmpty(item.getUserType())) {
                switch (item.getUserType()) {
                    case "operating":
                    case "expert":
                        holder.mIvLevel.setVisibility(View.VISIBLE);
                        holder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_v);
                        break;
                    case "musician":
                        holder.mIvLevel.setVisibility(View.VISIBLE);
                        holder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_m);
                        break;
                    default:
                        holder.mIvLevel.setVisibility(View.GONE);
                }
            } else {
                holder.mIvLevel.setVisibility(View.GONE);
            }

            // A reply is prefixed with the formatted reply string naming the parent author, and
            // agreementLink colors that name. A plain comment shows only its own content.
            boolean haveParentComment = !TextUtils.isEmpty(item.getParentContent());
            holder.mTvCommentContent.setText(haveParentComment ? String.format(holder.itemView.getContext().getString(R.string.message_comment_reply), item.getParentUserName()) + " " + item.getContent() : item.getContent());
            if (haveParentComment) {
                agreementLink(holder.mTvCommentContent, String.format(holder.itemView.getContext().getString(R.string.message_comment_reply), item.getParentUserName()) + " " + item.getContent(),item.getParentUserName());
            }else {
                holder.mTvCommentContent.setText(item.getContent());
            }

            // The quoted-parent block is visible only for replies. Its text is the removed-comment
            // string when parentIsRemove is true, otherwise "name: content".
            holder.llCommentTo.setVisibility(TextUtils.isEmpty(item.getParentContent()) ? View.GONE : View.VISIBLE);

            holder.mTvCommentedContent.setText(item.parentIsRemove() ? holder.itemView.getContext().getString(R.string.message_comment_remove) : item.getParentUserName() + ": " + item.getParentContent());
            holder.mTvPraiseNum.setVisibility(View.VISIBLE);
            holder.mTvPraiseNum.setSelected("Y".equals(item.getPraiseStatus()));
            holder.mTvPraiseNum.setText(ToolUtil.getCount("",(int)item.getPraiseNum()));

            if (TextUtils.isEmpty(item.getFrom())) {
                holder.mTvCommentSong.setVisibility(View.GONE);
            } else {
                holder.mTvCommentSong.setVisibility(View.VISIBLE);
                holder.mTvCommentSong.setText(item.getFrom());
            }

            if (TextUtils.isEmpty(item.getParentFrom())) {
                holder.mTvParentCommentSong.setVisibility(View.GONE);
            } else {
                holder.mTvParentCommentSong.setVisibility(View.VISIBLE);
                holder.mTvParentCommentSong.setText(item.getParentFrom());
            }

            // Only an unselected count gets the click listener, so a praised comment cannot be
            // praised again from this row.
            if (!holder.mTvPraiseNum.isSelected()) {
                holder.mTvPraiseNum.setOnClickListener(this);
            } else {
                holder.mTvPraiseNum.setOnClickListener(null);
            }

        }
    }
    //同一段文字不同色固定长度
    public void agreementLink(TextView tv, String str,String styleStr) {
        // Colors only the first occurrence of styleStr, with exclusive bounds, and sets plain text
        // when styleStr is absent. An empty styleStr matches at index 0 and gives a zero-length
        // span, so nothing is colored.
        int index = str.indexOf(styleStr);
        if(index>=0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3399ff")), index, index + styleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        }else{
            tv.setText(str);
        }
    }
    /**
     * Replaces the regular list; setHotData does the same for hot comments. Each call redraws
     * everything with notifyDataSetChanged.
     */
    public void setData(List<BaseCommentBean> data) {
        mCommentList.clear();
        mCommentList.addAll(data);
        notifyDataSetChanged();
    }

    public void setHotData(List<BaseCommentBean> data) {
        mHotCommentList.clear();
        mHotCommentList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<BaseCommentBean> data) {
        mCommentList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Inserts at the front of the regular list, so the new comment appears right after any hot
     * comments.
     */
    public void addOne(BaseCommentBean data) {
        mCommentList.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * Counts hot and regular comments only, without the header or placeholder row.
     */
    public int getCommentCount() {
        return mCommentList.size() + mHotCommentList.size();
    }

    /**
     * Removes at most one matching bean from each list, so a comment held in both lists leaves
     * both. The break right after each remove stops the for-each loop before it advances over the
     * changed list, which would otherwise throw ConcurrentModificationException.
     */
    public void removeItem(String commentId) {
        for (BaseCommentBean bean : mHotCommentList) {
            if (commentId.equals(bean.getCommentId())) {
                mHotCommentList.remove(bean);
                break;
            }
        }

        for (BaseCommentBean bean : mCommentList) {
            if (commentId.equals(bean.getCommentId())) {
                mCommentList.remove(bean);
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Id of the last regular comment, ignoring hot comments; returns an empty string when there
     * are none.
     */
    public String getLastId() {
        if (mCommentList.size() > 0) {
            return mCommentList.get(mCommentList.size() - 1).getCommentId();
        } else {
            return "";
        }
    }

    /**
     * Empty lists still count one placeholder row. Example: header set with empty lists gives 2;
     * header set with 2 hot and 3 regular comments gives 6.
     */
    @Override
    public int getItemCount() {
        if (mCommentList.size() == 0 && mHotCommentList.size() == 0) {
            return 1 + (mDetailView == null ? 0 : 1);
        } else {
            return mCommentList.size() + mHotCommentList.size() + (mDetailView == null ? 0 : 1);
        }
    }

    /**
     * Maps an adapter position to a comment, hot ones first; the position must be neither the
     * header nor the placeholder. Example: no header, 2 hot, 3 regular; position 4 gives col 4,
     * not below 2, so the result is mCommentList.get(2).
     */
    public BaseCommentBean getItemData(int position) {
        int col = mDetailView == null ? position : position - 1;
        if (mHotCommentList.size() > 0) {
            if (col < mHotCommentList.size()) {
                return mHotCommentList.get(col);
            } else {
                return mCommentList.get(col - mHotCommentList.size());
            }
        } else {
            return mCommentList.get(col);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when one is set. With empty lists every other position is
        // the placeholder, and getItemCount allows just one such row.
        if (position == 0 && mDetailView != null) {
            return ITEM_TYPE_DETAIL;
        } else {
            if (mCommentList.size() == 0 && mHotCommentList.size() == 0) {
                return ITEM_TYPE_NO_COMMENT;
            } else {
                return ITEM_TYPE_COMMENT;
            }
        }
    }

    /**
     * Builds the header holder once; onCreatedRecycleViewHolder hands out this same instance.
     */
    public void setDetailView(View detailView) {
        mDetailView = detailView;
        mDetailHolder = new DetailHolder(detailView);
    }

    public void setCommentItemClickListener(CommentItemClickListener commentItemClickListener) {
        mCommentItemClickListener = commentItemClickListener;
    }

    /**
     * Without a listener nothing happens, not even the login prompt.
     */
    @Override
    public void onClick(View view) {
        if (mCommentItemClickListener == null) {
            return;
        }

        BaseCommentBean commentBean = getItemData((int) view.getTag());
        switch (view.getId()) {
            case R.id.tvPraiseNum:
                // A logged-out user is sent to login and the count stays unchanged. Otherwise the
                // view updates at once: it is marked selected, its listener is removed, the bean's
                // count rises by one and shows as a plain number, and then pauseComment receives
                // the comment id.
                if (!RivendellApplication.mApplication.isLoginned()) {
                    LoginActivity.launchActivity(view.getContext());
                } else {
                    TextView textView = (TextView) view;
                    textView.setSelected(true);
                    textView.setOnClickListener(null);
                    commentBean.setPraiseNum(commentBean.getPraiseNum() + 1);
                    textView.setText(String.valueOf(commentBean.getPraiseNum()));

                    mCommentItemClickListener.pauseComment(commentBean.getCommentId());
                }
                break;
            case R.id.sdvMsgCommentIcon:
                // Avatar taps open a profile only for the "operating", "expert" and "musician"
                // identities; any other identity does nothing.
                switch (commentBean.getIdentity()) {
                    case "operating":
                    case "expert":
                        mCommentItemClickListener.startVDetailActivity("" + commentBean.getUserId());
                        break;
                    case "musician":
                        mCommentItemClickListener.startMDetailActivity("" + commentBean.getUserId());
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void setHostId(String hostId) {
        mHostId = hostId;
    }

    /**
     * Plain holder used for both the header view and the placeholder row.
     */
    class DetailHolder extends BaseRecyclerViewHolder {

        public DetailHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Its view fields are filled by its ViewBinding class from the listitem_message_comment
     * layout, and they become null once that binding is released.
     */
    class MusicCircleDetailCommentHolder extends BaseRecyclerViewHolder {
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
        @BindView(R.id.tvPraiseNum)
        TextView mTvPraiseNum;
        @BindView(R.id.tvTitle)
        TextView mTvTitle;
        @BindView(R.id.flTitlePart)
        View flTitlePart;
        @BindView(R.id.tvCommentSong)
        TextView mTvCommentSong;
        @BindView(R.id.tvParentCommentSong)
        TextView mTvParentCommentSong;
        @BindView(R.id.ivHostLogo)
        ImageView mIvHostLogo;
        @BindView(R.id.llCommentTo)
        View llCommentTo;

        public MusicCircleDetailCommentHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for the screen hosting this list, invoked from the row and view click handlers
     * above.
     */
    public interface CommentItemClickListener {
        void onItemClick(BaseCommentBean comment);

        void onItemLongClick(BaseCommentBean comment);

        /**
         * Receives the user id of an "operating" or "expert" commenter whose avatar was tapped;
         * startMDetailActivity does the same for "musician".
         */
        void startVDetailActivity(String userId);

        void startMDetailActivity(String userId);

        /**
         * Receives the comment id after the praise is already shown in the row.
         */
        void pauseComment(String commentId);
    }
}
