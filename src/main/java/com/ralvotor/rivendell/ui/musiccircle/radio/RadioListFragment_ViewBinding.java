/*
 * Binds the fragment's recycler field to the view with id rvMusicCircle, failing if that view is
 * missing or of another type. unbind clears the field again.
 */
package com.ralvotor.rivendell.ui.musiccircle.radio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomTapeRecyclerView;

public class RadioListFragment_ViewBinding implements Unbinder {
    private RadioListFragment target;

    @UiThread
    public RadioListFragment_ViewBinding(RadioListFragment target, View source) {
        // The target is kept so that unbind can null its field. A second call to unbind then finds
        // it null and throws.
        this.target = target;
        target.mRvMusicCircle = Utils.findRequiredViewAsType(source, R.id.rvMusicCircle, "field 'mRvMusicCircle'", CustomTapeRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvMusicCircle = null;
    }
}
