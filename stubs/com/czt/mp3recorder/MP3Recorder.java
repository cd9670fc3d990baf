// Stand-in for the LAME-based MP3 recorder: there is no microphone, so it writes silent MP3 frames for as long as it recorded.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    /** One MPEG-1 Layer III frame, 128 kbit/s, 44.1 kHz, mono: 417 bytes, 1152 samples. */
    private static final byte[] SILENT_FRAME = new byte[417];
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;

    static {
        SILENT_FRAME[0] = (byte) 0xFF;
        SILENT_FRAME[1] = (byte) 0xFB;
        SILENT_FRAME[2] = (byte) 0x90;
        SILENT_FRAME[3] = (byte) 0xC0;
    }

    private final File mFile;
    private FileOutputStream mOut;
    private long mStartTime;

    public MP3Recorder(File file) {
        mFile = file;
    }

    public void start() throws IOException {
        mFile.getAbsoluteFile().getParentFile().mkdirs();
        mOut = new FileOutputStream(mFile);
        mStartTime = System.currentTimeMillis();
    }

    public void stop() {
        if (mOut == null) {
            return;
        }
        try {
            long frames = Math.round((System.currentTimeMillis() - mStartTime) / FRAME_MS);
            for (long i = 0; i < frames; i++) {
                mOut.write(SILENT_FRAME);
            }
            mOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mOut = null;
    }
}
