/*
 * Butterknife view binding for ShareSearchActivity. It looks up the activity's recycler view and
 * wires the song, disc and MV search buttons to click() through debounced listeners. unbind()
 * detaches those listeners, clears the references and then lets the parent binding clean up.
 */
package com.ralvotor.rivendell.ui.search.sharesearch;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.ui.search.SearchActivity_ViewBinding;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

public class ShareSearchActivity_ViewBinding extends SearchActivity_ViewBinding {
    private ShareSearchActivity target;

    private View tvSearchSongView;
    private View tvSearchDiscView;
    private View tvSearchMVView;

    @UiThread
    public ShareSearchActivity_ViewBinding(ShareSearchActivity target) {
        // The window's decor view is the root searched for every bound view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareSearchActivity_ViewBinding(final ShareSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, so
        // a broken layout fails at bind time.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.rvDiscIntroMVPhoto, "field 'mListView'", CustomRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvSearchSong, "method 'click'");
        tvSearchSongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSearchDisc, "method 'click'");
        tvSearchDiscView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSearchMV, "method 'click'");
        tvSearchMVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ShareSearchActivity target = this.target;
        // A second unbind() throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        tvSearchSongView.setOnClickListener(null);
        tvSearchSongView = null;
        tvSearchDiscView.setOnClickListener(null);
        tvSearchDiscView = null;
        tvSearchMVView.setOnClickListener(null);
        tvSearchMVView = null;

        // The parent unbinds last, after this class has released its own views.
        super.unbind();
    }
}
