/*
 * Looks up the activity's info TextView and task RecyclerView by id and assigns them to its
 * fields, then nulls them again on unbind.
 */
package com.ralvotor.rivendell.ui.mine.timedClose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class TimedCloseActivity_ViewBinding implements Unbinder {
    private TimedCloseActivity target;

    @UiThread
    public TimedCloseActivity_ViewBinding(TimedCloseActivity target) {
        // With no root view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimedCloseActivity_ViewBinding(TimedCloseActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType fails if the id is missing or the view has a different
        // type, so layout errors surface at bind time.
        target.tvTimedTaskInfo = Utils.findRequiredViewAsType(source, R.id.tvTimedTaskInfo, "field 'tvTimedTaskInfo'", TextView.class);
        target.rvTimedTask = Utils.findRequiredViewAsType(source, R.id.rvTimedTask, "field 'rvTimedTask'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimedCloseActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTimedTaskInfo = null;
        target.rvTimedTask = null;
    }
}
