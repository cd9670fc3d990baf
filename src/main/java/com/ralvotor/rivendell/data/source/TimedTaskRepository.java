/*
 * Manages the list of timed-stop options and the running stop countdown. The option list is stored
 * through PreferenceLocalDataSource and built with defaults when the stored list is empty.
 * saveTimedAlarm records the start moment and hands the alarm to TimedTaskUtil, and
 * getLeaveSeconds later reads it back to compute what remains.
 */
package com.ralvotor.rivendell.data.source;

import android.content.Context;

import com.ralvotor.rivendell.data.bean.TimedAlarmBean;
import com.ralvotor.rivendell.data.bean.TimedTaskBean;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.util.TimedTaskUtil;

import java.util.ArrayList;
import java.util.List;

public enum TimedTaskRepository {
    INSTANCE;

    /**
     * Builds eight options: 0, then 15 to 90 in steps of 15, then -1, with only the first created
     * through the three-argument constructor. The list is saved before being returned, so later
     * getTimeTaskList calls find it.
     */
    public List<TimedTaskBean> initializeList(Context context) {
        List<TimedTaskBean> timedTasks = new ArrayList<>();
        timedTasks.add(new TimedTaskBean(context,0,true));
        timedTasks.add(new TimedTaskBean(context, 15));
        timedTasks.add(new TimedTaskBean(context, 30));
        timedTasks.add(new TimedTaskBean(context, 45));
        timedTasks.add(new TimedTaskBean(context, 60));
        timedTasks.add(new TimedTaskBean(context, 75));
        timedTasks.add(new TimedTaskBean(context, 90));
        timedTasks.add(new TimedTaskBean(context, -1));
        PreferenceLocalDataSource.INSTANCE.saveTimedTasks(timedTasks);
        return timedTasks;
    }


    /**
     * 获取定时播放任务列表，如果第一次获取，初始化任务列表
     *
     * @param context context
     * @return 定时播放任务列表
     */
    public List<TimedTaskBean> getTimeTaskList(Context context) {
        // 读取已保存的定时任务列表
        List<TimedTaskBean> timedTasks = PreferenceLocalDataSource.INSTANCE.getTimedTasks();
        // 第一次获取列表，初始化数据
        if (timedTasks == null || timedTasks.size() == 0) {
            timedTasks = initializeList(context);
        }
        return timedTasks;
    }

    /**
     * 设置定时任务选中项
     *
     * @param timedTasks timedTasks
     * @param result 定时时间,单位：分钟 时间大于-1：结束时间
     *               时间小于0：选中并保存到负值任务项
     */
    public void setTimeTaskChecked(List<TimedTaskBean> timedTasks, int result) {
        // Every task is unchecked first. A result of 30 checks only the task whose time is 30. A
        // result of -20 checks each task with a negative time and sets its time to -20, which
        // stays negative so later negative results find it again. A result such as 20, which
        // matches no option, leaves nothing checked, and the list is still saved.
        for (TimedTaskBean task : timedTasks) {
            if (task.isChecked()) {
                task.setChecked(false);
            }
            if (result >= 0 && task.getTime() == result) {
                task.setChecked(true);
                continue;
            }
            if (result < 0 && task.getTime() < 0) {
                task.setChecked(true);
                task.setTime(result);
            }

        }
        // 保存任务选择项
        PreferenceLocalDataSource.INSTANCE.saveTimedTasks(timedTasks);
    }


    /**
     * 保存定时关闭节点
     *
     * @param seconds 定时任务设置的秒数
     */
    public void saveTimedAlarm(int seconds) {
       long startTime =System.currentTimeMillis();
        TimedAlarmBean ClosedTimedAlarm = new TimedAlarmBean(startTime, seconds);
        TimedTaskUtil.INSTANCE.setClosedTimedAlarm(ClosedTimedAlarm);
        TimedTaskUtil.INSTANCE.startCountDown(ClosedTimedAlarm.getDuration());
    }


    /**
     * 删除时间定时器
     */
    public void deleteTimedAlarm() {
        TimedTaskUtil.INSTANCE.stopCountDown();
    }

    /**
     * 获取定时关闭任务信息
     *
     * @return 定时关闭任务信息
     */
    public TimedAlarmBean getTimedAlarm() {
        return TimedTaskUtil.INSTANCE.getClosedTimedAlarm();
    }

    /**
     * 获取定时关闭剩余时间
     *
     * @return 定时关闭剩余时间，单位:秒
     */
    public int getLeaveSeconds(){
        int leaveSeconds = 0;
        TimedAlarmBean timedAlarmBean = getTimedAlarm();
        if(timedAlarmBean != null
                && timedAlarmBean.getStartTime()!=0
                && timedAlarmBean.getDuration() != 0){
            long startTime = timedAlarmBean.getStartTime();
            long curTime = System.currentTimeMillis();
            // Elapsed milliseconds are divided by 1000 before subtracting, so a 600 second
            // duration started 125400 ms ago gives 600 - 125 = 475. The result is not clamped and
            // turns negative once the duration has passed.
            leaveSeconds = (int)(timedAlarmBean.getDuration() - (curTime - startTime) / 1000);
        }
        return leaveSeconds;
    }
}
