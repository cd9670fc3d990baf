/*
 * Builds a mixed recommendation feed in a two-span grid: a banner, new songs and new discs, a
 * radio entry, paid discs, MVs, recommended songs, and an empty closing title. Callers pass data
 * in through the setters and then call notifyDataSetChanged2. That method flattens the sections
 * that have data into the ViewTypeSort row list, which getItemViewType, onBindViewHolder, the span
 * lookup and onClick all index by adapter position. A click reads the position stored in the
 * clicked view's tag and either opens a screen or starts playback through MediaPlayerManager and
 * RxBus events. mPlaySongId is shared by binding, which colors the matching song red, and by
 * clicks, which set or clear it.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.Banner;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.FindList;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.bean.ShareHtmlBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.event.MusicSlidingIconEvent;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.html.HtmlActivity;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import java.util.ArrayList;
import java.util.List;

public class FindChoiceAdapter extends RecyclerView.Adapter<FindChoiceAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Row kinds returned by getItemViewType. onCreateViewHolder picks one layout per kind and
     * returns null for any other value, so only these six values may be put into mViewType.
     */
    private final int V_TITLE = 0, V_IMAGE = 1, V_SONG = 2, V_DISC = 3, V_RADIO = 4, V_MV = 5;

    /**
     * Section headings, indexed by a title row's position from 0 to 3. The closing title row uses
     * position 4 and is bound without reading this array.
     */
    private final int[] TITLE = new int[] {
            R.string.find_new,
            R.string.find_paydisc,
            R.string.find_mv,
            R.string.find_other,
    };

    private LayoutInflater mInflater;
    private Context mContext;

    private Banner mBanner;
    /**
     * V_SONG rows with from 1 read this list; all other song rows read mOtherSongs.
     */
    private List<Song> mNewSongs;
    private List<Song> mOtherSongs;
    private List<Disc> mNewDiscs;
    private List<Disc> mPayDiscs;
    private List<MVDetail> mMVs;
    private List<Song> mRadioSongs;
    private String mRadioImg;

    /**
     * Id of the song drawn as playing, or null for none. Binding compares it with equals against
     * each song id, so a null never matches.
     */
    private String mPlaySongId;

    /**
     * Flattened row list rebuilt by notifyDataSetChanged2; every adapter position indexes into it.
     * mSize is incremented with each add there, so after a rebuild it equals this list's size, and
     * it stays 0 before the first rebuild.
     */
    private List<ViewTypeSort> mViewType = new ArrayList<>();
    private int mSize = 0;

    public FindChoiceAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only rebinds the existing rows and leaves mViewType alone, which is enough to move the
     * playing highlight.
     */
    public void setPlaySong(Song song) {
        if (song == null) {
            mPlaySongId = null;
        }
        else {
            mPlaySongId = song.getSongId();
        }
        notifyDataSetChanged();
    }

    public void setBanner(Banner banner) {
        mBanner = banner;
    }

    /**
     * Stores the section lists but does not rebuild rows, so notifyDataSetChanged2 must follow for
     * them to show. A null FindList keeps every list set earlier.
     */
    public void setData(FindList findList) {
        if (findList == null) {
            return;
        }
        mNewSongs = findList.getNewSongList();
        mNewDiscs = findList.getFreeDiscList();
        mPayDiscs = findList.getChargeDiscList();
        mRadioSongs = findList.getRadioList();
        mMVs = findList.getMvList();

        // keep at most two items in each grid section
        if (mNewDiscs != null) {
            // Removes from the end so the indices still to visit don't shift: a list of 5 loses
            // indices 4, 3 and 2. The 2 items left fill one grid row, because discs and MVs take
            // one of the two spans. The trimming happens in place on the lists the getters
            // returned.
            for (int i = mNewDiscs.size() - 1; i >= 2; i--) {
                mNewDiscs.remove(i);
            }
        }
        if (mPayDiscs != null) {
            for (int i = mPayDiscs.size() - 1; i >= 2; i--) {
                mPayDiscs.remove(i);
            }
        }

        if (mMVs != null) {
            for (int i = mMVs.size() - 1; i >= 2; i--) {
                mMVs.remove(i);
            }
        }

    }

    public void setListening(List<Song> songs) {
        mOtherSongs = songs;
    }

    public void setRadioImg(String radioImg) {
        mRadioImg = radioImg;
    }

    /**
     * Rebuilds rows in a fixed order: banner; new title, new songs, then new discs; radio; paid
     * title and paid discs; MV title and MVs; recommended title and songs; then the closing title,
     * which is always added. Sections with null or empty lists are skipped, so with no data the
     * adapter shows a single empty title row.
     */
    public void notifyDataSetChanged2() {
        mViewType.clear();
        mSize = 0;
        if (mBanner != null) {
            mViewType.add(new ViewTypeSort(V_IMAGE));
            mSize++;
        }

        if ((mNewSongs != null && mNewSongs.size() > 0)
                || (mNewDiscs != null && mNewDiscs.size() > 0)) {
            // For title rows, from is a bit set: bit 1 shows the bg view and bit 2 shows the
            // clickable name view. Here 2 shows only the name. The later titles use 0 (neither), 1
            // (bg only) and 3 (both).
            mViewType.add(new ViewTypeSort(V_TITLE, 0, 2));
            mSize++;
            // For song and disc rows, from selects the source list: 1 reads mNewSongs or
            // mNewDiscs, and 2 reads mOtherSongs or mPayDiscs.
            if (mNewSongs != null) {
                for (int i = 0, len = mNewSongs.size(); i < len; i++) {
                    mViewType.add(new ViewTypeSort(V_SONG, i, 1));
                    mSize++;
                }
            }
            if (mNewDiscs != null) {
                for (int i = 0, len = mNewDiscs.size(); i < len; i++) {
                    mViewType.add(new ViewTypeSort(V_DISC, i, 1));
                    mSize++;
                }
            }
        }

        if (mRadioSongs != null && mRadioSongs.size() > 0) {
            mViewType.add(new ViewTypeSort(V_RADIO));
            mSize++;
        }

        if (mPayDiscs != null && mPayDiscs.size() > 0) {
            mViewType.add(new ViewTypeSort(V_TITLE, 1, 0));
            mSize++;
            for (int i = 0, len = mPayDiscs.size(); i < len; i++) {
                mViewType.add(new ViewTypeSort(V_DISC, i, 2));
                mSize++;
            }
        }

        if (mMVs != null && mMVs.size() > 0) {
            mViewType.add(new ViewTypeSort(V_TITLE, 2, 1));
            mSize++;
            for (int i = 0, len = mMVs.size(); i < len; i++) {
                mViewType.add(new ViewTypeSort(V_MV, i, 1));
                mSize++;
            }
        }

        if (mOtherSongs != null && mOtherSongs.size() > 0) {
            mViewType.add(new ViewTypeSort(V_TITLE, 3, 3));
            mSize++;
            for (int i = 0, len = mOtherSongs.size(); i < len; i++) {
                mViewType.add(new ViewTypeSort(V_SONG, i, 2));
                mSize++;
            }
        }

        // Closing title, with position 4 and no flags, so it binds with empty text, no icon, no bg
        // and no name.
        mViewType.add(new ViewTypeSort(V_TITLE, 4, 0));
        mSize++;

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case V_TITLE:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_find_choice_title,
                        parent, false));
            case V_IMAGE:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_find_choice_img,
                        parent, false));
            case V_SONG:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_find_choice_song,
                        parent, false));
            case V_DISC:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_base_disc,
                        parent, false));
            case V_RADIO:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_find_choice_radio,
                        parent, false));
            case V_MV:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_base_mv,
                        parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewTypeSort viewTypeSort = mViewType.get(position);
        int viewType = viewTypeSort.viewType;
        switch (viewType) {
            case V_TITLE:
                // Only titles with bit 2 get a click listener on the name, which means sections 0
                // and 3. onClick uses it to start that section's songs.
                holder.bg.setVisibility((viewTypeSort.from & 1) > 0 ? View.VISIBLE : View.GONE);
                if ((viewTypeSort.from & 2) > 0) {
                    holder.name.setVisibility(View.VISIBLE);
                    holder.name.setTag(position);
                    holder.name.setOnClickListener(this);
                }
                else {
                    holder.name.setVisibility(View.GONE);
                }
                // Position 4 marks the closing title; every other title position is a valid TITLE
                // index.
                if (viewTypeSort.position == 4) {
                    holder.title.setText("");
                    holder.icon.setVisibility(View.GONE);
                }
                else {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.title.setText(mContext.getString(TITLE[viewTypeSort.position]));
                }
                break;
            case V_IMAGE: {
                holder.img.setImageURI(ImageUtil.getImageScaleUrl(mBanner.getImgUrl(), 720, 350));
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(this);
                break;
            }
            case V_SONG:
                Song song;
                // from 1 picks the new-songs list; any other value picks the recommended list.
                if (viewTypeSort.from == 1) {
                    song = mNewSongs.get(viewTypeSort.position);
                }
                else {
                    song = mOtherSongs.get(viewTypeSort.position);
                }
                holder.title.setText(song.getSongName());
                holder.name.setText(song.getMusicianName());
                // The MV icon shows only when the song has a non-empty MV id.
                holder.icon.setVisibility(!TextUtils.isEmpty(song.getMvId()) ? View.VISIBLE : View.GONE);
                // The title is red when the song's id matches mPlaySongId. When mPlaySongId is
                // null, equals returns false and every song gets the other color.
                holder.title.setTextColor(song.getSongId().equals(mPlaySongId) ? Color.parseColor("#ff3333") : Color.parseColor("#333333"));
                // The icon, the more button and the row itself all carry the adapter position as
                // their tag; onClick tells them apart by view id.
                holder.icon.setTag(position);
                holder.icon.setOnClickListener(this);
                holder.more.setTag(position);
                holder.more.setOnClickListener(this);
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(this);
                break;
            case V_DISC: {
                Disc disc;
                if (viewTypeSort.from == 1) {
                    disc = mNewDiscs.get(viewTypeSort.position);
                    // The icon shows only on paid discs (from 2).
                    holder.icon.setVisibility(View.GONE);
                }
                else {
                    disc = mPayDiscs.get(viewTypeSort.position);
                    holder.icon.setVisibility(View.VISIBLE);
                }
                holder.img.setImageURI(ImageUtil.getImageScaleUrl(disc.getDiscImgUrl(), 300));
                holder.title.setText(disc.getDiscName());
                holder.name.setText(disc.getMusicianName());
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(this);
                break;
            }
            case V_MV: {
                MVDetail mv = mMVs.get(viewTypeSort.position);
                holder.img.setImageURI(ImageUtil.getImageScaleUrl(mv.getMvImgUrl(), 300));
                holder.title.setText(mv.getMvName());
                holder.name.setText(mv.getMusicianName());
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(this);
                break;
            }
            case V_RADIO:
                if (!TextUtils.isEmpty(mRadioImg)) {
                    holder.img.setImageURI(mRadioImg);
                }
                // The click listener sits on bg, not on the whole row, so only that view opens the
                // radio.
                holder.bg.setTag(position);
                holder.bg.setOnClickListener(this);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Discs and MVs take one of the two spans, so they sit two to a line; every other row
            // fills the width. getSpanCount supplies the matching total of 2.
            return mViewType.get(position).viewType == V_DISC || mViewType.get(position).viewType == V_MV ? 1 : 2;
        }
    };

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
         return mSpanSizeLookup;
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener was tagged with its adapter position as an Integer in
        // onBindViewHolder.
        int position = (int) v.getTag();
        final ViewTypeSort viewTypeSort = mViewType.get(position);
        switch (viewTypeSort.viewType) {
            case V_TITLE:
                // Only titles 0 and 3 have a clickable name. The recommended title exists only
                // when mOtherSongs is non-empty, so index 0 is present here.
                if (viewTypeSort.position == 3) {//听歌推荐
                    mPlaySongId = mOtherSongs.get(0).getSongId();
                    // Replaces the play queue with the section's list starting at index 0, sets
                    // play status 1, and posts both events with the status read back from
                    // MediaPlayerManager.
                    MediaPlayerManager.getInstance().refreshPlaySongList(mOtherSongs, 0);
                    MediaPlayerManager.getInstance().setPlayStatus(1);
                    RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(MediaPlayerManager.getInstance().getPlayStatus()));
                    RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(MediaPlayerManager.getInstance().getPlayStatus()));
                }
                else { //新歌推荐
                    if (mNewSongs == null || mNewSongs.isEmpty()) {
                        break;
                    }
                    mPlaySongId = mNewSongs.get(0).getSongId();
                    MediaPlayerManager.getInstance().refreshPlaySongList(mNewSongs, 0);
                    MediaPlayerManager.getInstance().setPlayStatus(1);
                    RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(MediaPlayerManager.getInstance().getPlayStatus()));
                    RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(MediaPlayerManager.getInstance().getPlayStatus()));
                }
                // Rebinds the rows so the newly playing song turns red.
                notifyDataSetChanged();
                break;
            case V_IMAGE: {

                if (mBanner == null) return;

                String type = mBanner.getType();
                // The banner type picks the target: url opens HtmlActivity with a share bean built
                // from the banner; disc and musician open detail screens by skip id; song opens
                // the player with a one-song list holding only that id. Any other type does
                // nothing.
                if ("url".equalsIgnoreCase(type)) {
                    ShareHtmlBean shareBean = new ShareHtmlBean();
                    shareBean.setImgUrl(mBanner.getImgUrl());
                    shareBean.setUrl(mBanner.getLinkUrl());
                    shareBean.setShareTitle(mBanner.getShareTitle());
                    shareBean.setShareContent(mBanner.getShareContent());
                    HtmlActivity.launchActivity(mContext, shareBean, mBanner.getTitle());
                }
                else if ("disc".equalsIgnoreCase(type)) {
                    MusicCircleDetailActivity.startByOtherId(mContext, "disc", mBanner.getSkipId());
                }
                else if ("musician".equalsIgnoreCase(type)) {
                    MusicianDetailActivity.launchActivity(mContext, mBanner.getSkipId());
                }
                else if ("song".equals(type)) {
                    List<Song> songList = new ArrayList<>();
                    Song song = new Song();
                    song.setSongId(mBanner.getSkipId());
                    songList.add(song);
                    MusicPlayerActivity.launchActivity(mContext, songList, 0);
                    mPlaySongId = songList.get(0).getSongId();
                    notifyDataSetChanged();
                }
                break;
            }
            case V_SONG: {
                final Song song;
                if (viewTypeSort.from == 1) {
                    song = mNewSongs.get(viewTypeSort.position);
                }
                else {
                    song = mOtherSongs.get(viewTypeSort.position);
                }
                // The clicked child decides the action. ivMore opens the song dialog only when the
                // context is a BaseShareActivity, ivIcon opens the song's MV, and the row itself
                // toggles playback.
                if (v.getId() == R.id.ivMore) {
                    if (mContext instanceof BaseShareActivity) {
                        ((BaseShareActivity) mContext).showSongManagerDialog(song, "open_music");
                    }
                }
                else if (v.getId() == R.id.ivIcon) {
                    MusicCircleDetailActivity.startByOtherId(mContext, "mv", song.getMvId());
                }
                else {
                    // Clicking the playing song sets play status 2, posts both events and clears
                    // mPlaySongId.
                    if (song.getSongId().equals(mPlaySongId)) {
                        MediaPlayerManager.getInstance().setPlayStatus(2);
                        RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(MediaPlayerManager.getInstance().getPlayStatus()));
                        RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(MediaPlayerManager.getInstance().getPlayStatus()));
                        mPlaySongId = null;
                    }
                    else {
                        mPlaySongId = song.getSongId();
                        // Any other song replaces the queue with its own source list starting at
                        // this row's index. For example, the third recommended song gives
                        // refreshPlaySongList(mOtherSongs, 2).
                        MediaPlayerManager.getInstance().refreshPlaySongList(viewTypeSort.from == 1 ? mNewSongs : mOtherSongs, viewTypeSort.position);
                        MediaPlayerManager.getInstance().setPlayStatus(1);
                        RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(MediaPlayerManager.getInstance().getPlayStatus()));
                        RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(MediaPlayerManager.getInstance().getPlayStatus()));
                        notifyDataSetChanged();

                        // The top of the clicked view's visible rect, in global coordinates, is
                        // sent as the start y of the sliding icon event.
                        Rect startBounds = new Rect();
                        v.getGlobalVisibleRect(startBounds);
                        RxBusUtil.getDefault().post(new MusicSlidingIconEvent("FindFragment", -1.0f, startBounds.top));
                    }
                }
                break;
            }
            case V_DISC: {
                // from 1 selects a new disc; otherwise a paid disc.
                Disc disc = viewTypeSort.from == 1 ? mNewDiscs.get(viewTypeSort.position)
                        : mPayDiscs.get(viewTypeSort.position);
                MusicCircleDetailActivity.startByOtherId(mContext, "disc", disc.getDiscId());
                break;
            }
            case V_MV: {
                MVDetail mv = mMVs.get(viewTypeSort.position);
                MusicCircleDetailActivity.startByOtherId(mContext, "mv", mv.getMvId());
                break;
            }
            case V_RADIO:
                // The radio row exists only when mRadioSongs is non-empty, so index 0 is present.
                // The player opens on the whole radio list from its first song.
                mPlaySongId = mRadioSongs.get(0).getSongId();
                MusicPlayerActivity.launchActivity(mContext, mRadioSongs, 0);
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * One holder class serves every layout. findViewById returns null for ids a layout lacks, so
     * which fields are set depends on the layout the holder was inflated from.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView img;
        private TextView title;
        private TextView name;
        private ImageView icon, more;
        private View bg;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.ivDefault);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            name = (TextView) itemView.findViewById(R.id.tvName);
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            more = (ImageView) itemView.findViewById(R.id.ivMore);
            bg = itemView.findViewById(R.id.vBg);
        }
    }

    /**
     * One flattened row. position is an index into a section list, or into TITLE for titles, with
     * 4 for the closing title. from selects the source list for songs and discs and is a bit set
     * for titles. The banner and radio rows use 0 for both.
     */
    private class ViewTypeSort {
        private int viewType;
        private int position;
        private int from;

        private ViewTypeSort(int viewType) {
            this.viewType = viewType;
            position = 0;
            from = 0;
        }

        private ViewTypeSort(int viewType, int position, int from) {
            this.viewType = viewType;
            this.position = position;
            this.from = from;
        }
    }

    /**
     * Total span count for the GridLayoutManager; it must match the full-width value 2 in the span
     * lookup.
     */
    public int getSpanCount() {
        return 2;
    }
}
