/*
 * Lays out a disc page in a five-span grid: genre cells first, then a title row and a horizontal
 * disc-list row for each disc category, and a footer last. No row list is stored. getItemViewType
 * and the bind code derive each row's kind and index from its position, the genre count and mSize,
 * which notifyDataSetChanged2 recomputes. Clicking a genre opens DiscListActivity with that
 * genre's position.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.DiscDatas;
import com.ralvotor.rivendell.data.bean.GenreDatas;
import com.ralvotor.rivendell.ui.disclist.DiscListActivity;

import java.util.List;

public class FindDiscAdapter extends RecyclerView.Adapter<FindDiscAdapter.ViewHolder> implements View.OnClickListener {
    private final int V_TITLE = 0, V_TYPE = 1, V_DISC = 2, V_FOOTER = 3;

    /**
     * Category headings, indexed by category number, which is the row's offset past the genres
     * divided by 2.
     */
    private final int[] TITLE = new int[] {
            R.string.find_disc_new,
            R.string.find_disc_hot,
            R.string.find_disc_pay,
    };

    private LayoutInflater mInflater;
    private Context mContext;

    private List<GenreDatas.Genre> mGenreList;
    /**
     * Pending genre list. It is copied into mGenreList only when rows are recounted, so the count
     * and every lookup use the same list.
     */
    private List<GenreDatas.Genre> mNextGenreList;
    private List<DiscDatas.CateDiscData> mDiscs;

    private int mSize = 0;

    public FindDiscAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Does not recount rows; the list takes effect with the next setData or notifyDataSetChanged2,
     * so a list set off the main thread never changes the rows the list is laying out.
     */
    public void setGenreList(List<GenreDatas.Genre> genreList) {
        mNextGenreList = genreList;
    }

    public void setData(List<DiscDatas.CateDiscData> discs) {
        mDiscs = discs;
        notifyDataSetChanged2();
    }

    /**
     * Row count is genres + 2 per category + 1 footer. For 3 genres and 2 categories that gives 3
     * + 4 + 1 = 8.
     */
    public void notifyDataSetChanged2() {
        mGenreList = mNextGenreList;
        mSize = 0;
        if (mGenreList != null) {
            mSize += mGenreList.size();
        }
        if (mDiscs != null) {
            mSize += mDiscs.size() * 2;
        }
        mSize += 1;//Footer

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case V_TITLE:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_find_choice_title,
                        parent, false));
            case V_TYPE:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_find_disc_type,
                        parent, false));
            case V_DISC:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_find_disc_disc,
                        null));
            case V_FOOTER:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_foot,
                        parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case V_TITLE: {
                // Offset past the genre cells; each category takes two rows. With 3 genres, row 3
                // gives offset 0 (TITLE[0], bg hidden) and row 5 gives offset 2 (TITLE[1], bg
                // shown).
                int index = position - (mGenreList == null ? 0 : mGenreList.size());
                holder.title.setText(mContext.getString(TITLE[index / 2]));
                holder.bg.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
                break;
            }
            case V_TYPE:
                holder.title.setText(mGenreList.get(position).getGenre());
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(this);
                break;
            case V_DISC: {
                int index = position - (mGenreList == null ? 0 : mGenreList.size());
                // A new layout manager and FindDiscHorizontalAdapter are created on every bind.
                // With 3 genres, row 4 gives offset 1, and 1 / 2 = 0, so it binds category 0's
                // discs.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.lv.setLayoutManager(linearLayoutManager);
                FindDiscHorizontalAdapter adapter = new FindDiscHorizontalAdapter(mContext, mDiscs.get(index / 2).getList());
                holder.lv.setAdapter(adapter);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in order: the last row is the footer, then the genre cells, then parity counted
        // from the end. With mSize 8 and 3 genres, row 3 gives 8 − 3 = 5, odd, so a title; row 4
        // gives 4, even, so a disc row.
        if (position == mSize - 1) {
            return V_FOOTER;
        }
        else if (mGenreList != null && position < mGenreList.size()) {
            return V_TYPE;
        }
        else if ((mSize - position) % 2 == 0){
            return V_DISC;
        }
        else {
            return V_TITLE;
        }
    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Genre cells take one of five spans, five to a line; every other row spans the full
            // width.
            return (mGenreList != null && position < mGenreList.size()) ? 1 : 5;
        }
    };

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
         return mSpanSizeLookup;
    }

    @Override
    public void onClick(View v) {
        // Only genre cells get this listener, and genres come first, so the tag equals the genre's
        // index in mGenreList.
        int position = (int) v.getTag();
        DiscListActivity.launchActivity(mContext, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView lv;
        private TextView title;
        private TextView name;
        private View bg;

        public ViewHolder(View itemView) {
            super(itemView);
            lv = (RecyclerView) itemView.findViewById(R.id.lvDefault);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            name = (TextView) itemView.findViewById(R.id.tvName);
            bg = itemView.findViewById(R.id.vBg);
        }
    }

    /**
     * Must match the full-width value 5 in the span lookup.
     */
    public int getSpanCount() {
        return 5;
    }
}
