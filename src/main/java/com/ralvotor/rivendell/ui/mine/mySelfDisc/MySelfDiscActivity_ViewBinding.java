/*
 * Binds the activity's recycler view and balances view by id, and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. unbind works once: it drops the target first, so a second call throws
 * IllegalStateException.
 */
package com.ralvotor.rivendell.ui.mine.mySelfDisc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class MySelfDiscActivity_ViewBinding implements Unbinder {
    private MySelfDiscActivity target;

    @UiThread
    public MySelfDiscActivity_ViewBinding(MySelfDiscActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySelfDiscActivity_ViewBinding(MySelfDiscActivity target, View source) {
        this.target = target;

        // Both lookups are required, and the quoted field name labels the error if an id is absent
        // from the root.
        target.mRvReleasedDisc = Utils.findRequiredViewAsType(source, R.id.rvMyReleasedDisc, "field 'mRvReleasedDisc'", CustomRecyclerView.class);
        target.mTvBalances = Utils.findRequiredView(source, R.id.tvBalances, "field 'mTvBalances'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MySelfDiscActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvReleasedDisc = null;
        target.mTvBalances = null;
    }
}
