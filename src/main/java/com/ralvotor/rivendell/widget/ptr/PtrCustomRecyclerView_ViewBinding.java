/*
 * Fills the three view fields of a PtrCustomRecyclerView by looking up their IDs in a source view,
 * and sets them back to null on unbind. Each lookup is required and typed, so a missing ID or a
 * view of another class fails at binding time, with the field name in the message.
 */
package com.ralvotor.rivendell.widget.ptr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.loading.LoadingStateView;

public class PtrCustomRecyclerView_ViewBinding implements Unbinder {
    private PtrCustomRecyclerView target;

    @UiThread
    public PtrCustomRecyclerView_ViewBinding(PtrCustomRecyclerView target) {
        // With one argument, the target view is also the view whose children are searched for the
        // IDs.
        this(target, target);
    }

    @UiThread
    public PtrCustomRecyclerView_ViewBinding(PtrCustomRecyclerView target, View source) {
        this.target = target;

        target.mLsvLoading = Utils.findRequiredViewAsType(source, R.id.lsvLoading, "field 'mLsvLoading'", LoadingStateView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mFrameLayout'", PtrRivendellFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PtrCustomRecyclerView target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLsvLoading = null;
        target.mFrameLayout = null;
        target.mRecyclerView = null;
    }
}
