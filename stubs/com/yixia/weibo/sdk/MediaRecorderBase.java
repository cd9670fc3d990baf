// Stand-in for the Yixia VCamera SDK's recorder base: the state and hooks its subclasses use; stopping ends the audio thread; the preview runs on android.hardware.Camera.
package com.yixia.weibo.sdk;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.yixia.weibo.sdk.model.MediaObject;

public abstract class MediaRecorderBase implements Camera.PreviewCallback {
    protected Camera.Parameters mParameters;
    protected int mFrameRate = -1;
    protected AudioRecorder mAudioRecorder;
    protected volatile boolean mRecording;
    protected MediaObject mMediaObject;
    protected MediaRecorder.OnErrorListener mOnErrorListener;
    protected int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;

    public void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        mSurfaceHolder = holder;
    }

    /** Opens the camera and previews on the surface, frames going to onPreviewFrame; without a camera there is no preview. */
    public void startPreview() {
        try {
            mCamera = Camera.open(mCameraId);
            mParameters = mCamera.getParameters();
            prepareCameraParaments();
            mCamera.setParameters(mParameters);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            onStartPreviewSuccess();
        } catch (Exception e) {
            release();
        }
    }

    public void release() {
        stopRecord();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public abstract MediaObject.MediaPart startRecord();

    public void stopRecord() {
        mRecording = false;
        if (mAudioRecorder != null) {
            mAudioRecorder.interrupt();
            mAudioRecorder = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    protected abstract void prepareCameraParaments();

    protected abstract void onStartPreviewSuccess();

    public void receiveAudioData(byte[] data, int len) {
    }
}
