/*
 * Sets CustomTapeRecyclerView's two bound fields by looking up their ids in a source view, and
 * sets them back to null on unbind. The binding object keeps the target so a second unbind can be
 * detected.
 */
package com.ralvotor.rivendell.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.loading.LoadingStateView;

public class CustomTapeRecyclerView_ViewBinding implements Unbinder{
    private CustomTapeRecyclerView target;

    @UiThread
    public CustomTapeRecyclerView_ViewBinding(CustomTapeRecyclerView target){
        // Uses the target itself as the lookup source; CustomTapeRecyclerView instead binds
        // against its inflated root, which takes the two-argument form.
        this(target, target);
    }

    @UiThread
    public CustomTapeRecyclerView_ViewBinding(CustomTapeRecyclerView target, View source){
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string names the field in that error.
        target.mIrvRecyclerView = Utils.findRequiredViewAsType(source, R.id.irvRecyclerView, "field 'mIrvRecyclerView'", IRecyclerView.class);
        target.mLsvLoading = Utils.findRequiredViewAsType(source, R.id.lsvLoading, "field 'mLsvLoading'", LoadingStateView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomTapeRecyclerView target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mIrvRecyclerView = null;
        target.mLsvLoading = null;
    }
}
