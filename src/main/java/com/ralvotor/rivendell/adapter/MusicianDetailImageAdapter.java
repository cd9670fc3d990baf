/*
 * Feeds a RecyclerView with a musician's disc images, with an optional text-info row before them
 * and an optional footer row after them. Adapter positions map to list indexes by subtracting the
 * text row, so the view-type, count and bind methods must agree on that offset. Tapping an image
 * opens the photo gallery at that image's index over the whole list. getLastId gives the page id
 * of the last loaded image.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.widget.FlexTextView;

import java.util.List;

public class MusicianDetailImageAdapter extends BaseRecyclerViewAdapter {
    /**
     * Footer type. The footer view comes from setFootView and is used as given, not inflated.
     */
    public static final int ITEM_FOOT = -1;
    public static final int ITEM_TEXT_INFO = 1;
    public static final int ITEM_IMAGE = 0;
    private LayoutInflater mInflater;
    private List<DiscImage> mList;
    private Context mContext;
    private int size;

    private View mFootView;

    public void setFootView(View footView) {
        mFootView = footView;
    }

    private FlexTextView mFlexTextView;
    /**
     * Text for the info row. setItemTextInfo replaces it and refreshes position 0.
     */
    private String mMusicianInfoText = "";
    private boolean mShowInfoTextView = false;


    public MusicianDetailImageAdapter(Context ctx, List<DiscImage> list, boolean showInfoTextView) {
        mInflater = LayoutInflater.from(ctx);
        mList = list;
        size = 0;
        mContext = ctx;
        mShowInfoTextView = showInfoTextView;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // getItemViewType returns ITEM_FOOT only while mFootView is non-null, so HeaderHolder
        // never wraps a null view.
        if (viewType == ITEM_FOOT) {
            return new HeaderHolder(mFootView);
        } else if (viewType == ITEM_TEXT_INFO) {
            return new TextHolder(inflater.inflate(R.layout.listitem_musician_detail_textinfo, parent, false), mMusicianInfoText);
        } else {
            return new ImageHolder(inflater.inflate(R.layout.listitem_musician_detail, parent, false));
        }
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder0, int position) {

        if (holder0 instanceof ImageHolder) {
            final ImageHolder holder = (ImageHolder) holder0;
            // With the info row shown, adapter position 1 maps to list index 0; without it, the
            // position and the index are equal.
            final int realPosition = position - (hasTextInfoItem() ? 1 : 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery gets the full list plus the tapped index, not just the single
                    // image.
                    PhotoGalleryActivity.launchActivity(mContext, realPosition, mList);
                }
            });
            holder.ivDisc.setImageURI(ImageUtil.getImageScaleUrl(mList.get(realPosition).getImgUrl(), 300));
        } else if (holder0 instanceof TextHolder) {
            ((TextHolder) holder0).ftvTextInfo.setText(mMusicianInfoText);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 images, a footer and the info row give 5 + 1 + 1 = 7 rows.
        return mList.size() + (mFootView == null ? 0 : 1) + (hasTextInfoItem() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The info row is checked first, so it keeps position 0. With an empty list, the info row
        // and a footer, position 0 is text and position 1 is the footer.
        if (hasTextInfoItem() && position == 0) {
            return ITEM_TEXT_INFO;
        }
        if ((mFootView != null) && (position == getItemCount() - 1)) {
            return ITEM_FOOT;
        }
        return ITEM_IMAGE;
    }

    public void setItemTextInfo(String textInfo) {
        mMusicianInfoText = textInfo;
        // Position 0 is the info row only while hasTextInfoItem() is true.
        notifyItemChanged(0);//第一个数据源刷新
    }

    public boolean hasTextInfoItem() {
        return mShowInfoTextView;
    }


    class TextHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ftvTextInfo)
        FlexTextView ftvTextInfo;


        public TextHolder(View v, String text) {
            super(v);
            // A new text holder starts with the current info text. onBindRecycleViewHolder sets
            // the text again on every bind.
            ftvTextInfo.setText(text);
        }

    }

    class ImageHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivDisc)
        SimpleDraweeView ivDisc;

        public ImageHolder(View v) {
            super(v);
        }

    }

    class HeaderHolder extends BaseRecyclerViewHolder {

        public HeaderHolder(View v) {
            super(v);
        }
    }


    /**
     * Returns the page id of the last image, or null when the list is empty.
     */
    public String getLastId() {
        if (mList.size() == 0) {
            return null;
        }
        return mList.get(mList.size() - 1).getPageId();
    }
}
