package com.ralvotor.rivendell.widget.videorecorderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Surface of the recorder screen: the camera preview and then the recorded video are drawn on
 * its SurfaceTexture.
 */
public class VideoRecorderView extends TextureView {

    public VideoRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
