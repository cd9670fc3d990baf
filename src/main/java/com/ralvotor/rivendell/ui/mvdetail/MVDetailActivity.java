/*
 * Shows one music video's detail screen: a video player above a three-tab pager (detail, comments,
 * related), driven by an MVDetailContract presenter that loads data and calls back into the view
 * methods here. init reads the MV and disc ids from the intent, subscribes the presenter, starts
 * the load and registers an accelerometer listener. showView then decides whether playback is
 * allowed (the video is bought, or the logged-in user is its musician) and starts it unless the
 * non-Wi-Fi dialog intercepts. Portrait and landscape are switched from the player's own button,
 * the back key and device tilt in onSensorChanged, while onConfigurationChanged resizes the player
 * for the new orientation.
 */
package com.ralvotor.rivendell.ui.mvdetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MVDetailAdapter;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.ShareChannelRepository;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.comment.BaseCommentFragment;
import com.ralvotor.rivendell.ui.discdetail.DiscDetailActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.widget.PagerSlidingTabStrip;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.dialog.ShareDialog;
import com.ralvotor.rivendell.widget.toast.CustomToast;
import com.ralvotor.rivendell.widget.videoview.MediaController;
import com.ralvotor.rivendell.widget.videoview.SuperVideoPlayer;

public class MVDetailActivity extends BaseShareActivity implements MVDetailContract.View, BaseCommentFragment.CommentChangeListener, SensorEventListener {

    /**
     * Intent extra keys read back in init; INDEX_KEY is set only by the four-argument
     * launchActivity and selects the tab to open.
     */
    public static final String MV_ID_KEY = "mv_id";
    public static final String DISC_ID_KEY = "disc_id";
    public static final String INDEX_KEY = "index";

    @BindView(R.id.video_root)
    SuperVideoPlayer mVideoPlayer;
    @BindView(R.id.ivPlayNow)
    View mPlayBtn;

    @BindView(R.id.vpMVDetail)
    ViewPager mVp;
    @BindView(R.id.tabstripMVDetail)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.llTitle)
    View llTitle;
    @BindView(R.id.ivClose)
    View mIvClose;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rlCollect)
    View mRlCollect;
    @BindView(R.id.ivCollect)
    ImageView mIvCollect;
    @BindView(R.id.tvCollect)
    TextView mTvCollect;
    @BindView(R.id.ivShare)
    ImageView mIvShare;

    private MVDetailAdapter mAdapter;
    private ShareDialog mShareDialog;

    private MVDetailContract.Presenter mPresenter;
    private String mMVId;
    private String mDiscId;
    /**
     * Local comment count, seeded by showView and then stepped by the comment callbacks so the tab
     * badge updates without reloading the detail.
     */
    private int mCommentNum = 0;
    /**
     * Last Wi-Fi state seen by showWifiDialog.
     */
    private boolean isWifi = false;
    private BasicDialog mWifiDialog;
    /**
     * Tilt latch for onSensorChanged: true once the device has entered the landscape range, false
     * after it returns to the portrait range, so each tilt switches at most once.
     */
    private boolean isExpand = false;
    /**
     * Whether playback was allowed by the last showView; only when true may tilt switch the screen
     * to landscape.
     */
    private boolean isBuy = false;
    /**
     * Tab to jump to on resume; reset to 0 after use, so the jump happens only once.
     */
    private int mIndex = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mvdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tab switch is posted with a 600 ms delay rather than run directly; index 0 is the
        // default tab and needs no jump.
        if (mIndex > 0) {
            mVp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVp.setCurrentItem(mIndex);
                    mIndex = 0;
                }
            }, 600);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video whenever the screen leaves the foreground.
        mVideoPlayer.pausePlay(true);
    }

    @Override
    protected void onDestroy() {
        // Presenter is unsubscribed first so that no late result reaches the view while the player
        // is being closed.
        mPresenter.unSubscribe();
        mVideoPlayer.close();
        hideLoadingView();
        // Removes the same accelerometer registration made in init; without it onSensorChanged
        // would keep firing after the activity is gone.
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 取消监听器
        sm.unregisterListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down anywhere hides the soft keyboard if an EditText holds focus, then
        // dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                if (v instanceof EditText) {
                    InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (input != null && v.getWindowToken() != null) {
                        input.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window and then to onTouchEvent, the same order the default
        // activity dispatch uses for them.
        if (getWindow().superDispatchTouchEvent(ev))
            return true;
        return onTouchEvent(ev);
    }

    /**
     * Must run after super.onCreate has bound the views, since it configures mVp, mTabStrip and
     * mVideoPlayer.
     */
    private void init() {
        Intent intent = getIntent();
        mMVId = intent.getStringExtra(MV_ID_KEY);
        mDiscId = intent.getStringExtra(DISC_ID_KEY);
        mIndex = intent.getIntExtra(INDEX_KEY, 0);
        mPresenter = new MVDetailPresenter();
        mPresenter.setView(this);
        mPresenter.subscribe();
        // This loading view is hidden by showView, by hideLoading or in onDestroy.
        showCoverLoadingView();
        mPresenter.loadMVDetail(mMVId, mDiscId);

        // The three title strings give the tab order detail, comment, related; index 1 is
        // therefore the comment tab used by addCount below and by refreshCommentNum.
        mAdapter = new MVDetailAdapter(getSupportFragmentManager(), this, mMVId, mDiscId,
                getString(R.string.mvdetail_detail),
                getString(R.string.mvdetail_comment),
                getString(R.string.mvdetail_related));
        mVp.setAdapter(mAdapter);
        // With three pages and a limit of 2, every page stays within range of any other, so no tab
        // fragment is dropped when switching.
        mVp.setOffscreenPageLimit(2);
        mTabStrip.setViewPager(mVp);
        mTabStrip.setTextSize(15);
        mTabStrip.setTextColorResource(R.color.basic_text_deed, R.color.basic_red);
        mTabStrip.setIndicatorPadding(ToolUtil.dip2px(this, 30), 0,
                ToolUtil.dip2px(this, 30), ToolUtil.dip2px(this, 10));
        mTabStrip.setIndicatorDrawableResource(R.drawable.basic_ic_cursor);
        mTabStrip.setTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Comment tab badge shows "0" until showView supplies the real count.
        mTabStrip.addCount(1, "0");
        mTabStrip.invalidateView();
        mTabStrip.notifyDataSetChanged();

        // Routes the player's buttons (close, rotate, share, collect, buy) to mVideoPlayCallback.
        mVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);

        // SENSOR_DELAY_UI keeps tilt readings at a rate suited to UI changes.
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 为系统的加速度传感器注册监听器
        sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @OnClick({R.id.ivClose, R.id.ivPlayNow, R.id.rlCollect, R.id.ivShare})
    public void onClick(View v) {
        switch (v.getId()) {
            // Manual start: shows the player with auto-hiding controls and plays from position 0.
            case R.id.ivPlayNow:
                mPlayBtn.setVisibility(View.GONE);
                mVideoPlayer.setVisibility(View.VISIBLE);
                mVideoPlayer.setAutoHideController(true);
                mVideoPlayer.loadAndPlay(0);
                break;
            case R.id.rlCollect:
                // Collecting needs a login; otherwise the login screen opens and nothing is
                // collected.
                if (isLoginned()) {
                    mPresenter.collect();
                } else {
                    LoginActivity.launchActivity(this);
                }
                break;
            case R.id.ivShare:
                // The presenter gathers share data and calls showShareDialog back.
                mPresenter.showShareDialog();
                break;
            case R.id.ivClose:
                finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player must be sized in two ways: full display size in landscape, and full width by
        // 220 dp in portrait.
        if (mVideoPlayer == null) {
            return;
        }
        // 检测屏幕的方向
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            // 隐藏statusBar
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().getDecorView().invalidate();

            // Display metrics are read after the change, so width and height are already those of
            // the new orientation.
            float width = ToolUtil.getDisplayMetrics(this).widthPixels;
            float height = ToolUtil.getDisplayMetrics(this).heightPixels;
            // 设置全屏
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            params.height = (int) height;
            params.width = (int) width;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            // 显示statusBar
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            float width = ToolUtil.getDisplayMetrics(this).widthPixels;
            float height = ToolUtil.dip2px(this, 220);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            params.height = (int) height;
            params.width = (int) width;
        }
    }

    /**
     * Returns to portrait and shrinks the player, but only when landscape is the requested
     * orientation.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press in landscape goes through onSwitchPageType and returns to portrait
        // instead of leaving; repeats and other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mVideoPlayCallback.onSwitchPageType();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showView(MVDetail mvDetail) {
        hideLoadingView();
        // A null detail means nothing can be shown, so the screen closes.
        if (mvDetail == null) {
            finish();
            return;
        }

        // Concatenating with "" hands setText a String even when the name is null, in which case
        // it shows "null".
        mTvTitle.setText(mvDetail.getMvName() + "");

        mPlayBtn.setVisibility(View.GONE);
        mVideoPlayer.setVisibility(View.VISIBLE);
        // Controls stay visible here, unlike the auto-hiding controls of the manual play button.
        mVideoPlayer.setAutoHideController(false);

        mCommentNum = mvDetail.getCommentNum();
        mTvCollect.setText(ToolUtil.getCount(mvDetail.getFavoriteNum()));
        mIvCollect.setSelected(mvDetail.isFavorite());
        refreshCommentNum(mCommentNum);
        mAdapter.notifyDataSetChanged();

        // Playback is allowed when the video is bought or when the last logged-in user id equals
        // the musician id; otherwise the player shows its buy-disc prompt and isBuy stays false.
        if (mvDetail.IsBuy() || PreferenceRepository.INSTANCE.getLastLoginUserId().equals(mvDetail.getMusicianId())) {
            isBuy = true;
            mVideoPlayer.showBuyDisc(false);
            // Loads the video URL; actual playback from position 0 and the play count follow only
            // if showWifiDialog did not block them.
            mVideoPlayer.loadAndPlay(Uri.parse(mvDetail.getMvUrl()));
            mVideoPlayer.setTitleAuthor(mvDetail.getMvName(), mvDetail.getMusicianName());
            mVideoPlayer.setCollectCount(mvDetail.getFavoriteNum());
            mVideoPlayer.setCollect(mvDetail.isFavorite());

            if (!showWifiDialog()) {
                mVideoPlayer.loadAndPlay(0);
                mPresenter.addPlayCount();
            }
        } else {
            isBuy = false;
            mVideoPlayer.showBuyDisc(true);
        }

    }

    @Override
    public void collect(boolean isCollect, int count) {
        mVideoPlayer.setCollect(isCollect);
        mVideoPlayer.setCollectCount(count);
        mIvCollect.setSelected(isCollect);
        CustomToast.INSTANCE.showToast(this, getString(isCollect ? R.string.mvdetail_collected_message : R.string.mvdetail_cancel_collected_message));
    }

    @Override
    public void resetActivity(String mvId, String discId) {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(MV_ID_KEY, mvId);
        intent.putExtra(DISC_ID_KEY, discId);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public void showShareDialog(String title, String link, String shareUrl, String content) {
        // Kept in a field so that onSensorChanged can ignore tilt while this dialog is visible.
        mShareDialog = (ShareDialog) new ShareDialog().setRvLayoutManager(new GridLayoutManager(getCtx(), 4))
                .setManagerList(ShareChannelRepository.INSTANCE.getShareChannelList());
        mShareDialog.showImpl(getSupportFragmentManager(), title, link, shareUrl, content, "");
    }

    @Override
    public void refreshCommentNum(int commentNum) {
        // Tab index 1 is the comment tab given by the adapter's title order.
        mTabStrip.addCount(1, ToolUtil.getCount(commentNum));
    }

    @Override
    public boolean showWifiDialog() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        isWifi = networkInfo.isConnected();
        if (isWifi || RivendellApplication.mApplication.isPlayVideoIn3G()) {
            return false;
        }
        mVideoPlayer.stop();
        if (mWifiDialog == null) {
            mWifiDialog = new BasicDialog.Builder(this)
                    .setMessage(R.string.mvdetail_no_wifi_message)
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes allows mobile playback app-wide, so later calls return false,
                            // then resumes from the current position and counts a play; No only
                            // dismisses, leaving the video stopped.
                            RivendellApplication.mApplication.setPlayVideoIn3G(true);
                            mVideoPlayer.loadAndPlay(mVideoPlayer.getVideoView().getCurrentPosition());
                            mPresenter.addPlayCount();
                            dialog.dismiss();
                        }
                    }).create();
        }
        mWifiDialog.show();
        return true;
    }

    @Override
    public String getStringByRes(int res) {
        return getString(res);
    }

    @Override
    public void close(String message) {
        // The toast uses the application context because the activity finishes right after.
        CustomToast.INSTANCE.showErrorToast(RivendellApplication.mApplication, message);
        finish();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    /**
     * Starts this screen for a video and disc, pausing any music still playing in
     * MediaPlayerManager so the two do not overlap.
     */
    public static void launchActivity(Context context, String mvId, String discId) {
        Intent intent = new Intent(context, MVDetailActivity.class);
        intent.putExtra(MV_ID_KEY, mvId);
        intent.putExtra(DISC_ID_KEY, discId);
        context.startActivity(intent);
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().pause();
        }
    }


    /**
     * Same as above, and also opens the tab at index once the screen resumes.
     */
    public static void launchActivity(Context context, String mvId, String discId, int index) {
        Intent intent = new Intent(context, MVDetailActivity.class);
        intent.putExtra(MV_ID_KEY, mvId);
        intent.putExtra(DISC_ID_KEY, discId);
        intent.putExtra(INDEX_KEY, index);
        context.startActivity(intent);
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().pause();
        }
    }

    @Override
    public void addCommentSuccess() {
        // Pre-increment passes the new value: a count of 5 becomes 6 and the badge shows it.
        refreshCommentNum(++mCommentNum);
    }

    @Override
    public void removeCommentSuccess() {
        refreshCommentNum(--mCommentNum);
    }

    /**
     * Player callbacks; they read the requested orientation to tell whether the player is
     * currently expanded.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onUrlError() {
            // Reloads the detail, which calls showView again and fetches the video URL anew.
            mPresenter.loadMVDetail(mMVId, mDiscId);
        }

        @Override
        public void onCloseVideo() {
            // In landscape, close only returns to portrait; in portrait it leaves the screen, with
            // the exit transition on Lollipop and later.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mVideoPlayCallback.onSwitchPageType();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        }

        @Override
        public void onSwitchPageType() {
            // Toggles the requested orientation, title bar visibility and player page type
            // together, so the three stay consistent.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                llTitle.setVisibility(View.VISIBLE);
                mVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                llTitle.setVisibility(View.GONE);
                mVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
        }

        @Override
        public void onPlayShare() {
            // Returns to portrait before sharing so the dialog opens over the normal layout.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            }
            mPresenter.showShareDialog();
        }

        @Override
        public void onPlayCollect() {
            if (isLoginned()) {
                mPresenter.collect();
            } else {
                LoginActivity.launchActivity(MVDetailActivity.this);
            }
        }

        @Override
        public void onBuyDisc() {
            if (isLoginned()) {
                DiscDetailActivity.launchActivity(MVDetailActivity.this, mDiscId);
            } else {
                LoginActivity.launchActivity(MVDetailActivity.this);
            }
        }
    };

    /**
     * Turns the accelerometer reading into a rotation angle and rotates the screen for bought
     * videos. Skipped while the share dialog is visible.
     */
    public void onSensorChanged(SensorEvent event) {
        if (mShareDialog != null && mShareDialog.isVisible()) {
            return;
        }
        // 下面的方法用于将加速度传感器返回的三个加速度参数封装成角度。
        float[] values = event.values;
        int orientation = -1;
        // Each axis is negated before computing the angle.
        float x = -values[0], y = -values[1], z = -values[2];
        // The tilt counts only if the squared horizontal component is at least a quarter of z
        // squared, i.e. the device is tilted about 26.6 degrees or more from flat; otherwise
        // orientation stays -1 and matches no branch.
        float magnitude = x * x + y * y;
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= z * z) {
            // 180 divided by pi, converting radians to degrees.
            float oneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // Example: readings (1, 9.8, 0) give x = -1 and y = -9.8, so atan2(9.8, -1) is about
            // 96 degrees and 90 - 96 = -6 normalizes to 354, the portrait range. Readings (9.8, 0,
            // 0) give 270, the landscape range.
            orientation = 90 - Math.round(angle);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }

        // The ranges 45 to 135 (readings (-9.8, 0, 0) give 90) and 135 to 225 (upside down, 180)
        // are ignored. The exact boundaries 45, 135, 225 and 315, as well as -1, fall through
        // every branch and change nothing.
        if ((orientation > 45 && orientation < 135) || (orientation > 135 && orientation < 225)) {
            return;
        } else if (orientation > 225 && orientation < 315) {
            // The latch is set even when playback is not allowed, so returning to the portrait
            // range clears it the same way.
            if (isExpand) {
                return;
            }
            isExpand = true;
            if (!isBuy) {
                return;
            }
            System.out.println("切换成横屏");
            // 切换横屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                llTitle.setVisibility(View.GONE);
                mVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        } else if (orientation > 315 && orientation < 360 || orientation > 0 && orientation < 45) {
            // Clears the latch and restores portrait only when landscape is the requested
            // orientation.
            if (!isExpand) {
                return;
            }
            isExpand = false;
            System.out.println("切换成竖屏");
            // 切换竖屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                llTitle.setVisibility(View.VISIBLE);
                mVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            }
        }
    }


    /**
     * Required by SensorEventListener; accuracy changes do not affect rotation.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
