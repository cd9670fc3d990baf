/*
 * Full-screen dialog that shows a disc's introduction inside a ViewPager. newInstance puts the
 * disc into the arguments bundle, and onCreateView reads it back, builds the page list and
 * attaches an adapter that serves pages from that list. The close button dismisses the dialog and
 * empties both the list and the pager.
 */
package com.ralvotor.rivendell.ui.discdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.ui.discdetail.discintro.DiscIntroNoteFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscIntroDialogFragment extends DialogFragment {

    @BindView(R.id.vpDiscIntro)
    ViewPager mVpDiscIntro;

    private List<Fragment> mDiscIntroFragmentList;

    public static final String TAG = "DiscIntroDialogFragment";

    public static final String DISC_INFO = "disc_info";

    private Disc mDiscInfo;

    /**
     * Use this factory rather than the constructor: the disc travels in the arguments, which
     * Android restores when the fragment is recreated.
     */
    public static DiscIntroDialogFragment newInstance(Disc discInfo) {
        DiscIntroDialogFragment discIntroDialogFragment = new DiscIntroDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DISC_INFO, discInfo);
        discIntroDialogFragment.setArguments(bundle);
        return discIntroDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_disc_intro, container);
        ButterKnife.bind(this, view);
        mDiscInfo = getArguments().getParcelable(DISC_INFO);
        if (mDiscInfo == null) {
            dismiss();
        }
        initDiscIntroFragment();
        initDiscIntroView();
        return view;
    }

    private void initDiscIntroFragment() {
        mDiscIntroFragmentList = new ArrayList<>();
        // There is a single page, the design-notes page, built from the cover URL, the notes and
        // the station flag; the pager's page count follows the size of this list.
        DiscIntroNoteFragment discIntroNoteFragment = DiscIntroNoteFragment.newInstance(mDiscInfo.getDiscImgUrl(),
                mDiscInfo.getDesignNotes(), mDiscInfo.isStation());
        mDiscIntroFragmentList.add(0, discIntroNoteFragment);
    }

    private void initDiscIntroView() {
        mVpDiscIntro.setOffscreenPageLimit(1);
        mVpDiscIntro.setAdapter(new DiscIntroPagerAdapter(getChildFragmentManager()));
        mVpDiscIntro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The list is cleared after dismissing, and the adapter reads this same list, so it then
     * reports zero pages.
     */
    @OnClick(R.id.ivDiscIntroClose)
    public void onClick() {
        dismiss();
        mDiscIntroFragmentList.clear();
        mVpDiscIntro.removeAllViews();
    }

    /**
     * Non-static inner class that reads the dialog's mDiscIntroFragmentList directly, so the pager
     * gets whatever that list holds when it asks.
     */
    public class DiscIntroPagerAdapter extends FragmentPagerAdapter {

        public DiscIntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mDiscIntroFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mDiscIntroFragmentList.size();
        }

    }

}
