/*
 * Shows search results from a list of ResourceBean in one of three layouts: song, disc or MV.
 * setViewType chooses the layout for the whole list, not per item. Binding fills the title and
 * musician name; for disc and MV results it also loads a scaled cover image and highlights the
 * first occurrence of the search text set by setContent. The row's position is stored as its tag,
 * and the adapter itself handles the clicks. A click opens a detail screen for a disc or MV, or
 * otherwise starts playback of a one-song list.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SongSearchAdapter extends RecyclerView.Adapter<SongSearchAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * These type codes are shared by every position, because getItemViewType returns the single
     * adapter-wide viewType.
     */
    private final int V_SONG = 0;
    private final int V_DISC = 1;
    private final int V_MV = 2;
    /**
     * Adapter-wide layout choice; it starts as the song layout.
     */
    private int viewType = V_SONG;

    private List<ResourceBean> mList;
    private String mContent;
    private OnSongMoreClickListener mOnSongMoreClickListener;

    public SongSearchAdapter(Context context){
        mContext=context;
        mInflater=LayoutInflater.from(mContext);
    }

    public void setContent(String content){
        mContent = content;
    }

    /**
     * 根据不同的字符串区分不同的样式输出 mv disc song
     */
    public void setViewType(String type){
        // Any other string leaves the current type unchanged.
        if ("mv".equals(type)){
            viewType = V_MV;
        }else if ("disc".equals(type)){
            viewType = V_DISC;
        }else if ("song".equals(type)){
            viewType = V_SONG;
        }
    }

    /**
     * Stores the given list itself, so addList later appends into that same list.
     */
    public void setList(List<ResourceBean> list){
        mList = list;
    }

    /**
     * setList must have been called first with a list that accepts addAll.
     */
    public void addList(List<ResourceBean> list){
        mList.addAll(list);
    }

    public List<ResourceBean> getList(){
        return mList;
    }

    @Override
    public SongSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        switch (viewType){
            case V_SONG:
                convertView = mInflater.inflate(R.layout.listitem_find_choice_song, parent, false);
                break;
            case V_DISC:
                convertView = mInflater.inflate(R.layout.listitem_base_disc, parent, false);
                break;
            case V_MV:
                convertView = mInflater.inflate(R.layout.listitem_base_mv, parent, false);
                break;
            default:
                return null;
        }


        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(SongSearchAdapter.ViewHolder holder, int position) {
        ResourceBean data = mList.get(position);
        switch (viewType){
            case V_SONG:
                // In the song layout each result is labelled by its own type through a formatted
                // string resource. Station songs and discs use the radio variants, and any type
                // other than song or disc is labelled as an MV.
                if("song".equals(data.getType())){
                    if (data.isStation()){
                        holder.title.setText(String.format(mContext.getString(R.string.share_radio_program), data.getSongName()));
                    }else {
                        holder.title.setText(String.format(mContext.getString(R.string.share_song), data.getSongName()));
                    }

                }else if("disc".equals(data.getType())){
                    // disc里面有电台
                    if (data.isStation()) {
                        holder.title.setText(String.format(mContext.getString(R.string.share_radio), data.getDiscName()));
                    }else {
                        holder.title.setText(String.format(mContext.getString(R.string.share_disc), data.getDiscName()));
                    }
                }else {
                    holder.title.setText(String.format(mContext.getString(R.string.share_mv), data.getMvName()));
                }
                holder.more.setVisibility(View.GONE);
                break;
            case V_DISC:
                // ImageUtil scales the cover URL with size argument 300 before it is loaded into
                // the SimpleDraweeView.
                holder.img.setImageURI(Uri.parse(ImageUtil.getImageScaleUrl(data.getDiscImgUrl(),300)));
                agreementLink(holder.title, data.getDiscName());
                // The icon is shown only for items that are not free.
                holder.icon.setVisibility(data.isFree()?View.GONE:View.VISIBLE);
                break;
            case V_MV:
                holder.img.setImageURI(Uri.parse(ImageUtil.getImageScaleUrl(data.getMvImgUrl(),300)));
                agreementLink(holder.title, data.getMvName());
                break;
        }
        holder.name.setText(data.getMusicianName());
        // Tagging the row with its position lets onClick look up the result; this adapter is the
        // click listener for every row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same adapter-wide type, so a call to setViewType changes how
        // all new rows are built.
        return viewType;
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        else
            return mList.size();
    }

    /**
     * Colours only the first match of mContent inside content with a foreground span. For example,
     * "Hello World" with mContent "World" gives start 6 and strEnd 11. With no match, the plain
     * text is shown.
     */
    public void agreementLink(TextView textView, String content){
        int start = content.indexOf(mContent);
        if(start < 0) {
            textView.setText(content);
            return;
        }
        int strEnd = start + mContent.length();
        int spanColor = Color.parseColor("#ff3333");
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(content);
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the match does not take
        // the colour.
        spBuilder.setSpan(new ForegroundColorSpan(spanColor), start, strEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spBuilder);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in onBindViewHolder.
        int position = (int) v.getTag();
        switch (viewType){
            case V_SONG:
                // In the song layout the click is routed by the item's own type; discs and MVs
                // open the detail screen with their own id.
                if("disc".equals(mList.get(position).getType())){
                    MusicCircleDetailActivity.startByOtherId(mContext, "disc", mList.get(position).getDiscId());
                }else if("mv".equals(mList.get(position).getType())){
                    MusicCircleDetailActivity.startByOtherId(mContext, "mv", mList.get(position).getMvId());
                }else {
                    // Any other item becomes a minimal Song that carries only the song id,
                    // musician name and song name.
                    Song data = new Song();
                    data.setSongId(mList.get(position).getSongId());
                    data.setMusicianName(mList.get(position).getMusicianName());
                    data.setSongName(mList.get(position).getSongName());
                    // A click on ivMore goes to the more listener, if one is set; a click on any
                    // other view starts the player with a one-song list at index 0.
                    if (v.getId() == R.id.ivMore){
                        if (mOnSongMoreClickListener != null){
                            mOnSongMoreClickListener.onClick(data);
                        }
                    }else {
                        List<Song> list = new ArrayList<>();
                        list.add(data);
                        MusicPlayerActivity.launchActivity(mContext, list, 0);
                    }

                }
                break;
            case V_DISC:
                MusicCircleDetailActivity.startByOtherId(mContext, "disc", mList.get(position).getDiscId());
                break;
            case V_MV:
                MusicCircleDetailActivity.startByOtherId(mContext, "mv", mList.get(position).getMvId());
                break;
        }
    }

    public void setOnSongMoreClickListener(OnSongMoreClickListener onSongMoreClickListener) {
        this.mOnSongMoreClickListener = onSongMoreClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView img;
        private ImageView icon;
        private TextView title;
        private TextView name;
        private ImageView more;
        private View bg;

        public ViewHolder(View itemView) {
            // The same holder class serves all three layouts, so every view is looked up once per
            // holder, whichever layout was inflated.
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.ivDefault);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            name = (TextView) itemView.findViewById(R.id.tvName);
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            more=(ImageView) itemView.findViewById(R.id.ivMore);
            bg = itemView.findViewById(R.id.vBg);
        }
    }

    /**
     * Receives a Song built from the clicked search result.
     */
    public interface OnSongMoreClickListener{
        void onClick(Song bean);
    }
}
