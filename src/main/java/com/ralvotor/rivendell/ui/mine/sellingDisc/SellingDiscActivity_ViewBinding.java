/*
 * Connects SellingDiscActivity's three view fields to views looked up by id, and nulls them on
 * unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails if an id is missing or its view has another type, and it names the
 * field in the message.
 */
package com.ralvotor.rivendell.ui.mine.sellingDisc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class SellingDiscActivity_ViewBinding implements Unbinder {
    private SellingDiscActivity target;

    @UiThread
    public SellingDiscActivity_ViewBinding(SellingDiscActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SellingDiscActivity_ViewBinding(SellingDiscActivity target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvSellingDiscNum = Utils.findRequiredViewAsType(source, R.id.tvSellingDiscNum, "field 'mTvSellingDiscNum'", TextView.class);
        target.mCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.customRecyclerView, "field 'mCustomRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellingDiscActivity target = this.target;
        // unbind works once: the first call nulls target, so a second call throws instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mTvTitle = null;
        target.mTvSellingDiscNum = null;
        target.mCustomRecyclerView = null;
    }
}
