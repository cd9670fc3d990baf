/*
 * Connects the three view fields of SongManagerHolder to views in its item layout, and clears them
 * again. The constructor looks up each id through Butter Knife's findRequiredViewAsType with the
 * expected view class. unbind nulls those fields and may run only once per binding.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class SongManagerAdapter$SongManagerHolder_ViewBinding implements Unbinder {
    private SongManagerAdapter.SongManagerHolder target;

    @UiThread
    public SongManagerAdapter$SongManagerHolder_ViewBinding(SongManagerAdapter.SongManagerHolder target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'mTvDescribe'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SongManagerAdapter.SongManagerHolder target = this.target;
        // target is cleared before the fields, so a second unbind call fails on this check and
        // does not run silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvDescribe = null;
        target.mTvCount = null;
    }
}
