/*
 * Looks up each view of one sales-record row by id in the row's root view and stores it in the
 * matching field of the view holder. unbind sets those fields back to null. The holder's fields
 * can be read only after this constructor has run, and unbind may be called only once per binding.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class SellingDiscDetailAdapter$SellingDiscDetailViewHolder_ViewBinding implements Unbinder {
    private SellingDiscDetailAdapter.SellingDiscDetailViewHolder target;

    @UiThread
    public SellingDiscDetailAdapter$SellingDiscDetailViewHolder_ViewBinding(SellingDiscDetailAdapter.SellingDiscDetailViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row layout lacks the id or the view has another
        // type. A layout edit that drops one of these ids therefore fails here when the row is
        // bound, not later as a null field.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", SimpleDraweeView.class);
        target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'mIvLevel'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvReceivedGiftDate, "field 'mTvDate'", TextView.class);
        target.mTvSoldNuM = Utils.findRequiredViewAsType(source, R.id.tvReceivedGift, "field 'mTvSoldNuM'", TextView.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvReceivedGiftAmount, "field 'mTvAmount'", TextView.class);
        target.mSplitLine = Utils.findRequiredView(source, R.id.viewSplitLine, "field 'mSplitLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SellingDiscDetailAdapter.SellingDiscDetailViewHolder target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.mIvIcon = null;
        target.mIvLevel = null;
        target.mTvName = null;
        target.mTvDate = null;
        target.mTvSoldNuM = null;
        target.mTvAmount = null;
        target.mSplitLine = null;
    }
}
