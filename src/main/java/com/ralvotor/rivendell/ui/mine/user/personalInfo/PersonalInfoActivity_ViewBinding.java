/*
 * Connects PersonalInfoActivity's eight view fields and one shared click handler to its layout,
 * and undoes that link in unbind. The constructor looks up each field by id. It also gives six row
 * views debouncing click listeners that call eventClickItem, passing the clicked view. The handler
 * then switches on that view's id, so each row needs its own listener. The six rows are kept in
 * fields so unbind can remove their listeners. unbind clears every field it set and may run only
 * once.
 */
package com.ralvotor.rivendell.ui.mine.user.personalInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, and that null marks the binding as
     * already cleared.
     */
    private PersonalInfoActivity target;

    /**
     * The six row views are held only so unbind can detach their listeners again.
     */
    private View view2131231192;
    private View view2131231203;
    private View view2131231198;
    private View view2131231072;
    private View view2131231190;
    private View view2131231176;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        // Uses the window's decor view as the search root, so all ids must lie inside the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        // Lookup fails when the id is missing or the view has another class; the quoted text only
        // names the field in that failure.
        target.mSdvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.sdvHeadPortrait, "field 'mSdvHeadPortrait'", SimpleDraweeView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'mTvNickname'", TextView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'mTvGender'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'mTvLocation'", TextView.class);
        target.mTvMusicDeclaration = Utils.findRequiredViewAsType(source, R.id.tvMusicDeclaration, "field 'mTvMusicDeclaration'", TextView.class);
        target.mTvBirth = Utils.findRequiredViewAsType(source, R.id.tvBirth, "field 'mTvBirth'", TextView.class);
        target.mIvNicknameArrow = Utils.findRequiredViewAsType(source, R.id.ivNicknameArrow, "field 'mIvNicknameArrow'", ImageView.class);
        target.mIvGenderArrow = Utils.findRequiredViewAsType(source, R.id.ivGenderArrow, "field 'mIvGenderArrow'", ImageView.class);
        // All six rows share the same handler, so the listener forwards the clicked view p0 and
        // eventClickItem branches on its id.
        view = Utils.findRequiredView(source, R.id.rlHeadImgWrap, "method 'eventClickItem'");
        view2131231192 = view;
        // Debouncing drops rapid repeated taps, so a quick double tap cannot, for example, start
        // two image picks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventClickItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlNicknameWrap, "method 'eventClickItem'");
        view2131231203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventClickItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlMusicDeclarationWrap, "method 'eventClickItem'");
        view2131231198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventClickItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLocationWrap, "method 'eventClickItem'");
        view2131231072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventClickItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlGenderWrap, "method 'eventClickItem'");
        view2131231190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventClickItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlBirthWrap, "method 'eventClickItem'");
        view2131231176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventClickItem(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoActivity target = this.target;
        // A second unbind throws, since the target's fields were already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target's view fields are set back to null so the activity keeps no views after
        // unbind.
        target.mSdvHeadPortrait = null;
        target.mTvNickname = null;
        target.mTvGender = null;
        target.mTvLocation = null;
        target.mTvMusicDeclaration = null;
        target.mTvBirth = null;
        target.mIvNicknameArrow = null;
        target.mIvGenderArrow = null;

        // Each listener captures the activity, so detaching it stops the row from keeping the
        // activity reachable.
        view2131231192.setOnClickListener(null);
        view2131231192 = null;
        view2131231203.setOnClickListener(null);
        view2131231203 = null;
        view2131231198.setOnClickListener(null);
        view2131231198 = null;
        view2131231072.setOnClickListener(null);
        view2131231072 = null;
        view2131231190.setOnClickListener(null);
        view2131231190 = null;
        view2131231176.setOnClickListener(null);
        view2131231176 = null;
    }
}
