/*
 * Lists recommended musicians in a RecyclerView, each row with an avatar, a name and a follow
 * button, and reports taps to a RecommendMusicianClickListener. At bind time the avatar, the name
 * and the follow area each get the row's adapter position as their tag, and onClick reads that tag
 * to find the musician in mList. The logged-in user id is read from preferences at construction
 * and again in notifyChanged; the row of that user hides its follow area. A follow tap marks the
 * item as followed locally and redraws all rows.
 */
package com.ralvotor.rivendell.adapter;

import android.graphics.Color;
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
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendMusicianAdapter extends BaseRecyclerViewAdapter {

    List<MusicianRecommend> mList = new ArrayList<MusicianRecommend>();
    private String mUserId="";
    public RecommendMusicianAdapter() {
        // Cached here; a later login reaches the rows only through notifyChanged or setData.
        mUserId = PreferenceLocalDataSource.INSTANCE.getLastLoginUserId();
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater from, ViewGroup parent, int viewType) {
        // No parent is passed, so the inflater builds no layout params from the root element's
        // layout attributes.
        View view = from.inflate(R.layout.listitem_musiccircle_recommend_musician, null);
        return new RecommendMusicianHolder(view);
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        RecommendMusicianHolder musicianHolder = (RecommendMusicianHolder) holder;
        MusicianRecommend itemData = mList.get(position);
        musicianHolder.sdvUserIcon.setImageURI(ImageUtil.getImageScaleUrl(itemData.getUserImgUrl(), 300));
        musicianHolder.tvUserName.setText(itemData.getUserName());
        // onClick uses these position tags to index mList; they are set on every bind because
        // holders are reused for other positions.
        musicianHolder.sdvUserIcon.setTag(position);
        musicianHolder.tvUserName.setTag(position);
        musicianHolder.llFollowPart.setTag(position);
        musicianHolder.sdvUserIcon.setOnClickListener(this);
        musicianHolder.tvUserName.setOnClickListener(this);

        if (itemData.isAttention()){
            musicianHolder.ivFollow.setVisibility(View.GONE);
            musicianHolder.tvFollow.setText(R.string.music_circle_followed);
            // A followed musician gets a grey label and no click listener on the follow area, so
            // this row cannot send a second follow.
            musicianHolder.tvFollow.setTextColor(Color.parseColor("#cccccc"));
            musicianHolder.llFollowPart.setOnClickListener(null);
        }else{
            musicianHolder.ivFollow.setVisibility(View.VISIBLE);
            musicianHolder.tvFollow.setText(R.string.music_circle_follow);
            musicianHolder.tvFollow.setTextColor(Color.parseColor("#3399ff"));
            musicianHolder.llFollowPart.setOnClickListener(this);
        }

        // Only the current user's own row hides the follow area; INVISIBLE keeps the area's space,
        // so the row layout does not shift.
        if (mUserId.equals(itemData.getUserId())){
            musicianHolder.llFollowPart.setVisibility(View.INVISIBLE);
        }else{
            musicianHolder.llFollowPart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no listener set, taps do nothing, including the login redirect below.
        if(mRecommendMusicianClickListener == null) return;
        // This is the position stored at the last bind, which matches mList because setData always
        // ends with a full redraw.
        int position = (int) v.getTag();
        switch (v.getId()){
            case R.id.llFollowPart:
                // A user who is not logged in is sent to the login screen, and the item is not
                // marked as followed.
                if(!RivendellApplication.mApplication.isLoginned()) {
                    LoginActivity.launchActivity(v.getContext());
                    return;
                }
                mRecommendMusicianClickListener.followClick(mList.get(position).getUserId());
                // The item is marked "Y" right after the callback, and all rows redraw so this one
                // shows the followed label and loses its listener.
                mList.get(position).setIsAttention("Y");
                notifyDataSetChanged();
                break;
            case R.id.sdvUserIcon:
            case R.id.tvUserName:
                mRecommendMusicianClickListener.detailClick(mList.get(position).getUserId());
                break;
        }
    }

    class RecommendMusicianHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.sdvUserIcon)
        SimpleDraweeView sdvUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.llFollowPart)
        View llFollowPart;
        @BindView(R.id.ivFollow)
        ImageView ivFollow;
        @BindView(R.id.tvFollow)
        TextView tvFollow;

        public RecommendMusicianHolder(View view) {
            super(view);
        }
    }

    /**
     * Reloads the cached user id before the redraw, so the own-row check uses the current login.
     */
    public void notifyChanged() {
        mUserId = PreferenceLocalDataSource.INSTANCE.getLastLoginUserId();
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to data do not touch
     * the rows; a null argument throws from addAll.
     */
    public void setData(List<MusicianRecommend> data) {
        mList.clear();
        mList.addAll(data);
        notifyChanged();
    }

    private RecommendMusicianClickListener mRecommendMusicianClickListener;
    public interface RecommendMusicianClickListener {
        void followClick(String musicianId);
        void detailClick(String musicianId);
    }
    public void setRecommendMusicianClickListener(RecommendMusicianClickListener listener) {
        mRecommendMusicianClickListener = listener;
    }
}
