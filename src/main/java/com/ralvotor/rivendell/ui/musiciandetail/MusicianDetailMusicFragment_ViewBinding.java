/*
 * Binds the fragment's status layout and RecyclerView by id from its root view, failing at bind
 * time if either required view is absent. `unbind` nulls both fields and forgets the target.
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

public class MusicianDetailMusicFragment_ViewBinding implements Unbinder {
    private MusicianDetailMusicFragment target;

    @UiThread
    public MusicianDetailMusicFragment_ViewBinding(MusicianDetailMusicFragment target, View source) {
        this.target = target;

        target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.slDefault, "field 'mStatusLayout'", StatusFrameLayout.class);
        target.mRvMusicCircle = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mRvMusicCircle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicianDetailMusicFragment target = this.target;
        // A second `unbind` throws, because the first call already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusLayout = null;
        target.mRvMusicCircle = null;
    }
}
