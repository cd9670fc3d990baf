/*
 * Runs the main screen: a four-page pager (share, music circle, find, mine) switched by a
 * radio-group tab bar and a separate publish button that opens page 0. onCreate builds the
 * fragments, links tabs and pages both ways, subscribes to bus events and passes any wrapped or
 * new view intent to externalOpen, which opens song, circle or musician screens by URI host. Bus
 * events for login, logout, updates and page jumps refresh the publish button, show the update
 * dialog or move the pager. Each subscription is kept in mSubscriptions and cleared in onDestroy.
 * A gesture detector turns double taps on a tab into scroll-to-top.
 */
package com.ralvotor.rivendell.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralvotor.rivendell.BuildConfig;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.AppUpdateInfo;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.find.FindFragment;
import com.ralvotor.rivendell.ui.mine.MineFragment;
import com.ralvotor.rivendell.ui.musiccircle.MusicCircleFragment;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.ui.share.ShareFragment;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.StorageUtil;
import com.ralvotor.rivendell.util.UserRights;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.ControlScrollViewPager;
import com.ralvotor.rivendell.widget.dialog.UpdateDialog;
import com.umeng.common.inter.ITagManager;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.UmengTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 主界面，分享、音乐社交（音乐圈、找人）、我的
 */

public class MainActivity extends BaseShareActivity implements MainContract.View, View.OnTouchListener {
    /**
     * Tab bar whose child index is read as the pager page index in onPageSelected.
     */
    @BindView(R.id.rgTab)
    RadioGroup mRgTab;//底部TAB切换
    /**
     * Checked in showPublishButton to detect that the views are no longer bound.
     */
    @BindView(R.id.llPub)
    View llPub;
    /**
     * Publish button; its selected state marks page 0 as current, because page 0 never gets a
     * checked tab in mRgTab.
     */
    @BindView(R.id.ibtnPub)
    ImageButton ibtnPub;
    @BindView(R.id.vpContent)
    ControlScrollViewPager mVpContent;//主界面内容ViewPager
    @BindView(R.id.rbCircle)
    RadioButton rbCircle;
    @BindView(R.id.rbDiscover)
    RadioButton rbDiscover;
    @BindView(R.id.rbMine)
    RadioButton rbMine;

    /**
     * Created in onCreate before registerRxBus, because the update-event handler calls
     * loadUpdateInfo through it.
     */
    private MainContract.Presenter mPresenter;
    /**
     * Pages in fixed order: 0 share, 1 music circle, 2 find, 3 mine. The tab switch, publish click
     * and double-tap handlers hard-code these indexes, and the adapter swaps in restored
     * instances.
     */
    private List<Fragment> mFragmentList;

    /**
     * Shared between onTouch, which tells it the touched tab, and mGestureDetector, which reports
     * double taps to it.
     */
    private SimpleGestureListener mSimpleGestureListener;
    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileDownloadUtil.getInstance().start(this);
        mPresenter = new MainPresenter(this);
        //注册Rxbus
        registerRxBus();

        //根目录下放置 .nomedia 文件，使其不出现在媒体列表中
        File file = new File(StorageUtil.getRootDirectory().getPath()+"/.nomedia");
        // The marker file is created only once; if creation fails the trace is printed and startup
        // continues.
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Fresh instances are made on every onCreate; after a recreation the adapter replaces them
        // with the ones the fragment manager restores.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(0, new ShareFragment());
        mFragmentList.add(1, new MusicCircleFragment());
        mFragmentList.add(2, new FindFragment());
        mFragmentList.add(3, new MineFragment());

        // Only these three tabs feed the gesture detector; the publish button has no touch
        // listener.
        rbCircle.setOnTouchListener(this);
        rbDiscover.setOnTouchListener(this);
        rbMine.setOnTouchListener(this);

        mSimpleGestureListener = new SimpleGestureListener();
        mGestureDetector = new GestureDetector(this, mSimpleGestureListener);

        // A limit of 3 keeps all four pages alive at once (the current page plus three others), so
        // switching tabs does not rebuild fragments.
        mVpContent.setOffscreenPageLimit(3);
        mVpContent.setCanScroll(false);
        mVpContent.setAdapter(new ContentPagerAdapter(getSupportFragmentManager()));
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step with the pager. Page 0, or a child that is not a
                // RadioButton, selects the publish button and clears all tabs. Any other page
                // checks the radio-group child at the same index; for example, page 2 checks child
                // 2, which also runs mTabItemChecked.
                View view = mRgTab.getChildAt(position);
                if (view != null) {
                    if (position <= 0 || !(view instanceof RadioButton)) {
                        ibtnPub.setSelected(true);
                        mRgTab.clearCheck();
                    } else {
                        ((RadioButton) view).setChecked(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Opens on the music circle page. The tab listener is attached only afterwards, and
        // showPublishButton selects page 1 again.
        mVpContent.setCurrentItem(1, false);
        mRgTab.setOnCheckedChangeListener(mTabItemChecked);
        showPublishButton();

        // In logging builds only, logs the lowercase signature digest of the installed package.
        if (BuildConfig.IS_LOG_SHOW) {
            String packageName = getCtx().getPackageName();
            PackageManager pm = getCtx().getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String digest = UmengTool.getSignatureDigest(packageInfo);
            LogUtil.i("获取的应用签名：" + digest.toLowerCase());
        }

        // Persists that the main screen has been opened at least once.
        PreferenceLocalDataSource.INSTANCE.saveMainActivityLaunched(true);

        // An intent wrapped by launchActivity under intent_key is opened here; intents that arrive
        // later come through onNewIntent.
        Intent intent = getIntent().getParcelableExtra("intent_key");
        if(intent != null) {
            externalOpen(intent);
        }

        verifyStoragePermissions(this);
    }

    //未获得存储读取权限时申请存储读写权限
    public void verifyStoragePermissions(Activity activity) {
        // Checks only the read permission. When it is missing, read and write are requested
        // together under request code 0.
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 0);
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest
                .permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CALL_PHONE, android
                .Manifest.permission.READ_LOGS, android.Manifest.permission.READ_PHONE_STATE, android
                .Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.SET_DEBUG_APP, android
                .Manifest.permission.SYSTEM_ALERT_WINDOW, android.Manifest.permission.GET_ACCOUNTS},
                100);

    }

    //状态改变监听接口，判断更改时改变btnpub的显示状态
    private RadioGroup.OnCheckedChangeListener mTabItemChecked = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Maps each tab id to its page (circle 1, discover 2, mine 3), deselecting the publish
            // button first. clearCheck calls this with -1, which matches no case, so clearing the
            // tabs for page 0 does not move the pager.
            switch (i) {
                case R.id.rbCircle:
                    ibtnPub.setSelected(false);
                    mVpContent.setCurrentItem(1, false);
                    break;
                case R.id.rbDiscover:
                    ibtnPub.setSelected(false);
                    mVpContent.setCurrentItem(2, false);
                    break;
                case R.id.rbMine:
                    ibtnPub.setSelected(false);
                    mVpContent.setCurrentItem(3, false);
                    break;
            }
        }
    };


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }


    @OnClick({R.id.ibtnPub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtnPub:
                // Selects page 0: marks the publish button and clears the tab checks, which fires
                // the tab listener with -1 and does nothing. It then jumps without animation.
                ibtnPub.setSelected(true);
                mRgTab.clearCheck();
                mVpContent.setCurrentItem(0, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is turned into a home intent, so the activity goes to the background instead of
        // finishing.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Drops every sticky bus event, not only this screen's. Presenter and bus subscriptions
        // are released before super.onDestroy.
        RxBusUtil.getDefault().removeAllStickyEvents();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        super.onDestroy();
    }

    //为用户添加新标签
    private void updatePushTag(UserInfo userInfo) {
        // The user's type string becomes the push tag. The callback only logs whether the update
        // succeeded, with the result serialized as JSON.
        String newTag = userInfo.getType();
        LogUtil.i("即将为用户添加的新标签：" + newTag);
        PushAgent.getInstance(getApplicationContext()).getTagManager().update(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean result, ITagManager.Result result1) {
                LogUtil.d("添加友盟推送标签的结果：" + result + "\n结果数据：" + new Gson().toJson(result1));
            }
        }, newTag);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Tells the gesture listener which tab is being touched before the event reaches the
        // detector. The detector's return value decides whether the touch is consumed.
        mSimpleGestureListener.setViewId(view.getId());
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Starts MainActivity, optionally carrying another intent under intent_key for externalOpen to
     * handle; with a null intent it just opens the main screen.
     */
    public static void launchActivity(Context context, Intent intent) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        if (intent != null) {
            launchIntent.putExtra("intent_key", intent);
        }
        context.startActivity(launchIntent);
    }

    @Override
    public void startUpdate(boolean isForceUpdate, String updateUrl, String updateContent) {
        // Called from the AppUpdateEvent handler in registerRxBus with the force flag, package URL
        // and update text.
        new UpdateDialog().showUpdateDialog(isForceUpdate, updateUrl, updateContent, this);
    }

    @Override
    public void showPublishButton() {
        // llPub is null once the view binding has been cleared, so bus events that arrive after
        // that are ignored.
        if (llPub == null) {
            return;
        }
        // Rights are re-read on every call, which is why the login and logout handlers call this
        // method.
        boolean isHaveRights = new UserRights().isHave(4L);
        if (isHaveRights) {
            //有权限
            ibtnPub.setVisibility(View.VISIBLE);
        } else {
            //没权限
            ibtnPub.setVisibility(View.GONE);
        }
        // Every call, including those from login and logout events, returns the pager to the music
        // circle page without animation.
        mVpContent.setCurrentItem(1, false);
    }

    /**
     * Asks the presenter for update info; this is used when an update event carries none.
     */
    public void loadUpdateInfo(){
        mPresenter.loadUpdateInfo(this);
    }

    private void registerRxBus() {
        // Each handler's Subscription is added to mSubscriptions so onDestroy can clear it. A
        // StartAppUpdateEvent simply finishes this screen.
        Subscription startSub = RxBusUtil.getDefault().toObservable(EventManager.StartAppUpdateEvent.class)
                .subscribe(new Action1<EventManager.StartAppUpdateEvent>() {
                    @Override
                    public void call(EventManager.StartAppUpdateEvent event) {
                        finish();
                    }
                });
        mSubscriptions.add(startSub);

        // Sticky subscription, so an update event posted before this screen existed is still
        // received.
        Subscription updateSub = RxBusUtil.getDefault().toObservableSticky(EventManager.AppUpdateEvent.class)
                .subscribe(new Action1<EventManager.AppUpdateEvent>() {
                    @Override
                    public void call(EventManager.AppUpdateEvent event) {
                        // The sticky copy is removed first so the event is handled once. A null
                        // info triggers a fresh lookup; otherwise force is true only for the exact
                        // string yes.
                        RxBusUtil.getDefault().removeStickyEvent(EventManager.AppUpdateEvent.class);
                        AppUpdateInfo updateInfo = event.getUpdateInfo();
                        if (updateInfo == null){
                            loadUpdateInfo();
                        }else {
                            startUpdate("yes".equals(updateInfo.getForce()), updateInfo.getPackageUrl(), updateInfo.getUpdateContent());
                        }
                        // When getFromWxFlag is false, MainActivity is launched again with no
                        // wrapped intent.
                        if (!event.getFromWxFlag()){
                            MainActivity.launchActivity(MainActivity.this.getCtx(), null);
                        }
                    }
                });
        mSubscriptions.add(updateSub);

        Subscription loginSub = RxBusUtil.getDefault().toObservable(EventManager.LoginSuccessEvent.class)
                .subscribe(new Action1<EventManager.LoginSuccessEvent>() {
                    @Override
                    public void call(EventManager.LoginSuccessEvent userInfo) {
                        ((RivendellApplication) getApplication()).setIsLoginned(true);
                        // Marks the app as logged in, tags the user for push messages, then
                        // refreshes the publish button for the new rights.
                        updatePushTag(userInfo.getUserInfo());
                        showPublishButton();
                    }
                });

        Subscription logoutSub = RxBusUtil.getDefault().toObservable(EventManager.LogoutEvent.class)
                .subscribe(new Action1<EventManager.LogoutEvent>() {
                    @Override
                    public void call(EventManager.LogoutEvent logoutEvent) {
                        // Rights can differ after logout, so the publish button is re-evaluated;
                        // this also moves the pager to page 1.
                        showPublishButton();
                    }
                });
        mSubscriptions.add(loginSub);
        mSubscriptions.add(logoutSub);
        Subscription updateMainActivitySub = RxBusUtil.getDefault().toObservable(EventManager.MainActivityUpdate.class)
                .subscribe(new Action1<EventManager.MainActivityUpdate>() {
                    @Override
                    public void call(EventManager.MainActivityUpdate mainActivityUpdate) {
                        // Unlike tab switches, this jump is animated; the position follows
                        // mFragmentList order.
                        mVpContent.setCurrentItem(mainActivityUpdate.getPosition(), true);
                    }
                });
        mSubscriptions.add(updateMainActivitySub);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles an intent delivered to an existing instance the same way onCreate handles the
        // wrapped one.
        externalOpen(intent);
    }

    private void externalOpen(Intent intent) {
        // Only ACTION_VIEW intents with a non-empty URI host are handled. The host picks the
        // target, and the path with every slash removed is the id: path /123 gives 123 and /a/b
        // gives ab. Unknown hosts do nothing.
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                if (TextUtils.isEmpty(host)) {
                    return;
                }
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path) && path.contains("/")) {
                    path = path.replace("/", "");
                }
                switch (host) {
                    case "songDetail":
                        //外部拉起
                        loadSongDetail(path);
                        break;
                    // mv and record open the same detail screen, with the types mv and disc
                    // respectively.
                    case "mv":
                        MusicCircleDetailActivity.startByOtherId(this, "mv", path);
                        break;
                    case "record":
                        MusicCircleDetailActivity.startByOtherId(this, "disc", path);
                        break;
                    case "weiboview":
                        loadMusicCircleDetail(path);
                        break;
                    // home and weiboshare both open the musician page; weiboshare uses its
                    // non-musician variant.
                    case "home":
                        MusicianDetailNewActivity.launchActivity(this, path);
                        break;
                    case "weiboshare":
                        MusicianDetailNewActivity.launchActivityAsNotMusician(this, path);
                        break;
                }
            }
        }
    }

    private void loadSongDetail(final String songId) {
        // An empty id or a lack of network returns silently, without telling the user.
        if(TextUtils.isEmpty(songId)) {
            return;
        }

        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(this);
        if(!isNetworkConnected) {
            return;
        }

        // The flag is N when no user has logged in (empty id or -1) and Y otherwise.
        String lastLoginUserId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        String verifyUserFlag;
        if(TextUtils.isEmpty(lastLoginUserId) || "-1".equals(lastLoginUserId)) {
            verifyUserFlag = "N";
        } else {
            verifyUserFlag = "Y";
        }

        // Fetched with IO-to-main-thread schedulers; errors and completion are ignored.
        Subscription songSub = SongRepository.INSTANCE.getSongDetail(songId, verifyUserFlag).compose(RxUtil.<Song>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Song>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Song song) {
                        // A found song opens the player with a one-song list starting at index 0.
                        if(song == null) {
                            return;
                        }
                        List<Song> songList = new ArrayList<>();
                        songList.add(song);
                        MusicPlayerActivity.launchActivity(getCtx(), songList, 0);
                    }
                });
        mSubscriptions.add(songSub);
    }

    private void loadMusicCircleDetail(final String weiboId) {
        MusicCircleDetailActivity.startShowCommentActivity(this, weiboId, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key down returns false without calling the superclass; the back key also runs the
        // double-press exit check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }

        return false;
    }



    /**
     * Static, so the pending-exit state is shared across instances. It is set by the first back
     * press and reset by a timer.
     */
    private static Boolean isExit = false;

    private void exitBy2Click() {
        Timer tExit = null;
        // First press: the flag is set, a hint is shown, and a timer clears the flag after 4000
        // ms. A second press within those 4 seconds finishes the activity and ends the process
        // with System.exit(0).
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 4000);

        } else {
            finish();
            System.exit(0);
        }
    }

    //自定义Fragment切换适配器
    public class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prepared instance; the pager asks for it only when the fragment manager
            // has no restored fragment for that page.
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page restored by the fragment manager replaces the unattached instance in the list.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Four pages, as filled in onCreate.
            return mFragmentList.size();
        }
    }

    private class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Id of the tab currently tracked, where 0 means none.
         */
        private int mViewId = 0;

        public void setViewId(int viewId) {
            // Keeps the id while touches stay on one tab; a touch on a different tab resets it to
            // 0. For example, rbCircle then rbDiscover gives 0, and the next rbDiscover touch
            // stores rbDiscover, so a double tap spread across two tabs is ignored.
            if (mViewId == 0 || mViewId == viewId) {
                mViewId = viewId;
            } else {
                mViewId = 0;
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mViewId == 0) {
                return true;
            }

            // Scrolls only when the double-tapped tab's page is also the current page; the mine
            // tab has no action. The casts rely on mFragmentList holding these fragment types at
            // indexes 1 and 2.
            switch (mViewId) {
                case R.id.rbCircle:
                    if (mVpContent.getCurrentItem() == 1) {
                        ((MusicCircleFragment) mFragmentList.get(1)).scrollToTop();
                    }
                    break;
                case R.id.rbDiscover:
                    if (mVpContent.getCurrentItem() == 2) {
                        ((FindFragment) mFragmentList.get(2)).scrollToTop();
                    }
                    break;
            }

            return true;
        }
    }
}
