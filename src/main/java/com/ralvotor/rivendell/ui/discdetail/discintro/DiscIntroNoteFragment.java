/*
 * Shows a disc's cover image, its note text and a CD or radio badge, all read from arguments set
 * by newInstance. The views are filled once, on first visibility. Later visibility changes and
 * destruction do nothing.
 */
package com.ralvotor.rivendell.ui.discdetail.discintro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.util.ImageUtil;

public class DiscIntroNoteFragment extends BaseFragment {

    public static final String DISC_ICON_URL = "disc_icon_url";
    public static final String DISC_NOTE = "disc_note";
    public static final String DISC_ISRADIO = "disc_isradio";

    @BindView(R.id.sdvDiscNoteDiscIcon)
    SimpleDraweeView mSdvDiscNoteDiscIcon;
    @BindView(R.id.tvDiscNote)
    TextView mTvDiscNote;
    @BindView(R.id.ivDiscNoteCD)
    ImageView mIvDiscNoteCD;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_discintro_note;
    }

    @Override
    protected void onFirstUserVisible() {
        Bundle bundle = getArguments();
        // The icon URL is passed through ImageUtil.getImageScaleUrl with 500 before it is loaded.
        mSdvDiscNoteDiscIcon.setImageURI(ImageUtil.getImageScaleUrl(bundle.getString(DISC_ICON_URL), 500));
        mTvDiscNote.setText(bundle.getString(DISC_NOTE));
        // A missing flag defaults to false, which shows the CD badge.
        if (bundle.getBoolean(DISC_ISRADIO, false)) {
            mIvDiscNoteCD.setBackgroundResource(R.drawable.basic_iv_radio);
        } else {
            mIvDiscNoteCD.setBackgroundResource(R.drawable.basic_iv_cd);
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onDestroyFragment() {

    }

    /**
     * Writes the three values under the keys that onFirstUserVisible reads back.
     */
    public static DiscIntroNoteFragment newInstance(String disIcoUrl, String discNote,boolean isRadio) {
        DiscIntroNoteFragment introNoteFragment = new DiscIntroNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DISC_ICON_URL, disIcoUrl);
        bundle.putString(DISC_NOTE, discNote);
        bundle.putBoolean(DISC_ISRADIO, isRadio);
        introNoteFragment.setArguments(bundle);
        return introNoteFragment;
    }
}
