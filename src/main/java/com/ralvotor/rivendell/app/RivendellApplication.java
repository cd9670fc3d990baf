/*
 * Application object for the whole process. onCreate binds MediaPlayerService and initialises
 * preferences, the Sugar database, Fresco, Umeng push and analytics, Stetho, the saved play queue,
 * video recording settings and LeakCanary. The static mApplication field and the static getters
 * give other code the instance, the shared HTTP caching proxy and the leak watcher, and an
 * instance getter exposes the bound player service. The object also holds session flags for login
 * and for playing music or video over mobile data. onTerminate releases the download utility, the
 * database, the subscriptions and the service binding.
 */
package com.ralvotor.rivendell.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.ralvotor.rivendell.BuildConfig;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.service.MediaPlayerService;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.StorageUtil;
import com.ralvotor.rivendell.util.WeiboShareUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.orhanobut.logger.Logger;
import com.orm.SugarContext;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;
import com.yixia.weibo.sdk.VCamera;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RivendellApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static RivendellApplication mApplication;

    private PushAgent mPushAgent;
    private HttpProxyCacheServer mProxy;
    private boolean mIsLoginned;
    private RefWatcher mRefWatcher;
    /**
     * Null until onServiceConnected runs, which happens after bindService returns, so
     * getMusicPlayerService can return null early.
     */
    private MediaPlayerService mMediaPlayerService;
    private CompositeSubscription mSubscriptions;
    /**
     * Reset to false by changeConnectivity when it receives state 1.
     */
    private boolean isPlayVideoIn3G = false;

    public boolean isAllowPlayMusicIn3G() {
        return isAllowPlayMusicIn3G;
    }

    public void setAllowPlayMusicIn3G(boolean allowPlayMusicIn3G) {
        isAllowPlayMusicIn3G = allowPlayMusicIn3G;
    }

    /**
     * Defaults to false and is changed only through setAllowPlayMusicIn3G.
     */
    private boolean isAllowPlayMusicIn3G = false;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        Logger.init("Rivendell");
        // Set before the init steps below, so they and the service Intent can use the instance.
        mApplication = this;
        Intent i = new Intent(mApplication, MediaPlayerService.class);
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later through
        // mConnection.
        bindService(i, mConnection, BIND_AUTO_CREATE);
        mSubscriptions = new CompositeSubscription();
        // Built before initPushSdk and initTemporaryPlayData, which store and read values through
        // PreferenceRepository.
        PreferenceRepository.INSTANCE.buildPreferenceHelper(this);
        SugarContext.init(this);
        initFresco();
        initPushSdk();
        initStetho();
        initUmeng();
        initTemporaryPlayData();
        initTools();
        mRefWatcher = LeakCanary.install(this);

    }

    /**
     * Points VCamera's video cache to the storage utility's video directory and turns on its debug
     * output.
     */
    void initTools() {
        //视频录制
        VCamera.setVideoCachePath(StorageUtil.getVideoCacheDirectory().getAbsolutePath());
        // 开启log输出,ffmpeg输出到logcat
        VCamera.setDebugMode(true);

    }

    private void initFresco() {
        Fresco.initialize(mApplication);
    }

    private void initPushSdk() {
        mPushAgent = PushAgent.getInstance(this);
        // Notifications are shown even while the app is in the foreground.
        mPushAgent.setNotificaitonOnForeground(true);
        // Registration completes asynchronously. Success stores the device token in preferences,
        // and failure is only logged.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i("设备的DeviceToken：" + deviceToken);
                PreferenceRepository.INSTANCE.setDeviceToken(deviceToken);

            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.e("推送配置开启失败：s（code）：" + s + "推送配置错误s1（Message）：" + s1);

            }
        });
        // Taps on custom-action notifications are routed to the handler, which opens screens by
        // type.
        MyUmentNotificationOnClickHandler onClickHandler = new MyUmentNotificationOnClickHandler();
        mPushAgent.setNotificationClickHandler(onClickHandler);
        mPushAgent.setDebugMode(BuildConfig.IS_LOG_SHOW);


    }

    private void initUmeng() {
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMShareAPI.get(this);
        // SDK logging and toast tips follow the build's IS_LOG_SHOW flag.
        Log.LOG = BuildConfig.IS_LOG_SHOW;
        Config.IsToastTip = BuildConfig.IS_LOG_SHOW;
        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    }

    private void initTemporaryPlayData() {
        // Restores the last play queue. Loading runs on an IO thread and the result is handled on
        // the main thread. The filter drops null or empty lists, so the player manager is left
        // untouched when nothing was saved. For example, a saved position of 5 with 3 songs loaded
        // starts at 0.
        SongRepository.INSTANCE.getTemporaryPlaySongList()
                .filter(new Func1<List<Song>, Boolean>() {
                    @Override
                    public Boolean call(List<Song> item) {
                        return item != null && item.size() > 0;
                    }
                })
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> item) {
                        //歌曲信息
                        int position = PreferenceRepository.INSTANCE.getLastPlayPosition();
                        // The list is set before the position, so the position refers to the list
                        // just loaded. A position past its end restarts at 0.
                        MediaPlayerManager.getInstance().initSongList(item); //初始化歌单
                        MediaPlayerManager.getInstance().setCurrentPlayPosition(position < item.size() ? position : 0);
                    }
                });
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type is ignored, and the service field stays null.
            if (service instanceof MediaPlayerService.MyBinder) {
                mMediaPlayerService = ((MediaPlayerService.MyBinder) service).getPlayerService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void initStetho() {
        // Enables Stetho's dumpapp plugins and WebKit inspector modules for debugging through the
        // browser.
        Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                        .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                        .build());
    }

    public MediaPlayerService getMusicPlayerService() {
        return mMediaPlayerService;
    }


    @Override
    public void onTerminate() {
        FileDownloadUtil.getInstance().destroy();
        SugarContext.terminate();
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        unbindService(mConnection);
        super.onTerminate();
    }

    public void changeConnectivity(int state) {
        FileDownloadUtil.getInstance().checkDownloadMode();
        // The condition reduces to state == 1. Only that state revokes video playback over mobile
        // data; for example, -1 or 0 leave the flag unchanged.
        if (state != -1 && state == 1) {
            isPlayVideoIn3G = false;
        }

    }

    public boolean isLoginned() {
        return mIsLoginned;
    }

    /**
     * Every login change also notifies the download utility and clears the Weibo share state.
     */
    public void setIsLoginned(boolean loginned) {
        this.mIsLoginned = loginned;
        FileDownloadUtil.getInstance().changeLogin();
        WeiboShareUtil.get().clear();
    }

    /**
     * Creates one proxy lazily and reuses it afterwards. The context's application context must be
     * this class, or the cast throws.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        RivendellApplication app = (RivendellApplication) context.getApplicationContext();
        HttpProxyCacheServer res;
        if (app.mProxy == null) {
            res = app.newProxy();
            app.mProxy = res;
        } else {
            res = app.mProxy;
        }
        return res;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(StorageUtil.getSongCacheDirectory())
                // cache file name is taken from the song_name parameter when present
                .fileNameGenerator(new FileNameGenerator() {
                    @Override
                    public String generate(String url) {
                        // For example, "…?song_name=My/Song" gives "My_Song.mp3". A URL ending in
                        // "song_name=" splits to one part, because split drops trailing empty
                        // strings, and falls back to the whole URL.
                        if (url.indexOf("song_name=") > -1) {
                            String[] split = url.split("song_name=");
                            if (split.length > 1) {
                                return toCacheFileName(split[1]) + ".mp3";
                            }
                        }
                        // Without the parameter, the whole URL becomes the name, with slashes
                        // replaced and no extension added.
                        return toCacheFileName(url);
                    }
                }).build();
    }

    private static String toCacheFileName(String name) {
        // Replacing both slash kinds keeps the name from creating subdirectories inside the cache
        // folder.
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * The thread policy only logs disk and network access. The VM policy logs leaked SQLite or
     * closable objects and then kills the process.
     */
    private void openStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().
                detectDiskReads().
                detectDiskWrites().
                detectNetwork()  // 或者detectAll() 包括上面的
                .penaltyLog() //在Logcat中打印违规异常信息
                .build());

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().
                detectLeakedSqlLiteObjects().
                detectLeakedClosableObjects().
                penaltyLog().
                penaltyDeath().
                build());

    }

    /**
     * Same application-context cast as getProxy. Returns null before onCreate has installed
     * LeakCanary.
     */
    public static RefWatcher getRefWatcher(Context context) {
        RivendellApplication application = (RivendellApplication) context
                .getApplicationContext();
        return application.mRefWatcher;
    }

    public boolean isPlayVideoIn3G() {
        return isPlayVideoIn3G;
    }


    public void setPlayVideoIn3G(boolean playVideoIn3G) {
        isPlayVideoIn3G = playVideoIn3G;
    }

}
