/*
 * Connects MusicCommentActivity to its layout by assigning the song name and musician TextViews
 * and routing clicks on the header layout to eventFinishView. unbind clears those references and
 * the click listener.
 */
package com.ralvotor.rivendell.ui.musicplayer.musicComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class MusicCommentActivity_ViewBinding implements Unbinder {
  private MusicCommentActivity target;

  private View rlHeadDiscView;

  @UiThread
  public MusicCommentActivity_ViewBinding(MusicCommentActivity target) {
    // The window's decor view is the root in which all three ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicCommentActivity_ViewBinding(final MusicCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDIscName = Utils.findRequiredViewAsType(source, R.id.tvDiscName, "field 'mTvDIscName'", TextView.class);
    target.mTvDiscMusician = Utils.findRequiredViewAsType(source, R.id.tvDiscMusician, "field 'mTvDiscMusician'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlHeadDisc, "method 'eventFinishView'");
    rlHeadDiscView = view;
    // Clicks go through a debouncing listener, so rapid repeated taps do not fire eventFinishView
    // more than once at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventFinishView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCommentActivity target = this.target;
    // Clearing twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDIscName = null;
    target.mTvDiscMusician = null;

    rlHeadDiscView.setOnClickListener(null);
    rlHeadDiscView = null;
  }
}
