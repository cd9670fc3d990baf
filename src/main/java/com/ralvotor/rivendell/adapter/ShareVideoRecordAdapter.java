/*
 * Builds a fixed three-row share form for a recorded video: a title field, a thumbnail of the
 * video and a content field, in that order. Two text watchers copy typed text into title and
 * content, which getTitle and getContent read back. The image path given to the constructor is
 * shown as a file URI in the middle row. The ResourceBean from getResourceBean is created with
 * type "recordmv".
 */
package com.ralvotor.rivendell.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.ResourceBean;

public class ShareVideoRecordAdapter extends RecyclerView.Adapter<ShareVideoRecordAdapter.ViewHolder>{

    private static final int VIEW_VIDEO = 0;
    private static final int VIEW_TITLE = 1;
    private static final int VIEW_CONTENT = 2;
    private int mCurViewType = VIEW_CONTENT;
    private String image;
    private String title;
    private String content;

    /**
     * Replaces title with the field's full text on each change; it stays null until the user
     * types.
     */
    private TextWatcher mTitleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            title = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher mContentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            content = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ivDefault:

                    break;
            }
        }
    };

    private ResourceBean mBean;

    public ShareVideoRecordAdapter(String imagePath){
        mBean = new ResourceBean();
        mBean.setType("recordmv");
        image = imagePath;
    }

    public ResourceBean getResourceBean(){
        return mBean;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    public String getTitle(){
        return title;
    }

    public String getContent(){
        return content;
    }

    @Override
    public int getItemViewType(int position) {
        // The row order is title, video, content, which is not the numeric order of the view-type
        // constants.
        switch (position){
            case 0:
                return VIEW_TITLE;
            case 1:
                return VIEW_VIDEO;
            default:
                return VIEW_CONTENT;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case VIEW_VIDEO:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_record_mv,parent,false));
            case VIEW_TITLE:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_image_header,parent,false));
            default:
                // The content type and any other type both use listitem_share_content, and
                // getItemViewType only ever returns the three listed types.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_content,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case VIEW_CONTENT:
                holder.edit.addTextChangedListener(mContentTextWatcher);
                break;
            case VIEW_TITLE:
                holder.edit.addTextChangedListener(mTitleTextWatcher);
                break;
            case VIEW_VIDEO:
                holder.img.setImageURI(Uri.parse("file://" + image));
                holder.img.setTag(viewType);
                holder.img.getHierarchy().setPlaceholderImage(R.drawable.basic_iv_mv_default);
                holder.img.setBackgroundColor(0);
                holder.img.setOnClickListener(mClick);
                holder.img.setAspectRatio(2.06f);
                break;
        }
    }

    /**
     * One holder type serves all three layouts. Views that a layout lacks are null, so each bind
     * branch uses only its own view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img;
        TextView mTvTime;
        EditText edit;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.ivDefault);
            mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
            edit = (EditText) itemView.findViewById(R.id.etContent);
        }

    }
}
