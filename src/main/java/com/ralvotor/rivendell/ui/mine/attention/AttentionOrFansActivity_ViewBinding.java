/*
 * Copies the rvAttention view from a root view into the activity's mRvAttention;
 * findRequiredViewAsType fails if that view is missing or of another type. The one-argument
 * constructor uses the activity's decor view as the root. unbind clears the field and the held
 * activity, and a second call throws IllegalStateException.
 */
package com.ralvotor.rivendell.ui.mine.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class AttentionOrFansActivity_ViewBinding implements Unbinder
{
    private AttentionOrFansActivity target;

    @UiThread
    public AttentionOrFansActivity_ViewBinding(AttentionOrFansActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttentionOrFansActivity_ViewBinding(AttentionOrFansActivity target, View source)
    {
        this.target = target;

        target.mRvAttention = Utils.findRequiredViewAsType(source, R.id.rvAttention, "field 'mRvAttention'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AttentionOrFansActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvAttention = null;
    }
}
