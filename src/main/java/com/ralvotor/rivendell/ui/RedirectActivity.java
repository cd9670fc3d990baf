/*
 * Entry point for external ACTION_VIEW links. When the main screen has already been launched, the
 * URI host selects the target screen and the path, with its slashes removed, is passed on as an
 * id. Otherwise the whole incoming intent is forwarded to the splash screen. The activity finishes
 * itself in onPause, so it lives only until the next screen appears. Song detail is the one
 * asynchronous case: it fetches the song before opening the player.
 */
package com.ralvotor.rivendell.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.ui.welcome.SplashScreenActivity;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 作为所有外部启动的入口
 */

public class RedirectActivity extends BaseActivity {

    /**
     * Extra key under which the original intent is handed to SplashScreenActivity.
     */
    public static final String INTENT_KEY = "intent_key";

    private Subscription mSongDetailSubscription;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        externalOpen(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        externalOpen(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Starting the target screen pauses this one, which then ends. The isFinishing check skips
        // a second finish when a path has already called it.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingView();
        // Stops the song-detail callbacks from hiding views, finishing or launching screens on
        // this destroyed activity.
        if (mSongDetailSubscription != null) {
            mSongDetailSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void externalOpen(Intent intent) {
        boolean isLaunched = PreferenceLocalDataSource.INSTANCE.isMainActivityLaunched();
        // Non-VIEW intents return without finishing, so the activity stays open until it is
        // paused.
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }

        if (isLaunched) {
            Uri uri = intent.getData();
            // 出错直接退出
            if (uri == null) {
                finish();
                return;
            }

            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                finish();
                return;
            }

            String param = uri.getPath();
            // Every slash is removed, so a path "/123" gives "123" and "/a/b" gives "ab".
            if (!TextUtils.isEmpty(param) && param.contains("/")) {
                param = param.replace("/", "");
            }

            // For a link whose host is songDetail and whose path is /123, loadSongDetail receives
            // "123".
            switch (host) {
                //歌曲详情
                case "songDetail":
                    loadSongDetail(param);
                    break;
                //歌圈详情
                case "weiboview":
                    loadMusicCircleDetail(param);
                    break;
                //andpudo详情
                case "mv":
                    // mv and record open the same detail screen and differ only by the type
                    // string, "mv" or "disc".
                    MusicCircleDetailActivity.startByOtherId(this, "mv", param);
                    break;
                //andpudio详情
                case "record":
                    MusicCircleDetailActivity.startByOtherId(this, "disc", param);
                    break;
                //歌圈分享
                case "weiboshare":
                    MusicianDetailNewActivity.launchActivityAsNotMusician(this, param);
                    break;
                //音乐人主页
                case "home":
                    MusicianDetailNewActivity.launchActivity(this, param);
                    break;
                // An unknown host ends the activity without opening anything.
                default:
                    finish();
                    break;
            }
        } else {
            Intent splashIntent = new Intent(this, SplashScreenActivity.class);
            // The splash screen receives the unmodified link intent under INTENT_KEY.
            splashIntent.putExtra(INTENT_KEY, intent);
            startActivity(splashIntent);
        }

    }

    /**
     * 歌曲详情
     */
    private void loadSongDetail(String param) {
        // An empty id or no network ends the activity without a request.
        if (TextUtils.isEmpty(param) || !NetworkUtil.isNetworkConnected(this)) {
            finish();
            return;
        }

        String id = PreferenceRepository.INSTANCE.getLastLoginUserId();
        // "N" when no user id is stored or it is "-1", otherwise "Y". For example, a stored "-1"
        // sends "N".
        String isVip = TextUtils.isEmpty(id) || "-1".equals(id) ? "N" : "Y";
        mSongDetailSubscription = SongRepository.INSTANCE
                .getSongDetail(param, isVip)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Song>() {
                    @Override
                    public void onStart() {
                        // The mask is shown before the request starts and hidden in both terminal
                        // callbacks.
                        showMaskLoadingView();
                    }

                    @Override
                    public void onCompleted() {
                        // Completion and error both finish the activity, so it ends whether or not
                        // a song arrived.
                        hideLoadingView();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingView();
                        finish();
                    }

                    @Override
                    public void onNext(Song song) {
                        // A null song is skipped. Otherwise the player opens with a one-song list
                        // starting at index 0.
                        if (song == null) {
                            return;
                        }
                        List<Song> songList = new ArrayList<>();
                        songList.add(song);
                        MusicPlayerActivity.launchActivity(RedirectActivity.this, songList, 0);
                    }
                });
    }

    /**
     * 歌圈详情
     */
    private void loadMusicCircleDetail(String param) {
        MusicCircleDetailActivity.startShowCommentActivity(this, param, false);
    }
}
