/*
 * Dialog that shows an option list in a RecyclerView, with delete, recommend, report and cancel
 * actions below it. Callers configure it through chainable setters before it is shown.
 * onViewCreated then applies the stored layout manager, background colours and cancel listener,
 * and calls the subclass hooks setOnItemClickListener and setAdapter. Delete, recommend and report
 * each forward to their listener if one is set, then dismiss. Tapping the blank area also
 * dismisses.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.data.bean.SongManager;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.List;

public abstract class BaseBottomDialog extends DialogFragment {

    protected final static String TAG = "BaseBottomDialog";

    /**
     * Filled by ButterKnife from the dlg_discdetail layout; they are usable only once the view
     * exists, which showManager and showReport rely on.
     */
    @BindView(R.id.vBlank)
    View vBlank;
    @BindView(R.id.rvOption)
    RecyclerView rvOption;
    @BindView(R.id.vDivide)
    View vDivide;
    @BindView(R.id.llManager)
    View llManager;
    @BindView(R.id.tvDel)
    TextView tvDel;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.tvReport)
    TextView tvReport;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * Not assigned in this class; subclasses create it in setAdapter.
     */
    protected BaseRecyclerViewAdapter mAdapter;

    //data
    private RecyclerView.LayoutManager mRvLayoutManager;
    /**
     * Stored by setManagerList for subclasses; this class doesn't read it.
     */
    protected List<SongManager> mManagerList;

    //style
    private int mRvOptionBackgroundColorResource;
    /**
     * A value of 0 means no resource was set, so the layout's own background stays.
     */
    private int mNegativeBackgroundColorResource;
    private int mDivideColorResource;

    /**
     * When null, the cancel button falls back to mDismissClick; when set, cancel no longer
     * dismisses on its own.
     */
    private View.OnClickListener mNegativeClickListener;

    /**
     * Shared by the blank area and the default cancel button.
     */
    private View.OnClickListener mDismissClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    //listener
    private OnManagerListener mOnManagerListener;
    /**
     * Listeners are read at click time, so they may be set before or after the view is created.
     */
    private OnReportListener mOnReportListener;

    /**
     * Applies the BasicDialog theme before super builds the dialog, since the style only affects
     * dialogs created after it is set.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BasicDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dlg_discdetail, container);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Setter values are read only here, so layout, colour and cancel setters called after the view
     * exists don't reach the views, unlike the listeners.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (mNegativeClickListener != null) {
            tvCancel.setOnClickListener(mNegativeClickListener);
        } else {
            tvCancel.setOnClickListener(mDismissClick);
        }

        // Replaced only when one was supplied; otherwise the RecyclerView keeps whatever it
        // already has.
        if (mRvLayoutManager != null) {
            rvOption.setLayoutManager(mRvLayoutManager);
        }
        // Subclass hooks run after the layout manager is set, and item clicks are set up before
        // the adapter.
        setOnItemClickListener();
        setAdapter();

        // style
        if (mRvOptionBackgroundColorResource != 0) {
            rvOption.setBackgroundResource(mRvOptionBackgroundColorResource);
        }
        if (mNegativeBackgroundColorResource != 0) {
            tvCancel.setBackgroundResource(mNegativeBackgroundColorResource);
        }
        if (mDivideColorResource != 0) {
            vDivide.setBackgroundResource(mDivideColorResource);
        }

        vBlank.setOnClickListener(mDismissClick);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnManagerListener != null) {
                    mOnManagerListener.onDel();
                }
                dismiss();
            }
        });
        tvRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label goes to the listener so it can tell recommend from
                // cancel-recommend, since showManager sets one of those two strings.
                String tvContent = tvRecommend.getText().toString();
                if (mOnManagerListener != null) {
                    mOnManagerListener.onRecommend(tvContent);
                }
                dismiss();
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReportListener != null) {
                    mOnReportListener.onReport();
                }
                dismiss();
            }
        });
    }

    public abstract void setOnItemClickListener(); // 子类实现

    public abstract void setAdapter();// 子类实现


    /**
     * Needs the view created first. E.g. isMine false and isRecommend true hides delete, shows
     * recommend and keeps the manager row visible; both false hides the whole row.
     */
    public void showManager(boolean isMine, boolean isRecommend, boolean isRecommended) {
        tvDel.setVisibility(isMine ? View.VISIBLE : View.GONE);
        tvRecommend.setVisibility(isRecommend ? View.VISIBLE : View.GONE);
        llManager.setVisibility(isMine || isRecommend ? View.VISIBLE : View.GONE);
        tvRecommend.setText(isRecommended ? R.string.music_circle_cancel_recommend : R.string.music_circle_recommend);
    }

    public void showReport(boolean isShow) {
        tvReport.setVisibility(View.GONE);
    }

    /**
     * Chainable; the value only takes effect if set before onViewCreated.
     */
    public BaseBottomDialog setRvLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRvLayoutManager = layoutManager;
        return this;
    }

    public BaseBottomDialog setManagerList(List<SongManager> managerList) {
        mManagerList = managerList;
        return this;
    }

    public BaseBottomDialog setNegativeListener(View.OnClickListener listener) {
        mNegativeClickListener = listener;
        return this;
    }

    /**
     * Takes a resource id; 0 leaves the layout's default.
     */
    public BaseBottomDialog setRvOptionBackgroundColorResource(int colorResource) {
        mRvOptionBackgroundColorResource = colorResource;
        return this;
    }

    public BaseBottomDialog setNegativeBackgroundColorResource(int colorResource) {
        mNegativeBackgroundColorResource = colorResource;
        return this;
    }

    public BaseBottomDialog setDivideColorResource(int colorResource) {
        mDivideColorResource = colorResource;
        return this;
    }

    /**
     * Id 0 or an empty string shows nothing; toasts use the application context from
     * RivendellApplication rather than the fragment's.
     */
    public void showSuccessToast(int resId) {
        if (resId == 0) {
            return;
        }
        CustomToast.INSTANCE.showSuccessToast(RivendellApplication.mApplication, resId);
    }

    public void showSuccessToast(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        CustomToast.INSTANCE.showSuccessToast(RivendellApplication.mApplication, str);
    }

    public void showErrorToast(int resId) {
        if (resId == 0) {
            return;
        }
        CustomToast.INSTANCE.showErrorToast(RivendellApplication.mApplication, resId);
    }

    public void showErrorToast(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        CustomToast.INSTANCE.showErrorToast(RivendellApplication.mApplication, str);
    }

    public void setOnManagerListener(OnManagerListener listener) {
        mOnManagerListener = listener;
    }

    public void setOnReportListener(OnReportListener listener) {
        mOnReportListener = listener;
    }

    /**
     * Callbacks for the manager row; the dialog dismisses right after each one.
     */
    public interface OnManagerListener {
        void onDel();

        void onRecommend(String tvContent);
    }

    public interface OnReportListener {
        void onReport();
    }
}
