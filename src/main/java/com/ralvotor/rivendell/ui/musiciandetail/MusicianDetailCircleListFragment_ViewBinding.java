/*
 * Connects the fragment's two bound view fields to the views with the matching ids in the given
 * root and clears them again on unbind. A missing view or one of the wrong type fails during
 * lookup. The target is nulled on the first unbind, so a second unbind throws instead of silently
 * doing nothing.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.StatusFrameLayout;

public class MusicianDetailCircleListFragment_ViewBinding implements Unbinder {
    private MusicianDetailCircleListFragment target;

    @UiThread
    public MusicianDetailCircleListFragment_ViewBinding(MusicianDetailCircleListFragment target, View source) {
        this.target = target;

        // Each lookup needs a view of the stated type; the description text is used in the error
        // raised when the view is missing.
        target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.slDefault, "field 'mStatusLayout'", StatusFrameLayout.class);
        target.mRvMusicCircle = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mRvMusicCircle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicianDetailCircleListFragment target = this.target;
        // A second call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mStatusLayout = null;
        target.mRvMusicCircle = null;
    }
}
