/*
 * Video recorder that feeds camera frames and microphone audio into the native UtilityAdapter
 * pipeline and writes ".ts" media parts. startRecord initialises the native parser if needed,
 * builds a part and sends its file name to the parser. It then starts a single AudioRecorder,
 * whose PCM buffers arrive in receiveAudioData. While mRecording is set, onPreviewFrame pushes
 * NV21 frames to the renderer, and stopRecord signals the parser before the base class stops.
 * prepareCameraParaments picks the camera settings, and onStartPreviewSuccess configures the
 * native input and a 720x720 output.
 */
package com.ralvotor.rivendell.util;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;

import com.yixia.videoeditor.adapter.UtilityAdapter;
import com.yixia.weibo.sdk.AudioRecorder;
import com.yixia.weibo.sdk.MediaRecorderBase;
import com.yixia.weibo.sdk.model.MediaObject;
import com.yixia.weibo.sdk.util.DeviceUtils;

import java.util.Collections;
import java.util.List;

public class MediaRecorderMine extends MediaRecorderBase
           implements android.media.MediaRecorder.OnErrorListener {

    private static final String VIDEO_SUFFIX = ".ts";

    @Override
    public MediaObject.MediaPart startRecord() {
        // The filter parser is initialised lazily, so it is ready before the file-name action
        // below is sent.
        if (!UtilityAdapter.isInitialized()) {
            UtilityAdapter.initFilterParser();
        }
        MediaObject.MediaPart result = null;
        if (mMediaObject != null) {
            mRecording = true;
            // Each call creates a new part, named from the camera id and using the ".ts" suffix.
            result = mMediaObject.buildMediaPart(this.mCameraId, VIDEO_SUFFIX);
            execcmd(result);
            // The audio recorder is created once and then reused for later parts, because the
            // field stays set after the first start.
            if (mAudioRecorder==null && result != null) {
                mAudioRecorder = new AudioRecorder(this);
                mAudioRecorder.start();
            }
        }
        return result;
    }

    private void execcmd(MediaObject.MediaPart result) {
        // Builds a parser statement such as filename = "/x/1.ts"; and sends it with action code 2.
        String name = String.format("filename = \"%s\"; ", result.mediaPath);
        UtilityAdapter.FilterParserAction(name, 2);
    }

    @Override
    public void stopRecord() {
        // The native parser gets action code 3 before the base class runs its own stop logic.
        UtilityAdapter.FilterParserAction("", 3);
                super.stopRecord();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera mCamera) {
        // Frames reach the native renderer only while recording, but every frame still goes to the
        // base class.
        if (mRecording) {
            UtilityAdapter.RenderDataYuv(data);
        }
        super.onPreviewFrame(data, mCamera);
    }

    @Override
    protected void prepareCameraParaments() {
        if (mParameters != null) {

            List<Integer> rates = mParameters.getSupportedPreviewFrameRates();
            if (rates != null) {
                // Prefers exactly 30 fps. Otherwise it takes the highest rate not above 30: for
                // [15, 24, 60], the scan from the top skips 60 and picks 24.
                if (rates.contains(30))
                    mFrameRate = 30;
                else {
                    Collections.sort(rates);
                    for (int i = rates.size() - 1; i >= 0; i--) {
                        if (rates.get(i) <= 30) {
                            mFrameRate = rates.get(i);
                            break;
                        }
                    }
                    // If every rate exceeds 30 and mFrameRate is still -1, the lowest supported
                    // rate is used, e.g. 60 for [60, 120].
                    if (mFrameRate == -1)
                        mFrameRate = rates.get(0);
                }
            }

            mParameters.setPreviewFrameRate(mFrameRate);
            // A fixed 720x720 preview is requested except on the one model that DeviceUtils
            // singles out; onStartPreviewSuccess reads the real size for that model.
            if (!DeviceUtils.isLenovoS820e())
                mParameters.setPreviewSize(720,720);
            mParameters.setPreviewFormat(ImageFormat.NV21);//PIXEL_FORMAT_YUV420SP

            // Continuous video focus is only set when the camera lists it.
            if (mParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            if (isSupported(mParameters.getSupportedWhiteBalance(),
                    Camera.Parameters.WHITE_BALANCE_AUTO))
                mParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

            final String SUPPORTED = "true";
            // Set video stabilization.
            if (SUPPORTED.equals(mParameters.get("video-stabilization-supported")))
                mParameters.set("video-stabilization", "true");

            // Both spellings of the cam mode key are set to 1, except on the three device models
            // listed.
            if (!DeviceUtils.isDevice("GT-N7100", "GT-I9308", "GT-I9300")) {
                mParameters.set("cam_mode", 1);
                mParameters.set("cam-mode", 1);
            }
        }
    }


    /**
     * A null list counts as not supported.
     */
    private boolean isSupported(List<String> supported, String value) {
        return supported == null ? false : supported.contains(value);
    }

    @Override
    protected void onStartPreviewSuccess() {
        int width;
        int height;
        Camera.Size previewSize = mParameters.getPreviewSize();
        if (DeviceUtils.isLenovoS820e() && previewSize != null) {
            width = previewSize.width;
            height = previewSize.height;
        }else {
            height = 720;
            width = 720;
        }


        // The input settings use the preview size and differ by facing: 0 and 0 for the back
        // camera, 180 and 1 for the front.
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
            UtilityAdapter.RenderInputSettings(width, height, 0, 0);
        else
            UtilityAdapter.RenderInputSettings(width, height, 180, 1);
        UtilityAdapter.RenderOutputSettings(720, 720, mFrameRate, 33);
    }

    @Override
    public void onError(android.media.MediaRecorder mr, int what, int extra) {
        try {
            if (mr != null)
                mr.reset();
        } catch (IllegalStateException e) {
            Log.w("Yixia", "stopRecord", e);
        } catch (Exception e) {
            Log.w("Yixia", "stopRecord", e);
        } finally {
            if (mOnErrorListener!=null) {

            }
        }
    }

    @Override
    public void receiveAudioData(byte[] sampleBuffer, int len) {
        // PCM is forwarded only while recording and only for non-empty reads.
        if (mRecording && len > 0) {
            UtilityAdapter.RenderDataPcm(sampleBuffer);
        }
    }

}
