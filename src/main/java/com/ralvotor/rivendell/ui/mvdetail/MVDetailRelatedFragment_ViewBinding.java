/*
 * Looks up the fragment's views by id under the given root, stores them in its fields, and routes
 * clicks on the buy and reward text views to the fragment's onClick. The constructor needs the
 * inflated layout. unbind undoes every binding and may run only once.
 */
package com.ralvotor.rivendell.ui.mvdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.StatusFrameLayout;

public class MVDetailRelatedFragment_ViewBinding implements Unbinder {
    private MVDetailRelatedFragment target;

    /**
     * These two hold the buy and reward click views so that unbind can detach their listeners; the
     * reward view has no field on the fragment.
     */
    private View view2131231364;
    private View view2131231494;

    @UiThread
    public MVDetailRelatedFragment_ViewBinding(final MVDetailRelatedFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has another type,
        // and the quoted text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lvRelated, "field 'mRecyclerView'", RecyclerView.class);
        target.mStatusFrameLayout = Utils.findRequiredViewAsType(source, R.id.slDefault, "field 'mStatusFrameLayout'", StatusFrameLayout.class);
        target.mRlBuyDisc = Utils.findRequiredViewAsType(source, R.id.rlBuyDisc, "field 'mRlBuyDisc'", RelativeLayout.class);
        target.mRlRewardDisc = Utils.findRequiredViewAsType(source, R.id.rlRewardDisc, "field 'mRlRewardDisc'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvBuyDisc, "field 'mTvBuyDisc' and method 'onClick'");
        target.mTvBuyDisc = Utils.castView(view, R.id.tvBuyDisc, "field 'mTvBuyDisc'", TextView.class);
        view2131231364 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
        // processed the first one, so a double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
        target.mTvSoldNum = Utils.findRequiredViewAsType(source, R.id.tvSoldNum, "field 'mTvSoldNum'", TextView.class);
        target.mTvRewardNum = Utils.findRequiredViewAsType(source, R.id.tvRewardNum, "field 'mTvRewardNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRewardDisc, "method 'onClick'");
        view2131231494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MVDetailRelatedFragment target = this.target;
        // A second unbind call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mStatusFrameLayout = null;
        target.mRlBuyDisc = null;
        target.mRlRewardDisc = null;
        target.mTvBuyDisc = null;
        target.mTvPrice = null;
        target.mTvSoldNum = null;
        target.mTvRewardNum = null;

        // Removing the listeners drops the views' references to the fragment that the anonymous
        // listeners captured, so the views no longer keep the fragment reachable.
        view2131231364.setOnClickListener(null);
        view2131231364 = null;
        view2131231494.setOnClickListener(null);
        view2131231494 = null;
    }
}
