/*
 * A PtrFrameLayout that installs its own PtrRivendellHeader in every constructor. The header
 * serves both as the header view and as a UI handler, so refresh-state callbacks from the frame
 * drive the header's animation. getHeader exposes that one instance.
 */
package com.ralvotor.rivendell.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * swipe pull to refresh layout
 */
public class PtrRivendellFrameLayout extends PtrFrameLayout {

    private PtrRivendellHeader mPtrHeader;

    public PtrRivendellFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrRivendellFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrRivendellFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mPtrHeader = new PtrRivendellHeader(getContext());
        setHeaderView(mPtrHeader);
        addPtrUIHandler(mPtrHeader);
    }


    public PtrRivendellHeader getHeader() {
        return mPtrHeader;
    }


}
