/*
 * Shows a two-row list for sharing one work. Row 0 is a card for the chosen song, disc or MV, or
 * an "add" prompt when nothing is chosen, and row 1 is a content box. The card's layout follows
 * mCurViewType: setResource sets it from the bean's type, and addImage and removeImage switch
 * between the song card with and without a cover image. A watcher copies text from the box into
 * content. Taps on the card open the work search, the image picker or the gallery, and the close
 * button asks for confirmation before resetting the card to the add prompt.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.ui.search.sharesearch.ShareSearchActivity;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.ui.utilactivity.SelectImageActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareMusicAdapter extends RecyclerView.Adapter<ShareMusicAdapter.ViewHolder> {

    private final int VIEW_FOOTER = 0;
    private final int VIEW_ADD = 1;
    private final int VIEW_SONG = 2;
    private final int VIEW_SONG_NOIMAGE = 3;
    private final int VIEW_DISC = 4;
    private final int VIEW_MV = 5;
    /**
     * Chooses row 0's layout. It starts at VIEW_ADD so the add prompt shows before any resource is
     * set.
     */
    private int mCurViewType = VIEW_ADD;

    private Context mContext;
    private LayoutInflater mInflater;
    private ResourceBean mBean;
    private String content;
    private EditText mFooter;

    public ShareMusicAdapter(Context ctx) {
        mContext = ctx;
        // An empty bean lets getResourceBean and addImage work before setResource is called.
        mBean = new ResourceBean();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置新的作品
     */
    public void setResource(ResourceBean bean) {
        // bean must be non-null because its type is read straight away. A song starts without a
        // cover image, and an unknown type falls back to the add prompt.
        mBean = bean;
        String type = bean.getType();
        if ("song".equals(type)) {
            mCurViewType = VIEW_SONG_NOIMAGE;
        } else if ("disc".equals(type)) {
            mCurViewType = VIEW_DISC;
        } else if ("mv".equals(type)) {
            mCurViewType = VIEW_MV;
        } else {
            mCurViewType = VIEW_ADD;
        }
        this.notifyDataSetChanged();
    }

    public void removeImage() {
        // Switches to the no-image song card whatever the current type is, and clears the cover
        // path on the current bean.
        mCurViewType = VIEW_SONG_NOIMAGE;
        mBean.setImgUrl(null);
        notifyDataSetChanged();
    }

    public void addImage(String path) {
        // Stores the local path as the bean's image URL and shows the song card with that image.
        mBean.setImgUrl(path);
        mCurViewType = VIEW_SONG;
        notifyDataSetChanged();
    }

    public String getContent() {
        return content;
    }

    public ResourceBean getResourceBean() {
        return mBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VIEW_SONG falls through to VIEW_SONG_NOIMAGE, so both use the song layout and differ
        // only in binding. Any other type gets the add layout.
        switch (viewType) {
            case VIEW_FOOTER:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_share_content, parent, false));

            case VIEW_ADD:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_share_add, parent, false));

            case VIEW_DISC:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_share_music_disc, parent, false));

            case VIEW_MV:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_share_music_mv, parent, false));

            case VIEW_SONG:

            case VIEW_SONG_NOIMAGE:
                return new ViewHolder(mInflater.inflate(R.layout.listitem_share_music_song, parent, false));
        }
        return new ViewHolder(mInflater.inflate(R.layout.listitem_share_add, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        int type = getItemViewType(i);
        switch (type) {
            case VIEW_ADD:
                // Unlike the image grid, the tag holds the view type, not a position, and mClick
                // branches on it.
                holder.img.setTag(type);
                holder.img.setOnClickListener(mClick);
                holder.img.getHierarchy().setPlaceholderImage(R.drawable.basic_add_music);
                // The aspect ratio is width over height: 4.3125 for the add banner, 2.06 for the
                // song and MV cards.
                holder.img.setAspectRatio(4.3125f);
                break;
            case VIEW_SONG_NOIMAGE:
                if (mBean.isStation()) {
                    holder.title.setText(String.format(mContext.getString(R.string.share_radio_program), mBean.getSongName()));
                } else {
                    holder.title.setText(String.format(mContext.getString(R.string.share_song), mBean.getSongName()));
                }
                holder.img.setTag(type);
                holder.img.setOnClickListener(mClick);
                // The dotted background and add-image placeholder mark an empty cover slot, and
                // tapping it opens the image picker.
                holder.img.setBackgroundResource(R.drawable.share_add_img_dot_line);
                holder.img.getHierarchy().setPlaceholderImage(R.drawable.share_add_img);
                holder.img.setAspectRatio(2.06f);
                break;
            case VIEW_SONG:
                holder.title.setText(String.format(mContext.getString(mBean.isStation() ? R.string.share_radio_program : R.string.share_song), mBean.getSongName()));
                // The local cover is loaded with ImageUtil and the value 720.
                ImageUtil.loadLocalThumbnail(holder.img, mBean.getImgUrl(),720);
                holder.img.setTag(type);
                holder.img.getHierarchy().setPlaceholderImage(R.drawable.basic_iv_mv_default);
                // A transparent background, so the loaded cover shows without a frame behind it.
                holder.img.setBackgroundColor(0);
                holder.img.setOnClickListener(mClick);
                holder.img.setAspectRatio(2.06f);
                break;
            case VIEW_MV:
                holder.title.setText(String.format(mContext.getString(R.string.share_mv), mBean.getMvName()));
                // No tag or click listener is set on the MV image here, so in this card only the
                // close button responds.
                holder.img.setImageURI(Uri.parse(ImageUtil.getImageScaleUrl(mBean.getMvImgUrl(), 300)));
                holder.img.setAspectRatio(2.06f);
                break;
            case VIEW_DISC:
                if (mBean.isStation()) {
                    holder.ivDiscNoteCD.setBackgroundResource(R.drawable.basic_iv_radio);
                    holder.title.setText(String.format(mContext.getString(R.string.share_radio), mBean.getDiscName()));
                } else {
                    holder.ivDiscNoteCD.setBackgroundResource(R.drawable.basic_iv_cd);
                    holder.title.setText(String.format(mContext.getString(R.string.share_disc), mBean.getDiscName()));
                }
                holder.imgDisc.setImageURI(Uri.parse(ImageUtil.getImageScaleUrl(mBean.getDiscImgUrl(), 300)));
                // The cast expects the disc detail view to sit in a LinearLayout, and its top
                // margin is zeroed on the existing params.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.llDisc.getLayoutParams();
                lp.topMargin = 0;
                // Stations show an anchor line and other discs a musician line.
                String musician = mBean.isStation() ? mContext.getResources().getString(R.string.share_anchor_string,
                        mBean.getMusicianName()) : mContext.getResources().getString(R.string.share_musician_string,
                        mBean.getMusicianName());
                // The lines are creator, genre and release date, each ending in a newline. A price
                // line follows only when the work is not free.
                String disc = musician + '\n' + mContext.getResources().getString(R.string.share_type_string,
                        mBean.getGenre()) + '\n' + mContext.getResources().getString(R.string.share_time_string,
                        mBean.getReleaseDate()) + '\n';
                if (!mBean.isFree()) {
                    disc += mContext.getResources().getString(R.string.share_cost_string, String.valueOf(mBean.getPrice()));
                }
                holder.textDisc.setText(disc);
                break;
            case VIEW_FOOTER:
                mFooter = holder.edit;
                mFooter.removeTextChangedListener(mContentTextWatcher);
                mFooter.addTextChangedListener(mContentTextWatcher);
                break;
        }
        // findViewById returns null when the inflated layout has no ivClose, so the listener is
        // attached only where the button exists.
        if (null != holder.close) {
            holder.close.setOnClickListener(mClick);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than 0 is the content box; with two rows, that means only position
        // 1.
        if (position != 0) {
            return VIEW_FOOTER;
        }
        return mCurViewType;
    }

    @Override
    public int getItemCount() {
        // Always exactly the card and the content box.
        return 2;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView img;
        private View close;
        private TextView title;
        private EditText edit;
        private View llDisc;
        private SimpleDraweeView imgDisc;
        private TextView textDisc;
        private ImageView ivDiscNoteCD;

        public ViewHolder(View view) {
            super(view);
            img = (SimpleDraweeView) view.findViewById(R.id.ivDefault);
            close = view.findViewById(R.id.ivClose);
            title = (TextView) view.findViewById(R.id.tvTitle);
            edit = (EditText) view.findViewById(R.id.etContent);
            llDisc = view.findViewById(R.id.flDiscDetail);
            imgDisc = (SimpleDraweeView) view.findViewById(R.id.sdvDiscNoteDiscIcon);
            textDisc = (TextView) view.findViewById(R.id.tvDiscInfo);
            ivDiscNoteCD = (ImageView) view.findViewById(R.id.ivDiscNoteCD);
        }
    }

    private TextWatcher mContentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refreshed on every edit. getContent returns null until the box is first edited.
            content = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Built on the first close tap and reused afterwards.
     */
    private BasicDialog mXDialog;
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivClose) {
                if (null == mXDialog) {
                    mXDialog = new BasicDialog.Builder(mContext)
                            .setMessage(R.string.share_clear_music)
                            .setNegativeButton(R.string.basic_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.basic_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Binding the add prompt reads no bean fields, so clearing
                                    // mBean after notifying does not affect the rebind.
                                    // getResourceBean returns null until setResource is called
                                    // again.
                                    mCurViewType = VIEW_ADD;
                                    ShareMusicAdapter.this.notifyDataSetChanged();
                                    mBean = null;
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveColorResource(R.color.basic_button_basic_dialog)
                            .setNegativeColorResource(R.color.basic_button_basic_dialog)
                            .create();
                }
                mXDialog.show();
            } else {
                // This is the view type stored in onBindViewHolder. The add prompt opens the
                // search, a song without a cover opens the picker with 1 and an empty list, and a
                // song with a cover opens the gallery at index 0 over a list holding the bean
                // itself.
                int pos = (int) v.getTag();
                if (pos == VIEW_ADD) {
                    ShareSearchActivity.launchActivity(mContext);
                } else if (VIEW_SONG_NOIMAGE == pos) {
                    SelectImageActivity.launchActivity(mContext, 1, new ArrayList<DiscImage>());
                } else {
                    List list = new ArrayList<>();
                    list.add(mBean);
                    PhotoGalleryActivity.launchActivity(mContext, 0, list, true);
                }
            }
        }
    };
}
