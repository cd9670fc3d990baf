/*
 * Shows a pageable list of radio programmes and tracks which row is playing. Items are replaced
 * with setData or appended with addData, and getLastId gives the disc id of the last item. Tapping
 * a row's cover toggles that row's play indicator, switches off the row that was playing, and
 * reports the radio and the new play flag to OnPlayRadioListener. The adapter keeps the playing
 * row's holder and weibo id, and setPlayStateChange refreshes both from
 * MusicCirclePlayingMusicManager, so the indicator follows playback that was changed outside the
 * list.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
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
import com.ralvotor.rivendell.data.bean.Radio;
import com.ralvotor.rivendell.manager.MusicCirclePlayingMusicManager;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class RadioListAdapter extends BaseRecyclerViewAdapter {

    private Context mContext;
    private List<Radio> mRadios = new ArrayList<>();
    /**
     * Holder of the row marked as playing, or null when no row is marked.
     */
    private RadioHolder mPlayingHolder = null;
    /**
     * Weibo id of the playing radio as last read from the manager. An empty value means nothing is
     * marked as playing.
     */
    private String mPlayingId = "";
    private OnPlayRadioListener mOnPlayRadioListener;

    public RadioListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<Radio> list) {
        mRadios.clear();
        // list must not be null, because addAll would throw on it.
        mRadios.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<Radio> list) {
        mRadios.addAll(list);
        notifyDataSetChanged();
    }

    public Radio getData(int position) {
        // Positions at or past the end return null instead of throwing.
        if (position < getItemCount()) {
            return mRadios.get(position);
        }
        return null;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new RadioHolder(layoutInflater.inflate(R.layout.listitem_radio, parent, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        RadioHolder _holder = (RadioHolder) viewHolder;
        Radio _data = mRadios.get(position);

        // The id is stored so the holder can later be matched against the playing id.
        _holder.setWeiboId(_data.getWeiboId());
        
        _holder.tvName.setText(_data.getDiscName());

        _holder.sdvImage.setImageURI(ImageUtil.getImageScaleUrl(_data.getDiscCoverUrl(), 300));
        _holder.tvDeclaration.setText(_data.getNewestProgram());
        _holder.tvUserName.setText(mContext.getResources().getString(R.string.radio_anchor_name, _data.getMusicianName()));
        _holder.tvCount.setText(mContext.getResources().getString(R.string.radio_anchor_play_count, _data.getPlayNum()));

        if (_data.isNew()) {
            _holder.ivRadioTag.setVisibility(View.VISIBLE);
        } else {
            _holder.ivRadioTag.setVisibility(View.GONE);
        }
        // A row is marked as playing only when its weibo id equals mPlayingId. Because holders are
        // recycled, the matching holder is stored again on each bind.
        if (!TextUtils.isEmpty(mPlayingId) && mPlayingId.equals(_data.getWeiboId())) {
            _holder.setPlayState(true);
            mPlayingHolder = _holder;
        } else {
            _holder.setPlayState(false);
        }

        // The listener is replaced on each bind and captures this bind's data and holder.
        _holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean play;
                // A first tap, or a tap on a different row, moves the indicator and reports play
                // as true: tapping A and then B turns A off, turns B on and sends (B, true). A tap
                // on the row whose id is already held turns it off and reports false.
                if (mPlayingHolder == null || !mPlayingHolder.isSame(_data.getWeiboId())) {
                    if (mPlayingHolder != null) {
                        mPlayingHolder.setPlayState(false);
                    }
                    mPlayingHolder = _holder;
                    mPlayingHolder.setPlayState(true);
                    play = true;
                } else {
                    mPlayingHolder.setPlayState(false);
                    play = false;
                }
                if (mOnPlayRadioListener != null) {
                    mOnPlayRadioListener.play(_data, play);
                }
            }
        });
    }

    public String getLastId() {
        int size = mRadios.size();
        if (size == 0) {
            return "";
        }
        // An empty list gives an empty string.
        return mRadios.get(size - 1).getDiscId();
    }

    @Override
    public int getItemCount() {
        return mRadios.size();
    }


    public void setOnPlayRadioListener(OnPlayRadioListener onPlayRadioListener) {
        mOnPlayRadioListener = onPlayRadioListener;
    }

    public interface OnPlayRadioListener {
        void play(Radio radio, boolean isPlay);
    }

    class RadioHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDeclaration)
        TextView tvDeclaration;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.ivRadioTag)
        ImageView ivRadioTag;
        @BindView(R.id.ivPlay)
        ImageView ivPlay;
        private String mWeibiId = "";

        public RadioHolder(View itemView) {
            super(itemView);
        }

        public void setWeiboId(String weiboId) {
            mWeibiId = weiboId;
        }

        public boolean isSame(String id) {
            // An empty stored id never matches, even against an empty id.
            return !TextUtils.isEmpty(mWeibiId) && mWeibiId.equals(id);
        }

        public void setPlayState(boolean isPlay) {
            // A playing row shows a selected play icon and its name in basic_text_red. Other rows
            // use basic_text_deed.
            if (isPlay) {
                ivPlay.setSelected(true);
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.basic_text_red));
            } else {
                ivPlay.setSelected(false);
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.basic_text_deed));
            }
        }

    }

    public void setPlayStateChange(boolean isPlay) {
        // The manager's current id replaces mPlayingId before the check.
        mPlayingId = MusicCirclePlayingMusicManager.getInstance().getPlayId();
        // The stored holder is updated only when it still shows the manager's id or the manager
        // reports no id. Otherwise it belongs to another radio and is left alone.
        if (mPlayingHolder != null && (mPlayingHolder.isSame(mPlayingId) || TextUtils.isEmpty(mPlayingId))) {
            mPlayingHolder.setPlayState(isPlay);
            // On stop both references are dropped, so later binds mark no row as playing.
            if (!isPlay) {
                mPlayingHolder = null;
                mPlayingId = "";
            }
        }
    }
}
