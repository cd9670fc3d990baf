/*
 * Looks up the cover image, MV name and musician views of an MV list item inside the given source
 * view and stores them into the holder's fields. unbind later clears those fields, and it may run
 * only once per binding.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class DiscIntroMVAdapter$DiscIntroMVHolder_ViewBinding implements Unbinder {
    private DiscIntroMVAdapter.DiscIntroMVHolder target;

    @UiThread
    public DiscIntroMVAdapter$DiscIntroMVHolder_ViewBinding(DiscIntroMVAdapter.DiscIntroMVHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error message.
        target.mSdvPhoto = Utils.findRequiredViewAsType(source, R.id.sdvDiscIntroMVIcon, "field 'mSdvPhoto'", SimpleDraweeView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvMVName, "field 'mTvName'", TextView.class);
        target.mTvMusician = Utils.findRequiredViewAsType(source, R.id.tvMusicianName, "field 'mTvMusician'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscIntroMVAdapter.DiscIntroMVHolder target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSdvPhoto = null;
        target.mTvName = null;
        target.mTvMusician = null;
    }
}
