// Stand-in for gpuimage-plus's camera holder: there is no camera, so there is nothing to stop or focus.
package org.wysaid.camera;

public class CameraInstance {
    private static final CameraInstance INSTANCE = new CameraInstance();

    public static CameraInstance getInstance() {
        return INSTANCE;
    }

    public void stopCamera() {
    }

    public void setFocusMode(String focusMode) {
    }
}
