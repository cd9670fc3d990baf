/*
 * Shows a list of Disc items. Each row shows a cover image, the disc name, the musician name, and
 * an icon that appears only for discs that are not free. The adapter is the single click listener
 * for every row: it reads the row's position tag and opens MusicCircleDetailActivity for that disc
 * id with the type "disc". The list starts as null. setList replaces it with the caller's list,
 * and addList appends to whichever list is current.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

public class DiscAdapter extends RecyclerView.Adapter<DiscAdapter.ViewHolder> implements View.OnClickListener{

    private LayoutInflater mInflater;
    private List<Disc> mList;

    private Context mContext;

    public DiscAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<Disc> list){
        mList = list;
    }

    /**
     * Calling this before setList throws NullPointerException, because mList is still null. The
     * list passed to setList must also accept addAll.
     */
    public void addList(List<Disc> list){
        mList.addAll(list);
    }

    public List<Disc> getList(){
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.listitem_base_disc, parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Disc disc = mList.get(position);
        // The cover URL is scaled with 300 as the argument to ImageUtil.getImageScaleUrl and
        // parsed into a Uri before it is set on the Fresco view.
        holder.img.setImageURI(Uri.parse(ImageUtil.getImageScaleUrl(disc.getDiscImgUrl(),
                300)));
        holder.title.setText(disc.getDiscName());
        // A free disc hides the icon. Visibility is set both ways so reused rows do not keep the
        // previous disc's state.
        holder.icon.setVisibility(disc.isFree() ? View.GONE : View.VISIBLE);
        holder.name.setText(disc.getMusicianName());

        // The position tag is the position at bind time. onClick uses it to look up the disc in
        // the current list.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag comes back as a boxed Integer set during binding; it is unboxed here.
        int position = (Integer) v.getTag();
        MusicCircleDetailActivity.startByOtherId(mContext, "disc", mList.get(position).getDiscId());
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView img;
        private TextView title;
        private TextView name;
        private ImageView icon;

        /**
         * The four views are looked up once when the holder is created, so binding only sets their
         * contents.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.ivDefault);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            name = (TextView) itemView.findViewById(R.id.tvName);
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
        }
    }
}
