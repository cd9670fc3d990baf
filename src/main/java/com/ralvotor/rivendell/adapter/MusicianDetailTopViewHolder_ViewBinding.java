/*
 * Wires the views of the musician detail header into a MusicianDetailTopViewHolder and sends their
 * taps to the holder's single onClick method. The constructor looks up each id in the source view
 * and stores the typed views in the holder's fields. It also puts a DebouncingOnClickListener on
 * seven clickable views and keeps its own reference to each of them, so unbind can detach those
 * listeners later. unbind is meant to run once after construction: it nulls the holder fields and
 * removes the listeners so the holder no longer reaches the layout.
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

public class MusicianDetailTopViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MusicianDetailTopViewHolder target;

  /**
   * The tapped views are kept in these fields only so unbind can remove their click listeners.
   * tvCollect and tvFans have no holder field, so these are the only references to them.
   */
  private View view7f08028d;

  private View view7f0802a9;

  private View view7f08015b;

  private View view7f08015a;

  private View view7f08015c;

  private View view7f08028c;

  private View view7f0802a8;

  @UiThread
  public MusicianDetailTopViewHolder_ViewBinding(final MusicianDetailTopViewHolder target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once with findRequiredView, cast into
    // the holder field where there is one, saved in the matching view field, and given a listener.
    View view;
    // Each findRequiredView call throws if the id is absent from source, so a layout missing any
    // of these views fails here rather than at first use. The quoted string names the field in
    // that error.
    target.mBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'mBg'", ImageView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'mIv'", SimpleDraweeView.class);
    target.mVFollow = Utils.findRequiredView(source, R.id.viewFollow, "field 'mVFollow'");
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'mTvFollow'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tvMusicianName, "field 'mName'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.tvMusicianLevel, "field 'mLevel'", ImageView.class);
    target.mDocument = Utils.findRequiredViewAsType(source, R.id.tvMusicianDocument, "field 'mDocument'", TextView.class);
    // All seven listeners call the same target.onClick, so the holder must tell the taps apart by
    // the view passed in, for example by its id.
    view = Utils.findRequiredView(source, R.id.tvCollectNum, "field 'mCollect' and method 'onClick'");
    target.mCollect = Utils.castView(view, R.id.tvCollectNum, "field 'mCollect'", TextView.class);
    view7f08028d = view;
    // DebouncingOnClickListener filters rapid repeated taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFansNum, "field 'mFans' and method 'onClick'");
    target.mFans = Utils.castView(view, R.id.tvFansNum, "field 'mFans'", TextView.class);
    view7f0802a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llForMusicianFollowWrap, "field 'mLlForMusicianFollowWrap' and method 'onClick'");
    target.mLlForMusicianFollowWrap = Utils.castView(view, R.id.llForMusicianFollowWrap, "field 'mLlForMusicianFollowWrap'", LinearLayout.class);
    view7f08015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llForMusicianEditWrap, "field 'mLlForMusicianEditWrap' and method 'onClick'");
    target.mLlForMusicianEditWrap = Utils.castView(view, R.id.llForMusicianEditWrap, "field 'mLlForMusicianEditWrap'", LinearLayout.class);
    view7f08015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llForMusicianShareWrap, "field 'mLlForMusicianShareWrap' and method 'onClick'");
    target.mLlForMusicianShareWrap = Utils.castView(view, R.id.llForMusicianShareWrap, "field 'mLlForMusicianShareWrap'", LinearLayout.class);
    view7f08015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tvCollect and tvFans labels only forward clicks and have no holder field. A tap on a
    // count or on its label reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.tvCollect, "method 'onClick'");
    view7f08028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFans, "method 'onClick'");
    view7f0802a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianDetailTopViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's fields are nulled. The remaining lines work on the
    // local copy.
    this.target = null;

    target.mBg = null;
    target.mIv = null;
    target.mVFollow = null;
    target.mTvFollow = null;
    target.mName = null;
    target.mLevel = null;
    target.mDocument = null;
    target.mCollect = null;
    target.mFans = null;
    target.mLlForMusicianFollowWrap = null;
    target.mLlForMusicianEditWrap = null;
    target.mLlForMusicianShareWrap = null;

    // The listeners are removed so the views no longer hold anonymous listener objects that
    // reference the holder.
    view7f08028d.setOnClickListener(null);
    view7f08028d = null;
    view7f0802a9.setOnClickListener(null);
    view7f0802a9 = null;
    view7f08015b.setOnClickListener(null);
    view7f08015b = null;
    view7f08015a.setOnClickListener(null);
    view7f08015a = null;
    view7f08015c.setOnClickListener(null);
    view7f08015c = null;
    view7f08028c.setOnClickListener(null);
    view7f08028c = null;
    view7f0802a8.setOnClickListener(null);
    view7f0802a8 = null;
  }
}
