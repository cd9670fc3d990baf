/*
 * Shows songs still downloading and lets the user start or pause them one by one or all at once,
 * with the same selection-mode bulk actions as the downloaded page. The presenter injected by
 * setPresenter loads the list into setList. It also pushes progress and pause changes through
 * updateItem and updatePaseItem. isAllPause decides whether the header button starts all tasks or
 * pauses them; it changes only in the adapter listener's onPause, which also swaps the header icon
 * and label. hideTitle(false) ends by calling onPause, so leaving selection mode restores that
 * label.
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
import com.ralvotor.rivendell.adapter.MyDownloadingAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.DownloadFile;
import com.ralvotor.rivendell.data.bean.DownloadSong;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.widget.StatusFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadingFragment extends BaseFragment implements
    MyDownloadContract.FragmentDownloading {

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

  MyDownloadPresenter mPresenter;
  MyDownloadingAdapter mAdapter;
  /**
   * True means the header offers download all; onPause keeps it in sync and ivPlayAllIcon reads it
   * to choose startAll or pauseAll.
   */
  private boolean isAllPause = true;

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_mydownloading;
  }

  @Override
  protected void onFirstUserVisible() {
    mAdapter = new MyDownloadingAdapter(getResources());
    mAdapter.setListener(mAdapterListener);
    // Item animations are turned off for this list, whose rows are redrawn one by one through
    // updateItem.
    mListView.setItemAnimator(null);
    mListView.setAdapter(mAdapter);
    mListView.setLayoutManager(new LinearLayoutManager(getContext()));
    mStatusLayout.showEmptyView(R.drawable.status_no_download, R.string.status_no_downloading);
    mPresenter.getDownloadingList();

    //隐藏下载按钮,更改删除按钮文字
    mOptionDownload.setVisibility(View.GONE);
    mOptionDelete.setText(getString(R.string.mydownload_delete));

    // Applies the initial paused icon and label; it must come after the adapter is created because
    // onPause reads mAdapter.isSelect().
    mAdapterListener.onPause(isAllPause);

  }

  @Override
  protected void onUserVisible() {

  }

  @Override
  protected void onUserGone() {
    super.onUserGone();
    if (mAdapter != null) {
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
    mPresenter.setView(this);
    return this;
  }

  @Override
  public void setList(List<DownloadSong> list) {
    if (list == null || list.size() == 0) {
      mStatusLayout.showEmptyView(R.drawable.status_no_download, R.string.status_no_downloading);
    } else {
      mStatusLayout.showDatasView(true);
      // The adapter is null-checked here, so a result delivered before onFirstUserVisible is
      // dropped instead of crashing.
      if (mAdapter != null) {
        mAdapter.addList(list);
      }
    }
  }

  @Override
  public void updateItem(DownloadFile downloadFile) {
    // Progress and pause updates are ignored until the adapter exists.
    if (mAdapter != null) {
      mAdapter.updateItem(downloadFile);
    }
  }

  @Override
  public void updatePaseItem(DownloadFile downloadFile) {
    if (mAdapter != null) {
      mAdapter.updatePauseItem(downloadFile);
    }
  }

  @Override
  public boolean clickBack() {
    if (mAdapter != null && mAdapter.isSelect()) {
      mAdapter.setIsSelect(false);
      hideTitle(false);
      return true;
    } else {
      return false;
    }
  }


  @OnClick({R.id.ivMode, R.id.tvPlayAll, R.id.ivPlayAllIcon, R.id.cbSong, R.id.tvComplete,
      R.id.tvOptionDelete, R.id.tvOptionNextPlay, R.id.tvOptionAddMenu})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cbSong: {
        mAdapter.setAllChecked(mCbAll.isChecked());
        break;
      }
      case R.id.ivMode: {
        mAdapter.setIsSelect(true);
        hideTitle(true);
        break;
      }
      case R.id.tvPlayAll: {
        // In selection mode the label toggles select all; otherwise control falls through to the
        // start-or-pause-all case.
        if (mAdapter.isSelect()) {
          mCbAll.setChecked(!mCbAll.isChecked());
          mAdapter.setAllChecked(mCbAll.isChecked());
          break;
        }
      }
      case R.id.ivPlayAllIcon: {
        List<DownloadSong> songs = mAdapter.getList();
        // An empty list does nothing and leaves the header label unchanged.
        if (songs.size() == 0) {
          return;
        }
        //开始所有任务
        if (isAllPause) {
          // With every task paused all songs are started, otherwise all are paused;
          // notifyDataSetChanged2 refreshes the rows after either call.
          FileDownloadUtil.getInstance().startAll(getContext(), songs);
          mAdapter.notifyDataSetChanged2();
        } else {
          //暂停所有任务
          FileDownloadUtil.getInstance().pauseAll(songs);
          mAdapter.notifyDataSetChanged2();
        }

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

        // If any checked song is currently downloading, the no-argument delete runs first, before
        // the checked rows are removed through delete(list).
        List<DownloadSong> selected = mAdapter.getSelected();
        //需要移除下载的歌曲
        if (mAdapter.isSelectDownloading(selected)) {
          FileDownloadUtil.getInstance().delete();
        }

        //真正删除数据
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
   * Same header switch as the downloaded page, except the label is not reset here. The closing
   * onPause call restores it from isAllPause, which only works once the adapter has left selection
   * mode; each caller ensures this by calling setIsSelect(false) first.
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

      mIvAll.setVisibility(View.VISIBLE);
      mCbAll.setVisibility(View.GONE);

      mBottomLayout.setVisibility(View.GONE);
      mAdapterListener.onPause(isAllPause);

    }
  }

  /**
   * Handles row taps, paused-state changes and check changes reported by the adapter.
   */
  private MyDownloadingAdapter.OnClickListener mAdapterListener = new MyDownloadingAdapter.OnClickListener() {
    @Override
    public void onClick(DownloadSong item, boolean isAdd) {
      // changeSongState returns the song in its new state, which updateItem redraws at once.
      DownloadSong downloadFile = FileDownloadUtil.getInstance()
          .changeSongState(getContext(), item);
      mAdapter.updateItem(downloadFile);
      //暂停状态 且将要添加下载那么需要将之前下载暂停
      if (isAdd) {
        FileDownloadUtil.getInstance().pause();
      }
    }

    @Override
    public void onPause(boolean changePause) {
      //不用回调
      if (!isAdded() || mAdapter.isSelect()) {
        return;
      }
      if (changePause) {
        isAllPause = changePause;
        //列表都为暂停状态了,需要全部显示为下载
        mIvAll.setImageResource(R.drawable.basic_tv_download);
        mTvAll.setText(getString(R.string.mydownload_all_download));
      } else {
        isAllPause = changePause;
        mIvAll.setImageResource(R.drawable.basic_tv_pause);
        mTvAll.setText(getString(R.string.mydownload_all_pause));

      }

    }

    @Override
    public void onCheck(boolean checked) {
      // Mirrors the checked state the adapter reports onto the select-all checkbox.
      mCbAll.setChecked(checked);
    }
  };

}
