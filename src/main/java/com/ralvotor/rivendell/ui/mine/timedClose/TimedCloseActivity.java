/*
 * Shows the sleep-timer screen and runs a per-second countdown until the timer runs out. The
 * adapter's click listener cancels any running countdown, clears the stored alarm, marks the
 * chosen row and, for a non-zero choice, saves a new alarm and starts counting. A java.util.Timer
 * decrements mCountDown on its own thread and posts messages to mCountDownHandler, which formats
 * the text on the main thread. stopCountDown resets the label, unchecks every row through the
 * repository and cancels the timer, and onDestroy clears the timer and any queued messages.
 */
package com.ralvotor.rivendell.ui.mine.timedClose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.source.TimedTaskRepository;

import java.util.Timer;
import java.util.TimerTask;

public class TimedCloseActivity extends BaseActivity {

    @BindView(R.id.tvTimedTaskInfo)
    TextView tvTimedTaskInfo;
    @BindView(R.id.rvTimedTask)
    RecyclerView rvTimedTask;

    /**
     * Seconds remaining. The timer task writes it and the handler reads it to build the label.
     */
    private int mCountDown = 0;
    private String mCountDownStr;
    private int mCountDownHour = 0;
    private int mCountDownMin = 0;
    private int mCountDownSecond = 0;
    private Timer mTimer;
    private TimerTask mCountDownTimerTask;

    private static final int MSG_WHAT_COUNT_DOWN_STOP = 0;
    private static final int MSG_WHAT_COUNT_DOWN_CONTINUE = 1;

    /**
     * Created with the no-argument Handler constructor while the activity is built, so it uses the
     * main thread's Looper and may touch views.
     */
    private Handler mCountDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_COUNT_DOWN_STOP:
                    tvTimedTaskInfo.setText(getCtx().getString(R.string.mine_timed_no_timed_task));
                    break;
                case MSG_WHAT_COUNT_DOWN_CONTINUE:
                    // Splits the total into hours, leftover minutes and seconds, e.g. 3725 gives
                    // 1, 62 - 60 = 2 and 5.
                    mCountDownHour = mCountDown / 3600;
                    mCountDownMin = (mCountDown / 60 - mCountDownHour * 60);
                    mCountDownSecond = mCountDown % 60;
                    // Zero hour or minute parts are left out, so 3605 shows hours and seconds
                    // only. Seconds are always shown.
                    mCountDownStr = "";
                    if (mCountDownHour != 0) {
                        mCountDownStr = mCountDownHour + "小时";
                    }
                    if (mCountDownMin != 0) {
                        mCountDownStr = mCountDownStr + mCountDownMin + "分";
                    }
                    mCountDownStr = mCountDownStr + mCountDownSecond + "秒";

                    tvTimedTaskInfo.setText(String.format(getCtx().getString(R.string.mine_timed_count_down), mCountDownStr));
                    break;
            }
        }
    };

    private TimedTaskAdapter mAdapter;
    private TimedTaskAdapter.OnTimeTaskClickListener mListener = new TimedTaskAdapter.OnTimeTaskClickListener() {
        @Override
        public void onTimeTaskChecked(int time) {
            // Stops the old countdown first, because stopCountDown marks no row as checked and
            // must run before the new selection is stored.
            stopCountDown();
            TimedTaskRepository.INSTANCE.deleteTimedAlarm();
            TimedTaskRepository.INSTANCE.setTimeTaskChecked(mAdapter.getTimedTaskList(), time);
            mAdapter.notifyDataSetChanged();
            // Preset rows pass positive minutes and the custom picker passes negative minutes, so
            // the sign is dropped before converting to seconds, e.g. -90 becomes 5400.
            time = Math.abs(time);
            // A zero choice only cancels, so no alarm is saved and no countdown starts.
            if (time != 0) {
                time = time * 60;
                TimedTaskRepository.INSTANCE.saveTimedAlarm(time);
                showCountDown(time);
            }

        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_timed_close;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText(R.string.mine_close);
        tvTimedTaskInfo.setText(getCtx().getString(R.string.mine_timed_no_timed_task));

        rvTimedTask.setLayoutManager(new LinearLayoutManager(getCtx()));
        mAdapter = new TimedTaskAdapter(getCtx());
        mAdapter.setTimeTaskClickListener(mListener);
        rvTimedTask.setAdapter(mAdapter);

        // Resumes a countdown that is already stored when the screen is reopened.
        int leaveSeconds = TimedTaskRepository.INSTANCE.getLeaveSeconds();
        if (leaveSeconds > 0) {
            showCountDown(leaveSeconds);
        } else {
            stopCountDown();
        }

    }

    /**
     * Starts a new Timer. The first tick runs with no delay and decrements at once, so 5400 first
     * shows 5399.
     */
    private void showCountDown(int leaveSeconds) {
        mCountDown = leaveSeconds;
        mTimer = new Timer();

        mCountDownTimerTask = new TimerTask() {
            @Override
            public void run() {
                mCountDown = mCountDown - 1;
                // Once the count goes below zero, the reset runs on the UI thread because
                // stopCountDown updates the adapter.
                if (mCountDown < 0) {
                    TimedCloseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopCountDown();
                        }
                    });
                    return;
                }
                mCountDownHandler.sendEmptyMessage(MSG_WHAT_COUNT_DOWN_CONTINUE);
            }
        };

        mTimer.schedule(mCountDownTimerTask, 0, 1000);

    }

    /**
     * The label is reset through the handler message. The adapter guard allows calls before the
     * adapter exists, and mTimer is null when no countdown has started.
     */
    public void stopCountDown() {
        mCountDownHandler.sendEmptyMessage(MSG_WHAT_COUNT_DOWN_STOP);
        if (mAdapter != null) {
            TimedTaskRepository.INSTANCE.setTimeTaskChecked(mAdapter.getTimedTaskList(), 0);
            mAdapter.notifyDataSetChanged();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mCountDownTimerTask.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops queued countdown messages so none update views after destruction.
        mCountDownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, TimedCloseActivity.class);
        context.startActivity(intent);
    }
}
