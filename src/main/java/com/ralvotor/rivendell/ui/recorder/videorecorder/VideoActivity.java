/*
 * Records a video through a VideoRecorderView, with buttons to record, switch camera, retake or go
 * on. VideoRecorderPresenter does the work: the activity hands it the recorder view, forwards
 * clicks to it, resumes it in onResume and unsubscribes it in onDestroy. The presenter reports
 * back through recordState, which swaps the record icon and toggles the retake and next buttons.
 */
package com.ralvotor.rivendell.ui.recorder.videorecorder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.widget.videorecorderview.VideoRecorderView;

public class VideoActivity extends BaseActivity implements VideoRecorderContract.View{
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.vrvSurface)
    VideoRecorderView mVrvSurface;
    @BindView(R.id.pbPlayProgress)
    ProgressBar mPbPlayProgress;
    @BindView(R.id.ivRecord)
    ImageView mIvRecord;
    @BindView(R.id.tvRepeat)
    TextView mTvRepeat;
    @BindView(R.id.tvNext)
    TextView mTvNext;

    private VideoRecorderPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new VideoRecorderPresenter(this);
        tvTitle.setText(R.string.recorder_title);


        // Builds a MediaRecorder and frees it at once, and nothing keeps a reference to it.
        new MediaRecorder().release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops presenter callbacks before the views are torn
        // down.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_recorder;
    }

    @Override
    public VideoRecorderView getVideoRecorderView() {
        return mVrvSurface;
    }

    @Override
    public void recordState(int recordState) {
        // recordState is a set of bit flags reported by the presenter
        if ((recordState & mPresenter.STATE_RECORD_BEGIN) > 0) {
            mIvRecord.setImageResource(R.drawable.record_end);
            mTvRepeat.setVisibility(View.GONE);
            mTvNext.setVisibility(View.GONE);
        } else if ((recordState & mPresenter.STATE_RECORD_PLAY) > 0) {
            mIvRecord.setImageResource(R.drawable.record_start);
        } else {
            mIvRecord.setImageResource(R.drawable.record_play);
            mTvRepeat.setVisibility(View.VISIBLE);
            mTvNext.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ivSwitchCamera, R.id.ivRecord, R.id.tvRepeat, R.id.tvNext})
    void onClick(View view){
        switch (view.getId()){
            case R.id.ivSwitchCamera:
                mPresenter.switchCamera();
                break;
            case R.id.ivRecord:
                mPresenter.recordClick();
                break;
            case R.id.tvRepeat:
                // Retake only resets these controls here; the presenter is not told.
                mIvRecord.setImageResource(R.drawable.record_start);
                mTvRepeat.setVisibility(View.GONE);
                mTvNext.setVisibility(View.GONE);
                break;
            case R.id.tvNext:

                break;
        }
    }
    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        context.startActivity(intent);
    }
}
