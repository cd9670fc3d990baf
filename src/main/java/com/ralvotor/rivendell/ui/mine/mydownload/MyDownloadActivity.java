/*
 * Hosts a two-page pager of downloaded and downloading songs, with one presenter that this
 * activity creates and hands to the pager adapter. onCreate wires the presenter before the adapter
 * and registers it for download events last, and onDestroy unregisters it. Page changes recolour
 * the two tab labels, and both lists reload whenever the activity restarts. The back key closes
 * open dialogs or lets the pages handle it before the activity leaves.
 */
package com.ralvotor.rivendell.ui.mine.mydownload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MyDownloadAdapter;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.ui.songmenu.SongMenuAddSongActivity;

import java.util.List;

public class MyDownloadActivity extends BaseShareActivity implements MyDownloadContract.View, ViewPager.OnPageChangeListener {
    TextView mTvDownloading;
    TextView mTvDownloaded;
    @BindView(R.id.vpMyDownload)
    ViewPager mVp;
    private MyDownloadPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist and hold this view before the adapter receives it; subscribe
        // runs only after the pager and tabs are set up.
        mPresenter = new MyDownloadPresenter();
        mPresenter.setView(this);
        mVp.setAdapter(new MyDownloadAdapter(getSupportFragmentManager(), mPresenter));
        mVp.addOnPageChangeListener(this);
        mVp.setCurrentItem(0);
        tvTitle.setText(R.string.mydownload_title);
        mTvDownloaded.setText(R.string.mydownload_downloaded);
        mTvDownloading.setText(R.string.mydownload_downloading);
        // Page 0 is the downloaded page, so its label starts selected and black to match
        // setCurrentItem(0).
        mTvDownloaded.setSelected(true);
        mTvDownloaded.setTextColor(Color.parseColor("#000000"));
        mPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        // unSubscribe drops the view and the download listener before the presenter reference is
        // released.
        mPresenter.unSubscribe();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mydownload;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads both lists whenever the activity comes back from being stopped, so downloads
        // that changed in the meantime show up.
        mPresenter.getDownloadedList();
        mPresenter.getDownloadingList();
    }

    private void setSelect(int position) {
        // Position 0 selects the downloaded label, and any other position selects the downloading
        // one. The selected label turns black and the other turns grey.
        if (position == 0) {
            mTvDownloading.setSelected(false);
            mTvDownloading.setTextColor(Color.parseColor("#cccccc"));
            mTvDownloaded.setSelected(true);
            mTvDownloaded.setTextColor(Color.parseColor("#000000"));
        } else {
            mTvDownloaded.setSelected(false);
            mTvDownloaded.setTextColor(Color.parseColor("#cccccc"));
            mTvDownloading.setSelected(true);
            mTvDownloading.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static void launchActivity(Context context){
        context.startActivity(new Intent(context,MyDownloadActivity.class));
    }

    @Override
    public void startSongMenuActivity(List<Song> songList) {
        SongMenuAddSongActivity.launchActivity(this, songList);
    }

    @Override
    public void showSongManagerDialog(Song song) {
        // Passes the fixed source tag "open_download" to the base class's dialog method.
        showSongManagerDialog(song, "open_download");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only on the first press, not on key repeats. It tries, in this order, to
        // close the share dialog, then the song manager dialog, then lets the presenter's
        // clickBack consume it. Only when none of these applies does the activity handle back
        // normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mShareDialog != null && mShareDialog.isVisible()) {
                mShareDialog.dismiss();
                return true;
            } else if (mSongManagerDialog != null && mSongManagerDialog.isVisible()) {
                mSongManagerDialog.dismiss();
                return true;
            } else if (mPresenter.clickBack()) {
                return true;
            }else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
