/*
 * Connects SellingDiscDetailActivity's title and recycler fields to views found by id under a
 * source view, and nulls them on unbind. The source defaults to the activity window's decor view.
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

public class SellingDiscDetailActivity_ViewBinding implements Unbinder {
    private SellingDiscDetailActivity target;

    @UiThread
    public SellingDiscDetailActivity_ViewBinding(SellingDiscDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SellingDiscDetailActivity_ViewBinding(SellingDiscDetailActivity target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        // The view must be a CustomRecyclerView; findRequiredViewAsType throws if the id is absent
        // or the view has another type.
        target.mRvSellingDiscDetail = Utils.findRequiredViewAsType(source, R.id.rvSellingDiscDetail, "field 'mRvSellingDiscDetail'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellingDiscDetailActivity target = this.target;
        // A repeat unbind throws because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvSellingDiscDetail = null;
    }
}
