// Stand-in for the Yixia VCamera SDK's recording: each part is a new file in the VCamera cache folder.
package com.yixia.weibo.sdk.model;

import com.yixia.weibo.sdk.VCamera;

import java.io.File;

public class MediaObject {
    public MediaPart buildMediaPart(int cameraId, String videoSuffix) {
        MediaPart part = new MediaPart();
        part.mediaPath = new File(VCamera.getVideoCachePath(), System.currentTimeMillis() + videoSuffix).getAbsolutePath();
        return part;
    }

    public static class MediaPart {
        public String mediaPath;
    }
}
