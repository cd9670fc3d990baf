/*
 * Builds a fixed four-row share form for a recording: a header that shows the recorded time, a
 * title field, an image slot and a content field. Two text watchers copy whatever the user types
 * into the title and content fields, and getTitle and getContent read those values back. The image
 * slot shows either an add-image placeholder or a thumbnail, chosen by mCurViewType. addImage and
 * removeImage change mCurViewType together with the bean's image URL and then redraw every row.
 * Tapping the slot opens a gallery when an image is attached, or an image picker when none is. The
 * ResourceBean from getResourceBean is created with type "recordMusic" and carries the chosen
 * image path.
 */
package com.ralvotor.rivendell.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.ui.utilactivity.SelectImageActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.ArrayList;

public class ShareRecordAdapter extends RecyclerView.Adapter<ShareRecordAdapter.ViewHolder>{

    private static final int VIEW_VOICE = 0;
    private static final int VIEW_TITLE = 1;
    private static final int VIEW_IMAGE = 2;
    private static final int VIEW_CONTENT = 3;
    private static final int VIEW_IMAGE_SELECT = 5;
    /**
     * View type used only for position 2. It starts as the add-image slot, and addImage and
     * removeImage keep it in step with whether mBean has an image URL.
     */
    private int mCurViewType = VIEW_IMAGE_SELECT;
    private String mTime;
    private String title;
    private String content;

    private TextWatcher mTitleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the whole current text on every change, so title always holds the field's
            // latest value; it stays null until the user types.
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
                    // The choice depends only on whether the bean has a non-empty image URL: with
                    // one, the gallery opens with the bean; with none or an empty string, the
                    // picker opens with an empty starting selection.
                    if (mBean != null && !TextUtils.isEmpty(mBean.getImgUrl())) {
                        PhotoGalleryActivity.launchActivity(v.getContext(), 0, mBean, true);
                    } else {
                        SelectImageActivity.launchActivity(v.getContext(), 1, new ArrayList<>());
                    }
                    break;
            }
        }
    };

    private ResourceBean mBean;

    /**
     * The time string is shown as given in the header row. The bean starts with no image, which
     * matches the initial add-image slot.
     */
    public ShareRecordAdapter(String time){
        mBean = new ResourceBean();
        mBean.setType("recordMusic");
        mTime = time;
    }

    /**
     * Clearing the URL and resetting the type together keeps the slot and the bean consistent;
     * notifyDataSetChanged makes position 2 ask for its view type again.
     */
    public void removeImage() {
        mCurViewType = VIEW_IMAGE_SELECT;
        mBean.setImgUrl(null);
        notifyDataSetChanged();
    }

    /**
     * The URL is set before the redraw so that binding the VIEW_IMAGE row reads the new path.
     */
    public void addImage(String path) {
        mBean.setImgUrl(path);
        mCurViewType = VIEW_IMAGE;
        notifyDataSetChanged();
    }

    public ResourceBean getResourceBean(){
        return mBean;
    }

    @Override
    public int getItemCount() {
        // Fixed at four to match positions 0 to 3 in getItemViewType, so the default branch there
        // is not reached with this count.
        return 4;
    }

    public String getTitle(){
        return title;
    }

    public String getContent(){
        return content;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position){
            case 0:
                return VIEW_VOICE;
            case 1:
                return VIEW_TITLE;
            case 2:
                return mCurViewType;
            case 3:
                return VIEW_CONTENT;
            default:
                return VIEW_IMAGE_SELECT;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VIEW_IMAGE and VIEW_IMAGE_SELECT both fall through to default and share the
        // listitem_share_add layout; only the binding step tells them apart.
        switch (viewType){
            case VIEW_VOICE:
               return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_voice_header,parent,false));
            case VIEW_TITLE:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_image_header,parent,false));
            case VIEW_CONTENT:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_content,parent,false));
            default:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_add,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case VIEW_VOICE:
                holder.mTvTime.setText(mTime);
                break;
            case VIEW_TITLE:
                // Removing the watcher before adding it means that binding the same EditText again
                // leaves one registration rather than a growing stack of them.
                holder.edit.removeTextChangedListener(mTitleTextWatcher);
                holder.edit.addTextChangedListener(mTitleTextWatcher);
                break;
            case VIEW_CONTENT:
                holder.edit.removeTextChangedListener(mContentTextWatcher);
                holder.edit.addTextChangedListener(mContentTextWatcher);
                break;
            case VIEW_IMAGE:
                // Loads the bean's local image path as a thumbnail, passing 720 as the size
                // argument, into the same view that shows the placeholder when no image is
                // attached.
                ImageUtil.loadLocalThumbnail(holder.img, mBean.getImgUrl(), 720);
                holder.img.setTag(viewType);
                holder.img.getHierarchy().setPlaceholderImage(R.drawable.basic_iv_mv_default);
                holder.img.setBackgroundColor(0);
                holder.img.setOnClickListener(mClick);
                // Both slot branches use the same 2.06 ratio, so the row keeps its size when it
                // switches between placeholder and image.
                holder.img.setAspectRatio(2.06f);
                break;
            // Reached for VIEW_IMAGE_SELECT. It draws a dotted-line background and an add-image
            // placeholder in place of a thumbnail.
            default:
                holder.img.setTag(viewType);
                holder.img.setOnClickListener(mClick);
                holder.img.setBackgroundResource(R.drawable.share_add_img_dot_line);
                holder.img.getHierarchy().setPlaceholderImage(R.drawable.share_add_img);
                holder.img.setAspectRatio(2.06f);
                break;
        }
    }

    /**
     * One holder type serves every layout. findViewById returns null for ids a layout lacks, so
     * each bind branch uses only the view that its layout provides.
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
