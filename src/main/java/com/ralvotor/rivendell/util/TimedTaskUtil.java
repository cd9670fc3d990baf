/*
 * Runs one countdown that pauses MediaPlayerManager when it expires, kept in a single enum
 * instance so the timer and its TimedAlarmBean are shared. startCountDown records the alarm and
 * starts a Timer that ticks each second. stopCountDown runs on expiry or when a caller invokes it,
 * cancelling the timer and clearing the alarm.
 */
package com.ralvotor.rivendell.util;

import com.ralvotor.rivendell.data.bean.TimedAlarmBean;
import com.ralvotor.rivendell.manager.MediaPlayerManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <br>类描述: 定时任务帮助类 </br>
 */
public enum TimedTaskUtil {

    INSTANCE;

    protected static final String TAG = "TimedTaskUtil";

    private Timer mTimer = null;
    private int mCountDown = 0;
    private TimedAlarmBean mTimeAlarm = null;
    private TimerTask mCountDownTimerTask;

    public void startCountDown(int duration) {
        long alarmTime = System.currentTimeMillis();
        // The bean records the start time and duration, so getClosedTimedAlarm can report the
        // running countdown.
        mTimeAlarm = new TimedAlarmBean(alarmTime, duration);

        mCountDown = duration;
        mTimer = new Timer();
        mCountDownTimerTask = new TimerTask() {

            @Override
            public void run() {
                // duration counts ticks, and the first tick runs immediately; with duration 3 the
                // ticks at 0, 1, 2 and 3 seconds reach -1, so playback pauses about 3 seconds
                // after the start.
                if (--mCountDown < 0) {
                    // 停止倒数定时器
                    stopCountDown();
                    // 暂停播放
                    MediaPlayerManager.getInstance().pause();
                }
            }
        };
        // 延时0秒启动，每1秒执行一次
        mTimer.schedule(mCountDownTimerTask, 0, 1000);
    }

    public void stopCountDown() {
        // Clearing the alarm first means getClosedTimedAlarm returns null after expiry or a manual
        // stop.
        deleteClosedTimedAlarm();
        if (null != mTimer) {
            mTimer.cancel();
            mCountDownTimerTask.cancel();
        }
    }

    public void setClosedTimedAlarm(TimedAlarmBean timedAlarm) {
        mTimeAlarm = timedAlarm;
    }

    public void deleteClosedTimedAlarm() {
        mTimeAlarm = null;
    }

    public TimedAlarmBean getClosedTimedAlarm() {
        return mTimeAlarm;
    }

}
