/*
 * Records a square, filtered camera video of up to about 30 seconds, then hands the file to
 * VideoPreviewActivity. A tap on the record button starts recording into a new cache file. Once
 * the recorder confirms, a Timer ticks every 10 ms and posts to countDownHandler, which moves the
 * progress bar on the UI thread and, at 3000 ticks, calls endRecord. endRecord and giveUpRecord
 * both stop the timer: the first opens the preview, the second deletes the take. mCacheFilePath is
 * the shared state: non-empty means a take exists, and showNext or giveUpRecord clears it. A video
 * can also be picked from the gallery, and it goes to the same preview.
 */
package com.ralvotor.rivendell.ui.recorder.videorecorder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.FileUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.StorageUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraRecordGLSurfaceView;

import rx.functions.Action1;

/**
 * 真正录制视频的地方 
 * 录制时间控制在30s内
 * 
 */
public class VideoWithBeautifulActivity extends BaseActivity {

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, VideoWithBeautifulActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.crgsvSurfaceView)
    CameraRecordGLSurfaceView mCameraView;
    @BindView(R.id.ivRecord)
    ImageView mIvRecord;
    @BindView(R.id.pbRecordProgress)
    ProgressBar mPbRecordProgress;

    /**
     * Filter config string that setCameraConfig applies to the GL view on create and on every
     * resume.
     */
    private String mCurrentConfig = "@beautify face 1 720 720";
    /**
     * Gate for the record button: while it is false, taps on it are ignored. The shown code only
     * ever sets it to true, in the start and end recorder callbacks.
     */
    private boolean mIsValid = true;
    /**
     * Cache directory for takes, read once when the activity object is built; createNewPath puts
     * each new file here.
     */
    private String mVideoCachePath = StorageUtil.getVideoCacheDirectory().getAbsolutePath();
    /**
     * Path of the current take; empty or null means there is none. The record button, the next
     * button and giveUpRecord all test it.
     */
    private String mCacheFilePath;
    /**
     * Tap-to-focus: turns the touch point into fractions of the view size before asking the camera
     * to focus there.
     */
    private View.OnTouchListener mSufaceViewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.i(String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                    // Normalised coordinates, e.g. a tap at (540, 270) on a 1080×1080 view gives
                    // (0.5, 0.25).
                    final float focusX = event.getX() / mCameraView.getWidth();
                    final float focusY = event.getY() / mCameraView.getHeight();
                    mCameraView.focusAtPoint(focusX, focusY, new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success)
                                LogUtil.e(String.format("Focus OK, pos: %g, %g", focusX, focusY));
                            else {
                                LogUtil.e(String.format("Focus failed, pos: %g, %g", focusX, focusY));
                                // After a failed tap focus, the camera falls back to continuous
                                // video focus so that later frames still focus.
                                mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            }
                        }
                    });
                    break;
            }
            // Returns true for every action so the view keeps receiving the gesture; only
            // ACTION_DOWN triggers focus.
            return true;
        }
    };


    /**
     * Written on the Timer thread by each 10 ms tick and read on the UI thread by the handler to
     * set the progress bar.
     */
    private int mCountDown = 0;  //记录当前相隔多长时间
    private Timer mTimer = null;
    private TimerTask mCountTimerTask = null;
    private static final int MSG_WHAT_COUNT_STOP = 0;
    private static final int MSG_WHAT_COUNT_CONTINUE = 1;

    /**
     * Both the tick limit and the progress bar maximum: 3000 ticks of 10 ms give the 30 s cap.
     */
    private static final int MAX_LENGTH = 3000;
    /**
     * Created on the main thread, so work sent from the Timer thread (progress and end of take)
     * reaches the UI through it.
     */
    private Handler countDownHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While the activity is finishing, a progress tick is turned into stop() instead, and
            // a STOP message is dropped, so endRecord never opens the preview from a closing
            // screen.
            if (isFinishing()) {
                if (msg.what != MSG_WHAT_COUNT_STOP) {
                    stop();
                }
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_COUNT_STOP:
                    // stop() posts STOP when the tick limit is hit; the take then ends exactly as
                    // if the user had tapped stop.
                    endRecord();
                    break;
                case MSG_WHAT_COUNT_CONTINUE:
                    LogUtil.e("count" + mCountDown);
                    mPbRecordProgress.setProgress(mCountDown);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_with_beautiful;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRxBus();
        init();
    }

    /**
     * Closes this screen when a MainActivityUpdate event arrives on the Rx bus; the subscription
     * is kept in the base class's mSubscriptions.
     */
    private void registerRxBus() {
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.MainActivityUpdate.class)
                .subscribe(new Action1<EventManager.MainActivityUpdate>() {
                    @Override
                    public void call(EventManager.MainActivityUpdate o) {
                        finish();
                    }
                }));

    }

    @Override
    public void onPause() {
        super.onPause();
        // A take cannot go on without the camera, so it is given up, with its timer, before the
        // camera is stopped and the GL view is released and paused.
        if (mCameraView.isRecording()) {
            giveUpRecord();
        }
        // Camera first, then the view's resources are released, then the view itself is paused.
        CameraInstance.getInstance().stopCamera();
        LogUtil.i("activity onPause...");
        mCameraView.release(null);
        mCameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the view and applies the filter again, because onPause released the view.
        mCameraView.onResume();
        setCameraConfig();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one chooseVideo uses for the gallery pick.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            VideoPreviewActivity.launchActivity(VideoWithBeautifulActivity.this, uri);

            // The preview has already been launched with the URI; this query only reads the picked
            // video's file path, for logging.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                    LogUtil.e("path:" + path);
                }
                cursor.close();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void setCameraConfig() {
        // Posted to the view's queue, so the filter is set after pending view work rather than
        // inside onCreate or onResume.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                mCameraView.setFilterWithConfig(mCurrentConfig);
            }
        });
    }

    /**
     * Resets the recording UI on the UI thread. With show true it first opens the preview for
     * mCacheFilePath, so the path must still be set when the runnable runs; it is then cleared.
     */
    protected void showNext(final boolean show) {
        mIvRecord.post(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                mPbRecordProgress.setProgress(0);
                if (show) {
                    VideoPreviewActivity.launchActivity(VideoWithBeautifulActivity.this, mCacheFilePath);
                }
                mCacheFilePath = "";
                mIvRecord.setImageResource(R.drawable.iv_record_voice_begin);
            }
        });

    }

    protected void init() {
        // Makes the preview square: its height is set to the screen width, matching the 720×720
        // recording size set below.
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mCameraView
                .getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        param.height = screenWidth;
        mCameraView.presetCameraForward(true);
        mCameraView.presetRecordingSize(720, 720);
        mCameraView.setPictureSize(2048, 2048, true);
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);
        mCameraView.setOnTouchListener(mSufaceViewOnTouchListener);
        // Progress is counted in ticks, so the bar's maximum equals the tick limit.
        mPbRecordProgress.setMax(MAX_LENGTH);
        mPbRecordProgress.setProgress(0);
        setCameraConfig();
    }

    protected void createNewPath() {
        // Deletes the previous take's file, if there is one, before a new name replaces the path.
        if (!TextUtils.isEmpty(mCacheFilePath)) {
            File file = new File(mCacheFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
        // The file name is the current time in milliseconds plus ".mp4", placed in the cache
        // directory.
        String fileName = System.currentTimeMillis() + ".mp4";
        mCacheFilePath = mVideoCachePath + "/" + fileName;
    }

    @OnClick({R.id.ivRecord, R.id.ivSwitchCamera, R.id.ivRecordNext, R.id.ivRecordBack,
            R.id.tvLocalVideo})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRecord:
                if (!mIsValid) {
                    break;
                }
                // A tap during recording ends the take early, through the same endRecord path the
                // timer uses.
                if (mCameraView.isRecording()) {
                    endRecord();
                } else {
                    // A previous take is still held. The user must confirm discarding it, and
                    // confirming only clears it, so another tap is needed to start a new
                    // recording.
                    if (!TextUtils.isEmpty(mCacheFilePath)) {
                        getCommonDialogBuilder(getString(R.string.recorder_clean_record), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                giveUpRecord();
                            }
                        }).create().show();
                        return;
                    }
                    // The new path must exist before startRecording, which writes to it.
                    createNewPath();

                    mIvRecord.setImageResource(R.drawable.iv_record_video_stop);
                    LogUtil.i("Start recording...");
                    // The timer starts only after the recorder reports success, so progress tracks
                    // real recording; on failure the take is discarded.
                    mCameraView.startRecording(mCacheFilePath, new CameraRecordGLSurfaceView.StartRecordingCallback() {
                        @Override
                        public void startRecordingOver(boolean success) {
                            if (success) {
                                LogUtil.i("Start recording OK");
                                startCount();
                            } else {
                                showErrorToast("启动录制失败！");
                                giveUpRecord();
                            }
                            mIsValid = true;
                        }
                    });

                }
                break;
            case R.id.ivRecordBack:
                getCommonDialogBuilder(getString(R.string.recorder_give_up), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        giveUpRecord();
                    }
                }).create().show();
                break;
            case R.id.ivRecordNext:
                // The preview opens only for a finished take: not while recording and not when
                // there is no path.
                if (mCameraView.isRecording() || TextUtils.isEmpty(mCacheFilePath)) {
                    break;
                }
                VideoPreviewActivity.launchActivity(this, mCacheFilePath);
                break;
            case R.id.ivSwitchCamera:
                mCameraView.switchCamera();
                break;
            case R.id.tvLocalVideo:
                chooseVideo();
                break;
        }
    }

    private void chooseVideo() {
        // Opens the gallery to pick a video; the result comes back in onActivityResult under
        // request code 1.
        Intent intent = new Intent(android.content.Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, 1);
    }


    /**
     * Discards the current take. If recording is in progress, the timer is cancelled and any
     * queued STOP message is removed, so endRecord cannot run afterwards.
     */
    private void giveUpRecord() {
        if (mCameraView.isRecording()) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mCountTimerTask != null) {
                mCountTimerTask.cancel();
            }
            countDownHandler.removeMessages(MSG_WHAT_COUNT_STOP);
            // Captured here because mCacheFilePath is cleared below, before the asynchronous end
            // callback runs.
            final String recordingPath = mCacheFilePath;
            mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
                @Override
                public void endRecordingOK() {
                    FileUtil.deleteFile(recordingPath);
                }
            });
        }
        // With false, showNext resets the UI without opening the preview.
        showNext(false);
        mPbRecordProgress.setProgress(0);
        // This also covers the case where nothing is recording, e.g. a finished take the user
        // chooses to discard.
        FileUtil.deleteFile(mCacheFilePath);
        mCacheFilePath = "";
    }

    /**
     * Ends a take normally. A loading dialog covers the wait; once the recorder confirms, the
     * timer is stopped and showNext(true) opens the preview.
     */
    private void endRecord() {
        LogUtil.i("End recording...");
        showLoadingDialog(R.string.recorder_get_image);

        mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {

            @Override
            public void endRecordingOK() {

                if (mTimer != null) {
                    mTimer.cancel();
                }
                if (mCountTimerTask != null) {
                    mCountTimerTask.cancel();
                }
                LogUtil.i("End recording OK");
                mIsValid = true;
                showNext(true);
            }
        });
    }

    /**
     * A new Timer is created for each take. It first fires after 10 ms and then every 10 ms; each
     * tick counts, posts a progress message and, at the limit, calls stop().
     */
    public void startCount() {
        mCountDown = 0;
        mTimer = new Timer();
        mCountTimerTask = new TimerTask() {
            @Override
            public void run() {
                mCountDown = mCountDown + 1;
                countDownHandler.sendEmptyMessage(MSG_WHAT_COUNT_CONTINUE);
                // For example, the 3000th tick, about 30 s in, reaches the limit.
                if (mCountDown >= MAX_LENGTH) {
                    stop();
                }
            }
        };
        mTimer.schedule(mCountTimerTask, 10, 10);
    }

    /**
     * Runs on the Timer thread at the limit, and from the handler while the activity is finishing.
     * It passes the ending to the handler through STOP, because endRecord touches views.
     */
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (countDownHandler != null) {
            countDownHandler.sendEmptyMessage(MSG_WHAT_COUNT_STOP);
        }
        if (mCountTimerTask != null) {
            mCountTimerTask.cancel();
        }
    }
}
