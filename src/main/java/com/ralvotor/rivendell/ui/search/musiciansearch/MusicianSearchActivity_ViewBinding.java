/*
 * Binds MusicianSearchActivity's own views after the parent binding has run. It finds the list and
 * both tab views under the source view, stores them in the activity's fields and sends clicks on
 * either tab to click(View) through debouncing listeners. unbind undoes this by clearing the
 * fields and listeners before the parent's unbind; a second call throws.
 */
package com.ralvotor.rivendell.ui.search.musiciansearch;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.ui.search.SearchActivity_ViewBinding;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

/**
 * @Package: com.ralvotor.rivendell.ui.search.musiciansearch
 * @Description: 搜索
 */

public class MusicianSearchActivity_ViewBinding extends SearchActivity_ViewBinding {
    /**
     * Cleared by unbind, so it also marks whether the bindings are already gone.
     */
    private MusicianSearchActivity target;

    /**
     * Tab views are kept so unbind can detach their listeners after the activity's fields are
     * nulled.
     */
    private View musicianClickView;
    private View weiboClickView;

    @UiThread
    public MusicianSearchActivity_ViewBinding(MusicianSearchActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicianSearchActivity_ViewBinding(final MusicianSearchActivity target, View source) {
        // The parent binds the views the base search activity owns before this class binds the
        // musician search ones.
        super(target, source);

        this.target = target;

        // A missing view makes the lookup throw; the quoted description names the field in that
        // error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.rvDiscIntroMVPhoto, "field 'mListView'",
                CustomRecyclerView.class);
        View musicianView = Utils.findRequiredView(source, R.id.tvSearchMusician, "field 'mMusicianView' and method 'click'");
        target.mMusicianView = Utils.castView(musicianView, R.id.tvSearchMusician, "field 'mMusicianView'", TextView.class);
        musicianClickView = musicianView;
        musicianView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        View weiboView = Utils.findRequiredView(source, R.id.tvSearchWeibo, "field 'mWeiboView' and method 'click'");
        target.mWeiboView = Utils.castView(weiboView, R.id.tvSearchWeibo, "field 'mWeiboView'", TextView.class);
        weiboClickView = weiboView;
        weiboView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MusicianSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mMusicianView = null;
        target.mWeiboView = null;

        // Detaching the listeners drops the anonymous classes that keep the activity reachable
        // from the views.
        musicianClickView.setOnClickListener(null);
        musicianClickView = null;
        weiboClickView.setOnClickListener(null);
        weiboClickView = null;

        super.unbind();
    }

}
