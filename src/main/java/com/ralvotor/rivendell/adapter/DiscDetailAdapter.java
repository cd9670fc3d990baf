/*
 * Feeds a RecyclerView with a disc detail page: position 0 is the disc info header, position 1 the
 * play-all bar, and every later position is one song. setDiscDetail supplies the disc and its song
 * list, and onBindRecycleViewHolder fills each holder from that state. The holders' click handlers
 * either report to the OnViewClickListener or change the shared selection state (each song's
 * checked flag, mIsCheckAll, mIsManagerSong) and then refresh the affected rows. Batch-manage mode
 * swaps the song rows' menu and MV icons for checkboxes and the play-all bar for a select-all bar.
 * Several actions first check the network and show an error toast when it is down.
 */
package com.ralvotor.rivendell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.listener.OnSingleClickListener;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.List;

public class DiscDetailAdapter extends BaseRecyclerViewAdapter {
    /**
     * Songs shown from position 2 on; while this is null, only the info header is counted.
     */
    private List<Song> mSongList;
    private Disc mDiscDetail;
    /**
     * True while in batch-manage mode; it is read during binding, so rows switch only after a
     * rebind such as notifyDataSetChanged.
     */
    private boolean mIsManagerSong;
    /**
     * True when every song is checked; updateSongsCheckStatus and updateCheckBoxStatus keep it in
     * step, and the select-all checkbox shows it.
     */
    private boolean mIsCheckAll;
    /**
     * Starts true; while true the header shows the disc icon and the other icon, and while false
     * both become INVISIBLE but keep their space.
     */
    private boolean mIsDiscNoteGone = true;
    /**
     * View types returned by getItemViewType: 0 for the info header, 1 for the play-all bar, 2 for
     * every song row.
     */
    public static final int ITEM_TYPE_HEADER_INFO = 0x00;
    public static final int ITEM_TYPE_HEADER_PLAYALL = 0x01;
    public static final int ITEM_TYPE_CONTENT = 0x02;
    private OnViewClickListener mViewClickListener;

    /**
     * Callbacks the rows use to report clicks; the song positions passed in are indexes into the
     * song list, not adapter positions.
     */
    public interface OnViewClickListener {
        /**
         * 单个歌曲的菜单
         */
        void onSongMenuClick(int position);

        void onMVClick(int position);

        void playAllSong();

        void collectDisc();

        void shareDisc();

        void download(boolean isSuccess);

        void comment();

        void startMusicianDetailActivity();

        void managerAll();

        void updatePlayAllView(boolean isChange, boolean isSelectAll);

        void showDiscIntro();
    }

    /**
     * Replaces the disc and its song list and rebinds every row; a null disc throws, and a disc
     * whose song list is null leaves only the info header.
     */
    public void setDiscDetail(final Disc albumDetail) {
        mDiscDetail = albumDetail;
        mSongList = albumDetail.getSongList();
        notifyDataSetChanged();
    }

    /**
     * Changes only the flag; callers must trigger a rebind themselves for the rows to switch mode.
     */
    public void setManagerStatus(boolean isManagerSong) {
        mIsManagerSong = isManagerSong;
    }

    public boolean isManagerStatus() {
        return mIsManagerSong;
    }

    /**
     * DiscNote的CoverArt显示还是隐藏
     */
    public void setDiscNoteGone(boolean isGone) {
        mIsDiscNoteGone = isGone;
        notifyItemChanged(0);//第0个Item是DiscNote
    }

    /**
     * Flips one song's checked flag by list index and recomputes mIsCheckAll; with three songs all
     * checked, toggling index 1 unchecks it and mIsCheckAll becomes false.
     */
    public void updateSongCheckStatus(int position) {
        mSongList.get(position).setChecked(!mSongList.get(position).isChecked());
        updateCheckBoxStatus();
    }

    /**
     * Sets every song to the same checked state and sets mIsCheckAll directly, without rescanning
     * the list.
     */
    public void updateSongsCheckStatus(boolean isCheckAll) {
        for (Song song : mSongList) {
            song.setChecked(isCheckAll);
        }
        mIsCheckAll = isCheckAll;
    }

    /**
     * Stops at the first unchecked song; with an empty list the loop never runs and mIsCheckAll
     * becomes true.
     */
    private void updateCheckBoxStatus() {
        for (Song song : mSongList) {
            if (!song.isChecked()) {
                mIsCheckAll = false;
                return;
            }
        }
        mIsCheckAll = true;
    }

    public boolean isCheckAll() {
        return mIsCheckAll;
    }

    public void setViewClickListener(OnViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Inflates the layout for the view type; any type other than the two header types becomes a
     * song row.
     */
    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
        View view;
        if (viewType == ITEM_TYPE_HEADER_INFO) {
            view = inflater.inflate(R.layout.include_discdetail_info, parent, false);
            return new InfoHolder(view);
        } else if (viewType == ITEM_TYPE_HEADER_PLAYALL) {
            view = inflater.inflate(R.layout.include_basic_songmanager, parent, false);
            return new PlayAllHolder(view);
        } else {
            view = inflater.inflate(R.layout.listitem_discdetail_song, parent, false);
            return new SongHolder(view);
        }
    }

    @Override
    protected void onBindRecycleViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        // Song rows follow two header rows, so adapter position p maps to song index p - 2;
        // position 5 shows song 3.
        if (holder instanceof SongHolder) {
            SongHolder songHolder = (SongHolder) holder;
            Song song = mSongList.get(position - 2);
            songHolder.mTvSongName.setText(song.getSongName());
            songHolder.mTvMusicianName.setText(song.getMusicianName());
            songHolder.mCbSong.setChecked(song.isChecked());

            // The list index is stored as the tag of each clickable view, so SongHolder.onClick
            // can report or toggle the right song without asking for the holder's position.
            songHolder.mIvSongMenu.setTag(position - 2);
            songHolder.mIvMV.setTag(position - 2);
            songHolder.mCbSong.setTag(position - 2);

            if (mIsManagerSong) {
                //当前处于批量管理状态
                songHolder.mCbSong.setVisibility(View.VISIBLE);
                songHolder.mIvMV.setVisibility(View.GONE);
                songHolder.mIvSongMenu.setVisibility(View.GONE);
            } else {
                //普通状态
                songHolder.mCbSong.setVisibility(View.GONE);

                songHolder.mIvSongMenu.setVisibility(View.VISIBLE);
                // The MV icon appears only when the song has a non-empty MV id.
                if (TextUtils.isEmpty(song.getMvId())) {
                    songHolder.mIvMV.setVisibility(View.GONE);
                } else {
                    songHolder.mIvMV.setVisibility(View.VISIBLE);
                }

                song.isPlaying();
            }

        } else if (holder instanceof PlayAllHolder) {
            PlayAllHolder playAllHolder = (PlayAllHolder) holder;
            // Each bind forces the bar to full width and to a fixed height taken from a dimension
            // resource.
            int height = (int) RivendellApplication.mApplication.getResources().getDimension(R.dimen.discdetail_playall_height);
            ViewGroup.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            playAllHolder.mFlPlayAll.setLayoutParams(lParams);

            playAllHolder.mTvManagerAll.setText(R.string.basic_playall);

            if (null != mDiscDetail) {
                // The song count is shown in parentheses, so a total of 12 gives "(12)"; while no
                // disc is set the text is left unchanged.
                playAllHolder.mTvSongNum.setText("("+mDiscDetail.getTotalSongs()+")");
            }

            playAllHolder.mIvManagerAllDownload.setVisibility(View.GONE);

            // Manage mode hides the normal bar and shows the select-all bar, whose checkbox
            // mirrors isCheckAll().
            if (mIsManagerSong) {
                playAllHolder.mRlPlayAll.setVisibility(View.GONE);
                playAllHolder.mRlManagerAll.setVisibility(View.VISIBLE);
                if (isCheckAll()) {
                    playAllHolder.mCbSelectAll.setChecked(true);
                } else {
                    playAllHolder.mCbSelectAll.setChecked(false);
                }
            } else {
                playAllHolder.mRlPlayAll.setVisibility(View.VISIBLE);
                playAllHolder.mRlManagerAll.setVisibility(View.GONE);
            }

        } else if (holder instanceof InfoHolder) {
            InfoHolder infoHolder = (InfoHolder) holder;
            int height = (int) RivendellApplication.mApplication.getResources().getDimension(R.dimen.discdetail_info_height);
            ViewGroup.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            infoHolder.mLlDiscInfoContent.setLayoutParams(lParams);

            if (mIsDiscNoteGone) {
                infoHolder.mSdvDiscIcon.setVisibility(View.VISIBLE);
                infoHolder.mIvOtherIcon.setVisibility(View.VISIBLE);
            } else {
                infoHolder.mSdvDiscIcon.setVisibility(View.INVISIBLE);
                infoHolder.mIvOtherIcon.setVisibility(View.INVISIBLE);
            }

            if (mDiscDetail != null) {
                // The cover is requested only for a usable URI, passed through
                // ImageUtil.getImageScaleUrl with 300; otherwise the view keeps its previous
                // image.
                if (ToolUtil.isUsableURI(mDiscDetail.getDiscImgUrl())) {
                    infoHolder.mSdvDiscIcon.setImageURI(ImageUtil.getImageScaleUrl(mDiscDetail.getDiscImgUrl(), 300));
                }
                infoHolder.mTvDiscName.setText(mDiscDetail.getDiscName());

                //数据格式：风格 / 发行日期
                String discReleaseData = TextUtils.isEmpty(mDiscDetail.getGenre()) ? "" :
                        RivendellApplication.mApplication.getResources().getText(R.string.basic_style) + mDiscDetail.getGenre() + " / ";
                // With an empty genre the string is still empty at this point, so only the
                // release-date prefix and the date are shown.
                discReleaseData += (RivendellApplication.mApplication.getResources().getText(R.string.basic_releasedata_prefix) + mDiscDetail.getReleaseDate());

                infoHolder.mTvReleaseData.setText(discReleaseData);
                // The name is followed by " >"; tapping it calls startMusicianDetailActivity on
                // the listener.
                infoHolder.mTvMusicianName.setText(mDiscDetail.getMusicianName()+" >");

                // The download and collect icons show the disc's downloaded and favorite flags
                // through their selected state.
                if (mDiscDetail.isDownloaded()) {
                    infoHolder.mIvDownload.setSelected(true);
                } else {
                    infoHolder.mIvDownload.setSelected(false);
                }

                if (mDiscDetail.isFavorite()) {
                    infoHolder.mIvCollect.setSelected(true);
                } else {
                    infoHolder.mIvCollect.setSelected(false);
                }

                // Station discs get the radio drawable and all other discs the CD drawable.
                if (mDiscDetail.isStation()) {
                    infoHolder.mIvDiscNoteCD.setImageResource(R.drawable.basic_iv_radio);
                } else {
                    infoHolder.mIvDiscNoteCD.setImageResource(R.drawable.basic_iv_cd);
                }

                // The comment count is capped for display: 1500 shows "999+", 42 shows "42", and 0
                // or a negative count shows the comment label.
                if (mDiscDetail.getCommentNum() > 999) {
                    infoHolder.mTvComment.setText("999+");
                } else if (mDiscDetail.getCommentNum() > 0) {
                    infoHolder.mTvComment.setText(String.valueOf(mDiscDetail.getCommentNum()));
                } else {
                    infoHolder.mTvComment.setText(R.string.basic_comment);
                }
            }
        }

    }

    /**
     * Always counts the info header, and once a song list exists adds the play-all bar and one row
     * per song: 10 songs give 12 rows, an empty list gives 2.
     */
    @Override
    public int getItemCount() {
        //Item数量 = DiscInfo + PlayAll + SongList
        int itemCount = 1;
        if (mSongList != null) {
            itemCount += 1 + mSongList.size();
        }
        return itemCount;
    }

    /**
     * The type depends only on the position, not on the data.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER_INFO;
        } else if (position == 1) {
            return ITEM_TYPE_HEADER_PLAYALL;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Play-all bar; its select-all checkbox, menu icon, play icon and complete text all go through
     * onClick.
     */
    class PlayAllHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvManagerAll)
        TextView mTvManagerAll;
        @BindView(R.id.tvSongNum)
        TextView mTvSongNum;
        @BindView(R.id.rlNormal)
        RelativeLayout mRlPlayAll;
        @BindView(R.id.ivManagerAllMenu)
        ImageView ivPlayAllMenu;

        @BindView(R.id.cbSelectAll)
        CheckBox mCbSelectAll;
        @BindView(R.id.rlManagerAll)
        RelativeLayout mRlManagerAll;
        @BindView(R.id.ivManagerAllDownload)
        ImageView mIvManagerAllDownload;
        @BindView(R.id.flManager)
        FrameLayout mFlPlayAll;

        @OnClick({R.id.cbSelectAll, R.id.ivManagerAllMenu, R.id.ivPlayAll, R.id.tvComplete})
        public void onClick(View view) {
            // Without a listener every click here is ignored, including the select-all toggle that
            // would otherwise change the songs' state.
            if (mViewClickListener == null) return;

            switch (view.getId()) {
                // Inverts the select-all state for every song, stays in manage mode, rebinds all
                // rows so the song checkboxes and this bar match, then reports the new select-all
                // value.
                case R.id.cbSelectAll:
                    if (mIsCheckAll) {
                        updateSongsCheckStatus(false);
                    } else {
                        updateSongsCheckStatus(true);
                    }

                    setManagerStatus(true);
                    //update ManagerAll View
                    notifyDataSetChanged();
                    mViewClickListener.updatePlayAllView(true, mIsCheckAll);
                    break;
                case R.id.ivManagerAllMenu:
                    mViewClickListener.managerAll();
                    break;
                // Only play-all needs the network here; when it is down the toast is shown and
                // nothing is reported.
                case R.id.ivPlayAll:
                    if (!isNetworkAvailable()) return;
                    mViewClickListener.playAllSong();
                    break;
                // Leaves manage mode: clears every checked flag, rebinds all rows back to normal
                // mode and reports manage mode off with nothing selected.
                case R.id.tvComplete:
                    updateSongsCheckStatus(false);

                    setManagerStatus(false);
                    //update ManagerAll View
                    notifyDataSetChanged();
                    mViewClickListener.updatePlayAllView(false, false);
                    break;
                default:
                    break;
            }
        }

        public PlayAllHolder(View view) {
            super(view);
        }
    }

    /**
     * Disc info header; its four click targets need both a listener and a connection before
     * anything is dispatched.
     */
    class InfoHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.llDiscInfoContent)
        LinearLayout mLlDiscInfoContent;
        @BindView(R.id.sdvDiscIcon)
        SimpleDraweeView mSdvDiscIcon;
        @BindView(R.id.tvDiscName)
        TextView mTvDiscName;
        @BindView(R.id.tvReleaseData)
        TextView mTvReleaseData;
        @BindView(R.id.tvMusicianName)
        TextView mTvMusicianName;
        @BindView(R.id.ivDownload)
        ImageView mIvDownload;
        @BindView(R.id.ivCollect)
        ImageView mIvCollect;
        @BindView(R.id.tvDownLoad)
        TextView mTvDownLoad;
        @BindView(R.id.tvComment)
        TextView mTvComment;
        @BindView(R.id.ivDiscNoteCD)
        ImageView mIvDiscNoteCD;
        @BindView(R.id.ivOtherIcon)
        ImageView mIvOtherIcon;

        @OnClick({R.id.llCollect, R.id.llComment, R.id.llShare, R.id.tvMusicianName})
        public void onClick(View view) {
            if (mViewClickListener == null) return;
            if (!isNetworkAvailable()) return;

            switch (view.getId()) {
                case R.id.tvMusicianName:
                    mViewClickListener.startMusicianDetailActivity();
                    break;
                case R.id.llCollect:
                    mViewClickListener.collectDisc();
                    break;
                case R.id.llShare:
                    mViewClickListener.shareDisc();
                    break;
                case R.id.llComment:
                    mViewClickListener.comment();
                    break;
                default:
                    break;
            }
        }

        /**
         * The disc icon gets its own single-click listener; this relies on the base constructor
         * having bound mSdvDiscIcon, or the line throws NullPointerException.
         */
        public InfoHolder(View view) {
            super(view);
            mSdvDiscIcon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (!isNetworkAvailable()) return;
                    mViewClickListener.showDiscIntro();
                }
            });
        }
    }

    /**
     * One song row; each of its click targets carries the song's list index as a tag, set during
     * binding.
     */
    class SongHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvSongName)
        TextView mTvSongName;
        @BindView(R.id.tvMusicianName)
        TextView mTvMusicianName;
        @BindView(R.id.cbSong)
        CheckBox mCbSong;
        @BindView(R.id.ivSongMenu)
        ImageView mIvSongMenu;
        @BindView(R.id.ivMV)
        ImageView mIvMV;

        @OnClick({R.id.ivSongMenu, R.id.ivMV, R.id.cbSong})
        public void onClick(View view) {
            if (mViewClickListener == null) return;

            // The tags hold the list index set in onBindRecycleViewHolder; the Integer casts
            // assume the row was bound before it is clicked.
            switch (view.getId()) {
                case R.id.ivMV:
                    if (!isNetworkAvailable()) return;
                    mViewClickListener.onMVClick((Integer) view.getTag());
                    break;
                case R.id.ivSongMenu:
                    mViewClickListener.onSongMenuClick((Integer) view.getTag());
                    break;
                // Toggles the song, then refreshes only the play-all row so its select-all
                // checkbox follows mIsCheckAll, then reports the current mode and select-all
                // state.
                case R.id.cbSong:
                    updateSongCheckStatus((Integer) view.getTag());
                    //update PlayAll View,第1个Item是PlayAll
                    notifyItemChanged(1);
                    mViewClickListener.updatePlayAllView(mIsManagerSong, mIsCheckAll);
                    break;
                default:
                    break;
            }
        }

        public SongHolder(View view) {
            super(view);
        }
    }

    /**
     * Returns false and shows the network error toast when there is no connection, so callers can
     * simply return.
     */
    private boolean isNetworkAvailable() {
        if (!NetworkUtil.isNetworkConnected(RivendellApplication.mApplication)) {
            CustomToast.INSTANCE.showErrorToast(RivendellApplication.mApplication, R.string.network_error);
            return false;
        } else {
            return true;
        }
    }
}
