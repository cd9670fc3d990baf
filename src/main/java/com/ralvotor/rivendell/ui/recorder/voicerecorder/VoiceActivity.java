/*
 * Hosts the voice recording screen: it shows whatever VoiceRecorderPresenter reports and passes
 * user taps back to it. onCreate builds the presenter with this activity as its view and loads a
 * looping frame animation, which becomes the play button once a recording exists. The presenter
 * calls updateRecordState to switch the layout between the wait, record and finish arrangements,
 * updateTime and setLimitTime to fill the two time labels, and startPlay/stopPlay to run the
 * animation during playback. A bus subscription closes the screen when a MainActivityUpdate event
 * arrives, and onDestroy detaches the presenter.
 */
package com.ralvotor.rivendell.ui.recorder.voicerecorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.RecordState;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.share.recordvoice.ShareVoiceActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import rx.functions.Action1;

public class VoiceActivity extends BaseActivity implements VoiceRecorderContract.View {

    /**
     * Passes no extras; the presenter created in onCreate starts in wait, so every launch begins a
     * fresh take.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, VoiceActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.tvPublish)
    TextView mTvPublish;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivRecordState)
    ImageView mIvRecordState;
    @BindView(R.id.ivRecording)
    ImageView mIvRecording;
    @BindView(R.id.tvRecordTime)
    TextView mTvRecordTime;
    @BindView(R.id.tvRecordTimeLimit)
    TextView mTvRecordTimeLimit;
    @BindView(R.id.tvRecordVoiceLimit)
    TextView mTvRecordVoiceLimit;
    @BindView(R.id.tvRecordVoiceReset)
    TextView mTvRecordVoiceReset;

    private VoiceRecorderPresenter mVoiceRecorderPresenter;
    private AnimationDrawable mTestPlayAnimationDrawable = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_voice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRxBus();
        mVoiceRecorderPresenter = new VoiceRecorderPresenter(this);
        // One drawable instance is kept so updateRecordState, startPlay and stopPlay all act on
        // the same animation; setOneShot(false) makes it loop until stopPlay halts it.
        mTestPlayAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_test_play);
        mTestPlayAnimationDrawable.setOneShot(false);
    }

    private void registerRxBus() {
        // Any MainActivityUpdate posted on the shared bus finishes this activity.
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.MainActivityUpdate.class).subscribe(new Action1<EventManager.MainActivityUpdate>() {
            @Override
            public void call(EventManager.MainActivityUpdate mainActivityUpdate) {
                finish();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's view makes its handler drop any pending timer messages. It also
        // stops the recorder and releases the player, so nothing touches the views after
        // destruction.
        mVoiceRecorderPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void updateTime(String time) {
        mTvRecordTime.setText(time);
    }

    @Override
    public void setLimitTime(String time) {
        mTvRecordTimeLimit.setText(time);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void updateRecordState(RecordState state) {
        // Each branch sets the same seven views, so the layout depends only on the new state and
        // never on the previous one.
        switch (state) {
            case wait:
                // A reset can return to wait while playback is still animating, so the loop is
                // halted before the image is replaced.
                if (mTestPlayAnimationDrawable.isRunning())
                    mTestPlayAnimationDrawable.stop();
                mTvPublish.setVisibility(View.GONE);
                mIvRecording.setVisibility(View.GONE);
                mIvRecordState.setImageResource(R.drawable.iv_record_voice_begin);
                mTvRecordTime.setTextColor(getResources().getColor(R.color.basic_white_light_e));
                mTvRecordVoiceLimit.setVisibility(View.VISIBLE);
                mTvRecordTimeLimit.setVisibility(View.GONE);
                mTvRecordVoiceReset.setVisibility(View.GONE);
                break;
            case record:
                mTvPublish.setVisibility(View.GONE);
                mIvRecording.setVisibility(View.VISIBLE);
                mIvRecordState.setImageResource(R.drawable.iv_record_voice_stop);
                mTvRecordTime.setTextColor(getResources().getColor(R.color.basic_black_light));
                mTvRecordVoiceLimit.setVisibility(View.GONE);
                mTvRecordTimeLimit.setVisibility(View.VISIBLE);
                mTvRecordVoiceReset.setVisibility(View.GONE);
                break;
            case finish:
                mTvPublish.setVisibility(View.VISIBLE);
                mIvRecording.setVisibility(View.GONE);
                // In finish the record button itself shows the animation, so startPlay and
                // stopPlay animate the button.
                mIvRecordState.setImageDrawable(mTestPlayAnimationDrawable);
                mTvRecordTime.setTextColor(getResources().getColor(R.color.basic_black_light));
                mTvRecordVoiceLimit.setVisibility(View.GONE);
                mTvRecordTimeLimit.setVisibility(View.VISIBLE);
                mTvRecordVoiceReset.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void startPlay(String time) {
        mTvRecordTimeLimit.setText(time);
        mTestPlayAnimationDrawable.start();
    }

    @Override
    public void stopPlay() {
        mTestPlayAnimationDrawable.stop();
        // Rewinds to frame 0 so the idle button always shows the first frame, not wherever the
        // loop stopped.
        mTestPlayAnimationDrawable.selectDrawable(0);
    }

    @OnClick({R.id.ivRecordState, R.id.tvRecordVoiceReset, R.id.tvPublish})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPublish:
                String voiceCachePath = mVoiceRecorderPresenter.getVoiceCachePath();
                // A null or empty path means nothing was recorded, so the tap is ignored.
                // Otherwise the presenter measures the file's duration as mm:ss and passes it
                // along with the path.
                if (TextUtils.isEmpty(voiceCachePath))
                    return;
                ShareVoiceActivity.launchActivity(this, voiceCachePath, mVoiceRecorderPresenter.getTotalPlayTime());
                break;
            case R.id.ivRecordState:
                mVoiceRecorderPresenter.recordStateChange();
                break;
            case R.id.tvRecordVoiceReset:

                // Discarding needs confirmation: recordReset runs only from this listener, and it
                // deletes the file and returns the screen to wait.
                getCommonDialogBuilder(getString(R.string.recorder_voice_give_up), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mVoiceRecorderPresenter.recordReset();
                    }
                }).create().show();
                break;
        }
    }
}
