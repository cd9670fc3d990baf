/*
 * Shows the player's temporary queue as a full-width bottom dialog, with a song-count header, a
 * list in which the current song is highlighted, and buttons to save every song to a song menu,
 * clear the queue or close. onCreateView binds the views, then initTemporaryList takes the song
 * list from MediaPlayerManager, wires the adapter, subscribes to play-status events on the RxBus
 * and refreshes the header and highlight. Row taps and deletions go through the host
 * MusicPlayerActivity, so the host must be that activity. When updateView finds the list empty, it
 * closes the dialog and releases the player.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.TemporaryPlayAdapter;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.songmenu.SongMenuAddSongActivity;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.SongUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * DESC: 音乐播放-临时播放列表
 */
public class TemporaryDialogFragment extends DialogFragment implements TemporaryPlayAdapter.OnViewClickListener
{
  public final static String    TAG          = TemporaryDialogFragment.class.getSimpleName();
  @BindView(R.id.tvPlayNum)
  TextView                      mTvPlayNum;
  @BindView(R.id.rvTemporary)
  RecyclerView                  mRvTemporary;
  /**
   * Holds the RxBus subscription added by registerRxBus; it is cleared in onDestroyView so that
   * events stop reaching a destroyed view.
   */
  private   CompositeSubscription mSubscriptions;
  private   List<Song>            mTemporaryList;  //临时播放数据
  private   TemporaryPlayAdapter  mAdapter;
  /**
   * Built on the first showClearHintDialog call and reused after that.
   */
  private   BasicDialog           mClearHintDialog;  //清空弹窗

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // setStyle must run before super.onCreateDialog, because the dialog created there reads the
    // style set here.
    setStyle(STYLE_NORMAL, R.style.BasicDialog);
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.dlg_temporary_play, container);
    ButterKnife.bind(this, view);
    // Created before initTemporaryList, because registerRxBus adds its subscription to this
    // container.
    mSubscriptions = new CompositeSubscription();
    initTemporaryList();
    return view;
  }

  @Override
  public void onStart()
  {
    super.onStart();
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Stretches the dialog to the full display width and keeps the window's current height.
    getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
    getDialog().getWindow().setWindowAnimations(R.style.BottomEnterBottomExit);
  }

  @Override
  public void onDestroyView()
  {
    if( mSubscriptions != null )
    {
      mSubscriptions.clear();
    }
    // With the adapter dropped, the next onCreateView builds a fresh one in initTemporaryList, and
    // a pending updateListPlayStatus callback returns early.
    mAdapter = null;
    super.onDestroyView();
  }

  /**
   * Each call adds one subscription, and each status event then reruns updateListPlayStatus.
   */
  private void registerRxBus()
  {
    //播放状态改变
    Subscription rxSubscription = RxBusUtil.getDefault()
        .toObservable(EventManager.PlayStatusChangedEvent.class)
        .map(new Func1<EventManager.PlayStatusChangedEvent, Integer>()
        {
          @Override
          public Integer call(EventManager.PlayStatusChangedEvent playStatusChangedEvent)
          {
            return playStatusChangedEvent.getCurrentPlayStatus();
          }
        })
        .subscribe(new Action1<Integer>()
        {
          @Override
          public void call(Integer playStatus)
          {
            updateListPlayStatus(playStatus);
          }
        });

    mSubscriptions.add(rxSubscription);
  }

  /**
   * 更新列表播放状态
   *
   * @param playStatus 播放状态
   */
  private void updateListPlayStatus(int playStatus)
  {
    // Clears the playing flag on every song, then sets it on the song at the player's current
    // position and redraws. For example, if the current position is 3 and the list holds 3 songs,
    // every flag is cleared but none is set.
    final int currentPlayPosition = MediaPlayerManager.getInstance().getCurrentPlayPosition();
    // -1 means there is no current song, so the existing flags are left untouched.
    if( currentPlayPosition == -1 )
    {
      return;
    }

    // No scheduler is given, so this chain runs synchronously on the calling thread, and all flags
    // are reset before the subscriber marks one.
    Observable.from(mTemporaryList)
        .map(new Func1<Song, Song>()
        {
          @Override
          public Song call(Song song)
          {
            song.setPlaying(false);
            return song;
          }
        })
        .toList()
        .subscribe(new Action1<List<Song>>()
        {
          @Override
          public void call(List<Song> songList)
          {
            // The view may have been destroyed, or the list may have shrunk below the player's
            // position.
            if( mAdapter == null || mTemporaryList == null ||
                mTemporaryList.size() <= currentPlayPosition )
            {
              return;
            }

            mTemporaryList.get(currentPlayPosition).setPlaying(true);

            mAdapter.notifyDataSetChanged();
          }
        });
  }

  //初始化临时播放列表
  private void initTemporaryList()
  {
    mTemporaryList = MediaPlayerManager.getInstance().getSongList();
    // The adapter is built only the first time, or again after onDestroyView has reset it;
    // otherwise the existing adapter is just refreshed.
    if( mAdapter == null )
    {
      mAdapter = new TemporaryPlayAdapter(mTemporaryList);
      mAdapter.setViewClickListener(this);
      mRvTemporary.setLayoutManager(new LinearLayoutManager(RivendellApplication.mApplication));
      mRvTemporary.setAdapter(mAdapter);
      mAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener()
      {
        @Override
        public void onItemClick(View view, int position)
        {
          // A row can play offline only if its URL maps to a local download or cache path;
          // otherwise an error toast is shown and nothing changes.
          boolean isNetworkConnected = NetworkUtil.isNetworkConnected(getActivity().getApplicationContext());
          if( !isNetworkConnected
              && TextUtils.isEmpty(SongUtil.getSongDownloadOrCachePath(mTemporaryList.get(position).getSongUrl())) )
          {
            CustomToast.INSTANCE.showErrorToast(getActivity().getApplicationContext(), R.string.network_error);
            return;
          }

          ((MusicPlayerActivity) getActivity()).refreshPlayPosition(position);
          // The host has just changed the position, so the highlight is redrawn from the player's
          // state.
          updateListPlayStatus(MediaPlayerManager.getInstance().getPlayStatus());
        }
      });
    }
    else
    {
      mAdapter.notifyDataSetChanged();
    }

    // Registered after the adapter exists so that incoming events can update it.
    registerRxBus();
    updateView();
    updateListPlayStatus(MediaPlayerManager.getInstance().getPlayStatus());
  }

  private void updateView()
  {
    // A missing or empty list closes the dialog and releases the player, and the rest of the
    // method is skipped.
    if( mTemporaryList == null || mTemporaryList.size() == 0 )
    {
      dismiss();
      MediaPlayerManager.getInstance().release();
      return;
    }

    String strTitle = RivendellApplication.mApplication.getResources().getString(R.string.music_temporary_play);
    // For example, with five songs the header reads the title followed by "(5)".
    mTvPlayNum.setText(strTitle + "(" + mTemporaryList.size() + ")");

    mAdapter.notifyDataSetChanged();
  }

  //清空临时播放列表
  private void clearTemporaryPlay()
  {
    // Clears the stored queue, then the player's list, then the local list; updateView then sees
    // an empty list, dismisses the dialog and releases the player.
    SongRepository.INSTANCE.clearTemporaryPlayAll();
    MediaPlayerManager.getInstance().clearSongList();
    mTemporaryList.clear();
    updateView();
  }

  public void showClearHintDialog()
  {
    if( mClearHintDialog == null )
    {
      mClearHintDialog = new BasicDialog.Builder(getActivity()).setMessage(R.string.music_player_temporary_clear_hint)
          .setNegativeButton(R.string.basic_cancel, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              dialog.dismiss();
            }
          })
          .setPositiveButton(R.string.basic_confirm, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              // Closes the hint before clearing, because clearing may also dismiss this fragment.
              dialog.dismiss();
              clearTemporaryPlay();
            }
          })
          .setPositiveColorResource(R.color.basic_button_basic_dialog)
          .setNegativeColorResource(R.color.basic_button_basic_dialog).create();
    }

    mClearHintDialog.show();
  }

  @OnClick({R.id.tvAddAllToSongMenu, R.id.tvClear, R.id.tvCloseTemporary, R.id.vBack})
  public void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.tvAddAllToSongMenu:
        // There is nothing to save when the list is empty.
        if( mTemporaryList == null || mTemporaryList.size() == 0 )
        {
          return;
        }

        // The songs are copied into a new ArrayList before it is passed to the launched screen.
        ArrayList<Song> songList = new ArrayList<>();
        songList.addAll(mTemporaryList);
        SongMenuAddSongActivity.launchActivity(getActivity(), songList);
        break;
      case R.id.tvClear:
        showClearHintDialog();
        break;
      case R.id.tvCloseTemporary:
      case R.id.vBack:
        dismiss();
        break;
    }
  }

  @Override
  public void deleteSong(int position)
  {
    // The storage row is deleted by song id before the list entry is removed, since the id is read
    // from that entry.
    SongRepository.INSTANCE.deleteTemporaryPlayBySongId(mTemporaryList.get(position).getSongId());
    mTemporaryList.remove(position);

    //删除的是正在播放的歌曲，需要播放下一首
    if( mTemporaryList.size() > 0 && position == MediaPlayerManager.getInstance().getCurrentPlayPosition() )
    {
      ((MusicPlayerActivity) getActivity()).updatePlaySongList(mTemporaryList);
      updateView();
      // After removal, the next song moves into the deleted index. For example, with 3 songs and
      // index 1 playing, deleting index 1 starts the song that was at index 2.
      MediaPlayerManager.getInstance().startPlay(position);
    }
    else
    {
      // Otherwise the current position is rebuilt from the playing flags. For example, with 3
      // songs and index 1 playing, deleting index 0 moves the playing song to index 0, and that
      // becomes the new position.
      int playPosition = -1;
      if( mTemporaryList.size() != 0 )
      {
        for (int i = 0; i < mTemporaryList.size(); i++)
        {
          if( mTemporaryList.get(i).isPlaying() )
          {
            playPosition = i;
            break;
          }
        }
      }

      // The position stays -1 when the list is empty or no song is flagged as playing.
      MediaPlayerManager.getInstance().setCurrentPlayPosition(playPosition);

      ((MusicPlayerActivity) getActivity()).updatePlaySongList(mTemporaryList);
      // If the list is now empty, updateView dismisses the dialog and releases the player.
      updateView();
    }
  }
}
