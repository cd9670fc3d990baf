package com.ralvotor.rivendell.widget.videorecorderview;

import android.hardware.Camera;

import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.StorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Camera helpers of the video recorder.
 */
public class CameraHelper {

    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * The first back-facing camera, or null when it cannot be opened.
     */
    public static Camera getDefaultCameraInstance() {
        try {
            return Camera.open();
        } catch (RuntimeException e) {
            LogUtil.e("Camera is not available: " + e.getMessage());
            return null;
        }
    }

    /**
     * Of the video sizes (the preview sizes when the camera lists none) that the preview also
     * offers, the one whose aspect is nearest to the w by h view, then whose short side is
     * nearest to the view's. Camera sizes are landscape, so the view is compared long side to
     * long side.
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes,
                                                  List<Camera.Size> previewSizes, int w, int h) {
        List<Camera.Size> sizes = supportedVideoSizes != null ? supportedVideoSizes : previewSizes;
        if (sizes == null) {
            return null;
        }
        double targetRatio = (double) Math.max(w, h) / Math.max(1, Math.min(w, h));
        int targetHeight = Math.min(w, h);
        Camera.Size optimalSize = null;
        double bestRatioDiff = Double.MAX_VALUE;
        int bestHeightDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (previewSizes != null && !previewSizes.contains(size)) {
                continue;
            }
            double ratioDiff = Math.abs((double) size.width / size.height - targetRatio);
            int heightDiff = Math.abs(size.height - targetHeight);
            if (ratioDiff < bestRatioDiff || (ratioDiff == bestRatioDiff && heightDiff < bestHeightDiff)) {
                optimalSize = size;
                bestRatioDiff = ratioDiff;
                bestHeightDiff = heightDiff;
            }
        }
        return optimalSize;
    }

    /**
     * A new file in the video cache for MEDIA_TYPE_VIDEO; null for any other type.
     */
    public static File getOutputMediaFile(int type) {
        if (type != MEDIA_TYPE_VIDEO) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return new File(StorageUtil.getVideoCacheDirectory(), "VID_" + timeStamp + ".mp4");
    }
}
