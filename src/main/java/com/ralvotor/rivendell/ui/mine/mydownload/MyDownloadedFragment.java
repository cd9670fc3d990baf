/*
 * Shows the list of finished downloads and lets the user play them or switch into a selection mode
 * for bulk actions. The presenter injected through setPresenter loads the data and calls back into
 * setList, which fills the adapter. The adapter reports row taps, more and MV buttons and check
 * changes through mAdapterListener. Selection mode lives in the adapter's isSelect flag and is
 * mirrored in the header and bottom bar by hideTitle. Every exit path (done button, back, leaving
 * the page, finishing a bulk action) therefore calls setIsSelect(false) followed by
 * hideTitle(false).
 */
package com.ralvotor.rivendell.ui.mine.mydownload;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MyDownloadedAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.DownloadSong;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.widget.StatusFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadedFragment extends BaseFragment implements MyDownloadContract.FragmentDownloaded {

  @BindView(R.id.slDefault)
  StatusFrameLayout mStatusLayout;
  @BindView(R.id.lvDownload)
  RecyclerView mListView;
  @BindView(R.id.cbSong)
  CheckBox mCbAll;
  @BindView(R.id.ivPlayAllIcon)
  ImageView mIvAll;
  @BindView(R.id.tvPlayAll)
  TextView mTvAll;
  @BindView(R.id.tvComplete)
  TextView mTvMode;
  @BindView(R.id.ivMode)
  ImageView mIvMode;
  @BindView(R.id.llSongOption)
  View mBottomLayout;
  @BindView(R.id.tvOptionDownLoad)
  TextView mOptionDownload;
  @BindView(R.id.tvOptionDelete)
  TextView mOptionDelete;


  /**
   * Created only in onFirstUserVisible, so it is null until the page is first shown; onUserGone
   * and clickBack check for null for that reason.
   */
  MyDownloadedAdapter mAdapter;
  /**
   * Set by setPresenter, which must run before onFirstUserVisible because that method asks the
   * presenter for the list right away.
   */
  MyDownloadPresenter mPresenter;

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_mydownloaded;
  }

  @Override
  protected void onFirstUserVisible() {
    mAdapter = new MyDownloadedAdapter();
    mAdapter.setListener(mAdapterListener);
    mListView.setAdapter(mAdapter);
    mListView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The empty view is shown first; setList replaces it with the list only if the presenter
    // delivers a non-empty result.
    mStatusLayout.showEmptyView(R.drawable.status_no_music, R.string.status_no_download_music);
    mPresenter.getDownloadedList();

    //隐藏下载按钮
    mOptionDownload.setVisibility(View.GONE);
    mOptionDelete.setText(getString(R.string.mydownload_delete));
  }

  @Override
  protected void onUserVisible() {

  }

  @Override
  protected void onUserGone() {
    super.onUserGone();
    if (mAdapter != null) {
      // Leaving the page drops any selection in progress, so the page reopens in normal mode.
      mAdapter.setIsSelect(false);
      hideTitle(false);
    }
  }

  @Override
  protected void onDestroyFragment() {

  }

  @Override
  public Fragment setPresenter(MyDownloadPresenter presenter) {
    mPresenter = presenter;
    // Registers this fragment as the presenter's view so results come back to setList; returning
    // this lets the caller use the same object as a Fragment.
    mPresenter.setView(this);
    return this;
  }

  @Override
  public void setList(List<DownloadSong> list) {
    // Null and empty are treated alike: the empty view stays and the adapter is not touched.
    if (list == null || list.size() == 0) {
      mStatusLayout.showEmptyView(R.drawable.status_no_music, R.string.status_no_download_music);
    } else {
      mStatusLayout.showDatasView(true);
      mAdapter.addList(list);
    }
  }

  @Override
  public boolean clickBack() {
    // True means back only closed selection mode and the caller should stop there; false means
    // there was nothing to close.
    if (mAdapter != null && mAdapter.isSelect()) {
      mAdapter.setIsSelect(false);
      hideTitle(false);
      return true;
    }
    return false;
  }

  /**
   * Adapter callbacks: onMore and onMV pass one row's song or MV id on, while onClick and onCheck
   * act on the whole list.
   */
  private MyDownloadedAdapter.OnClickListener mAdapterListener = new MyDownloadedAdapter.OnClickListener() {
    @Override
    public void onMore(DownloadSong item) {
      mPresenter.showSongManagerDialog(item.getSong());
    }

    @Override
    public void onMV(DownloadSong song) {
      MusicCircleDetailActivity.startByOtherId(getContext(), "mv",
          song.getMvId());
    }

    @Override
    public void onClick(int position) {
      // Builds the play queue from every row in adapter order so position still points at the
      // tapped song; tapping the third row, for example, passes position 2 into the list of all
      // downloaded songs.
      List<Song> list = new ArrayList<>();
      List<DownloadSong> downList = mAdapter.getList();
      for (int i = 0; i < downList.size(); i++) {
        list.add(downList.get(i).getSong());
      }
      MusicPlayerActivity.launchActivity(getCtx(), list, position);
    }

    @Override
    public void onCheck(boolean checked) {
      mCbAll.setChecked(checked);
    }
  };

  @OnClick({R.id.ivMode, R.id.tvPlayAll, R.id.ivPlayAllIcon, R.id.cbSong, R.id.tvComplete,
      R.id.tvOptionDelete, R.id.tvOptionNextPlay, R.id.tvOptionAddMenu})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cbSong: {
        // The checkbox has already toggled when this runs, so its new state is applied to every
        // row.
        mAdapter.setAllChecked(mCbAll.isChecked());
        break;
      }
      case R.id.ivMode: {
        mAdapter.setIsSelect(true);
        hideTitle(true);
        break;
      }
      case R.id.tvPlayAll: {
        // In selection mode the label acts as select all, flipping the checkbox and applying it;
        // otherwise control falls through to the play-all case below.
        if (mAdapter.isSelect()) {
          mCbAll.setChecked(!mCbAll.isChecked());
          mAdapter.setAllChecked(mCbAll.isChecked());
          break;
        }
      }
      case R.id.ivPlayAllIcon: {
        //播放列表所有音乐
        List<Song> list = new ArrayList<>();
        List<DownloadSong> downList = mAdapter.getList();
        for (int i = 0; i < downList.size(); i++) {
          list.add(downList.get(i).getSong());
        }
        // Starts playback at the first song of the whole list, whether or not rows are checked.
        MusicPlayerActivity.launchActivity(getCtx(), list, 0);
        break;
      }
      case R.id.tvComplete: {
        mAdapter.setIsSelect(false);
        hideTitle(false);
        break;
      }
      case R.id.tvOptionAddMenu: {
        //添加到歌单
        List<DownloadSong> selected = mAdapter.getSelected();
        // With nothing checked the user gets a hint, and return skips the reset below, so
        // selection mode stays open.
        if (selected.size() == 0) {
          showToast(R.string.songmanager_nodata_hint);
          return;
        }
        List<Song> songList = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
          songList.add(selected.get(i).getSong());
        }
        mPresenter.addCheckedSongsToSongMenu(songList);

        mAdapter.setIsSelect(false);
        hideTitle(false);
        break;
      }
      case R.id.tvOptionDelete: {
        if (mAdapter.getSelected() == null || mAdapter.getSelected().size() == 0) {
          showToast(R.string.songmanager_nodata_hint);
          return;
        }
        FileDownloadUtil.getInstance().delete(mAdapter.getSelected());
        mAdapter.setIsSelect(false);
        hideTitle(false);
        break;
      }
      case R.id.tvOptionNextPlay: {
        //下一首播放
        List<DownloadSong> selected = mAdapter.getSelected();
        if (selected.size() == 0) {
          showToast(R.string.songmanager_nodata_hint);
          return;
        }
        List<Song> songList = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
          songList.add(selected.get(i).getSong());
        }
        mPresenter.addCheckedSongsToTemporaryPlayList(songList);

        mAdapter.setIsSelect(false);
        hideTitle(false);
        break;
      }
    }
  }


  /**
   * Switches the header between normal and selection layouts: in selection mode the mode icon
   * gives way to the done text, the play icon to the select-all checkbox, and the bottom action
   * bar appears; false reverses every change.
   */
  private void hideTitle(boolean isSelect) {
    if (isSelect) {
      mIvMode.setVisibility(View.GONE);
      mTvMode.setVisibility(View.VISIBLE);
      mTvAll.setText(getString(R.string.basic_selectall));
      mIvAll.setVisibility(View.GONE);
      mCbAll.setVisibility(View.VISIBLE);
      mBottomLayout.setVisibility(View.VISIBLE);

    } else {
      mIvMode.setVisibility(View.VISIBLE);
      mTvMode.setVisibility(View.GONE);
      mTvAll.setText(getString(R.string.basic_playall));
      mIvAll.setVisibility(View.VISIBLE);
      mCbAll.setVisibility(View.GONE);
      mBottomLayout.setVisibility(View.GONE);

    }
  }

}
