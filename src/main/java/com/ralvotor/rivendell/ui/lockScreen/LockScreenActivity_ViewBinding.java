/*
 * Wires LockScreenActivity to its layout. The constructor looks up each annotated view id under a
 * root view, stores it in the activity's field, and attaches click listeners that call the
 * activity's previous, play/resume and next handlers. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may run only once per binding.
 */
package com.ralvotor.rivendell.ui.lockScreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, where null marks the binding as released.
     */
    private LockScreenActivity target;

    /**
     * Views that carry listeners are kept so unbind can detach them.
     */
    private View mViewPlayResume;
    private View mViewPrevious;
    private View mViewNext;

    @UiThread
    public LockScreenActivity_ViewBinding(LockScreenActivity target) {
        // Uses the window's decor view as the root, so every id must be inside the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockScreenActivity_ViewBinding(final LockScreenActivity target,
                                          View source) {
        this.target = target;
        // Each lookup throws if the id is missing or has another type, and the quoted text names
        // the field in that error.
        target.mSDVBg = Utils.findRequiredViewAsType(source, R.id.sdvBg,
                "field 'mSDVBg'", SimpleDraweeView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime,
                "field 'mTvTime'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate,
                "field 'mTvDate'", TextView.class);
        target.mTvSongTitle = Utils.findRequiredViewAsType(source, R.id.tvSongTitle,
                "field 'mTvSongTitle'", TextView.class);
        target.mTvMusicianName = Utils.findRequiredViewAsType(source, R.id.tvMusicianName,
                "field 'mTvMusicianName'", TextView.class);
        target.mIvLeftArrow = Utils.findRequiredViewAsType(source, R.id.ivLeftArrow,
                "field 'mIvLeftArrow'", ImageView.class);
        target.mIvMiddleArrow = Utils.findRequiredViewAsType(source, R.id.ivMiddleArrow,
                "field 'mIvMiddleArrow'", ImageView.class);
        target.mIvRightArrow = Utils.findRequiredViewAsType(source, R.id.ivRightArrow,
                "field 'mIvRightArrow'", ImageView.class);
        View view;
        // The play/resume button is both a field and a click target, so it is fetched once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.ibPlayResume,
                "field 'mIbPlayResume' and method 'eventPlayResume'");
        target.mIbPlayResume = Utils.castView(view, R.id.ibPlayResume,
                "field 'mIbPlayResume'", ImageButton.class);
        mViewPlayResume = view;
        // The debouncing listener ignores a click that arrives right after another, so a double
        // tap does not toggle playback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eventPlayResume();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibPrevious,
                "method 'eventPrevious'");
        mViewPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eventPrevious();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibNext,
                "method 'eventNext'");
        mViewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eventNext();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LockScreenActivity target = this.target;
        // A second unbind fails fast instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSDVBg = null;
        target.mTvTime = null;
        target.mTvDate = null;
        target.mTvSongTitle = null;
        target.mTvMusicianName = null;
        target.mIvLeftArrow = null;
        target.mIvMiddleArrow = null;
        target.mIvRightArrow = null;
        target.mIbPlayResume = null;

        // Detaching the listeners drops their references to the activity.
        mViewPlayResume.setOnClickListener(null);
        mViewPlayResume = null;
        mViewPrevious.setOnClickListener(null);
        mViewPrevious = null;
        mViewNext.setOnClickListener(null);
        mViewNext = null;
    }
}
