/*
 * Records one square video clip with MediaRecorderMine and hands the finished file to
 * VideoPreviewActivity. The surface callbacks start the preview once the SurfaceView exists and
 * release the recorder when it goes. A tap on the record button starts a MediaPart, and a second
 * tap ends it; a 100 ms timer fills the progress bar and ends the clip on its own after MAX_LENGTH
 * ticks. A non-null mMediaPart is the recording flag read by onClick, onPause, the timer and the
 * back dialog. stopRecord clears it and resets the UI, after which the path is either previewed or
 * deleted.
 */
package com.ralvotor.rivendell.ui.recorder.videorecorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.FileUtil;
import com.ralvotor.rivendell.util.MediaRecorderMine;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.yixia.weibo.sdk.model.MediaObject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * VCamera 录制视频：点一下开始，再点一下（或满30s）结束，录好的文件交给 VideoPreviewActivity。
 */
public class VideoWithVCameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * 进度每 100ms 走一格，300 格即 30s
     */
    private static final int MAX_LENGTH = 300;

    @BindView(R.id.svRecorder)
    SurfaceView mSvRecorder;
    @BindView(R.id.ivRecord)
    ImageView mIvRecord;
    @BindView(R.id.pbRecordProgress)
    ProgressBar mPbRecordProgress;

    /**
     * Created in onCreate, given the surface in surfaceCreated and released in surfaceDestroyed.
     */
    private MediaRecorderMine mMediaRecorder;
    /**
     * 正在录制的片段，未录制时为 null
     */
    private MediaObject.MediaPart mMediaPart;
    /**
     * Also added to mSubscriptions; stopRecord drops it from both places.
     */
    private Subscription mCountSubscription;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, VideoWithVCameraActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_with_vcamera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 分享成功后关闭
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.MainActivityUpdate.class)
                .subscribe(new Action1<EventManager.MainActivityUpdate>() {
                    @Override
                    public void call(EventManager.MainActivityUpdate o) {
                        finish();
                    }
                }));
        // 预览为正方形，与 720x720 的录制尺寸一致
        mSvRecorder.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        mPbRecordProgress.setMax(MAX_LENGTH);
        mMediaRecorder = new MediaRecorderMine();
        mMediaRecorder.setMediaObject(new MediaObject());
        // Preview does not start here but in surfaceCreated, once the surface exists.
        mSvRecorder.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mMediaRecorder.setSurfaceHolder(holder);
        // Runs each time the surface is created, so the preview is started again whenever a new
        // surface appears.
        mMediaRecorder.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mMediaRecorder.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开页面时放弃未录完的片段
        if (mMediaPart != null) {
            giveUpRecord();
        }
    }

    @OnClick({R.id.ivRecord, R.id.ivRecordBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRecord:
                // A tap while recording ends the clip and opens the preview instead of starting
                // another.
                if (mMediaPart != null) {
                    endRecord();
                    return;
                }
                mMediaPart = mMediaRecorder.startRecord();
                // A null part means recording did not start; the flag stays null, so the next tap
                // tries again.
                if (mMediaPart == null) {
                    showErrorToast("启动录制失败！");
                    return;
                }
                mIvRecord.setImageResource(R.drawable.iv_record_video_stop);
                startCount();
                break;
            case R.id.ivRecordBack:
                // On confirm, an unfinished clip is stopped and its file deleted before the
                // activity closes.
                getCommonDialogBuilder(getString(R.string.recorder_give_up), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mMediaPart != null) {
                            giveUpRecord();
                        }
                        finish();
                    }
                }).create().show();
                break;
        }
    }

    private void startCount() {
        // interval(100, 100) emits 0, 1, 2, … every 100 ms after a first 100 ms wait, and
        // take(300) stops after tick 299. The bar therefore goes 1, 2, … 300, and onCompleted ends
        // the clip at about 30 s. For example, tick 0 arrives at 100 ms and sets progress 1.
        mCountSubscription = Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                .take(MAX_LENGTH)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        mPbRecordProgress.setProgress(tick.intValue() + 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        endRecord();
                    }
                });
        mSubscriptions.add(mCountSubscription);
    }

    /**
     * 停止录制并复位界面，返回录好的文件路径
     */
    private String stopRecord() {
        // Runs whichever path got here: a tap, the timer's completion, onPause or the back dialog.
        if (mCountSubscription != null) {
            mSubscriptions.remove(mCountSubscription);
            mCountSubscription = null;
        }
        mMediaRecorder.stopRecord();
        // Needs mMediaPart to be non-null; endRecord checks this first, and the other callers
        // check it before calling giveUpRecord.
        String path = mMediaPart.mediaPath;
        mMediaPart = null;
        mPbRecordProgress.setProgress(0);
        mIvRecord.setImageResource(R.drawable.iv_record_voice_begin);
        return path;
    }

    private void endRecord() {
        // Guards against the timer's completion or a late tap arriving after the clip was already
        // stopped.
        if (mMediaPart == null) {
            return;
        }
        VideoPreviewActivity.launchActivity(this, stopRecord());
    }

    private void giveUpRecord() {
        // Giving up deletes the partially recorded file instead of previewing it.
        FileUtil.deleteFile(stopRecord());
    }
}
