/*
 * Shows musician search results in a RecyclerView, highlights the searched text inside each user
 * name, and opens the musician's detail screen on tap. setContent supplies the search term and
 * setList the data before binding. addList appends a further page, and getLastId returns the page
 * id of the last item for the next request. Each row stores its position as a tag so the adapter,
 * acting as the shared click listener, can find the tapped Musician.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

public class MusicianSearchAdapter extends RecyclerView.Adapter<MusicianSearchAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The search term to highlight. agreementLink colours its first occurrence in each user name.
     */
    private String mContent="";
    private LayoutInflater mInflater;
    private List<Musician> mList;
    private Context mContext;
    public MusicianSearchAdapter(Context c){
        mContext=c;
        mInflater=LayoutInflater.from(c);
    }
    public void setContent(String s){
        this.mContent=s;
    }
    public void setList(List<Musician> list){
        this.mList=list;
    }
    /**
     * Appends to the list given to setList, so setList must first have been called with a mutable
     * list. This method does not notify the adapter.
     */
    public void addList(List<Musician> list){
        mList.addAll(list);
    }
    public String getLastId(){
        // Returns the page id of the last loaded musician. The list must be non-empty, since a
        // size of 0 gives index -1.
        return mList.get(mList.size()-1).getPageId();
    }
    @Override
    public MusicianSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.listitem_search_musician,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Musician musician=mList.get(position);
        holder.img.setImageURI(ImageUtil.getImageScaleUrl(musician.getUserImgUrl(),300));
        agreementLink(holder.title,musician.getUserName());
        holder.name.setText(musician.getUserIntroduction());
        // Made visible again on each bind, because a recycled row may have been hidden by the else
        // branch for a previous item.
        holder.icon.setVisibility(View.VISIBLE);
        if("musician".equals(musician.getUserType())){
            holder.icon.setImageResource(R.drawable.base_iv_user_title_m);
        }else if("expert".equals(musician.getUserType())){
            holder.icon.setImageResource(R.drawable.base_iv_user_title_v);
        }else if("operating".equals(musician.getUserType())){
            holder.icon.setImageResource(R.drawable.base_iv_user_title_v);
        }else{
            holder.icon.setVisibility(View.GONE);
        }
        // The position tag is read back in onClick. Only the index is stored, so it refers to
        // mList as it was at bind time.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        if(mList==null){
            return 0;
        }else{
            return mList.size();
        }
    }

    @Override
    public void onClick(View v) {
        int pos=(int)v.getTag();
        Musician musician=mList.get(pos);
        MusicianDetailNewActivity.launchActivity(mContext,musician.getUserId());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView img;
        private TextView title;
        private TextView name;
        private ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            img=(SimpleDraweeView)itemView.findViewById(R.id.ivDefault);
            title=(TextView)itemView.findViewById(R.id.tvTitle);
            name=(TextView)itemView.findViewById(R.id.tvName);
            icon=(ImageView)itemView.findViewById(R.id.ivIcon);
        }
    }

    /**
     * Finds only the first occurrence of mContent, so a name containing the term twice is
     * highlighted once. Example: content "Alice Band" and mContent "Band" give begin 6 and end 10,
     * which colours characters 6 to 9.
     */
    public void agreementLink(TextView agreementText, String content) {
        int begin = content.indexOf(mContent);
        // The term was not found, so the plain name is shown with no span.
        if (begin< 0) {
            agreementText.setText(content);
            return;
        }
        int end = begin + mContent.length();

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color
                .parseColor("#ff3333"));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the #ff3333 colour from spreading to text inserted at
        // either edge of the match.
        ssb.setSpan(colorSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(ssb);
    }
}
