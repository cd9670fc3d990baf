/*
 * Binds ShareMusicActivity's RecyclerView and spacer fields, looked up by id under the window
 * decor view or a given root, and nulls them in unbind. Both lookups are required, so a layout
 * lacking either id fails at bind time. A second unbind throws because the first clears target.
 */
package com.ralvotor.rivendell.ui.share.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class ShareMusicActivity_ViewBinding implements Unbinder {
    private ShareMusicActivity target;

    @UiThread
    public ShareMusicActivity_ViewBinding(ShareMusicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareMusicActivity_ViewBinding(ShareMusicActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.lvDefault, "field 'mListView'", RecyclerView.class);
        target.vSpace = Utils.findRequiredView(source, R.id.vSpace, "field 'vSpace'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy lets the fields be cleared after the guard nulls this.target.
        ShareMusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.vSpace = null;
    }
}
