/*
 * Looks up the header's background image and two progress images by ID in a source view and stores
 * them in the header's fields; unbind sets the three fields back to null. A missing ID, or a view
 * that is not an ImageView, fails at lookup with the field name in the message.
 */
package com.ralvotor.rivendell.widget.ptr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class PtrRivendellHeader_ViewBinding implements Unbinder {
    private PtrRivendellHeader target;

    @UiThread
    public PtrRivendellHeader_ViewBinding(PtrRivendellHeader target) {
        this(target, target);
    }

    @UiThread
    public PtrRivendellHeader_ViewBinding(PtrRivendellHeader target, View source) {
        this.target = target;

        target.mIvRefreshBg = Utils.findRequiredViewAsType(source, R.id.ivRefreshBg, "field 'mIvRefreshBg'", ImageView.class);
        target.mIvProgressLeft = Utils.findRequiredViewAsType(source, R.id.ivProgressLeft, "field 'mIvProgressLeft'", ImageView.class);
        target.mIvProgressRight = Utils.findRequiredViewAsType(source, R.id.ivProgressRight, "field 'mIvProgressRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PtrRivendellHeader target = this.target;
        // Clearing target on the first call makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvRefreshBg = null;
        target.mIvProgressLeft = null;
        target.mIvProgressRight = null;
    }
}
