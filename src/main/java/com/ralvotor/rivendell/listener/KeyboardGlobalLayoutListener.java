/*
 * Keeps a spacer view's height equal to the on-screen soft keyboard's height, and can report
 * whether the keyboard counts as open. Each constructor registers the instance with the activity's
 * decor view tree observer, so every global layout pass runs onGlobalLayout. onDestroy unregisters
 * it and drops the activity reference, so it has to be the last call made on the instance.
 */
package com.ralvotor.rivendell.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ralvotor.rivendell.util.ToolUtil;

public class KeyboardGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    private Activity mContext;
    private KeyboardChangeListener mListener;
    /**
     * Spacer whose layout height follows the keyboard; it must already have layout params, since
     * onGlobalLayout changes them in place.
     */
    private View mSpace;

    public KeyboardGlobalLayoutListener(Activity context, View view) {
        this.mContext = context;
        this.mSpace = view;
        context.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardGlobalLayoutListener(Activity context, View view, KeyboardChangeListener listener) {
        this.mContext = context;
        this.mSpace = view;
        this.mListener = listener;
        context.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void onDestroy(){
        // removeOnGlobalLayoutListener exists from API 16; older devices only offer the
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mContext.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            mContext.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        mContext = null;
    }

    @Override
    public void onGlobalLayout() {
        View decorView = mContext.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        // Whatever the visible frame leaves uncovered at the bottom counts as keyboard. For
        // example, a root view of 2000 px with a visible frame bottom at 1200 gives 800, and a 100
        // px navigation bar brings it down to 700.
        int keyboardHeight = decorView.getRootView().getHeight() - rect.bottom;
        if (ToolUtil.isNavigationBarExist(mContext)) {
            int navigationBarHeight = ToolUtil.getNavigationBarHeight(mContext);
            keyboardHeight -= navigationBarHeight;
        }
        ViewGroup.LayoutParams params = mSpace.getLayoutParams();
        // Fires on every layout pass, not only on changes; open means more than a quarter of the
        // decor height, so with 2000 px the limit is 500 and 700 reports true.
        if (mListener != null){
            mListener.keyboardChange(keyboardHeight > decorView.getHeight() / 4);
        }
        // Set only on a change: setting it asks for another layout, which calls this again.
        if (params.height != keyboardHeight) {
            params.height = keyboardHeight;
            mSpace.setLayoutParams(params);
        }
    }

    public interface KeyboardChangeListener{
        void keyboardChange(boolean expand);
    }
}
