/*
 * Defines the recorder screen's view/presenter pair: the view receives state codes and exposes the
 * VideoRecorderView whose surface texture the presenter records and plays into, and the presenter
 * exposes camera, recorder and playback actions.
 */
package com.ralvotor.rivendell.ui.recorder.videorecorder;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.widget.videorecorderview.VideoRecorderView;

public class VideoRecorderContract {
    public interface View extends BaseView{
        void recordState(int state);
        VideoRecorderView getVideoRecorderView();
    }

    public interface Presenter extends BasePresenter{
        void prepareVideoRecorder();

        void recordClick();

        void switchCamera();

        void onResume();

        void releaseMediaRecorder();

        void releaseCamera();

    }
}
