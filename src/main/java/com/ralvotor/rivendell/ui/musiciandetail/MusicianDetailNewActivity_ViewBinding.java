/*
 * Binds the activity's header container, pager, tab layout and scrollable layout by id. Each view
 * is required, so a missing one fails at bind time instead of leaving a null field. The
 * single-argument constructor looks the views up under the window's decor view, which covers the
 * whole content the activity set. `unbind` nulls all four fields and drops the target, so a second
 * call throws.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralvotor.rivendell.R;

public class MusicianDetailNewActivity_ViewBinding implements Unbinder {
    private MusicianDetailNewActivity target;

    @UiThread
    public MusicianDetailNewActivity_ViewBinding(MusicianDetailNewActivity target) {
        // Binding must happen after the content view is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicianDetailNewActivity_ViewBinding(MusicianDetailNewActivity target, View source) {
        this.target = target;

        target.mLlMusicianHeaderInfo = Utils.findRequiredViewAsType(source, R.id.llMusicianHeaderInfo, "field 'mLlMusicianHeaderInfo'", LinearLayout.class);
        target.mVpMusicianInfo = Utils.findRequiredViewAsType(source, R.id.vpMusicianInfo, "field 'mVpMusicianInfo'", ViewPager.class);
        target.mTlTabs = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'mTlTabs'", TabLayout.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.slScrollView, "field 'mScrollLayout'", ScrollableLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicianDetailNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlMusicianHeaderInfo = null;
        target.mVpMusicianInfo = null;
        target.mTlTabs = null;
        target.mScrollLayout = null;
    }
}
