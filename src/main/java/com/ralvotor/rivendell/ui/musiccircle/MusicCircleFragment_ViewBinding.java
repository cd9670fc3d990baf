package com.ralvotor.rivendell.ui.musiccircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

/**
 * Fills MusicCircleFragment's view fields from a layout and routes clicks on the tvName view to
 * the fragment's onClick. unbind undoes both, so the constructor must run before it.
 */
public class MusicCircleFragment_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as cleared.
     */
    private MusicCircleFragment target;

    /**
     * The clicked view is kept so that unbind can detach its listener.
     */
    private View tvNameView;

    @UiThread
    public MusicCircleFragment_ViewBinding(final MusicCircleFragment target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of the wrong type, fails here with the quoted field description.
        target.mMusicCircleLists = Utils.findRequiredViewAsType(source, R.id.vpMusicCircle, "field 'mMusicCircleLists'", ViewPager.class);
        target.mTlTabs = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'mTlTabs'", TabLayout.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvName, "method 'onClick'");
        tvNameView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicCircleFragment target = this.target;
        // A second call to unbind throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMusicCircleLists = null;
        target.mTlTabs = null;
        target.mIcon = null;

        tvNameView.setOnClickListener(null);
        tvNameView = null;
    }
}
