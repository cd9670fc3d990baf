/*
 * Feeds a RecyclerView of recommendations that can also hold one top-list banner row.
 * updateListView stores the data and its list, getItemCount and getItemViewType decide the row
 * count and which row is the banner, and the create and bind methods inflate and fill the two
 * holder kinds. Each clickable recommendation view carries its list index as a tag. The holder's
 * onClick reads that tag, reports the click through addTopItemClickCount, and calls one
 * OnViewClickListener method chosen by view id and label type. Without a listener, clicks do
 * nothing and nothing is reported.
 */
package com.ralvotor.rivendell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.RecommendData;
import com.ralvotor.rivendell.data.bean.RecommendData.Recommend;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.MixRepository;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.ToolUtil;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TopRecommendAdapter extends BaseRecyclerViewAdapter {
    /**
     * View type values returned by getItemViewType. onCreatedRecycleViewHolder builds a
     * recommendation row for ITEM_TYPE_RECOMMEND and a banner row for any other value.
     */
    private static final int ITEM_TYPE_RECOMMEND = 0;
    private static final int ITEM_TYPE_TOP_LIST = 1;
    /**
     * The whole payload. A non-empty getTopListImageUrl on it is what adds the banner row, and a
     * null value makes the adapter empty.
     */
    private RecommendData mRecommendData;
    /**
     * Items shown in recommendation rows, taken from mRecommendData in updateListView. It keeps
     * its previous value when null data is passed; getItemCount still reports 0 then, because it
     * checks mRecommendData first.
     */
    private List<Recommend> mRecommendList;
    /**
     * Receiver for every navigation action. It may be null, in which case both holders ignore
     * clicks.
     */
    private OnViewClickListener mViewClickListener;

    /**
     * Replaces the data and redraws all rows with notifyDataSetChanged. Passing null empties the
     * adapter because getItemCount then returns 0.
     */
    public void updateListView(RecommendData mRecommendData) {
        if (mRecommendData == null) {
            this.mRecommendData = null;
            notifyDataSetChanged();
        } else {
            this.mRecommendData = mRecommendData;
            mRecommendList = mRecommendData.getList();
            notifyDataSetChanged();
        }
    }

    public void setViewClickListener(OnViewClickListener clickListener) {
        mViewClickListener = clickListener;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder baseRecyclerViewHolder;
        if (viewType == ITEM_TYPE_RECOMMEND) {
            baseRecyclerViewHolder = new RecommendHolder(inflater.inflate(R.layout.listitem_top_recommend, null));
        } else {
            baseRecyclerViewHolder = new TopListHolder(inflater.inflate(R.layout.listitem_top_list, null));
        }
        return baseRecyclerViewHolder;
    }

    /**
     * Fills one row. For a recommendation row, the adapter position is first turned into an index
     * into mRecommendList. For example, with a banner and four items the rows are item0, item1,
     * banner, item2, item3. Position 3 becomes index 2 and position 4 becomes index 3, while
     * positions 0 and 1 stay as they are.
     */
    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof RecommendHolder) {
            // the top list item sits at position 2, so later items map one index back
            if (!TextUtils.isEmpty(mRecommendData.getTopListImageUrl())&&position>2) {
                position--;
            }
            final RecommendHolder recommendHolder = (RecommendHolder) holder;
            // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. The margins are 10 dp on
            // the left, top and right and 5 dp at the bottom, converted with ToolUtil.dip2px.
            LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(-1, -2);
            rlParams.setMargins(ToolUtil.dip2px(RivendellApplication.mApplication, 10), ToolUtil.dip2px(RivendellApplication.mApplication, 10), ToolUtil.dip2px(RivendellApplication.mApplication, 10), ToolUtil.dip2px(RivendellApplication.mApplication, 5));
            recommendHolder.llContent.setLayoutParams(rlParams);
            // The list index, not the adapter position, is stored as the tag on each clickable
            // view, so onClick can look the item up directly in mRecommendList.
            recommendHolder.ivMusicPlay.setTag(position);
            recommendHolder.ivMvPlay.setTag(position);
            recommendHolder.sdvRecommendIcon.setTag(position);
            recommendHolder.rlDescription.setTag(position);
            recommendHolder.tvCommentNum.setTag(position);
            Recommend recommend = mRecommendList.get(position);
            // The image URL is passed through ImageUtil.getCustomImageScaleUrl with 1035 by 600
            // before loading.
            recommendHolder.sdvRecommendIcon.setImageURI(ImageUtil.getCustomImageScaleUrl(recommend.getImageUrl(),1035,600));
            // The label type, compared ignoring case, sets the type text and which overlays show.
            // Song and disc show ivMusicPlay and rlDescription only when isPlay is true. Mv shows
            // ivMvPlay and rlDescription under the same condition, and musician hides them all.
            // The need-buy badge shows for song, disc and mv items that are not free. A type
            // matching none of the four leaves visibility as the previous item bound to this
            // recycled holder set it.
            if ("song".equalsIgnoreCase(recommend.getLabelType())) {//歌曲
                recommendHolder.tvType.setText(R.string.top_recommend_type_song);
                if (recommend.isPlay()) {
                    recommendHolder.ivMusicPlay.setVisibility(View.VISIBLE);
                    recommendHolder.rlDescription.setVisibility(View.VISIBLE);
                } else {
                    recommendHolder.ivMusicPlay.setVisibility(View.GONE);
                    recommendHolder.rlDescription.setVisibility(View.GONE);
                }
                recommendHolder.ivMvPlay.setVisibility(View.GONE);
                if (recommend.isFree()){
                    recommendHolder.ivNeedBuy.setVisibility(View.GONE);
                }else {
                    recommendHolder.ivNeedBuy.setVisibility(View.VISIBLE);
                }
            } else if ("disc".equalsIgnoreCase(recommend.getLabelType())) {//专辑
                recommendHolder.tvType.setText(R.string.main_disc);
                if (recommend.isPlay()) {
                    recommendHolder.ivMusicPlay.setVisibility(View.VISIBLE);
                    recommendHolder.rlDescription.setVisibility(View.VISIBLE);
                } else {
                    recommendHolder.ivMusicPlay.setVisibility(View.GONE);
                    recommendHolder.rlDescription.setVisibility(View.GONE);
                }
                recommendHolder.ivMvPlay.setVisibility(View.GONE);
                if (recommend.isFree()){
                    recommendHolder.ivNeedBuy.setVisibility(View.GONE);
                }else {
                    recommendHolder.ivNeedBuy.setVisibility(View.VISIBLE);
                }
            } else if ("musician".equalsIgnoreCase(recommend.getLabelType())) {//音乐家
                recommendHolder.tvType.setText(R.string.main_musician);
                recommendHolder.ivMusicPlay.setVisibility(View.GONE);
                recommendHolder.ivMvPlay.setVisibility(View.GONE);
                recommendHolder.ivNeedBuy.setVisibility(View.GONE);
                recommendHolder.rlDescription.setVisibility(View.GONE);
            } else if ("mv".equalsIgnoreCase(recommend.getLabelType())) {//mv
                recommendHolder.tvType.setText(R.string.musician_detail_mv);
                recommendHolder.ivMusicPlay.setVisibility(View.GONE);
                if (recommend.isPlay()) {
                    recommendHolder.ivMvPlay.setVisibility(View.VISIBLE);
                    recommendHolder.rlDescription.setVisibility(View.VISIBLE);
                } else {
                    recommendHolder.ivMvPlay.setVisibility(View.GONE);
                    recommendHolder.rlDescription.setVisibility(View.GONE);
                }
                if (recommend.isFree()){
                    recommendHolder.ivNeedBuy.setVisibility(View.GONE);
                }else {
                    recommendHolder.ivNeedBuy.setVisibility(View.VISIBLE);
                }
            }
            // A non-empty label name overrides the type text chosen above.
            if (!TextUtils.isEmpty(recommend.getLabelName())){
                recommendHolder.tvType.setText(recommend.getLabelName());
            }

            // Zero comments shows empty text and counts above 999 are capped: 1500 shows 999+,
            // while 42 shows 42.
            int commentNum = recommend.getCommentNum();
            if (commentNum == 0) {
                recommendHolder.tvCommentNum.setText("");
            } else if (commentNum > 999) {
                recommendHolder.tvCommentNum.setText("999+");
            } else {
                recommendHolder.tvCommentNum.setText(String.valueOf(commentNum));
            }
            recommendHolder.tvName.setText(recommend.getName());
            recommendHolder.tvDescription.setText(recommend.getRecommendWord());
            recommendHolder.tvTime.setText(recommend.getTime());
            // The musician cover is requested through ImageUtil.getImageScaleUrl with size 300.
            recommendHolder.sdvMusicianIcon.setImageURI(ImageUtil.getImageScaleUrl(recommend.getMusicianCover(), 300));
            recommendHolder.tvMusicianName.setText(recommend.getMusicianName());
        } else {
            // Banner row. Its tag is the raw adapter position, which the TopListHolder click never
            // reads. The image is the data's top-list URL passed through getCustomImageScaleUrl
            // with 1065 by 300.
            TopListHolder topListHolder = (TopListHolder) holder;
            LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(-1, -2);
            rlParams.setMargins(ToolUtil.dip2px(RivendellApplication.mApplication, 10), ToolUtil.dip2px(RivendellApplication.mApplication, 10), ToolUtil.dip2px(RivendellApplication.mApplication, 10), ToolUtil.dip2px(RivendellApplication.mApplication, 5));
            topListHolder.llContent.setLayoutParams(rlParams);
            topListHolder.sdvTopListIcon.setTag(position);
            topListHolder.sdvTopListIcon.setImageURI(ImageUtil.getCustomImageScaleUrl(mRecommendData.getTopListImageUrl(),1065,300));
        }

    }

    /**
     * One row per list item, plus one for the banner when the top-list image URL is non-empty. For
     * example, 4 items and a URL give 5 rows, a null list and a URL give 1, and null data gives 0.
     */
    @Override
    public int getItemCount() {
        if (mRecommendData == null) {
            return 0;
        } else if (mRecommendList == null) {
            return TextUtils.isEmpty(mRecommendData.getTopListImageUrl()) ? 0 : 1;
        } else {
            return TextUtils.isEmpty(mRecommendData.getTopListImageUrl()) ? mRecommendList.size() : mRecommendList.size() + 1;
        }
    }

    /**
     * Places the banner. It is the only row when the list is null or empty, the second row when
     * the list has one item, and position 2 otherwise; without a top-list URL every row of a
     * non-null list is a recommendation. This placement must agree with the index shift in
     * onBindRecycleViewHolder and with getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        if (mRecommendList == null && !TextUtils.isEmpty(mRecommendData.getTopListImageUrl())) {
            return ITEM_TYPE_TOP_LIST;
        } else if (mRecommendList.size() == 0 && !TextUtils.isEmpty(mRecommendData.getTopListImageUrl())) {
            return ITEM_TYPE_TOP_LIST;
        } else if (mRecommendList.size() == 1 && !TextUtils.isEmpty(mRecommendData.getTopListImageUrl())) {
            if (position == 0) {
                return ITEM_TYPE_RECOMMEND;
            } else {
                return ITEM_TYPE_TOP_LIST;
            }
        } else {
            if (TextUtils.isEmpty(mRecommendData.getTopListImageUrl())) return ITEM_TYPE_RECOMMEND;
            if (position == 2) {
                return ITEM_TYPE_TOP_LIST;
            } else {
                return ITEM_TYPE_RECOMMEND;
            }
        }
    }

    /**
     * Reports a click through MixRepository, subscribed on the IO scheduler. The result,
     * completion and any error are all ignored, so the report's outcome never reaches the click
     * handler.
     */
    private void addTopItemClickCount(String recommendId) {
        MixRepository.INSTANCE.addTopItemClickCount(recommendId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    /**
     * Recommendation row; its fields are filled by
     * TopRecommendAdapter$RecommendHolder_ViewBinding.
     */
    class RecommendHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.llContent)
        LinearLayout llContent;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.ivNeedBuy)
        ImageView ivNeedBuy;
        @BindView(R.id.ivMusicPlay)
        ImageView ivMusicPlay;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.ivMvPlay)
        ImageView ivMvPlay;
        @BindView(R.id.sdvMusicianIcon)
        SimpleDraweeView sdvMusicianIcon;
        @BindView(R.id.tvMusicianName)
        TextView tvMusicianName;
        @BindView(R.id.rlDescription)
        RelativeLayout rlDescription;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.sdvRecommendIcon)
        SimpleDraweeView sdvRecommendIcon;
        @BindView(R.id.tvDescription)
        TextView tvDescription;

        public RecommendHolder(View recommendView) {
            super(recommendView);
        }

        /**
         * Handles the five clickable views. It stops early when there is no listener, when the
         * tagged index is outside mRecommendList, or when the item is null or has an empty id;
         * otherwise it reports the click and then navigates.
         */
        @OnClick({R.id.tvCommentNum, R.id.ivMusicPlay, R.id.rlDescription, R.id.ivMvPlay, R.id.sdvRecommendIcon})
        public void onClick(View view) {
            if (mViewClickListener == null) {
                return;
            }

            // The tag is the list index set in onBindRecycleViewHolder, and the cast unboxes it as
            // an Integer.
            int position = (int) view.getTag();
            if (mRecommendList == null || mRecommendList.size() <= position) {
                return;
            }
            Recommend recommend = mRecommendList.get(position);
            if (recommend == null || TextUtils.isEmpty(recommend.getId())) {
                return;
            }
            addTopItemClickCount(recommend.getId());
            switch (view.getId()) {
                // A song plays as a single Song built from the item's fields. A free disc plays
                // its song list after each song is given the item's disc id, musician id and name,
                // and disc image. A paid disc opens the disc page instead; other label types do
                // nothing here.
                case R.id.ivMusicPlay:
                    if ("song".equalsIgnoreCase(recommend.getLabelType())) {
                        Song song = new Song();
                        song.setSongId(recommend.getSongId());
                        song.setSongName(recommend.getName());
                        song.setDiscId(recommend.getDiscId());
                        song.setDiscImageUrl(recommend.getDiscImgUrl());
                        song.setMusicianId(recommend.getMusicianId());
                        song.setMusicianName(recommend.getMusicianName());
                        song.setSongUrl(recommend.getUrl());
                        mViewClickListener.startMusicPlayActivity(song);
                    } else if ("disc".equalsIgnoreCase(recommend.getLabelType())) {
                        if (recommend.isFree()) {
                            List<Song> songList = recommend.getSongList();
                            for (Song song : songList) {
                                song.setDiscId(recommend.getDiscId());
                                song.setMusicianId(recommend.getMusicianId());
                                song.setMusicianName(recommend.getMusicianName());
                                song.setDiscImageUrl(recommend.getDiscImgUrl());
                            }
                            mViewClickListener.startMusicPlayActivity(songList);
                        } else {
                            mViewClickListener.startDiscActivity(recommend.getDiscId());
                        }
                    }
                    break;
                case R.id.ivMvPlay:
                    mViewClickListener.startMvDetailActivity(recommend.getMvId(), recommend.getDiscId(), 0);
                    break;
                case R.id.rlDescription:
                    mViewClickListener.startMusicianDetailActivity(recommend.getMusicianId(), 0);
                    break;
                // The main image opens the page that fits the label type. Unknown types do nothing
                // beyond the click report.
                case R.id.sdvRecommendIcon:
                    if ("song".equalsIgnoreCase(recommend.getLabelType())) {
                        Song song = new Song();
                        song.setSongId(recommend.getSongId());
                        song.setSongName(recommend.getName());
                        song.setDiscId(recommend.getDiscId());
                        song.setDiscImageUrl(recommend.getDiscImgUrl());
                        song.setMusicianId(recommend.getMusicianId());
                        song.setMusicianName(recommend.getMusicianName());
                        song.setSongUrl(recommend.getUrl());
                        mViewClickListener.startMusicPlayActivity(song);
                    } else if ("disc".equalsIgnoreCase(recommend.getLabelType())) {
                        mViewClickListener.startDiscActivity(recommend.getDiscId());
                    } else if ("mv".equalsIgnoreCase(recommend.getLabelType())) {
                        mViewClickListener.startMvDetailActivity(recommend.getMvId(), recommend.getDiscId(), 0);
                    } else if ("musician".equalsIgnoreCase(recommend.getLabelType())) {
                        mViewClickListener.startMusicianDetailActivity(recommend.getMusicianId(), 0);
                    }
                    break;
                // Comment taps open the comment pages for songs and discs, while mv and musician
                // items open their detail pages on a chosen tab: 1 for mv, 2 for musician.
                case R.id.tvCommentNum:
                    if ("song".equalsIgnoreCase(recommend.getLabelType())) {
                        mViewClickListener.startMusicCommentActivity(recommend.getSongId());
                    } else if ("disc".equalsIgnoreCase(recommend.getLabelType())) {
                        mViewClickListener.startDiscCommentActivity(recommend.getDiscId());
                    } else if ("mv".equalsIgnoreCase(recommend.getLabelType())) {
                        mViewClickListener.startMvDetailActivity(recommend.getMvId(), recommend.getDiscId(), 1);
                    } else if ("musician".equalsIgnoreCase(recommend.getLabelType())) {
                        mViewClickListener.startMusicianDetailActivity(recommend.getMusicianId(), 2);
                    }
                    break;
            }
        }
    }

    /**
     * Top-list banner row; a tap on its icon opens the top-list page through the listener, if one
     * is set.
     */
    class TopListHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.llContent)
        LinearLayout llContent;
        @BindView(R.id.sdvTopListIcon)
        SimpleDraweeView sdvTopListIcon;

        public TopListHolder(View topListView) {
            super(topListView);
        }

        @OnClick(R.id.sdvTopListIcon)
        public void onClick() {
            if (mViewClickListener == null) {
                return;
            }
            mViewClickListener.startTopListActivity();
        }
    }

    /**
     * Navigation callbacks set through setViewClickListener. initTab picks the tab to open first,
     * and this adapter passes the values 0, 1 and 2.
     */
    public interface OnViewClickListener {
        void startTopListActivity();

        void startMusicPlayActivity(Song song);

        void startMusicPlayActivity(List<Song> songList);

        void startDiscActivity(String discId);

        void startMusicianDetailActivity(String musicianId, int initTab);

        void startMusicCommentActivity(String songId);

        void startDiscCommentActivity(String discId);

        void startMvDetailActivity(String mvId, String discId, int initTab);
    }
}
