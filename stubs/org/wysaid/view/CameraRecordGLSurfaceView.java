// Stand-in for gpuimage-plus's camera recording view: no camera or encoder, so focusing fails and recording only creates the output file.
package org.wysaid.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.wysaid.camera.CameraInstance;

import java.io.File;
import java.io.IOException;

public class CameraRecordGLSurfaceView extends SurfaceView {

    public interface StartRecordingCallback {
        void startRecordingOver(boolean success);
    }

    public interface EndRecordingCallback {
        void endRecordingOK();
    }

    private boolean mRecording;

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void presetCameraForward(boolean front) {
    }

    public void presetRecordingSize(int width, int height) {
    }

    public void setPictureSize(int width, int height, boolean bigger) {
    }

    /**
     * Filter configs and camera switches are ignored here, whereas the library's view applies the
     * filter to the preview and swaps between the front and back cameras.
     */
    public void setFilterWithConfig(String config) {
    }

    public void switchCamera() {
    }

    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(false, null);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release(Runnable onReleased) {
        if (onReleased != null) {
            onReleased.run();
        }
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void startRecording(String filePath, StartRecordingCallback callback) {
        File file = new File(filePath);
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            mRecording = file.createNewFile() || file.isFile();
        } catch (IOException e) {
            mRecording = false;
        }
        callback.startRecordingOver(mRecording);
    }

    public void endRecording(EndRecordingCallback callback) {
        mRecording = false;
        callback.endRecordingOK();
    }
}
