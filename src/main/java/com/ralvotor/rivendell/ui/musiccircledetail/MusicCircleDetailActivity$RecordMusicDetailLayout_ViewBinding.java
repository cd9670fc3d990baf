/*
 * Attaches the child views of the recorded-music detail layout to its fields by id, and detaches
 * them again on unbind. It binds the same user header, title, content, play button, image and four
 * share icons as the music-and-disc binding. It binds none of that layout's timer, progress, list
 * or disc views, so this layout's markup need not contain them. Construction must follow inflation
 * of the children, and unbind may run at most once per instance.
 */
package com.ralvotor.rivendell.ui.musiccircledetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class MusicCircleDetailActivity$RecordMusicDetailLayout_ViewBinding implements Unbinder {
  private MusicCircleDetailActivity.RecordMusicDetailLayout target;

  /**
   * The layout passes itself as the search root, so every id must resolve inside its own subtree.
   */
  @UiThread
  public MusicCircleDetailActivity$RecordMusicDetailLayout_ViewBinding(MusicCircleDetailActivity.RecordMusicDetailLayout target) {
    this(target, target);
  }

  @UiThread
  public MusicCircleDetailActivity$RecordMusicDetailLayout_ViewBinding(MusicCircleDetailActivity.RecordMusicDetailLayout target, View source) {
    this.target = target;

    // Any id listed here that the markup lacks, or that resolves to a view of another class, makes
    // the constructor throw IllegalStateException before the fields that follow are set.
    target.sdvUserIcon = Utils.findRequiredViewAsType(source, R.id.sdvUserIcon, "field 'sdvUserIcon'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserAttribute = Utils.findRequiredViewAsType(source, R.id.tvUserAttribute, "field 'tvUserAttribute'", TextView.class);
    target.ivUserTitle = Utils.findRequiredViewAsType(source, R.id.ivUserTitle, "field 'ivUserTitle'", ImageView.class);
    target.flMore = Utils.findRequiredView(source, R.id.flMore, "field 'flMore'");
    target.llFollowPart = Utils.findRequiredView(source, R.id.llFollowPart, "field 'llFollowPart'");
    target.ivFollow = Utils.findRequiredView(source, R.id.ivFollow, "field 'ivFollow'");
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.rlUserInfo = Utils.findRequiredView(source, R.id.rlUserInfo, "field 'rlUserInfo'");
    // flPlayNow is bound as a plain View while ivPlayNow is typed as ImageView, so only the second
    // is checked against its class.
    target.flPlayNow = Utils.findRequiredView(source, R.id.flPlayNow, "field 'flPlayNow'");
    target.ivPlayNow = Utils.findRequiredViewAsType(source, R.id.ivPlayNow, "field 'ivPlayNow'", ImageView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    target.flBigImage = Utils.findRequiredView(source, R.id.flBigImage, "field 'flBigImage'");
    target.llTitle = Utils.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    // The four share icons use typed lookups, so each must be an ImageView in the markup or
    // binding fails.
    target.ivWxfriend = Utils.findRequiredViewAsType(source, R.id.ivWxfriend, "field 'ivWxfriend'", ImageView.class);
    target.ivWxconent = Utils.findRequiredViewAsType(source, R.id.ivWxconent, "field 'ivWxconent'", ImageView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
    target.ivSina = Utils.findRequiredViewAsType(source, R.id.ivSina, "field 'ivSina'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCircleDetailActivity.RecordMusicDetailLayout target = this.target;
    // A second call sees the target already cleared and throws rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the twenty fields set in the constructor, leaving the layout with no child
    // references from this binding.
    target.sdvUserIcon = null;
    target.tvUserName = null;
    target.tvUserAttribute = null;
    target.ivUserTitle = null;
    target.flMore = null;
    target.llFollowPart = null;
    target.ivFollow = null;
    target.tvFollow = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.rlUserInfo = null;
    target.flPlayNow = null;
    target.ivPlayNow = null;
    target.sdvImage = null;
    target.flBigImage = null;
    target.llTitle = null;
    target.ivWxfriend = null;
    target.ivWxconent = null;
    target.ivQQ = null;
    target.ivSina = null;
  }
}
