package com.ralvotor.rivendell.data.bean;

/**
 * A running sleep timer: when it started (milliseconds) and how long it runs (seconds).
 */
public class TimedAlarmBean {
    private long startTime;
    private int duration;

    public TimedAlarmBean(long startTime, int duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }
}
