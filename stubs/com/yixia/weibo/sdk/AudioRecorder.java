// Stand-in for the Yixia VCamera SDK's microphone thread: there is no microphone, so it hands silence to the recorder until interrupted.
package com.yixia.weibo.sdk;

public class AudioRecorder extends Thread {
    private final MediaRecorderBase mRecorder;

    public AudioRecorder(MediaRecorderBase recorder) {
        mRecorder = recorder;
    }

    @Override
    public void run() {
        byte[] silence = new byte[2048];
        while (!isInterrupted()) {
            mRecorder.receiveAudioData(silence, silence.length);
            try {
                Thread.sleep(23);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
