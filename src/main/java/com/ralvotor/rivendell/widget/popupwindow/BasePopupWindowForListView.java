package com.ralvotor.rivendell.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 列表弹出窗口基类
 * The constructor keeps the content view and the data, then runs the hooks in this order:
 * beforeInitWeNeedSomeParams, initViews, initEvents, init. A tap outside closes the window.
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow {

    protected View mContentView;
    protected Context context;
    protected List<T> mDatas;

    public BasePopupWindowForListView(View contentView, int width, int height, boolean focusable, List<T> datas) {
        super(contentView, width, height, focusable);
        this.mContentView = contentView;
        this.context = contentView.getContext();
        this.mDatas = datas;
        // A background is what lets a touch outside dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setOutsideTouchable(true);
        beforeInitWeNeedSomeParams();
        initViews();
        initEvents();
        init();
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    protected abstract void beforeInitWeNeedSomeParams(Object... params);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();
}
