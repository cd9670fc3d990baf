package com.ralvotor.rivendell.data.bean;

import android.content.Context;

import com.ralvotor.rivendell.R;

/**
 * An option of the sleep timer, in minutes: 0 turns the timer off, a negative time is the custom
 * option. The name is made once, when the option is created.
 */
public class TimedTaskBean {
    private String name;
    private int time;
    private boolean checked;

    public TimedTaskBean(Context context, int time) {
        this(context, time, false);
    }

    public TimedTaskBean(Context context, int time, boolean checked) {
        this.time = time;
        this.checked = checked;
        if (time == 0) {
            name = context.getString(R.string.mine_timed_off);
        } else if (time < 0) {
            name = context.getString(R.string.mine_timed_custom);
        } else {
            name = time + context.getString(R.string.mine_timed_min_unit);
        }
    }

    public String getName() {
        return name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
