/*
 * Lists search results as ResourceBean rows, each labelled by its kind (disc, song or mv) together
 * with its musician name. When mTitleType is non-zero, a row uses the title layout if it is first
 * or if its type differs from the previous row's type, so each run of one kind starts under a
 * header. refreshList replaces the contents and addList appends to them, and both redraw the whole
 * list. Clicking a row passes that row's bean to the hosting ShareSearchActivity through its
 * finish method.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.ui.search.sharesearch.ShareSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareSearchAdapter extends RecyclerView.Adapter<ShareSearchAdapter.ViewHolder> implements View.OnClickListener {
    private final int VIEW_TITLE = 0;
    private final int VIEW_CONTENT = 1;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * 0 turns headers off. 2 makes song headers show the "recent" title. Any other non-zero value
     * shows the normal headers.
     */
    private int mTitleType = 0;
    private List<ResourceBean> mList;

    public ShareSearchAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    public List<ResourceBean> getList() {
        return mList;
    }

    /**
     * The items are copied into the adapter's own list, so the caller's list is not kept. A null
     * argument would throw in addAll.
     */
    public void refreshList(List<ResourceBean> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<ResourceBean> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setTitleType(int titleType) {
        mTitleType = titleType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Both layouts are looked up for tvTitle, which may be absent from the content layout, so
        // binding checks holder.title for null before writing to it.
        if (viewType == VIEW_TITLE) {
            viewHolder = new ViewHolder(mInflater.inflate(R.layout.listitem_search_title, parent, false));
        } else {
            viewHolder = new ViewHolder(mInflater.inflate(R.layout.listitem_search_content, parent, false));
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResourceBean bean = mList.get(position);
        String type = bean.getType();
        // A switch on a String throws NullPointerException when type is null. Types other than the
        // three listed set neither header nor name text and go straight to the musician line.
        switch (type) {
            case "disc":
                if (holder.title != null) {
                    holder.title.setText(mContext.getString(R.string.search_disc_title));
                }
                // The station check comes first, so a station disc gets the radio format even if
                // it is also free.
                if (bean.isStation()) {
                    holder.name.setText(String.format(mContext.getString(R.string.share_radio), bean.getDiscName()));
                } else if (bean.isFree()) {
                    holder.name.setText(String.format(mContext.getString(R.string.share_disc), bean.getDiscName()));
                } else {
                    holder.name.setText(String.format(mContext.getString(R.string.share_disc_no), bean.getDiscName()));
                }
                break;
            case "song":
                if (holder.title != null) {
                    if(mTitleType == 2){
                        holder.title.setText(mContext.getString(R.string.search_recent_title));
                    }else{
                        holder.title.setText(mContext.getString(R.string.search_song_title));
                    }
                }
                if (bean.isStation()) {
                    holder.name.setText(String.format(mContext.getString(R.string.share_radio_program), bean.getSongName()));
                } else {
                    holder.name.setText(String.format(mContext.getString(R.string.share_song), bean.getSongName()));
                }
                break;
                case "mv":
                    if (holder.title != null) {
                        holder.title.setText(mContext.getString(R.string.search_mv_title));
                    }
                    holder.name.setText(String.format(mContext.getString(R.string.share_mv), bean.getMvName()));
                    break;

        }
        holder.musician.setText(bean.getMusicianName());
        // The position is stored as a tag so that the one shared click listener, this adapter, can
        // find which item was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemViewType(int position) {
        if (mTitleType == 0) {
            return VIEW_CONTENT;
        }
        if (position == 0) {
            return VIEW_TITLE;
        }
        // Each row compares its type with the row before it. Example with mTitleType 1 and types
        // [song, song, mv]: position 0 is TITLE, position 1 matches song and is CONTENT, and
        // position 2 changes to mv and is TITLE.
        if (mList.get(position - 1).getType().equals(mList.get(position).getType()))
            return VIEW_CONTENT;
        return VIEW_TITLE;
    }

    @Override
    public void onClick(View v) {
        // Reads the tag set in onBindViewHolder. The selection is passed on only when the adapter
        // was built with a ShareSearchActivity context; with any other context the click does
        // nothing.
        int position= (int) v.getTag();
        if(mContext instanceof ShareSearchActivity){
            ((ShareSearchActivity) mContext).finish(mList.get(position));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView name;
        private TextView musician;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            name = (TextView) itemView.findViewById(R.id.tvName);
            musician = (TextView) itemView.findViewById(R.id.tvMusician);
        }
    }

}
