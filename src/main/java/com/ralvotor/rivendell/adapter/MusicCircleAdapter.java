/*
 * Feeds a RecyclerView with a social feed of music, album, video, image-text, recorded-audio and
 * recorded-video posts, plus ad cards and a musician-recommendation card, framed by an optional
 * header and footer view. Rows are laid out in order as header, then pending uploads
 * (mUploadList), then server posts (mDataList), then footer, and getItemData maps an adapter
 * position back onto those lists. Ads live in mAds and are spliced into mDataList at their own
 * insert positions every time notifyChanged runs. Each bound row stores its adapter position as a
 * view tag, which the shared click handlers read back to find the post and report it to the host
 * through OnViewClickListener. The adapter also remembers which music row and which recorded-audio
 * row show the item currently playing, so that progress, buffering and animation updates can reach
 * those views from outside.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.MusicCircleAdBean;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.manager.MusicCirclePlayingMusicManager;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.TimeUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.player.RecordMusicPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The view-type constants below are returned by getItemViewType and switched on in
 * onCreatedRecycleViewHolder. ITEM_HEADER is -1 and is only returned for position 0 when a header
 * view exists.
 */
public class MusicCircleAdapter extends BaseRecyclerViewAdapter {
    private static final int ITEM_TYPE_MUSIC = 0;
    private static final int ITEM_TYPE_DISK = 1;
    private static final int ITEM_TYPE_MV = 2;
    private static final int ITEM_TYPE_TEXT_IMAGE = 3;
    private static final int ITEM_TYPE_AD = 4;
    private static final int ITEM_TYPE_RECOMMEND_MUSICIAN = 5;
    private static final int ITEM_TYPE_FOOT_VIEW = 6;
    private static final int ITEM_TYPE_RECORD_MUSIC = 7;
    private static final int ITEM_TYPE_RECORD_MV = 8;
    private static final int ITEM_HEADER = -1;
    private Context mContext;
    private View mHeaderView = null;
    private View mFootView = null;
    private List<MusicCircleBean> mDataList = new ArrayList<>();
    /**
     * Posts still being sent from this device; they are shown above mDataList and are never mixed
     * with the ads.
     */
    private List<MusicCircleBean> mUploadList = new ArrayList<>();
    /**
     * Ad and recommendation entries waiting to be spliced into mDataList. Each one carries its
     * target index (getInsertPosition) and an isInsert flag recording whether it currently sits in
     * mDataList.
     */
    private List<MusicCircleBean> mAds = new ArrayList<>();
    /**
     * Edge length in pixels of one thumbnail in the three-image grid; computed once in the
     * constructor and applied as the grid row height.
     */
    private final int mSmallImageSize;
    private MusicCircleAdapter.OnViewClickListener mOnViewClickListener;
    /**
     * Holder whose row shows the recorded audio that RecordMusicPlayer is playing; used to stop
     * its animation when another item starts.
     */
    private MusicCircleAdapter.RecordMusicHolder mPlayingRecordMusicHolder = null;
    /**
     * Holder whose row shows the track that MusicCirclePlayingMusicManager reports as playing; the
     * target of the pause, wait and progress updates.
     */
    private MusicCircleAdapter.MusicHolder mPlayingMusicHolder = null;
    private MusicCircleAdapter.PlayingItemOnAttachListener mPlayingItemOnAttachListener;

    public MusicCircleAdapter(Context context, View headerView) {
        mContext = context;
        mHeaderView = headerView;
        final DisplayMetrics displayMetrics = ToolUtil.getDisplayMetrics(mContext);
        int width = ToolUtil.getDisplayMetrics(mContext).widthPixels;
        // Screen width minus 15dp of side margin on each side and two 8dp gaps, split three ways.
        // For example, width 1080 and density 3 give (1080 - 90 - 48) / 3 = 314 pixels.
        mSmallImageSize = (int) ((width - displayMetrics.density * 15 * 2 - displayMetrics.density * 8 * 2) / 3);
    }

    /**
     * Replaces the server posts. The old ads are dropped with the cleared list, so their isInsert
     * flags are reset here; otherwise notifyChanged would treat them as already placed and never
     * put them back into the new list.
     */
    public void updateData(List<MusicCircleBean> dataList) {
        mDataList.clear();
        if (mAds.size() > 0) {
            for (MusicCircleBean musicCircleBean : mAds) {
                musicCircleBean.setInsert(false);
            }
        }
        mDataList.addAll(dataList);
        notifyChanged();
    }

    /**
     * Replaces the pending uploads shown above the server posts; ads are placed again as needed by
     * notifyChanged.
     */
    public void setUploadData(List<MusicCircleBean> uploadList) {
        mUploadList.clear();
        mUploadList.addAll(uploadList);
        notifyChanged();
    }

    /**
     * Appends a page of server posts. notifyChanged then retries ads whose insert position was
     * beyond the old list size.
     */
    public void addData(List<MusicCircleBean> dataList) {
        mDataList.addAll(dataList);
        notifyChanged();
    }

    /**
     * Removes the previous ads from mDataList before the new set is stored, so that stale ad rows
     * do not stay in the feed.
     */
    public void setAdData(List<MusicCircleBean> circleAdBeanList) {
        cleanAdData();
        mAds.addAll(circleAdBeanList);
        notifyChanged();
    }

    /**
     * Walks mAds in order and removes each inserted ad from mDataList, stopping at the first ad
     * whose isInsert flag is false. mAds is emptied afterwards in every case.
     */
    private void cleanAdData() {
        if (mAds.size() > 0) {
            for (MusicCircleBean musicCircleBean : mAds) {
                if (musicCircleBean.isInsert()) {
                    mDataList.remove(musicCircleBean);
                } else {
                    break;
                }
            }
        }
        mAds.clear();
    }

    /**
     * Removes the first server post whose id matches; break ends the loop right after the removal,
     * so the iterator is not advanced past a changed list. Pending uploads are not searched.
     */
    public void removeById(String id) {
        for (MusicCircleBean musicCircleBean : mDataList) {
            if (id.equals(musicCircleBean.getId())) {
                mDataList.remove(musicCircleBean);
                break;
            }
        }
        notifyChanged();
    }

    /**
     * Places every ad that is not yet in mDataList at its insert position, in mAds order, then
     * refreshes the whole list. An ad whose position exceeds the current size is skipped and
     * retried on a later call. Example: with 5 posts, an ad at position 3 is inserted at index 3
     * (size becomes 6), while an ad at position 8 waits until enough posts are added. The
     * positions count within mDataList only, not header or uploads.
     */
    public void notifyChanged() {
        if (mAds.size() > 0) {
            for (MusicCircleBean musicCircleBean : mAds) {
                if (!musicCircleBean.isInsert() && !mDataList.contains(musicCircleBean)) {
                    int insertPosition = musicCircleBean.getInsertPosition();
                    if (insertPosition <= mDataList.size()) {
                        mDataList.add(insertPosition, musicCircleBean);
                        musicCircleBean.setInsert(true);
                    }
                }
            }
        }
        // Every data change in this adapter goes through this full refresh except closing the
        // recommendation card, which uses the item-level notifications.
        notifyDataSetChanged();
    }

    /**
     * Must be set before the list first binds a footer row; the footer holder wraps whatever view
     * this field holds when it is created.
     */
    public void setFootView(View footView) {
        this.mFootView = footView;
    }

    public void setOnViewClickListener(MusicCircleAdapter.OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public void setPlayingItemOnAttachListener(MusicCircleAdapter.PlayingItemOnAttachListener playingItemOnAttachListener) {
        this.mPlayingItemOnAttachListener = playingItemOnAttachListener;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // DISK and MUSIC share one layout and holder; RECORD_MV reuses the MV layout and holder.
        // Any other type, including ITEM_TYPE_TEXT_IMAGE, falls to the image-text holder.
        switch (viewType) {
            case ITEM_HEADER:
                return new MusicCircleAdapter.HeaderHolder(mHeaderView);
            case ITEM_TYPE_MUSIC:
                return new MusicCircleAdapter.MusicHolder(layoutInflater.inflate(R.layout.listitem_musiccircle_music, null));
            case ITEM_TYPE_MV:
                return new MusicCircleAdapter.MvHolder(layoutInflater.inflate(R.layout.listitem_musiccircle_mv, null));
            case ITEM_TYPE_DISK:
                return new MusicCircleAdapter.MusicHolder(layoutInflater.inflate(R.layout.listitem_musiccircle_music, null));
            case ITEM_TYPE_AD:
                return new MusicCircleAdapter.AdHolder(layoutInflater.inflate(R.layout.listitem_musiccircle_ad, parent, false));
            case ITEM_TYPE_RECOMMEND_MUSICIAN:
                return new MusicCircleAdapter.RecommendHolder(layoutInflater.inflate(R.layout.listitem_musiccircle_recommend, parent, false));
            case ITEM_TYPE_FOOT_VIEW:
                // The footer reuses HeaderHolder, which only wraps the given view.
                return new MusicCircleAdapter.HeaderHolder(mFootView);
            case ITEM_TYPE_RECORD_MUSIC:
                return new MusicCircleAdapter.RecordMusicHolder(layoutInflater.inflate(R.layout.listitem_musiccircle_record_music, null));
            case ITEM_TYPE_RECORD_MV:
                return new MvHolder(layoutInflater.inflate(R.layout.listitem_musiccircle_mv, null));
            default:
                return new MusicCircleAdapter.TextAndImageHolder(layoutInflater.inflate(R.layout.listitem_musiccircle_textandimage, null));
        }
    }

    @Override
    protected void onBindRecycleViewHolder(final BaseRecyclerViewHolder holderInput, final int position) {
        // All post rows share the MusicCircleBaseHolder fields; ads and the recommendation card
        // are handled in the branches further down.
        if (holderInput instanceof MusicCircleAdapter.MusicCircleBaseHolder) {
            final MusicCircleAdapter.MusicCircleBaseHolder holder = (MusicCircleAdapter.MusicCircleBaseHolder) holderInput;
            // Each clickable view gets the adapter position as its tag, which onClick reads back
            // with an int cast to find the post.
            holder.itemView.setTag(position);
            holder.rlUserInfo.setTag(position);
            holder.sdvUserIcon.setTag(position);
            holder.rlLike.setTag(position);
            holder.rlComment.setTag(position);
            holder.rlShare.setTag(position);
            holder.tvResend.setTag(position);
            holder.tvDel.setTag(position);
            // setItemClick must run before setItemState, because setItemState removes the row
            // click again for uploads that are sending or failed.
            holder.setItemClick(position);
            final MusicCircleBean musicCircleBean = getItemData(position);
            holder.setItemState(musicCircleBean.getUploadStatus(), musicCircleBean.getUserIntroduction());
            holder.tvUserName.setText(musicCircleBean.getUserName());
            holder.setTime(musicCircleBean.getTime());
            holder.showUserTitle(musicCircleBean.getUserType());
            holder.ivLike.setSelected(musicCircleBean.isPraise());
            // Zero counts show an empty label rather than "0".
            holder.tvCommentNum.setText(musicCircleBean.getCommentNum() == 0 ? "" : String.valueOf(musicCircleBean.getCommentNum()));
            holder.tvViewNum.setText(musicCircleBean.getViewNum() == 0 ? "" : String.valueOf(musicCircleBean.getViewNum()));
            holder.tvLikeNum.setText(musicCircleBean.getPraiseNum() == 0 ? "" : String.valueOf(musicCircleBean.getPraiseNum()));
            holder.tvShareNum.setText(musicCircleBean.getShareNum() == 0 ? "" : String.valueOf(musicCircleBean.getShareNum()));
            holder.sdvUserIcon.setImageURI(ImageUtil.getImageScaleUrl(musicCircleBean.getUserImgUrl(), 300));
            holder.setContent(musicCircleBean.getWords());
            if (holderInput instanceof MusicCircleAdapter.MusicHolder) {
                MusicCircleAdapter.MusicHolder musicHolder = (MusicCircleAdapter.MusicHolder) holderInput;
                musicHolder.showImage(musicCircleBean.getBackGroundImgUrl());
                // The buffering spinner is cleared on every bind; waitPlayItem shows it again only
                // for the playing row.
                musicHolder.pbPlayNow.setVisibility(View.GONE);
                musicHolder.flPlayNow.setTag(position);
                final int itemViewType = getItemViewType(position);
                boolean isFree = musicCircleBean.isFree();
                // Single songs are always treated as free and playable; for albums the bean's own
                // free flag decides whether the price tag shows and whether the play controls
                // appear.
                if (itemViewType == ITEM_TYPE_MUSIC) {
                    if (musicCircleBean.isStation()) {
                        musicHolder.setTile(mContext.getResources().getString(R.string.share_radio_program, musicCircleBean.getTitle()));
                    } else {
                        musicHolder.setTile(mContext.getResources().getString(R.string.share_song, musicCircleBean.getTitle()));
                    }
                    isFree = true;
                } else {
                    if (musicCircleBean.isStation()) {
                        musicHolder.setTile(mContext.getResources().getString(R.string.share_radio, musicCircleBean.getTitle()));
                    } else {
                        musicHolder.setTile(mContext.getResources().getString(R.string.share_disc, musicCircleBean.getTitle()));
                    }
                }
                // The price text is built even for free items, but setIsFree only shows it when
                // isFree is false.
                musicHolder.setIsFree(isFree, mContext.getResources().getString(R.string.share_disc_nofree, musicCircleBean.getRmbPrice() + ""));
                // Runs after setIsFree, which always deselects the play button; setPlayViews
                // reselects it if this row holds the playing track.
                musicHolder.setPlayViews(isFree);
            } else if (holderInput instanceof MusicCircleAdapter.TextAndImageHolder) {
                MusicCircleAdapter.TextAndImageHolder textAndImageHolder = (MusicCircleAdapter.TextAndImageHolder) holderInput;
                textAndImageHolder.showImages(musicCircleBean.getImgList());
                textAndImageHolder.setTile(musicCircleBean.getTitle());
                textAndImageHolder.sdvImageRight.setTag(position);
                textAndImageHolder.sdvImageMid.setTag(position);
                textAndImageHolder.sdvImageLeft.setTag(position);
            } else if (holderInput instanceof MusicCircleAdapter.MvHolder) {
                MusicCircleAdapter.MvHolder mvHolder = (MusicCircleAdapter.MvHolder) holderInput;
                if (getItemViewType(position) == ITEM_TYPE_RECORD_MV) {
                    // Recorded videos have no background image, so the first image of the list is
                    // used; with an empty list the previous image of the recycled holder stays as
                    // it is.
                    if (musicCircleBean.getImgList() != null && musicCircleBean.getImgList().length > 0) {
                        mvHolder.showImage(musicCircleBean.getImgList()[0]);
                    }
                    //录视频没有标题时显示默认标题
                    if (TextUtils.isEmpty(musicCircleBean.getTitle())) {
                        mvHolder.tvTitle.setText(R.string.share_record_mv_title);
                    } else {
                        mvHolder.setTile(mContext.getResources().getString(R.string.share_record_mv, musicCircleBean.getTitle()));
                    }

                } else {
                    mvHolder.showImage(musicCircleBean.getBackGroundImgUrl());
                    mvHolder.setTile(mContext.getResources().getString(R.string.share_mv, musicCircleBean.getTitle()));
                }
            } else if (holderInput instanceof MusicCircleAdapter.RecordMusicHolder) {
                MusicCircleAdapter.RecordMusicHolder recordMusicHolder = (MusicCircleAdapter.RecordMusicHolder) holderInput;
                if (TextUtils.isEmpty(musicCircleBean.getTitle())) {
                    recordMusicHolder.tvTitle.setText(R.string.share_record_music_title);
                } else {
                    recordMusicHolder.tvTitle.setText(mContext.getResources().getString(R.string.share_record_music, musicCircleBean.getTitle()));
                }
                recordMusicHolder.flPlayNow.setTag(position);
                // Restores the looping animation if this row is the one being played, or resets it
                // to its first frame otherwise.
                recordMusicHolder.setView();
                recordMusicHolder.showImage(musicCircleBean.getImgList());
            }
        } else if (holderInput instanceof MusicCircleAdapter.AdHolder) {
            MusicCircleAdapter.AdHolder adHolder = (MusicCircleAdapter.AdHolder) holderInput;
            // An ad row with no ad bean is left with whatever the recycled holder last showed.
            final MusicCircleAdBean adBean = getItemData(position).getMusicCircleAdBean();
            if (adBean != null) {
                adHolder.sdvImage.setImageURI(ImageUtil.getImageScaleUrl(adBean.getImgUrl(), 720, 350));
                adHolder.tvContent.setText(adBean.getContent());
                adHolder.sdvImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnViewClickListener != null) {
                            mOnViewClickListener.startAdDetailActivity(adBean);
                        }
                    }
                });
            }
        } else if (holderInput instanceof MusicCircleAdapter.RecommendHolder) {
            RecommendHolder recommendHolder = (RecommendHolder) holderInput;
            // getItemData is called again with the same position inside the listeners, so they
            // read the list at click time, not at bind time.
            if (getItemData(position).getMusicianRecommendList() != null && getItemData(position).getMusicianRecommendList().size() > 0) {
                recommendHolder.setData(getItemData(position).getMusicianRecommendList());
                // Listeners are set again on every bind so they always call the current host
                // listener.
                recommendHolder.mAdapter.setRecommendMusicianClickListener(new RecommendMusicianAdapter.RecommendMusicianClickListener() {
                    @Override
                    public void detailClick(String musicianId) {
                        if (mOnViewClickListener != null) {
                            mOnViewClickListener.startMDetailActivity(musicianId);
                        }
                    }

                    @Override
                    public void followClick(String uid) {
                        if (mOnViewClickListener != null) {
                            mOnViewClickListener.followMusician(uid);
                        }
                    }
                });
                // Closing assumes mAds.get(0) is this recommendation card and that it still sits
                // at its insertPosition in mDataList. The position passed to notifyItemRemoved is
                // the one captured at bind time; the rows below are rebound so their position tags
                // follow the shift.
                recommendHolder.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MusicCircleBean ad = mAds.get(0);
                        if (ad.getInsertPosition() < mDataList.size()) {
                            if (mOnViewClickListener != null) {
                                mOnViewClickListener.closeRecommendMusicianItem();
                            }
                            mDataList.remove(ad.getInsertPosition());
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, getItemCount() - position);
                            mAds.remove(0);
                        }
                    }
                });
                // Passes the full recommendation list for this row to the host, not just the three
                // shown in one grid row.
                recommendHolder.tvFollowAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mOnViewClickListener != null){
                            mOnViewClickListener.followAllMusician(getItemData(position).getMusicianRecommendList());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Pending uploads plus server posts, plus one row each for header and footer when set. For
        // example, 2 uploads, 10 posts, a header and a footer give 14 rows.
        return (mHeaderView == null ? mDataList.size() + mUploadList.size() : mDataList.size() + mUploadList.size() + 1) + (mFootView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first because getItemData returns null for position 0 when a
        // header exists, which would otherwise be read as the footer.
        if (mHeaderView != null && position == 0) {
            return ITEM_HEADER;
        }
        final MusicCircleBean musicCircleBean = getItemData(position);
        // A position past the last upload and post yields null from getItemData, which here means
        // the footer row.
        if (musicCircleBean == null) {
            return ITEM_TYPE_FOOT_VIEW;
        }
        String itemType = musicCircleBean.getType();
        int viewType = -1;
        // Posts with no type or an unknown type string are shown with the image-text layout.
        if (TextUtils.isEmpty(itemType)) {
            viewType = ITEM_TYPE_TEXT_IMAGE;
        } else {
            switch (itemType) {
                case "disc":
                    viewType = ITEM_TYPE_DISK;
                    break;
                case "song":
                    viewType = ITEM_TYPE_MUSIC;
                    break;
                case "mv":
                    viewType = ITEM_TYPE_MV;
                    break;
                case "imagetext":
                    viewType = ITEM_TYPE_TEXT_IMAGE;
                    break;
                case "ad":
                    viewType = ITEM_TYPE_AD;
                    break;
                case "musician":
                    viewType = ITEM_TYPE_RECOMMEND_MUSICIAN;
                    break;
                case "recordMusic":
                    viewType = ITEM_TYPE_RECORD_MUSIC;
                    break;
                case "recordmv":
                    viewType = ITEM_TYPE_RECORD_MV;
                    break;
                default:
                    viewType = -1;
                    break;
            }
            if (viewType == -1) {
                viewType = ITEM_TYPE_TEXT_IMAGE;
            }
        }
        return viewType;
    }

    /**
     * Returns the id of the last server post, or an empty string when there are none; uploads and
     * the footer are not considered. The id is also written to the log, prefixed by the list size.
     */
    public String getLastId() {
        int size = mDataList.size();
        if (size == 0) {
            return "";
        } else {
            LogUtil.e(size + mDataList.get(size - 1).getId());
            return mDataList.get(size - 1).getId();
        }
    }

    /**
     * Same lookup as getLastId but for the recommend time of the last server post; an empty list
     * gives an empty string.
     */
    public String getLastRecommendTime() {
        int size = mDataList.size();
        if (size == 0) {
            return "";
        } else {
            return mDataList.get(size - 1).getRecommendTime();
        }
    }

    /**
     * Converts an adapter position to an index over uploads followed by posts by removing the
     * header row.
     */
    private int getRealPosition(int position) {
        return mHeaderView != null ? position - 1 : position;
    }

    /**
     * Despite the parameter name, this takes an adapter position. It returns null for the header,
     * then indexes uploads, then server posts. Example with a header and 2 uploads: position 0
     * gives null, 1 and 2 give uploads 0 and 1, 3 gives post 0, and a position beyond the posts
     * gives null.
     */
    public MusicCircleBean getItemData(int realPosition) {
        realPosition = getRealPosition(realPosition);
        if (realPosition < 0) {
            return null;
        } else if (realPosition < mUploadList.size()) {
            return mUploadList.get(realPosition);
        } else if (realPosition - mUploadList.size() < mDataList.size()) {
            return mDataList.get(realPosition - mUploadList.size());
        } else {
            return null;
        }
    }

    /**
     * Resets the record animation when the remembered holder still shows the item being played, or
     * when the player has nothing playing and a holder is remembered; in both cases the holder is
     * then forgotten.
     */
    public void stopPlayingRecord() {
        if (isThePlayingRecordView(mPlayingRecordMusicHolder) || (!RecordMusicPlayer.getPlayer().hasPlayingRecord() && mPlayingRecordMusicHolder != null)) {
            mPlayingRecordMusicHolder.stopPlay();
            mPlayingRecordMusicHolder = null;
        }
    }

    /**
     * Compares through the bean at the holder's current position tag, so a recycled holder that
     * now shows another item is not treated as playing. The tag must already be set by a bind,
     * because the int cast of a missing tag fails.
     */
    public boolean isThePlayingRecordView(MusicCircleAdapter.RecordMusicHolder recordMusicHolder) {
        if (recordMusicHolder == null) {
            return false;
        }
        int position = (int) recordMusicHolder.flPlayNow.getTag();
        MusicCircleBean musicCircleBean = getItemData(position);
        return RecordMusicPlayer.getPlayer().isPlaying(musicCircleBean);
    }

    /**
     * Shows the play button as paused on the playing row, if that row is still bound to the
     * playing track.
     */
    public void pausePlayItem() {
        if (isThePlayingView(mPlayingMusicHolder)) {
            mPlayingMusicHolder.pbPlayNow.setVisibility(View.GONE);
            mPlayingMusicHolder.ivPlayNow.setSelected(false);
        }
    }

    /**
     * Shows the buffering spinner and blocks further taps on the play control until
     * setPlayProgress reports progress.
     */
    public void waitPlayItem() {
        if (isThePlayingView(mPlayingMusicHolder)) {
            mPlayingMusicHolder.pbPlayNow.setVisibility(View.VISIBLE);
            mPlayingMusicHolder.flPlayNow.setClickable(false);
        }
    }

    /**
     * Each progress report re-enables the play control and hides the spinner. When progress
     * reaches the bar maximum (set to duration just before), the row is reset and forgotten; for
     * example duration 180000 and progress 180000 end playback on this row.
     */
    public void setPlayProgress(int duration, int progress) {
        if (isThePlayingView(mPlayingMusicHolder)) {
            mPlayingMusicHolder.flPlayNow.setClickable(true);
            mPlayingMusicHolder.pbPlayNow.setVisibility(View.GONE);
            mPlayingMusicHolder.setPlayState(duration, progress);
            if (progress == mPlayingMusicHolder.pbPlayProgress.getMax()) {
                mPlayingMusicHolder.setPlayState(0, 0);
                mPlayingMusicHolder.ivPlayNow.setSelected(false);
                mPlayingMusicHolder = null;
            }
        }
    }

    /**
     * Clears every play indicator on the previously playing row and forgets it; used when another
     * track starts.
     */
    public void cleanItemPlayState() {
        if (isThePlayingView(mPlayingMusicHolder)) {
            mPlayingMusicHolder.ivPlayNow.setSelected(false);
            mPlayingMusicHolder.pbPlayProgress.setMax(0);
            mPlayingMusicHolder.pbPlayProgress.setProgress(0);
            mPlayingMusicHolder.pbPlayProgress.setVisibility(View.INVISIBLE);
            mPlayingMusicHolder.flPlayTime.setVisibility(View.INVISIBLE);
            mPlayingMusicHolder = null;
        }
    }

    /**
     * Same position-tag lookup as isThePlayingRecordView, asked of MusicCirclePlayingMusicManager
     * instead of the record player.
     */
    public boolean isThePlayingView(MusicCircleAdapter.MusicHolder musicHolder) {
        if (musicHolder == null) {
            return false;
        }
        int position = (int) musicHolder.flPlayNow.getTag();
        MusicCircleBean musicCircleBean = getItemData(position);
        return MusicCirclePlayingMusicManager.getInstance().isPlaying(musicCircleBean);
    }

    /**
     * Plain holder for the header and footer views, which need no binding.
     */
    class HeaderHolder extends BaseRecyclerViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Common views of every post row: author, counters, action buttons and the upload-state area.
     * The bound views come from each subclass layout, so all four post layouts must contain these
     * ids.
     */
    abstract class MusicCircleBaseHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivUserTitle)
        ImageView ivUserTitle;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvUserAttribute)
        TextView tvUserAttribute;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivView)
        ImageView ivView;
        @BindView(R.id.ivLike)
        ImageView ivLike;
        @BindView(R.id.ivComment)
        ImageView ivComment;
        @BindView(R.id.ivShare)
        ImageView ivShare;
        @BindView(R.id.tvViewNum)
        TextView tvViewNum;
        @BindView(R.id.tvLikeNum)
        TextView tvLikeNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.tvShareNum)
        TextView tvShareNum;
        @BindView(R.id.sdvUserIcon)
        SimpleDraweeView sdvUserIcon;
        @BindView(R.id.rlUserInfo)
        View rlUserInfo;
        @BindView(R.id.rlView)
        View rlView;
        @BindView(R.id.rlLike)
        View rlLike;
        @BindView(R.id.rlComment)
        View rlComment;
        @BindView(R.id.rlShare)
        View rlShare;
        @BindView(R.id.llFoot)
        View llFoot;
        @BindView(R.id.tvResend)
        View tvResend;
        @BindView(R.id.tvDel)
        View tvDel;
        @BindView(R.id.flOptions)
        View flOptions;
        @BindView(R.id.flMore)
        View flMore;
        @BindView(R.id.tvTimePub)
        TextView tvTimePub;

        public MusicCircleBaseHolder(View itemView) {
            super(itemView);
        }

        /**
         * Passing -1 removes the row click, which setItemState does for posts still sending or
         * failed to send. Otherwise a tap opens the post detail without focusing the comment
         * input.
         */
        public void setItemClick(final int position) {
            if (position == -1) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnViewClickListener == null) return;
                        String musicCircleId = String.valueOf(getItemData(position).getId());
                        mOnViewClickListener.startMusicCircleDetail(musicCircleId, false);
                    }
                });
            }
        }

        /**
         * Shared handler for the author, action and upload-option views; subclasses override it
         * for their own play button and call this first. The position comes from the view tag set
         * during bind.
         */
        @OnClick({R.id.rlUserInfo, R.id.sdvUserIcon, R.id.rlComment, R.id.rlLike, R.id.rlShare, R.id.tvResend, R.id.tvDel})
        public void onClick(View view) {
            if (mOnViewClickListener == null) return;
            int position = (int) view.getTag();
            MusicCircleBean musicCircleBean = getItemData(position);
            switch (view.getId()) {
                // Tapping the user info area does nothing; only the avatar opens a profile.
                case R.id.rlUserInfo:
                    break;
                case R.id.sdvUserIcon:
                    // Musicians open one profile screen, expert and operating users another; other
                    // user types do nothing. A String switch throws on null, so the user type must
                    // be present.
                    switch (musicCircleBean.getUserType()) {
                        case "musician":
                            mOnViewClickListener.startMDetailActivity(musicCircleBean.getUserId() + "");
                            break;
                        case "expert":
                        case "operating":
                            mOnViewClickListener.startVDetailActivity(musicCircleBean.getUserId() + "");
                            break;
                    }
                    break;
                case R.id.rlComment:
                    String musicCircleId = String.valueOf(getItemData(position).getId());
                    // Same detail screen as the row click, but with true so the comment input is
                    // focused.
                    mOnViewClickListener.startMusicCircleDetail(musicCircleId, true);
                    break;
                case R.id.rlLike:
                    // A post can only be liked once from here. The count, flag and icon are
                    // updated in place without waiting for the host, and the bean changes are kept
                    // for later binds.
                    if (musicCircleBean.isPraise()) return;
                    mOnViewClickListener.itemLike(musicCircleBean.getId() + "");
                    musicCircleBean.setPraiseNum(musicCircleBean.getPraiseNum() + 1);
                    musicCircleBean.setIsPraise("Y");
                    ivLike.setSelected(true);
                    tvLikeNum.setText(String.valueOf(musicCircleBean.getPraiseNum()));
                    break;
                case R.id.rlShare:
                    mOnViewClickListener.itemShare(getItemData(position));
                    break;
                case R.id.tvResend:
                    // The adapter position is passed, which includes the header row when a header
                    // exists.
                    mOnViewClickListener.resendLocalItem(position);
                    break;
                case R.id.tvDel:
                    mOnViewClickListener.delLocalItem(position);
                    break;
            }
        }

        /**
         * Java picks the case label regardless of order, so the leading default only applies to
         * types other than musician, expert and operating. A null type throws.
         */
        public void showUserTitle(String userTitle) {
            switch (userTitle) {
                default:
                    ivUserTitle.setVisibility(View.GONE);
                    break;
                case "musician":
                    ivUserTitle.setVisibility(View.VISIBLE);
                    ivUserTitle.setImageResource(R.drawable.base_iv_user_title_m);
                    break;
                case "expert":
                case "operating":
                    ivUserTitle.setVisibility(View.VISIBLE);
                    ivUserTitle.setImageResource(R.drawable.base_iv_user_title_v);
                    break;
            }
        }

        /**
         * Status -1 means the send failed: red label, resend and delete options, no row click and
         * no counters. Status 1 means sending: gray label, no options, no row click. Any other
         * status shows the author introduction and the counters.
         */
        public void setItemState(int uploadStatus, String userIntroduction) {
            switch (uploadStatus) {
                case -1:
                    tvUserAttribute.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.basic_text_red));
                    tvUserAttribute.setText(R.string.music_circle_send_fail);
                    flOptions.setVisibility(View.VISIBLE);
                    setItemClick(-1);
                    llFoot.setVisibility(View.GONE);
                    break;
                case 1:
                    tvUserAttribute.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.basic_text_gray));
                    tvUserAttribute.setText(R.string.music_circle_sending);
                    flOptions.setVisibility(View.GONE);
                    setItemClick(-1);
                    llFoot.setVisibility(View.GONE);
                    break;
                default:
                    tvUserAttribute.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.basic_text_gray));
                    tvUserAttribute.setText(TextUtils.isEmpty(userIntroduction) ? "" : userIntroduction);
                    flOptions.setVisibility(View.GONE);
                    llFoot.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public void setTile(String title) {
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
        }

        public void setContent(String content) {
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            }
        }

        public void setTime(String time) {
            tvTimePub.setText(time);
        }
    }

    /**
     * Row for songs and albums with an inline play control, a progress bar and elapsed and total
     * time.
     */
    class MusicHolder extends MusicCircleBaseHolder {
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;
        @BindView(R.id.tvCost)
        TextView tvCost;
        @BindView(R.id.flPlayTime)
        View flPlayTime;
        @BindView(R.id.flPlayNow)
        View flPlayNow;
        @BindView(R.id.pbPlayProgress)
        ProgressBar pbPlayProgress;
        @BindView(R.id.pbPlayNow)
        ProgressBar pbPlayNow;
        @BindView(R.id.ivPlayNow)
        ImageView ivPlayNow;
        @BindView(R.id.tvNowTime)
        TextView tvNowTime;
        @BindView(R.id.tvTotalTime)
        TextView tvTotalTime;

        public MusicHolder(View itemView) {
            super(itemView);
        }

        /**
         * The selected state of ivPlayNow stands for "playing" here; a tap on a selected button
         * pauses, otherwise it plays.
         */
        @Override
        @OnClick({R.id.flPlayNow})
        public void onClick(View view) {
            super.onClick(view);
            if (mOnViewClickListener == null) return;
            int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.flPlayNow:
                    if (ivPlayNow.isSelected()) {
                        ivPlayNow.setSelected(false);
                        mOnViewClickListener.pauseMusic(getItemData(position));
                    } else {
                        // When this row is not the one already playing, the old playing row is
                        // reset first and this holder takes over as the playing one.
                        if (!isThePlayingView(this)) {
                            cleanItemPlayState();
                            mPlayingMusicHolder = this;
                        }
                        ivPlayNow.setSelected(true);
                        pbPlayNow.setVisibility(View.VISIBLE);
                        mOnViewClickListener.playMusic(view, getItemData(position));
                        // Starting a track also resets the recorded-audio animation, if one is
                        // running.
                        stopPlayingRecord();
                    }
                    break;
            }
        }

        /**
         * Always deselects the play button; setPlayViews, called right after during bind, restores
         * the selection for the playing row.
         */
        public void setIsFree(boolean isFree, String price) {
            if (!isFree) {
                tvCost.setVisibility(View.VISIBLE);
                tvCost.setText(price);
            } else {
                tvCost.setVisibility(View.GONE);
            }
            ivPlayNow.setSelected(false);
        }

        /**
         * Paid items hide every play control. Free items show the play button, and the row that
         * holds the playing track gets its progress views back, becomes the remembered playing
         * holder and notifies the host so it can push the current progress again.
         */
        public void setPlayViews(boolean isFree) {
            if (!isFree) {
                pbPlayProgress.setVisibility(View.GONE);
                flPlayTime.setVisibility(View.GONE);
                ivPlayNow.setVisibility(View.GONE);
                flPlayNow.setVisibility(View.GONE);
            } else {
                flPlayNow.setVisibility(View.VISIBLE);
                ivPlayNow.setVisibility(View.VISIBLE);
                if (isThePlayingView(this)) {
                    //播放状态 1 表示正在播放
                    if (MediaPlayerManager.getInstance().getPlayStatus() == 1) {
                        ivPlayNow.setSelected(true);
                    } else {
                        ivPlayNow.setSelected(false);
                    }
                    pbPlayProgress.setVisibility(View.VISIBLE);
                    flPlayTime.setVisibility(View.VISIBLE);
                    mPlayingMusicHolder = this;
                    if (mPlayingItemOnAttachListener != null) {
                        mPlayingItemOnAttachListener.onAttach();
                    }
                } else {
                    ivPlayNow.setSelected(false);
                    pbPlayProgress.setVisibility(View.INVISIBLE);
                    // INVISIBLE rather than GONE keeps the row height the same whether or not the
                    // progress views are showing.
                    flPlayTime.setVisibility(View.INVISIBLE);
                }
            }
        }

        public void setPlayState(int duration, int progress) {
            ivPlayNow.setSelected(true);
            pbPlayProgress.setVisibility(View.VISIBLE);
            flPlayTime.setVisibility(View.VISIBLE);
            // The maximum is set before the progress because ProgressBar clamps progress to its
            // current maximum; the reverse order could cut off the value.
            pbPlayProgress.setMax(duration);
            pbPlayProgress.setProgress(progress);
            tvNowTime.setText(TimeUtil.formatDuration(progress));
            tvTotalTime.setText(TimeUtil.formatDuration(duration));
        }

        public void showImage(String bigImgUrl) {
            if (TextUtils.isEmpty(bigImgUrl)) {
                sdvImage.setVisibility(View.GONE);
            } else {
                sdvImage.setVisibility(View.VISIBLE);
                sdvImage.setImageURI(ImageUtil.getImageScaleUrl(bigImgUrl, 720));
            }
        }
    }

    /**
     * Row for image-text posts: one large image when there is exactly one image, otherwise a row
     * of up to three square thumbnails.
     */
    class TextAndImageHolder extends MusicCircleBaseHolder {
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;
        @BindView(R.id.sdvImageLeft)
        SimpleDraweeView sdvImageLeft;
        @BindView(R.id.sdvImageMid)
        SimpleDraweeView sdvImageMid;
        @BindView(R.id.sdvImageRight)
        SimpleDraweeView sdvImageRight;
        @BindView(R.id.llImages)
        View llImages;

        public TextAndImageHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only the first three URLs are used. Example: two URLs fill the left and middle cells and
         * leave the right cell INVISIBLE so the others keep their places; a single URL uses the
         * large image instead.
         */
        public void showImages(String[] smallImgUrls) {
            if (smallImgUrls == null || smallImgUrls.length == 0) {
                llImages.setVisibility(View.GONE);
                sdvImage.setVisibility(View.GONE);
            } else {
                String leftSmallImgUrl = "";
                String midSmallImgUrl = "";
                String rightSmallImgUrl = "";
                final int smallImageUrlCount = smallImgUrls.length;
                if (smallImageUrlCount > 0) {
                    leftSmallImgUrl = smallImgUrls[0];
                }
                if (smallImageUrlCount > 1) {
                    midSmallImgUrl = smallImgUrls[1];
                }
                if (smallImageUrlCount > 2) {
                    rightSmallImgUrl = smallImgUrls[2];
                }
                if (smallImageUrlCount == 1) {
                    llImages.setVisibility(View.GONE);
                    sdvImage.setVisibility(View.VISIBLE);
                    sdvImage.setImageURI(ImageUtil.getImageScaleUrl(leftSmallImgUrl, 720));
                } else {
                    llImages.setVisibility(View.VISIBLE);
                    // The row height is set to the computed thumbnail size so that each cell is
                    // square.
                    llImages.getLayoutParams().height = mSmallImageSize;
                    sdvImage.setVisibility(View.GONE);
                    //LEFT
                    if (TextUtils.isEmpty(leftSmallImgUrl)) {
                        sdvImageLeft.setVisibility(View.INVISIBLE);
                    } else {
                        sdvImageLeft.setVisibility(View.VISIBLE);
                        // URLs starting with "file:" point to local images of a pending upload and
                        // are loaded as local thumbnails; others are requested scaled to 300
                        // pixels.
                        if (leftSmallImgUrl.startsWith("file:")) {
                            ImageUtil.loadLocalThumbnail(sdvImageLeft, leftSmallImgUrl);
                        } else {
                            sdvImageLeft.setImageURI(ImageUtil.getImageScaleUrl(leftSmallImgUrl, 300));
                        }
                    }
                    //MID
                    if (TextUtils.isEmpty(midSmallImgUrl)) {
                        sdvImageMid.setVisibility(View.INVISIBLE);
                    } else {
                        sdvImageMid.setVisibility(View.VISIBLE);
                        if (midSmallImgUrl.startsWith("file:")) {
                            ImageUtil.loadLocalThumbnail(sdvImageMid, midSmallImgUrl);
                        } else {
                            sdvImageMid.setImageURI(ImageUtil.getImageScaleUrl(midSmallImgUrl, 300));
                        }
                    }
                    //RIGHT
                    if (TextUtils.isEmpty(rightSmallImgUrl)) {
                        sdvImageRight.setVisibility(View.INVISIBLE);
                    } else {
                        sdvImageRight.setVisibility(View.VISIBLE);
                        if (rightSmallImgUrl.startsWith("file:")) {
                            ImageUtil.loadLocalThumbnail(sdvImageRight, rightSmallImgUrl);
                        } else {
                            sdvImageRight.setImageURI(ImageUtil.getImageScaleUrl(rightSmallImgUrl, 300));
                        }
                    }
                }
            }
        }
    }

    /**
     * Row for recorded audio, whose play control shows a frame animation instead of a progress
     * bar.
     */
    class RecordMusicHolder extends MusicCircleBaseHolder {

        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;

        @BindView(R.id.flPlayNow)
        View flPlayNow;

        @BindView(R.id.ivPlayNow)
        ImageView ivPlayNow;
        /**
         * Taken from ivPlayNow during setView, so it is null until the holder is first bound.
         */
        AnimationDrawable mAnimationDrawable = null;

        public RecordMusicHolder(View itemView) {
            super(itemView);
        }

        public void showImage(String[] urls) {
            if (urls != null && urls.length > 0) {
                sdvImage.setVisibility(View.VISIBLE);
                sdvImage.setImageURI(ImageUtil.getImageScaleUrl(urls[0], 720));
            } else {
                sdvImage.setVisibility(View.GONE);
            }
        }

        /**
         * The drawable of ivPlayNow in this layout must be an AnimationDrawable, or the cast
         * fails.
         */
        public void setView() {
            mAnimationDrawable = (AnimationDrawable) ivPlayNow.getDrawable();
            if (isThePlayingRecordView(this)) {
                mAnimationDrawable.setOneShot(false);
                mAnimationDrawable.start();
                mPlayingRecordMusicHolder = this;
            } else {
                stopPlay();
            }
        }

        public void stopPlay() {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                // Jumping back to frame 0 leaves the icon in its resting look after the animation
                // stops.
                mAnimationDrawable.selectDrawable(0);
            }
        }

        @Override
        @OnClick({R.id.flPlayNow})
        public void onClick(View view) {
            super.onClick(view);
            if (mOnViewClickListener == null) return;
            int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.flPlayNow:
                    // Asks the player directly, so a tap on the playing item always stops it even
                    // if another holder is remembered.
                    if (RecordMusicPlayer.getPlayer().isPlaying(getItemData(position))) {
                        stopPlay();
                        mOnViewClickListener.stopRecordMusic(getItemData(position));
                    } else {
                        // Resets the animation of the row that was playing before this one.
                        if (!isThePlayingRecordView(this) && mPlayingRecordMusicHolder != null) {
                            mPlayingRecordMusicHolder.stopPlay();
                        }
                        mAnimationDrawable.setOneShot(false);
                        mAnimationDrawable.start();
                        mPlayingRecordMusicHolder = this;
                        mOnViewClickListener.playRecordMusic(getItemData(position));
                        // Starting a recorded audio marks the regular music row as paused.
                        pausePlayItem();
                    }
                    break;
            }
        }
    }

    class AdHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;
        @BindView(R.id.tvContent)
        TextView tvContent;

        public AdHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Recommendation card with a three-column grid of musicians, a close button and a "follow all"
     * button.
     */
    class RecommendHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.rvMusicians)
        RecyclerView rvMusicians;
        @BindView(R.id.ivClose)
        ImageView ivClose;
        @BindView(R.id.tvFollowAll)
        TextView tvFollowAll;

        public RecommendMusicianAdapter mAdapter;

        public RecommendHolder(View itemView) {
            super(itemView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            rvMusicians.setLayoutManager(gridLayoutManager);
            rvMusicians.setHasFixedSize(true);
            mAdapter = new RecommendMusicianAdapter();
            rvMusicians.setAdapter(mAdapter);
        }

        /**
         * "Follow all" appears only when more than three musicians are recommended, i.e. more than
         * one grid row.
         */
        public void setData(List<MusicianRecommend> musicianRecommendList) {
            if (mAdapter != null) {
                if (musicianRecommendList.size() > 3) {
                    tvFollowAll.setVisibility(View.VISIBLE);
                } else {
                    tvFollowAll.setVisibility(View.GONE);
                }
                mAdapter.setData(musicianRecommendList);
            }
        }
    }

    class MvHolder extends MusicCircleBaseHolder {
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;

        public MvHolder(View itemView) {
            super(itemView);
        }

        public void showImage(String bigImgUrl) {
            if (TextUtils.isEmpty(bigImgUrl)) {
                sdvImage.setVisibility(View.GONE);
            } else {
                sdvImage.setVisibility(View.VISIBLE);
                sdvImage.setImageURI(ImageUtil.getImageScaleUrl(bigImgUrl, 720));
            }
        }
    }

    /**
     * Lets the host know that the row of the playing track was bound again, so it can resume
     * sending progress to it.
     */
    public interface PlayingItemOnAttachListener {
        /**
         * 正在播放的条目重新绑定到列表时回调
         */
        void onAttach();
    }

    /**
     * Host callbacks for every action in the feed; the adapter calls them only when a listener is
     * set.
     */
    public interface OnViewClickListener {

        void startMusicCircleDetail(String musicCircleId, boolean isChangeInputStatusToInput);

        void startAdDetailActivity(MusicCircleAdBean musicCircleAdBean);

        void startMDetailActivity(String userId);

        void startVDetailActivity(String userId);

        void playMusic(View view, MusicCircleBean musicCircleBean);

        void pauseMusic(MusicCircleBean musicCircleBean);

        void playRecordMusic(MusicCircleBean musicCircleBean);

        void stopRecordMusic(MusicCircleBean musicCircleBean);

        void itemLike(String weiboId);

        void itemShare(MusicCircleBean bean);

        /**
         * Receives an adapter position, which counts the header row when one exists.
         */
        void resendLocalItem(int index);

        void delLocalItem(int index);

        void followMusician(String uid);

        void closeRecommendMusicianItem();

        void followAllMusician(List<MusicianRecommend> musicianRecommendList);
    }

}
