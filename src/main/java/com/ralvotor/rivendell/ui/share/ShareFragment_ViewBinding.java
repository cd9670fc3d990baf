/*
 * Connects the four share tiles under a fragment's root view to ShareFragment.onClick and later
 * disconnects them. The constructor finds each tile by id, stores it in a field and gives it a
 * listener that forwards the tapped view. unbind clears all four listeners and fields, and may run
 * only once per instance, since the first call nulls target and a second call throws.
 */
package com.ralvotor.rivendell.ui.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class ShareFragment_ViewBinding implements Unbinder {
    private ShareFragment target;

    /**
     * One field per tile keeps the view reachable in unbind: image in view2131231090, music in
     * view2131231091, video in view2131231092, voice in view2131231093.
     */
    private View view2131231090;
    private View view2131231093;
    private View view2131231092;
    private View view2131231091;

    @UiThread
    public ShareFragment_ViewBinding(final ShareFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the id is not under source, naming the bound
        // method in its message.
        view = Utils.findRequiredView(source, R.id.llShareImage, "method 'onClick'");
        view2131231090 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not start a screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShareMusic, "method 'onClick'");
        view2131231091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShareVideo, "method 'onClick'");
        view2131231092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShareVoice, "method 'onClick'");
        view2131231093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131231090.setOnClickListener(null);
        view2131231090 = null;
        view2131231091.setOnClickListener(null);
        view2131231091 = null;
        view2131231092.setOnClickListener(null);
        view2131231092 = null;
        view2131231093.setOnClickListener(null);
        view2131231093 = null;
    }
}
