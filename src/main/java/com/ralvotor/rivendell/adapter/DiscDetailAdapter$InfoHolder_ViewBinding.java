/*
 * Binds the disc information header's views into an InfoHolder and sends clicks on some of them to
 * the holder's onClick. The constructor looks up each required view in source and stores it in a
 * holder field. The musician name, collect, comment and share views also get a debouncing click
 * listener, and each of those four views is kept in a field here. unbind reverses this and may run
 * only once: it nulls every bound field on the holder and removes the four listeners, so the views
 * stop calling into the holder.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class DiscDetailAdapter$InfoHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DiscDetailAdapter.InfoHolder target;

  /**
   * Musician name view, kept so unbind can remove its listener; the next three View fields hold
   * the collect, comment and share views for the same reason.
   */
  private View view2131231443;

  private View view2131231052;

  private View view2131231053;

  private View view2131231089;

  /**
   * Each lookup throws if the view is missing from source or has the wrong type, so the layout
   * must contain every id used here.
   */
  @UiThread
  public DiscDetailAdapter$InfoHolder_ViewBinding(final DiscDetailAdapter.InfoHolder target,
      View source) {
    this.target = target;

    View view;
    target.mLlDiscInfoContent = Utils.findRequiredViewAsType(source, R.id.llDiscInfoContent, "field 'mLlDiscInfoContent'", LinearLayout.class);
    target.mSdvDiscIcon = Utils.findRequiredViewAsType(source, R.id.sdvDiscIcon, "field 'mSdvDiscIcon'", SimpleDraweeView.class);
    target.mIvOtherIcon = Utils.findRequiredViewAsType(source, R.id.ivOtherIcon, "field 'mIvOtherIcon'", ImageView.class);
    target.mIvDiscNoteCD = Utils.findRequiredViewAsType(source, R.id.ivDiscNoteCD, "field 'mIvDiscNoteCD'", ImageView.class);
    target.mTvDiscName = Utils.findRequiredViewAsType(source, R.id.tvDiscName, "field 'mTvDiscName'", TextView.class);
    target.mTvReleaseData = Utils.findRequiredViewAsType(source, R.id.tvReleaseData, "field 'mTvReleaseData'", TextView.class);
    // The musician name is both a bound field and a click source, so it is found once as a plain
    // View, then cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tvMusicianName, "field 'mTvMusicianName' and method 'onClick'");
    target.mTvMusicianName = Utils.castView(view, R.id.tvMusicianName, "field 'mTvMusicianName'", TextView.class);
    view2131231443 = view;
    // The debouncing listener ignores clicks that arrive in rapid succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'mIvDownload'", ImageView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'mIvCollect'", ImageView.class);
    target.mTvDownLoad = Utils.findRequiredViewAsType(source, R.id.tvDownLoad, "field 'mTvDownLoad'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'mTvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCollect, "method 'onClick'");
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llComment, "method 'onClick'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'onClick'");
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscDetailAdapter.InfoHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlDiscInfoContent = null;
    target.mSdvDiscIcon = null;
    target.mIvOtherIcon = null;
    target.mIvDiscNoteCD = null;
    target.mTvDiscName = null;
    target.mTvReleaseData = null;
    target.mTvMusicianName = null;
    target.mIvDownload = null;
    target.mIvCollect = null;
    target.mTvDownLoad = null;
    target.mTvComment = null;

    view2131231443.setOnClickListener(null);
    view2131231443 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
  }
}
