/*
 * Plays songs in a bound Android service that owns one MediaPlayer and hands it to
 * MediaPlayerManager, which other code drives. Commands arrive as RxBus events carrying a play
 * status, as login and logout events that rebuild the play list, and as broadcasts from
 * notification buttons, phone state and screen-off. To start a song, its downloaded or cached
 * local path is preferred; otherwise its cache URL is streamed through the HttpProxyCacheServer
 * proxy, and a song with no URL is first fetched through SongRepository. Audio focus, calls and
 * mobile-network rules pause playback through the manager, while mEnforcedStop lets an
 * error-driven completion pass without skipping to the next song.
 */
package com.ralvotor.rivendell.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.danikula.videocache.HttpProxyCacheServer;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.MixRepository;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.lockScreen.LockScreenActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.SongUtil;
import com.ralvotor.rivendell.util.StorageUtil;
import com.ralvotor.rivendell.util.player.RecordMusicPlayer;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The service is its own prepared, completion and buffering listener, so every MediaPlayer that
 * createMediaPlay builds reports back to this instance.
 */
public class MediaPlayerService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * The PendingIntents below broadcast these actions from the notification buttons, and
     * mNotifyWidgetReceiver handles them.
     */
    public static final String NOTIFY_PLAY_PAUSE_ACTION = "rivendell.notify.playmusic";
    public static final String NOTIFY_PLAY_PREVIOUS_ACTION = "rivendell.notify.previous";
    public static final String NOTIFY_PLAY_NEXT_ACTION = "rivendell.notify.next";
    /**
     * Sent by the notification's close button; it removes the foreground notification and stops
     * playback if a song is playing.
     */
    private static final String CANCEL_NOTIFY = "rivendell.player.cancel.notify";
    /**
     * Null after stop() or onDestroy; createMediaPlay lazily builds a new player and registers it
     * with MediaPlayerManager.
     */
    private MediaPlayer mMediaPlayer = null;
    private RemoteViews mRemoteViews = null;
    /**
     * One Notification is reused across updates, and its contentView is reused as mRemoteViews
     * once it exists.
     */
    private Notification mNotification;
    private final IBinder mBinder = new MyBinder();
    private AudioManager mAudioManager;
    private CompositeSubscription mSubscriptions;
    /**
     * Set only when a transient focus loss paused a playing song; AUDIOFOCUS_GAIN resumes playback
     * only while this is true.
     */
    private boolean mPausedByTransientLossOfFocus;
    /**
     * Set on error paths that do not stop playback. Buffering progress clears it, and onCompletion
     * consumes it, so a completion caused by an error does not advance to the next song.
     */
    private boolean mEnforcedStop = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mSubscriptions = new CompositeSubscription();
        registerRxBus();
        registerPhoneBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFY_PLAY_PAUSE_ACTION);
        intentFilter.addAction(NOTIFY_PLAY_PREVIOUS_ACTION);
        intentFilter.addAction(NOTIFY_PLAY_NEXT_ACTION);
        intentFilter.addAction(CANCEL_NOTIFY);
        // The actions registered here must match those built by the PendingIntent helpers, or
        // notification taps would reach no receiver.
        registerReceiver(mNotifyWidgetReceiver, intentFilter);
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // A null uri builds and configures the player without loading a source, so
        // MediaPlayerManager holds a player before any play request arrives.
        createMediaPlay(null);
    }

    /**
     * Builds and configures the player if there is none. Given a uri, it resets the player, sets
     * the source and starts async preparation; onPrepared then starts playback. It also counts the
     * play, saves the position and refreshes the notification.
     */
    private void createMediaPlay(Uri uri) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // With no network, the error is reported as handled by returning true, so no
                    // completion callback follows, and playback is stopped through the manager.
                    if (!NetworkUtil.isNetworkConnected(getApplicationContext())){
                        CustomToast.INSTANCE.showErrorToast(getApplicationContext(),R.string.network_error);
                        MediaPlayerManager.getInstance().stop();
                        return true;
                    }
                    // The saved current and maximum play times are zeroed for every error that
                    // reaches this point.
                    PreferenceLocalDataSource.INSTANCE.savePlayCurrentTime(0);
                    PreferenceLocalDataSource.INSTANCE.savePlayMaxTime(0);
                    LogUtil.e("----onError--what->" + what + "->" + extra);
                    // For extra -1004, the current song's detail is reloaded with isNeedPlay true,
                    // which can start it again. mEnforcedStop keeps the completion that follows
                    // from moving to the next song.
                    if (extra == -1004) {
                        mEnforcedStop = true;
                        String currentSongId = MediaPlayerManager.getInstance().getCurrentPlaySong().getSongId();
                        loadSongDetail(currentSongId, true);
                    } else {
                        // Codes outside this list stop playback and show an error toast. Listed
                        // codes only set mEnforcedStop, so the completion that follows is
                        // swallowed.
                        if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED &&
                                what != MediaPlayer.MEDIA_ERROR_UNKNOWN &&
                                what != MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING &&
                                what != MediaPlayer.MEDIA_INFO_BUFFERING_START &&
                                what != MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING &&
                                what != -38
                                ) {
                            MediaPlayerManager.getInstance().stop();
                            CustomToast.INSTANCE.showErrorToast(getApplicationContext(),R.string.music__play_error);
                        } else {
                            mEnforcedStop = true;
                        }
                    }
                    // Returning false lets MediaPlayer go on to call onCompletion, where
                    // mEnforcedStop decides whether to advance.
                    return false;
                }
            });
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Looping is set only when the player is built: play mode 0 loops the single song, and
            // any other mode lets completion reach onCompletion.
            if (MediaPlayerManager.getInstance().getPlayMode() == 0) {
                mMediaPlayer.setLooping(true);
            } else {
                mMediaPlayer.setLooping(false);
            }
        }
        if (uri != null) {
            try {
                // reset returns the player to its idle state, so a new data source can be set even
                // while a song is playing.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(this.getApplicationContext(), uri);
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This bookkeeping runs as soon as the source is queued, before preparation finishes.
            Song song = MediaPlayerManager.getInstance().getCurrentPlaySong();
            addSongPlayCount(song.getSongId());
            PreferenceLocalDataSource.INSTANCE
                    .saveLastPlayPosition(MediaPlayerManager.getInstance().getCurrentPlayPosition());
            updateNotification(true);
        }
        // Runs on every call, so a player rebuilt after stop() replaces the released one held by
        // the manager.
        MediaPlayerManager.getInstance().setMediaPlayer(mMediaPlayer);
    }

    private void registerPhoneBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // The highest priority places this receiver first among receivers of these actions when
        // they are sent as ordered broadcasts.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mPhoneBroadcastReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Every subscription is added to mSubscriptions, so clearing it in onDestroy ends all five
     * event streams.
     */
    private void registerRxBus() {
        // Takes only the play status from the event and passes it to playMusicWhenStatusChanged.
        Subscription subscription = RxBusUtil.getDefault()
                .toObservable(EventManager.ControlMusicPlayerServiceEvent.class)
                .map(new Func1<EventManager.ControlMusicPlayerServiceEvent, Integer>() {
                    @Override
                    public Integer call(EventManager.ControlMusicPlayerServiceEvent event) {
                        return event.getCurrentPlayStatus();
                    }
                }).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer currentPlayStatus) {
                        playMusicWhenStatusChanged(currentPlayStatus);
                    }
                });
        mSubscriptions.add(subscription);
        // After login, the stored temporary play list is reloaded, the current song is merged into
        // it by updateTemporary, and the manager gets the new list and position.
        Subscription subscription2 = RxBusUtil.getDefault()
                .toObservable(EventManager.LoginSuccessEvent.class)
                .flatMap(new Func1<EventManager.LoginSuccessEvent, Observable<List<Song>>>() {
                    @Override
                    public Observable<List<Song>> call(EventManager.LoginSuccessEvent eventLogin) {
                        return SongRepository
                                .INSTANCE.getTemporaryPlaySongList();
                    }
                }).subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songList) {
                        int position = updateTemporary(songList, true);

                        updatePlayInfo(true, songList, position);
                    }
                });
        mSubscriptions.add(subscription2);
        // After logout, the list is reloaded without merging, so the position is 0 for a non-empty
        // list and -1 otherwise.
        Subscription subscription3 = RxBusUtil.getDefault()
                .toObservable(EventManager.LogoutEvent.class)
                .flatMap(new Func1<EventManager.LogoutEvent, Observable<List<Song>>>() {
                    @Override
                    public Observable<List<Song>> call(EventManager.LogoutEvent logoutEvent) {
                        return SongRepository
                                .INSTANCE.getTemporaryPlaySongList();
                    }
                }).subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songList) {
                        int position = updateTemporary(songList, false);
                        updatePlayInfo(false, songList, position);
                    }
                });
        mSubscriptions.add(subscription3);
        // On a mobile connection, a playing song is paused unless the application allows playback
        // on 3G.
        Subscription subscription4 = RxBusUtil.getDefault()
                .toObservable(EventManager.NetworkConnectedMobileEvent.class)
                .subscribe(new Action1<EventManager.NetworkConnectedMobileEvent>() {
                    @Override
                    public void call(EventManager.NetworkConnectedMobileEvent mobileEvent) {
                        RivendellApplication app = (RivendellApplication) getApplication();
                        if (!app.isAllowPlayMusicIn3G()) {
                            if (MediaPlayerManager.getInstance().isPlaying()) {
                                MediaPlayerManager.getInstance().pause();
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription4);

        // A non-null recording pauses the song first. The recording, or null, is always handed to
        // RecordMusicPlayer.
        Subscription subscription5 = RxBusUtil.getDefault()
                .toObservable(EventManager.RecordMusicPlayerServiceEvent.class)
                .map(new Func1<EventManager.RecordMusicPlayerServiceEvent, MusicCircleBean>() {
                    @Override
                    public MusicCircleBean call(EventManager.RecordMusicPlayerServiceEvent event) {
                        return event.getRecordMusic();
                    }
                }).subscribe(new Action1<MusicCircleBean>() {
                    @Override
                    public void call(MusicCircleBean musicCircleBean) {
                        if (musicCircleBean != null) {
                            if (MediaPlayerManager.getInstance().isPlaying()) {
                                MediaPlayerManager.getInstance().pause();
                            }
                        }
                        RecordMusicPlayer.getPlayer().setRecord(musicCircleBean);
                    }
                });
        mSubscriptions.add(subscription5);

    }

    /**
     * Returns the index of the song to treat as current, or -1 for none. On login it may change
     * songList in place. For example, list [A,B,C] with current B returns 1; list [A,B] with
     * current D becomes [D,A,B] and returns 0.
     */
    private int updateTemporary(List<Song> songList, boolean isLoginSuccess) {
        int position = 0;
        if (!isLoginSuccess) {
            if (songList == null || songList.size() == 0) {
                position = -1;
            }
            return position;
        } else {
            // A null list is replaced by a new empty local list before the current song is merged.
            if (songList == null) {
                songList = new ArrayList<>();
            }
            Song currentPlaySong = MediaPlayerManager.getInstance().getCurrentPlaySong();
            if (currentPlaySong == null) {
                if (songList.size() == 0) {
                    position = -1;
                }
                return position;
            } else {
                if (songList.size() == 0) {
                    // The current song becomes the only entry and is stored through
                    // insertPlayingSongWhenLogin; the position stays 0.
                    songList.add(currentPlaySong);
                    SongRepository.INSTANCE
                            .insertPlayingSongWhenLogin(SongUtil.getTemporaryPlayBeanFromSongBean(currentPlaySong));
                } else {
                    // Matches on song id, and the first match wins.
                    int positionInner = -1;
                    for (int i = 0; i < songList.size(); i++) {
                        Song song = songList.get(i);
                        if (song.getSongId().equals(currentPlaySong.getSongId())) {
                            positionInner = i;
                            break;
                        }
                    }
                    if (positionInner == -1) {
                        // The current song is prepended so that it sits at index 0, the position
                        // this branch returns.
                        songList.add(0, currentPlaySong);
                        SongRepository.INSTANCE
                                .insertPlayingSongWhenLogin(SongUtil.getTemporaryPlayBeanFromSongBean(currentPlaySong));
                    } else {
                        position = positionInner;
                    }
                }
                return position;
            }

        }
    }

    /**
     * Records the song at position in recent plays, then gives the manager the new list and
     * position. Playback stops unless this is a login that found a current song.
     */
    private void updatePlayInfo(boolean isLoginSuccess, List<Song> songList, int position) {
        if (position != -1) {
            SongRepository.INSTANCE.addToRecentPlay(songList.get(position));
        }
        // The status is read before initSongList changes the manager's list, so the stop decision
        // uses the status from before the update.
        int currentPlayStatus = MediaPlayerManager.getInstance().getPlayStatus();
        MediaPlayerManager.getInstance().initSongList(songList);
        MediaPlayerManager.getInstance().setCurrentPlayPosition(position);
        if (!(isLoginSuccess && position != -1)) {
            //如果是登陆成功，并且有上次播放的音乐,就不能将他停止播放
            if (currentPlayStatus != 0
                    && currentPlayStatus != 3) {
                MediaPlayerManager.getInstance().stop();
            }
        }
    }


    /**
     * Dispatches on the new status. Status 3 releases the player entirely, 2 pauses, and 4 resumes
     * the existing player; any other status except 0 resolves and loads the current song's source.
     */
    private void playMusicWhenStatusChanged(int newCurrentPlayStatus) {
        if (3 == newCurrentPlayStatus) {
            stop();
            boolean hasNext = false;
            if (MediaPlayerManager.getInstance().getCurrentPlayPosition() >= 0) {
                hasNext = true;
            }
            if (!hasNext) {
                // The foreground notification is removed only when the manager has no position 0
                // or above.
                stopForeground(true);
            }
        } else if (2 == newCurrentPlayStatus) {
            pause();
            updateNotification(false);
        } else if (4 == newCurrentPlayStatus) {
            // Resuming song playback clears any recording held by RecordMusicPlayer.
            RecordMusicPlayer.getPlayer().setRecord(null);
            playContinue();
            updateNotification(true);
        } else if (0 == newCurrentPlayStatus) {
            // status 0: nothing to play
        } else {
            RecordMusicPlayer.getPlayer().setRecord(null);
            final Song currentPlaySong = MediaPlayerManager.getInstance().getCurrentPlaySong();
            if (currentPlaySong == null) {
                return;
            }

            String songUrl = currentPlaySong.getSongUrl();
            // With no URL, the song detail is fetched, and loadSongDetail plays it if it is still
            // the current song when the reply arrives.
            if (TextUtils.isEmpty(songUrl)) {
                String currentSongId = currentPlaySong.getSongId();
                loadSongDetail(currentSongId, true);
            } else {
                Observable.just(songUrl).map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return SongUtil.getSongDownloadOrCachePath(s);
                    }
                }).compose(RxUtil.<String>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A downloaded or cached local file is preferred. If it is missing, the
                        // cache URL is streamed, and an empty cache URL leaves playback idle. This
                        // runs on the main thread, and errors are dropped.
                        if (TextUtils.isEmpty(s)) {
                            String songCacheUrl = SongUtil.getSongCacheUrl(currentPlaySong);
                            if (TextUtils.isEmpty(songCacheUrl)){
                                return;
                            }
                            playOnlineMusic(Uri.parse(songCacheUrl));
                        } else {
                            playLocalMusic(s);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports a play only when the device is online, the id is non-empty, and the stored user id
     * is non-empty and not "-1". The result and any error are ignored.
     */
    private void addSongPlayCount(String playObjectId) {
        if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
            return;
        }
        if (TextUtils.isEmpty(playObjectId)) {
            return;
        }
        String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        if (TextUtils.isEmpty(userId) || "-1".equals(userId)) {
            return;
        }
        MixRepository.INSTANCE.addPlayCount(playObjectId, "song")
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean playCountAdded) {
                    }
                });
    }

    /**
     * isLogin is "Y" only for a stored user id that is non-empty and not "-1". doOnNext runs on
     * the main thread, before onNext updates the manager.
     */
    private void loadSongDetail(final String songId, final boolean isNeedPlay) {
        String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        String isLogin = "N";
        if (TextUtils.isEmpty(userId) || "-1".equals(userId)) {
            isLogin = "N";
        } else {
            isLogin = "Y";
        }
        // The detail plays only if isNeedPlay is set and its id still matches the manager's
        // current song, so a reply for a song the user has since left is not played. onNext stores
        // the details whether or not the song is played, and errors are dropped.
        SongRepository.INSTANCE.getSongDetail(songId, isLogin).compose(RxUtil.<Song>applyIOToMainThreadSchedulers()).doOnNext(new Action1<Song>() {
            @Override
            public void call(Song song) {
                if (isNeedPlay && song.getSongId()
                        .equals(MediaPlayerManager.getInstance().getCurrentPlaySong().getSongId())) {
                    // Same source choice as playMusicWhenStatusChanged: local file first, then the
                    // cache URL, otherwise nothing plays.
                    String localPath = SongUtil.getSongDownloadOrCachePath(song.getSongUrl());
                    if (TextUtils.isEmpty(localPath)) {
                        String songCacheUrl = SongUtil.getSongCacheUrl(song);
                        if (TextUtils.isEmpty(songCacheUrl)){
                            return;
                        }
                        playOnlineMusic(Uri.parse(songCacheUrl));
                    } else {
                        playLocalMusic(localPath);
                    }
                }
            }
        }).subscribe(new Subscriber<Song>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Song song) {
                        MediaPlayerManager.getInstance().updateCurrentSongInfo(song);
                    }
                });
    }

    public void playLocalMusic(String path) {
        if (!requestFocus()) {
            return;
        }
        createMediaPlay(Uri.parse("file://" + path));
    }

    /**
     * Does nothing without audio focus. The player reads through the local caching proxy, so a
     * streamed song is also cached.
     */
    public void playOnlineMusic(Uri uri) {
        if (!requestFocus()) {
            return;
        }
        HttpProxyCacheServer proxy = RivendellApplication.getProxy(getApplicationContext());
        boolean isCache =  proxy.isCached(uri.toString());
        // StorageUtil.checkSongCacheSize runs only when this URL is not cached yet, that is,
        // before new song data is added to the cache.
        if (!isCache){
            StorageUtil.checkSongCacheSize();

        }
        // Spaces are removed from the URL before the proxy builds its local proxy URL.
        String proxyUrl = proxy.getProxyUrl(uri.toString().replaceAll(" ", ""));
        Uri parseUri = Uri.parse(proxyUrl);
        createMediaPlay(parseUri);

    }

    /**
     * Restarts the existing player after focus is granted; with no player, it does nothing.
     */
    private void playContinue() {
        if (!requestFocus()) {
            return;
        }
        if (mMediaPlayer != null){
            mMediaPlayer.start();
        }
    }

    private void pause() {
        if (mMediaPlayer != null){
            mMediaPlayer.pause();
        }
    }

    /**
     * Releases the player instead of only stopping it, so the next play builds a fresh one through
     * createMediaPlay.
     */
    private void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Any buffered progress means the stream recovered, so a later real completion advances
        // normally.
        if (percent > 0) {
            mEnforcedStop = false;
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A completion that follows a handled error is consumed once and clears the flag. For
        // example, after error extra -1004 the flag is true, so this returns without calling
        // playNext.
        if (mEnforcedStop) {
            mEnforcedStop = false;
            return;
        }
        mp.seekTo(0);
        // The player rewinds before playNext(true), which tells the manager that the song ended on
        // its own.
        MediaPlayerManager.getInstance().playNext(true);
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // Called when prepareAsync finishes, so playback starts as soon as the source is ready.
        mp.start();
    }

    /**
     * Undoes onCreate: drops audio focus, releases the player, ends the Rx subscriptions,
     * unregisters both receivers, removes the notification and zeroes the saved play times.
     */
    @Override
    public void onDestroy() {
        mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mSubscriptions.clear();
        unregisterReceiver(mPhoneBroadcastReceiver);
        unregisterReceiver(mNotifyWidgetReceiver);
        stopForeground(true);
        PreferenceLocalDataSource.INSTANCE.savePlayCurrentTime(0);
        PreferenceLocalDataSource.INSTANCE.savePlayMaxTime(0);
        super.onDestroy();
    }


    /**
     * Gives bound clients a direct reference to this service instance.
     */
    public class MyBinder extends Binder {
        public MediaPlayerService getPlayerService() {
            return MediaPlayerService.this;
        }
    }

    /**
     * Skipped while the manager's list is empty, there is no player, or there is no current song.
     * The pause icon shows while playing and the play icon otherwise, and the four buttons are
     * rebound on each call.
     */
    private void updateNotification(boolean isPlaying) {
        if (MediaPlayerManager.getInstance().getSongList() == null || MediaPlayerManager.getInstance()
                .getSongList().size() == 0 || mMediaPlayer == null) {
            return;
        }
        Song currentPlaySong = MediaPlayerManager.getInstance().getCurrentPlaySong();
        if (currentPlaySong == null) {
            return;
        }

        if (mNotification == null) {
            mNotification = new Notification();
        }
        if (mNotification.contentView == null) {
            mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_player);
        } else {
            mRemoteViews = mNotification.contentView;
        }
        mRemoteViews.setTextViewText(R.id.tvSongName, currentPlaySong.getSongName());
        mRemoteViews.setTextViewText(R.id.tvMusicianName, currentPlaySong.getMusicianName());
        if(isPlaying){
            mRemoteViews.setImageViewResource(R.id.ivPlay, R.drawable.notification_iv_pause);
        }else{
            mRemoteViews.setImageViewResource(R.id.ivPlay, R.drawable.notification_iv_play);
        }

        mRemoteViews.setOnClickPendingIntent(R.id.ivCloseNotification, cancel_PendingIntent());
        mRemoteViews.setOnClickPendingIntent(R.id.ivPlay, pause_PendingIntent());
        mRemoteViews.setOnClickPendingIntent(R.id.ivPrevious, previous_PendingIntent());
        mRemoteViews.setOnClickPendingIntent(R.id.ivNext, next_PendingIntent());
        mNotification.contentView = mRemoteViews;
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;//将此通知放到通知栏的"Ongoing"即"正在运行"组中
        mNotification.icon = R.drawable.notification_iv_pause;

        Intent intent = new Intent(getApplicationContext(), MusicPlayerActivity.class);
        // Tapping the notification body opens MusicPlayerActivity; request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent.
        mNotification.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String url = currentPlaySong.getDiscImageUrl();
        // With no disc image, the service goes to the foreground at once with notification id 1.
        if (TextUtils.isEmpty(url)){
            startForeground(1, mNotification);
        }else{
            // The disc image is loaded first, and the notification is posted after the image
            // arrives or after loading fails, without the image in that case.
            ImageUtil.getBitmapFromUrl(url).compose(RxUtil.<Bitmap>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<Bitmap>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    startForeground(1, mNotification);
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    mRemoteViews.setImageViewBitmap(R.id.ivSongIcon, bitmap);
                    startForeground(1, mNotification);
                }
            });
        }
    }


    /**
     * A permanent loss pauses playback and clears the flag, so a later gain does not resume.
     * Transient losses, including loss with ducking allowed, pause playback and set the flag, so
     * the next gain resumes it.
     */
    AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            boolean isPlaying = MediaPlayerManager.getInstance().isPlaying();
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    if (!isPlaying && mPausedByTransientLossOfFocus) {
                        mPausedByTransientLossOfFocus = false;
                        MediaPlayerManager.getInstance().playContinue();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    mPausedByTransientLossOfFocus = false;
                    if (isPlaying) {
                        MediaPlayerManager.getInstance().pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (isPlaying) {
                        mPausedByTransientLossOfFocus = true;
                        MediaPlayerManager.getInstance().pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (isPlaying) {
                        mPausedByTransientLossOfFocus = true;
                        MediaPlayerManager.getInstance().pause();
                    }
                    break;
            }

        }
    };

    /**
     * A ringing or off-hook call pauses a playing song; the idle state does nothing, so playback
     * does not resume after the call. Turning the screen off while playing opens
     * LockScreenActivity.
     */
    protected BroadcastReceiver mPhoneBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isPlaying = MediaPlayerManager.getInstance().isPlaying();
            String action = intent.getAction();
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                int callState = tm.getCallState();
                switch (callState) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (isPlaying) {
                            MediaPlayerManager.getInstance().pause();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (isPlaying) {
                            MediaPlayerManager.getInstance().pause();
                        }
                        break;
                    default:
                        break;
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                //如果正在播放时,进入锁屏界面
                if (MediaPlayerManager.getInstance().isPlaying()) {
                    LockScreenActivity.launchActivity(context);
                }
            }
        }
    };

    /**
     * Handles notification buttons. Close removes the foreground notification and stops playback;
     * play/pause toggles through the manager and is ignored while there is no player.
     */
    protected BroadcastReceiver mNotifyWidgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isPlaying = MediaPlayerManager.getInstance().isPlaying();
            if (CANCEL_NOTIFY.equals(intent.getAction())) {
                if (mNotification != null) {
                    stopForeground(true);
                }
                if (isPlaying) {
                    MediaPlayerManager.getInstance().stop();
                }
                return;
            }
            if (NOTIFY_PLAY_PAUSE_ACTION.equals(intent.getAction())) {
                if (mMediaPlayer == null) {
                    return;
                }
                if(isPlaying){
                    MediaPlayerManager.getInstance().pause();
                }else{
                    MediaPlayerManager.getInstance().playContinue();
                }
            } else if (intent.getAction().equals(NOTIFY_PLAY_PREVIOUS_ACTION)) {
                MediaPlayerManager.getInstance().playPrevious();
            } else if (intent.getAction().equals(NOTIFY_PLAY_NEXT_ACTION)) {
                // playNext(false) marks a skip the user asked for, unlike playNext(true) in
                // onCompletion.
                MediaPlayerManager.getInstance().playNext(false);
            }
        }
    };

    /**
     * All four PendingIntents use request code 0 but different actions, so each remains a separate
     * PendingIntent.
     */
    private PendingIntent cancel_PendingIntent(){
        Intent rewindIntent = new Intent(CANCEL_NOTIFY);
        return PendingIntent.getBroadcast(this, 0, rewindIntent, 0);
    }
    private PendingIntent pause_PendingIntent() {
        Intent rewindIntent = new Intent(NOTIFY_PLAY_PAUSE_ACTION);
        return PendingIntent.getBroadcast(this, 0, rewindIntent, 0);
    }

    private PendingIntent previous_PendingIntent() {
        Intent rewindIntent = new Intent(NOTIFY_PLAY_PREVIOUS_ACTION);
        return PendingIntent.getBroadcast(this, 0, rewindIntent, 0);
    }

    private PendingIntent next_PendingIntent() {
        Intent rewindIntent = new Intent(NOTIFY_PLAY_NEXT_ACTION);
        return PendingIntent.getBroadcast(this, 0, rewindIntent, 0);
    }


    /**
     * True only if focus for STREAM_MUSIC is granted; later focus changes go to
     * mOnAudioFocusChangeListener.
     */
    private boolean requestFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
}
