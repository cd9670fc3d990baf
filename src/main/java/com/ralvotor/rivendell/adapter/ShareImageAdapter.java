/*
 * Builds a grid for composing an image post: a title box at position 0, a content box at the last
 * position, and image cells plus an "add" cell between them. The cell count mSize changes only in
 * notifyDataSetChanged2, which refreshList and addImage both call. getItemViewType works out each
 * cell's role from that count and mList. Text typed into the two boxes is copied into title and
 * content by watchers. Tapping a cell opens the image picker or the gallery at that image.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.ui.utilactivity.SelectImageActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareImageAdapter extends RecyclerView.Adapter<ShareImageAdapter.ViewHolder> {

    private final int VIEW_HEADER = 0;
    private final int VIEW_FOOTER = 1;
    private final int VIEW_COMMON = 2;
    /**
     * VIEW_ADD gets no layout of its own: onCreateViewHolder inflates the common image layout for
     * it, and binding only skips loading a thumbnail.
     */
    private final int VIEW_ADD = 3;

    /**
     * Starts at 3 (title, add cell, content) so the grid works before any list is set.
     */
    private int mSize = 3;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<DiscImage> mList;
    private String title;
    private String content;
    private EditText mHeader;
    private EditText mFooter;


    public ShareImageAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Entries are copied into a list the adapter owns rather than keeping the caller's list, and
     * null just empties it.
     */
    public void refreshList(List<DiscImage> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged2();
    }

    /**
     * uri must be non-null. No limit is checked here, because the visible count is capped in
     * notifyDataSetChanged2.
     */
    public void addImage(Uri uri) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        DiscImage image = new DiscImage();
        image.setImgUrl(uri.toString());
        mList.add(image);
        notifyDataSetChanged2();
    }

    public String getTitle() {
        return title;
    }

    public List<DiscImage> getList() {
        return mList;
    }

    public String getContent() {
        return content;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_HEADER) {
            return new ViewHolder(mInflater.inflate(R.layout.listitem_share_image_header, parent, false));
        } else if (viewType == VIEW_FOOTER) {
            return new ViewHolder(mInflater.inflate(R.layout.listitem_share_content, parent, false));
        } else {
            return new ViewHolder(mInflater.inflate(R.layout.listitem_share_common, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == VIEW_HEADER) {
            // The remove-then-add pair keeps a rebind of the same recycled box from registering
            // the watcher twice.
            mHeader = holder.edit;
            mHeader.setOnEditorActionListener(mEditorActionListener);
            mHeader.removeTextChangedListener(mTitleTextWatcher);
            mHeader.addTextChangedListener(mTitleTextWatcher);
            return;
        } else if (type == VIEW_FOOTER) {
            mFooter = holder.edit;
            mFooter.removeTextChangedListener(mContentTextWatcher);
            mFooter.addTextChangedListener(mContentTextWatcher);
            return;
        }
        // The tag records the adapter position so the shared click listener can work out the
        // cell's role later.
        holder.img.setTag(position);
        holder.img.setOnClickListener(mImgClick);
        if (VIEW_ADD == type) {
            return;
        }
        // position - 1 skips the title box, so position 1 shows mList[0].
        ImageUtil.loadLocalThumbnail(holder.img, mList.get(position-1).getImgUrl());
    }

    /**
     * Worked examples: with 4 images, 3 + 4 = 7 cells (title, 4 images, add, content). With 9
     * images, 12 is capped to 11, which leaves no room for the add cell.
     */
    public void notifyDataSetChanged2() {
        if (mList == null) {
            mSize = 3;
        } else {
            mSize = 3 + mList.size();
        }
        mSize = mSize <= 11 ? mSize : 11;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    /**
     * The first and last cells are the text boxes. With no list, the only middle cell is the add
     * cell. Otherwise the next-to-last cell is the add cell unless the list holds exactly nine
     * images. && binds tighter than ||.
     */
    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return VIEW_HEADER;
        } else if (getItemCount()-1 == position) {
            return VIEW_FOOTER;
        } else if (mList == null || getItemCount()-2 == position && mList.size() != 9) {
            return VIEW_ADD;
        } else {
            return VIEW_COMMON;
        }
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    /**
     * Five columns, used together with the span lookup below.
     */
    public int getSpanCount(){
        return 5;
    }

    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The two boxes take all five columns so each sits on its own row, while image and add
            // cells take one column each.
            if (position == 0 || position == getItemCount()-1) {
                return getSpanCount();
            }
            return 1;
        }
    };

    class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView img;
        private EditText edit;

        public ViewHolder(View view) {
            super(view);
            img = (SimpleDraweeView) view.findViewById(R.id.ivDefault);
            edit = (EditText) view.findViewById(R.id.etContent);
        }
    }

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true for an Enter key event marks it handled on the title box, and other
            // actions pass through.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                return true;
            }
            return false;
        }
    };

    private TextWatcher mTitleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refreshed on every edit, so getTitle returns the latest text. It stays null until
            // the title box is first edited.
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

    private View.OnClickListener mImgClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This is the Integer position set in onBindViewHolder, so it matches the grid layout
            // at bind time.
            int pos = (int) v.getTag();
            if (VIEW_ADD == getItemViewType(pos)) {
                // Opens the picker with 9, the same count getItemViewType uses, plus the current
                // list.
                SelectImageActivity.launchActivity(mContext, 9, mList);
            } else {
                // pos - 1 turns the grid position into a list index, as in binding.
                PhotoGalleryActivity.launchActivity(mContext, pos-1, mList, true);
            }
        }
    };
}
