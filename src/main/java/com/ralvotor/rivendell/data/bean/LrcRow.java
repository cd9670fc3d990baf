/*
 * Holds one lyric line: its start time as text, the same time as a number, and the line's content.
 * Rows compare by the numeric time, so a list of them can be sorted into time order. The
 * three-argument constructor logs every row it builds through LogUtil.d.
 */
package com.ralvotor.rivendell.data.bean;

import com.ralvotor.rivendell.util.LogUtil;

public class LrcRow implements Comparable<LrcRow> {
    public final static String TAG = "LrcRow";
    public String mStartTime;
    public long time;
    public String mRowContent;

    public LrcRow() {
    }

    public LrcRow(String mStartTime, long time, String mRowContent) {
        this.mStartTime = mStartTime;
        this.time = time;
        this.mRowContent = mRowContent;
        LogUtil.d(TAG, "mStartTime:" + mStartTime + " time:" + time + " mRowContent:" + mRowContent);
    }

    /**
     * Sorts by time in ascending order. Comparing a row at 1000 with one at 2500 gives -1500, so
     * the first sorts earlier, and equal times give 0. mStartTime plays no part in the comparison.
     */
    @Override
    public int compareTo(LrcRow o) {
        return (int) (time - o.time);
    }
}
