/*
 * Declares the two sides of the voice recorder screen: the View calls the presenter uses to update
 * time labels, layout state and playback animation, and the Presenter actions triggered by taps.
 */
package com.ralvotor.rivendell.ui.recorder.voicerecorder;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.RecordState;

public class VoiceRecorderContract {
    public interface View extends BaseView{
        void updateTime(String time);

        void setLimitTime(String time);

        void updateRecordState(RecordState state);

        void startPlay(String time);

        void stopPlay();
    }
    public interface Presenter extends BasePresenter{
        void recordStateChange();
        void recordReset();
    }
}
