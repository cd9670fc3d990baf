/*
 * Shows a reward ranking. When there are more than three entries, the first three form a podium
 * and the rest are full-width rows. getItemViewType, the span lookup and the bind step share one
 * rule, count over 3 and position under 3. Podium cells get the second layout, one span and sized
 * avatars. Within the podium, positions 0 and 1 show list items 1 and 0, and the click listener
 * repeats that swap. Data is copied into an internal list that only setList and addList change.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.RewardTop;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HitListAdapter extends BaseRecyclerViewAdapter {

    private final int V_TYPE1 = 0;
    private final int V_TYPE2 = 1;

    private List<RewardTop> mList;
    private Context mContext;
    private float mDp;

    public HitListAdapter(Context context) {
        this.mContext = context;
        // Pixel size of one dp; bind multiplies it to size the podium avatars.
        mDp = mContext.getResources().getDimension(R.dimen.dp_one);
        mList = new ArrayList<>();
        mOnItemClickListener = new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RewardTop bean = mList.get(position);
                // Same swap as in binding, so with 5 entries a tap on position 0 opens entry 1 and
                // a tap on position 1 opens entry 0.
                if (position < 3 && mList.size() > 3) {
                    if (position == 0) {
                        bean = mList.get(1);
                    } else if (position == 1) {
                        bean = mList.get(0);
                    }
                }

                // All three known types open the musician detail by user id; any other type, null
                // included, does nothing.
                if("musician".equals(bean.getType())){
                    MusicianDetailNewActivity.launchActivity(mContext, bean.getUserId());
                }else if("expert".equals(bean.getType())){
                    MusicianDetailNewActivity.launchActivity(mContext, bean.getUserId());
                }else if("operating".equals(bean.getType())){
                    MusicianDetailNewActivity.launchActivity(mContext, bean.getUserId());
                }
            }
        };
    }

    /**
     * Replaces the items with a copy of the given ones. Neither this nor addList notifies the
     * adapter, so the caller must call a notify method afterwards.
     */
    public void setList(List<RewardTop> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void addList(List<RewardTop> list) {
        mList.addAll(list);
    }

    /**
     * Needs at least one entry: on an empty list get(-1) throws.
     */
    public String getLastId() {
        return mList.get(mList.size() - 1).getPageId();
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View mView;
        if (V_TYPE2 == viewType) {
            mView = inflater.inflate(R.layout.listitem_hitlist_item2, parent, false);
        } else {
            mView = inflater.inflate(R.layout.listitem_hitlist_item1, parent, false);
        }

        return new ViewHolder(mView);
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        ViewHolder hitHolder = (ViewHolder) holder;
        RewardTop bean = mList.get(position);
        // Position 1 gets a 65dp avatar and positions 0 and 2 get 55dp, each with its level frame.
        // Only V_TYPE2 holders reach this branch, and RecyclerView reuses holders per view type,
        // so these sizes never carry over into plain rows.
        if (position < 3 && mList.size() > 3) {
            ViewGroup.LayoutParams params = hitHolder.iv.getLayoutParams();
            if (position == 0) {
                bean = mList.get(1);
                params.width = params.height = (int) (mDp * 55);
                hitHolder.vLevel.setImageResource(R.drawable.top_2);
            } else if (position == 1) {
                bean = mList.get(0);
                params.width = params.height = (int) (mDp * 65);
                hitHolder.vLevel.setImageResource(R.drawable.top_1);
            } else {
                params.width = params.height = (int) (mDp * 55);
                hitHolder.vLevel.setImageResource(R.drawable.top_3);
            }
        }

        hitHolder.iv.setImageURI(ImageUtil.getImageScaleUrl(bean.getImgUrl(), 300));

        hitHolder.tvName.setText(bean.getName());
        // Reset to visible first, because a recycled holder may still be hidden from an entry
        // without a known type.
        hitHolder.vIcon.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(bean.getType())){
            hitHolder.vIcon.setVisibility(View.GONE);
        }else if("musician".equals(bean.getType())){
            hitHolder.vIcon.setImageResource(R.drawable.base_iv_user_title_m);
        }else if("expert".equals(bean.getType())){
            hitHolder.vIcon.setImageResource(R.drawable.base_iv_user_title_v);
        }else if("operating".equals(bean.getType())){
            hitHolder.vIcon.setImageResource(R.drawable.base_iv_user_title_v);
        }else{
            hitHolder.vIcon.setVisibility(View.GONE);
        }

        hitHolder.tvCount.setText(bean.getRmb());
        // The rank text is position + 1, e.g. position 4 shows "5".
        hitHolder.tvTitle.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 entries, positions 0 to 2 are V_TYPE2 and 3 to 9 are V_TYPE1; with 3 or fewer
        // entries, all are V_TYPE1.
        if (getItemCount() <= 3 || position >= 3) {
            return V_TYPE1;
        }

        return V_TYPE2;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.ivDefault)
        SimpleDraweeView iv;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.ivIcon)
        ImageView vIcon;//用户 等级标识
        @BindView(R.id.ivLevel)
        ImageView vLevel;//头像边框

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Podium cells take 1 span and other rows take 3, so in a three-span GridLayoutManager the
     * podium shares one row and each later entry gets its own row.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if(getItemCount() <= 3 || position >= 3){
                return 3;
            }else {
                return 1;
            }
        }
    };

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup(){
        return spanSizeLookup;
    }
}
