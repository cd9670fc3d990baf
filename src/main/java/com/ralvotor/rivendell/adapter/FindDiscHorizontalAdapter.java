/*
 * Binds a horizontal list of Disc items into rows that show a cover, a rank label, the disc and
 * musician names and a paid marker, and opens a disc detail screen when a row is tapped. Each bind
 * stores the row position as the item view's tag and makes the adapter itself the click listener.
 * onClick reads that tag back to pick the Disc from the same list. The list given to the
 * constructor is stored by reference, not copied, so bind, count and click all read the caller's
 * current contents.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

public class FindDiscHorizontalAdapter extends RecyclerView.Adapter<FindDiscHorizontalAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Caller's list, read by bind, count and click; the adapter never adds to or removes from it.
     */
    private List<Disc> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public FindDiscHorizontalAdapter(Context context, List<Disc> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.listitem_find_disc_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Disc bean = mList.get(position);
        // The cover is requested through ImageUtil.getImageScaleUrl with 300 rather than with the
        // raw URL.
        holder.img.setImageURI(ImageUtil.getImageScaleUrl(bean.getDiscImgUrl(), 300));
        // Both branches pick the same colours: the first row's rank in red and all others light.
        // ContextCompat.getColor is used from API 23 (M) and Resources.getColor below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (position == 0) {
                holder.count.setTextColor(ContextCompat.getColor(mContext, R.color.basic_font_red));
            } else {
                holder.count.setTextColor(ContextCompat.getColor(mContext, R.color.basic_font_light));
            }
        } else {
            if (position == 0) {
                holder.count.setTextColor(mContext.getResources().getColor(R.color.basic_font_red));
            } else {
                holder.count.setTextColor(mContext.getResources().getColor(R.color.basic_font_light));
            }
        }

        // The rank label is one-based, e.g. position 0 shows "NO.1" and position 9 shows "NO.10".
        holder.count.setText("NO." + (position + 1));
        holder.title.setText(bean.getDiscName());
        holder.name.setText(bean.getMusicianName());
        holder.icon.setVisibility(bean.isFree() ? View.GONE : View.VISIBLE);
        // The position is boxed into the tag so the one shared listener can map a tapped view back
        // to its item; rebinding a recycled view overwrites the old tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        // Unboxes the tag from the latest bind; the row's disc is opened by its id with the "disc"
        // kind.
        int position = (int) v.getTag();
        MusicCircleDetailActivity.startByOtherId(mContext, "disc", mList.get(position).getDiscId());
    }

    /**
     * Looks up the five row views once per inflated row, so each bind skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView count;
        private SimpleDraweeView img;
        private TextView title;
        private TextView name;
        private View icon;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.ivDefault);
            count = (TextView) itemView.findViewById(R.id.tvCount);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            name = (TextView) itemView.findViewById(R.id.tvName);
            icon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
