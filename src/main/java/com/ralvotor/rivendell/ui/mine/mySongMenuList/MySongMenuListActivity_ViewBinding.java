/*
 * Looks up the activity's bound views in a given root and wires the add-menu icon's clicks to the
 * activity's onClick. The icon view is kept in a field so unbind can remove its listener later.
 * unbind clears every field it set, and because it drops the target first, a second call throws
 * IllegalStateException. Clicks go through a DebouncingOnClickListener, which ignores a click that
 * arrives right after another.
 */
package com.ralvotor.rivendell.ui.mine.mySongMenuList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class MySongMenuListActivity_ViewBinding implements Unbinder {
    private MySongMenuListActivity target;

    /**
     * Holds the icon view that received a click listener, so unbind can detach it.
     */
    private View view2131230917;

    @UiThread
    public MySongMenuListActivity_ViewBinding(MySongMenuListActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySongMenuListActivity_ViewBinding(final MySongMenuListActivity target, View source) {
        this.target = target;

        View view;
        target.lLayoutAddSongMenu = Utils.findRequiredViewAsType(source, R.id.lLayoutAddSongMenu, "field 'lLayoutAddSongMenu'", LinearLayout.class);
        target.viewHeaderSplitLine = Utils.findRequiredView(source, R.id.viewHeaderSplitLine, "field 'viewHeaderSplitLine'");
        target.rvSongMenu = Utils.findRequiredViewAsType(source, R.id.rvSongMenu, "field 'rvSongMenu'", CustomRecyclerView.class);
        target.tvMyCreateSongNum = Utils.findRequiredViewAsType(source, R.id.tvMyCreateSongNum, "field 'tvMyCreateSongNum'", TextView.class);
        // One lookup serves both the field and the click listener; castView then checks that the
        // view is an ImageView.
        view = Utils.findRequiredView(source, R.id.ivAddSongMenu, "field 'ivAddSongMenu' and method 'onClick'");
        target.ivAddSongMenu = Utils.castView(view, R.id.ivAddSongMenu, "field 'ivAddSongMenu'", ImageView.class);
        view2131230917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Forwards the click to the activity, whose onClick checks the view id.
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MySongMenuListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLayoutAddSongMenu = null;
        target.viewHeaderSplitLine = null;
        target.rvSongMenu = null;
        target.tvMyCreateSongNum = null;
        target.ivAddSongMenu = null;

        // Detaching the listener stops the icon from holding the activity through it.
        view2131230917.setOnClickListener(null);
        view2131230917 = null;
    }
}
