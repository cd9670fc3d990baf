/*
 * Fills a RecyclerView with AttentionBean rows. Each row shows an avatar, a name, an optional
 * declaration, a title badge with an arrow, and a divider. The base adapter calls
 * onCreatedRecycleViewHolder to inflate a row into an AttentionViewHolder, then
 * onBindRecycleViewHolder to fill it from the list entry at that position. The type string given
 * to the constructor picks which bean field drives the badge. The list is kept as the same object
 * the caller passed in.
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
import com.ralvotor.rivendell.data.bean.AttentionBean;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

public class AttentionAdapter extends BaseRecyclerViewAdapter {
    private List<AttentionBean> mAttentionList;
    /**
     * Only the exact value "typeAttention" changes behaviour; any other value, including null,
     * makes the badge use the bean's plain type.
     */
    private String mType;

    public AttentionAdapter(List<AttentionBean> attentionList, String type) {
        mAttentionList = attentionList;
        mType = type;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_attention, parent, false);
        return new AttentionViewHolder(view);
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        AttentionViewHolder attentionHolder = (AttentionViewHolder) holder;
        AttentionBean bean = mAttentionList.get(position);

        // The bean's image URL is passed with 300 as the scale argument to
        // ImageUtil.getImageScaleUrl, and the returned string is set on the Fresco view.
        attentionHolder.mIvIcon.setImageURI(
                ImageUtil.getImageScaleUrl(bean.getImgUrl(),
                        300));

        attentionHolder.mTvName.setText(bean.getName());
        // The constant is on the left of equals, so a null mType simply selects getType() rather
        // than throwing.
        attentionHolder.showUserTitle("typeAttention".equals(mType) ? bean.getUserType() : bean.getType());

        // Visibility is set in both branches because holders are reused: a row hidden for an empty
        // declaration would otherwise stay hidden when rebound to a bean that has one.
        if (TextUtils.isEmpty(bean.getDeclaration())) {
            attentionHolder.mTvDeclaration.setVisibility(View.GONE);
        } else {
            attentionHolder.mTvDeclaration.setText(bean.getDeclaration());
            attentionHolder.mTvDeclaration.setVisibility(View.VISIBLE);
        }

        // The divider is hidden only under the last row. For example, with 5 entries, position 4
        // hides it and positions 0 to 3 show it.
        attentionHolder.mViewSplitLine.setVisibility(mAttentionList.size() - 1 == position ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mAttentionList == null ? 0 : mAttentionList.size();
    }

    /**
     * Each field carries the view id that the matching ViewBinding class looks up in the
     * listitem_attention row.
     */
    class AttentionViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivIcon)
        SimpleDraweeView mIvIcon;
        @BindView(R.id.ivLevel)
        ImageView mIvLevel;
        @BindView(R.id.llAttention)
        LinearLayout mLlAttention;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvDeclaration)
        TextView mTvDeclaration;
        @BindView(R.id.ivArrow)
        ImageView mIvArrow;
        @BindView(R.id.viewSplitLine)
        View mViewSplitLine;

        public AttentionViewHolder(View view) {
            super(view);
        }

        /**
         * Matching is case-sensitive. An empty or null title returns early and hides both the
         * badge and the arrow.
         */
        public void showUserTitle(String userTitle) {
            if (TextUtils.isEmpty(userTitle)) {
                mIvLevel.setVisibility(View.GONE);
                mIvArrow.setVisibility(View.GONE);
                return;
            }

            // "musician" gets the m badge; "operating" falls through to share the v badge with
            // "expert". Any other non-empty string is treated like an empty one. The badge and
            // arrow visibility is always set together, so a recycled row never keeps the previous
            // user's badge.
            switch (userTitle) {
                //音乐家
                case "musician":
                    mIvLevel.setVisibility(View.VISIBLE);
                    mIvArrow.setVisibility(View.VISIBLE);
                    mIvLevel.setImageResource(R.drawable.base_iv_user_title_m);
                    break;
                //主理人
                case "operating":
                case "expert":
                    mIvLevel.setVisibility(View.VISIBLE);
                    mIvArrow.setVisibility(View.VISIBLE);
                    mIvLevel.setImageResource(R.drawable.base_iv_user_title_v);
                    break;
                //普通用户
                default:
                    mIvLevel.setVisibility(View.GONE);
                    mIvArrow.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
