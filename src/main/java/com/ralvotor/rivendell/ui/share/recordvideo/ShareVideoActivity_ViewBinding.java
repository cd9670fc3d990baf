/*
 * Finds the activity's list and spacer views in a given root view and assigns them to its fields,
 * then clears those fields on unbind. The single-argument constructor uses the window's decor view
 * as the root.
 */
package com.ralvotor.rivendell.ui.share.recordvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class ShareVideoActivity_ViewBinding implements Unbinder {
    private ShareVideoActivity target;

    @UiThread
    public ShareVideoActivity_ViewBinding(ShareVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareVideoActivity_ViewBinding(ShareVideoActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or, for the list, is not a RecyclerView,
        // and the quoted field name goes into that error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lvDefault, "field 'mListView'", RecyclerView.class);
        target.vSpace = Utils.findRequiredView(source, R.id.vSpace, "field 'vSpace'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareVideoActivity target = this.target;
        // Bindings can be cleared once; target is nulled on the first call, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.vSpace = null;
    }
}
