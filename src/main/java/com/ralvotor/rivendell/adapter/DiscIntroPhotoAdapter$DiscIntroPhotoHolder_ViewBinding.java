/*
 * Finds the single photo view of a disc-intro photo item in the source view and stores it into the
 * holder. unbind nulls it again and throws if it is called a second time.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class DiscIntroPhotoAdapter$DiscIntroPhotoHolder_ViewBinding implements Unbinder {
    private DiscIntroPhotoAdapter.DiscIntroPhotoHolder target;

    @UiThread
    public DiscIntroPhotoAdapter$DiscIntroPhotoHolder_ViewBinding(DiscIntroPhotoAdapter.DiscIntroPhotoHolder target, View source) {
        this.target = target;

        // Throws if sdvDiscIntroPhoto is absent from the item layout or is not a SimpleDraweeView.
        target.mSdvPhoto = Utils.findRequiredViewAsType(source, R.id.sdvDiscIntroPhoto, "field 'mSdvPhoto'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscIntroPhotoAdapter.DiscIntroPhotoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSdvPhoto = null;
    }
}
