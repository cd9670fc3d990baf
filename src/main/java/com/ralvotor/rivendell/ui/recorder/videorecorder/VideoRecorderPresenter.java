package com.ralvotor.rivendell.ui.recorder.videorecorder;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.Surface;

import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.videorecorderview.CameraHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Drives the recorder screen through mRecordState. onResume opens the camera after a delay. Each
 * recordClick then moves the state on: PREPARE configures and starts MediaRecorder (BEGIN), BEGIN
 * stops it (END), and END hands the view's texture from the camera to a MediaPlayer that plays
 * mOutputFile (PLAY). Camera, recorder, output file, surface and player are shared fields across
 * these steps, and unSubscribe releases them.
 */
public class VideoRecorderPresenter implements VideoRecorderContract.Presenter {
    private VideoRecorderContract.View mView;
    /**
     * The states are compared only with ==; mRecordState starts at 1, which is
     * STATE_RECORD_PREPARE.
     */
    public final int STATE_RECORD_PREPARE = 1;
    public final int STATE_RECORD_BEGIN = 2;
    public final int STATE_RECORD_END = 4;
    public final int STATE_RECORD_PLAY = 8;
    public final int STATE_RECORD_PAUSE = 16;
    /**
     * switchCamera treats 1 as back-facing and 0 as front-facing.
     */
    private int mCameraPosition = 1;
    private int mRecordState = 1;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mOutputFile;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;

    public VideoRecorderPresenter(VideoRecorderContract.View view) {
        this.mView = view;
    }

    @Override
    public void onResume() {
        // Opens the camera 500 ms later on the view's UI queue, not during onResume itself.
        mView.getVideoRecorderView().postDelayed(new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        }, 500);
    }

    @Override
    public void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // reset() comes before release(), and the field is nulled so later calls do nothing.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    @Override
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void prepareVideoRecorder() {
        // Observable.just evaluates prepare() right away on the calling thread, so the schedulers
        // only move where the result is delivered. onNext reports mRecordState whatever the
        // result: BEGIN on success, still PREPARE on failure.
        Observable.just(prepare())
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (result){

                        }
                        mView.recordState(mRecordState);
                    }
                });
    }

    /**
     * Sets the preview orientation from the display rotation, attaches the view's SurfaceTexture
     * and starts the preview. Exceptions are printed, and the camera stays open.
     */
    public void openCamera() {
        mCamera = CameraHelper.getDefaultCameraInstance();
        if (mCamera != null) {
            mCamera.setDisplayOrientation(getPreviewDegree((Activity) mView.getCtx()));
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setPreviewSize(200, 200);
                //设置预览帧率
                parameters.setPreviewFpsRange(4, 10);
                //设置图片格式
                parameters.setPictureFormat(ImageFormat.JPEG);
                //设置图片的质量
                parameters.set("jpeg-quality", 85);
                //设置照片的大小
                parameters.setPictureSize(200, 200);
                mCamera.setPreviewTexture(mView.getVideoRecorderView().getSurfaceTexture());

                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts recording only after mediaPrepare succeeds; on failure the recorder is released and
     * the state stays unchanged.
     */
    public boolean prepare() {
        if (mediaPrepare()) {
            mMediaRecorder.start();
            mRecordState = STATE_RECORD_BEGIN;
            return true;
        } else {
            releaseMediaRecorder();
            return false;
        }
    }

    /**
     * Maps display rotation to preview rotation: ROTATION_0 gives 90, ROTATION_90 gives 0,
     * ROTATION_180 gives 270, ROTATION_270 gives 180; any other value gives 0.
     */
    public static int getPreviewDegree(Activity activity) {
        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        LogUtil.d("rotation : " + rotation);
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }

    /**
     * Picks a video size that fits the view, writes it into the QUALITY_HIGH profile and the
     * preview size, then builds MediaRecorder in the order the Camera and MediaRecorder APIs
     * require. It returns false if the texture, the output file or prepare() fails.
     */
    public boolean mediaPrepare() {

        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size optimalVideoSize = CameraHelper.getOptimalVideoSize(parameters.getSupportedVideoSizes(),
                mSupportedPreviewSizes, mView.getVideoRecorderView().getWidth(), mView.getVideoRecorderView().getHeight());
        //设置分辨率，在视频录制的时候，自动变到合适的分辨率

        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        profile.videoFrameWidth = optimalVideoSize.width;
        profile.videoFrameHeight = optimalVideoSize.height;

        //设置预览分辨率
        parameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);

        mCamera.setParameters(parameters);
        try {
            mCamera.setPreviewTexture(mView.getVideoRecorderView().getSurfaceTexture());
        } catch (IOException e) {
            LogUtil.e("Surface texture is unavailable or unsuitable" + e.getMessage());
            return false;
        }
        mMediaRecorder = new MediaRecorder();

        // The camera must be unlocked before MediaRecorder can take it; recordClick locks it again
        // after recording.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);

        // Step 2: 设置声音
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);

        //Step 3. 设置视频来源 我们才有Camera
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // Must come after the audio and video sources are set, because the profile sets the
        // format, encoders, frame size and rates that depend on them.
        mMediaRecorder.setProfile(profile);

        //Step 7 设置输出文件
        mOutputFile = CameraHelper.getOutputMediaFile(CameraHelper.MEDIA_TYPE_VIDEO);
        if (mOutputFile == null) {
            return false;
        }
        // A fixed 90-degree hint is written to the output, whichever camera is active.
        mMediaRecorder.setOrientationHint(90);
        mMediaRecorder.setOutputFile(mOutputFile.getPath());

        // Step 9: Prepare configured MediaRecorder
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            LogUtil.d("IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            LogUtil.d("IOException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    @Override
    public void recordClick() {

        // Each click advances one step; PLAY and PAUSE fall to the final branch, which replays
        // through the existing mSurface.
        if (mRecordState == STATE_RECORD_PREPARE) {
            prepareVideoRecorder();

        } else if (mRecordState == STATE_RECORD_BEGIN) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                LogUtil.d("RuntimeException: stop() is called immediately after start()");
                //noinspection ResultOfMethodCallIgnored
                mOutputFile.delete();
            }
            releaseMediaRecorder();
            mRecordState = STATE_RECORD_END;
            mView.recordState(mRecordState);
        } else if (mRecordState == STATE_RECORD_END) {
            // The camera is locked back from the recorder and detached from the texture, so the
            // MediaPlayer can render into a Surface made from that same SurfaceTexture.
            mCamera.lock();
            try {
                mCamera.setPreviewTexture(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSurface = new Surface(mView.getVideoRecorderView().getSurfaceTexture());
            new PlayerVideo().start();
        } else {
            new PlayerVideo().start();
        }

    }

    /**
     * Scans the cameras for the first one facing the other way, reopens the preview on it and
     * flips mCameraPosition. If none matches, the current camera stays.
     */
    @Override
    public void switchCamera() {
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();//得到摄像头的个数

        for (int i = 0; i < cameraCount; ++i) {
            Camera.getCameraInfo(i, cameraInfo);//得到每一个摄像头的信息
            if (mCameraPosition == 1) {
                //现在是后置，变更为前置
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
                    mCamera.stopPreview();//停掉原来摄像头的预览
                    mCamera.release();//释放资源
                    mCamera = null;//取消原来摄像头
                    mCamera = Camera.open(i);//打开当前选中的摄像头
                    mCamera.setDisplayOrientation(getPreviewDegree((Activity) mView.getCtx()));
                    try {
                        mCamera.setPreviewTexture(mView.getVideoRecorderView().getSurfaceTexture());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCamera.startPreview();//重新开始预览
                    mCameraPosition = 0;
                    break;
                }
            } else {
                //现在是前置， 变更为后置
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
                    mCamera.stopPreview();//停掉原来摄像头的预览
                    mCamera.release();//释放资源
                    mCamera = null;//取消原来摄像头
                    mCamera = Camera.open(i);//打开当前选中的摄像头
                    mCamera.setDisplayOrientation(getPreviewDegree((Activity) mView.getCtx()));
                    try {
                        mCamera.setPreviewTexture(mView.getVideoRecorderView().getSurfaceTexture());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCamera.startPreview();//开始预览
                    mCameraPosition = 1;
                    break;
                }
            }

        }
    }

    @Override
    public void unSubscribe() {
        releaseMediaRecorder();
        releaseCamera();
        // With mView null, a pending onPrepared returns without starting playback.
        mView = null;
        mSurface = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }

    }

    /**
     * Runs on its own thread: it stops and releases any earlier player, then prepares a new one on
     * mOutputFile rendering to mSurface. This thread has no Looper, so onPrepared is delivered on
     * the main looper, where it starts playback and reports STATE_RECORD_PLAY.
     */
    private class PlayerVideo extends Thread {
        @Override
        public void run() {
            try {

                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                }
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(mOutputFile.getAbsolutePath());
                mMediaPlayer.setSurface(mSurface);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mView == null) {
                            return;
                        }
                        mMediaPlayer.start();
                        mRecordState = STATE_RECORD_PLAY;
                        mView.recordState(mRecordState);
                    }
                });
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
