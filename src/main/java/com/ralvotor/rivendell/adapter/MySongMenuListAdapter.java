/*
 * Shows the user's song menus in a RecyclerView, one row per SongMenuBean, with cover, name, song
 * count and a delete button revealed by swiping. Each row carries its bean as a view tag, and
 * SongMenuHolder.onClick reads it back to report either an item click or a delete request to the
 * OnViewClickListener. When swiping is on, the adapter acts as the swipe delegate and tracks
 * opened rows, so opening one row closes the others. After the caller has tried a delete, it
 * reports back through notifyDeleteSongMenu, which removes the row or closes it again.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌单列表适配器
 */
public class MySongMenuListAdapter extends BaseRecyclerViewAdapter implements BGASwipeItemLayout.BGASwipeItemLayoutDelegate {
    private Context mContext;
    private List<SongMenuData.SongMenuBean> mSongMenuList;
    private boolean mSwipeAble; // 是否允许单行左滑

    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>(); // 保存已经打开的单行item

    public MySongMenuListAdapter(Context context) {
        mContext = context;
    }

    public interface OnViewClickListener {
        void onItemClick(String listId, boolean isCollect, String listName);

        void deleteMenu(SongMenuData.SongMenuBean bean);
    }

    private OnViewClickListener mViewClickListener; // item视图点击监听器

    // 更新列表数据
    public void updateSongMenuList(List<SongMenuData.SongMenuBean> menuList) {
        // A null or empty list is ignored, so the menus already shown stay on screen.
        if (menuList == null || menuList.size() == 0) {
            return;
        }

        mSongMenuList = menuList;
        notifyDataSetChanged();
    }

    // 设置单行item是否能够左滑
    public void setSwipeAble(boolean swipeAble) {
        mSwipeAble = swipeAble;
    }

    // 设置全部视图点击监听器
    public void setViewClickListener(OnViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        SongMenuHolder holder = new SongMenuHolder(layoutInflater.inflate(R.layout.listitem_mysongmenu, parent, false));

        // mSwipeAble is read only when a holder is created. Rows already built keep the setting
        // they had, so setSwipeAble should be called before the list is filled.
        holder.mBgaContent.setSwipeAble(mSwipeAble);
        if (mSwipeAble) {
            // Without the delegate, no open or close callbacks arrive and mOpenedSil stays empty.
            holder.mBgaContent.setDelegate(this);
        }

        return holder;
    }


    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        SongMenuHolder holder = (SongMenuHolder) viewHolder;
        // position comes from getItemCount, so mSongMenuList is non-null here.
        SongMenuData.SongMenuBean bean = mSongMenuList.get(position);

        // An empty cover URL is passed on as an empty string. Otherwise the scaled URL is built
        // with 300 as the size argument of ImageUtil.getImageScaleUrl.
        holder.mSdvSongMenuIcon.setImageURI(TextUtils.isEmpty(bean.getCoverUrl()) ? "" : ImageUtil.getImageScaleUrl(bean.getCoverUrl(), 300));
        holder.mTvSongMenuName.setText(bean.getSongMenuName());
        // For example, a song number of 12 shows as "12首".
        holder.mTvSongTotalNum.setText(bean.getSongNum() + "首");

        // Both clickable views carry the bean, so onClick gets the row's data without looking up a
        // position.
        holder.mBgaContent.setTag(bean);
        holder.mTvDelete.setTag(bean);

        // 分割线
        holder.viewSplitLine.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if (mSongMenuList == null || mSongMenuList.size() <= 0) {
            return 0;
        } else {
            return mSongMenuList.size();
        }
    }

    @Override
    public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout bgaSwipeItemLayout) {
        // Closing the others before adding this one keeps at most one row in mOpenedSil.
        closeOpenedSwipeItemLayoutWithAnim();
        mOpenedSil.add(bgaSwipeItemLayout);
    }

    @Override
    public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout bgaSwipeItemLayout) {
        mOpenedSil.remove(bgaSwipeItemLayout);
    }

    @Override
    public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout bgaSwipeItemLayout) {
        // Other rows start closing as soon as a drag begins, before this one has finished opening.
        closeOpenedSwipeItemLayoutWithAnim();
    }


    // 关闭已经打开的item
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }

        // The loop only asks each row to close, and the list is then emptied in one step.
        mOpenedSil.clear();
    }

    // 处理删除歌单
    public void notifyDeleteSongMenu(boolean deleteSuccess, SongMenuData.SongMenuBean bean) {
        if (deleteSuccess) {
            // The bean is found with equals, so it must be an element of mSongMenuList.
            // notifyItemRemoved lets the RecyclerView animate just that row away.
            int position = mSongMenuList.indexOf(bean);
            mSongMenuList.remove(position);

            notifyItemRemoved(position);
        } else {
            // On failure the swiped row slides shut again, which hides its delete button.
            closeOpenedSwipeItemLayoutWithAnim();
        }
    }

    class SongMenuHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.bgaContent)
        BGASwipeItemLayout mBgaContent;
        @BindView(R.id.sdvSongMenuIcon)
        SimpleDraweeView mSdvSongMenuIcon;
        @BindView(R.id.tvSongMenuName)
        TextView mTvSongMenuName;
        @BindView(R.id.tvSongTotalNum)
        TextView mTvSongTotalNum;
        @BindView(R.id.tvDelete)
        TextView mTvDelete;
        @BindView(R.id.viewSplitLine)
        View viewSplitLine;

        public SongMenuHolder(View itemView) {
            super(itemView);
        }

        @OnClick({R.id.tvDelete, R.id.bgaContent})
        public void onClick(View view) {
            // With no listener set, clicks are dropped.
            if (mViewClickListener == null) {
                return;
            }

            SongMenuData.SongMenuBean bean = (SongMenuData.SongMenuBean) view.getTag();

            switch (view.getId()) {
                case R.id.tvDelete: // 删除歌单
                    mViewClickListener.deleteMenu(bean);
                    break;
                case R.id.bgaContent:
                    // Rows from this adapter always report isCollect as false.
                    mViewClickListener.onItemClick(bean.getSongMenuId(), false, bean.getSongMenuName());
                    break;
            }
        }
    }
}
