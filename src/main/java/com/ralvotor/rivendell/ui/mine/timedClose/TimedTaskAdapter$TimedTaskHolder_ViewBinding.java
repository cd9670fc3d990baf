/*
 * Binds the four views of one timed-task row, found by id in the row view, to the holder's fields,
 * and clears them on unbind. The text, check icon and clickable row are looked up with type
 * checks, and the split line is looked up as a plain View.
 */
package com.ralvotor.rivendell.ui.mine.timedClose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class TimedTaskAdapter$TimedTaskHolder_ViewBinding implements Unbinder {
  private TimedTaskAdapter.TimedTaskHolder target;

  @UiThread
  public TimedTaskAdapter$TimedTaskHolder_ViewBinding(TimedTaskAdapter.TimedTaskHolder target,
      View source) {
    this.target = target;

    target.tvTimedTask = Utils.findRequiredViewAsType(source, R.id.tvTimedTask, "field 'tvTimedTask'", TextView.class);
    target.ivTimedTaskChecked = Utils.findRequiredViewAsType(source, R.id.ivTimedTaskChecked, "field 'ivTimedTaskChecked'", ImageView.class);
    target.rlTimedTask = Utils.findRequiredViewAsType(source, R.id.rlTimedTask, "field 'rlTimedTask'", RelativeLayout.class);
    // Only the presence of the split line is required, with no type check, because the holder
    // keeps it as a View.
    target.viewSplitLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'viewSplitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TimedTaskAdapter.TimedTaskHolder target = this.target;
    // Throws if unbind is called again, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimedTask = null;
    target.ivTimedTaskChecked = null;
    target.rlTimedTask = null;
    target.viewSplitLine = null;
  }
}
