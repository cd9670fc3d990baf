/*
 * Shows a full-screen transparent overlay with a guide image at a given position and size, and
 * closes on any tap. getInstance packs the position and size into the fragment arguments, and
 * onCreate reads them back. onCreateView then inflates the layout once, binds mIvGuide and places
 * the image. Dismissing the dialog clears the first-play flag in PreferenceLocalDataSource.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.util.ToolUtil;

/**
 * 用户第一次播放的引导弹窗
 */

public class FirstPlayDialog extends DialogFragment implements View.OnClickListener {


    private float mX;
    private float mY;
    private int mWidth;
    private int mHeight;

    @BindView(R.id.ivGuide)
    ImageView mIvGuide;
    private View mInflate;

    /**
     * The values go into arguments rather than fields, so they are restored when the fragment is
     * recreated.
     */
    public static FirstPlayDialog getInstance(float x, float y, int width, int height) {
        FirstPlayDialog dialog = new FirstPlayDialog();
        Bundle bundle = new Bundle();
        bundle.putFloat("x", x);
        bundle.putFloat("y", y);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        dialog.setArguments(bundle);
        return dialog;
    }

    {
        // These stay zero when no arguments are set, leaving the guide image at the origin with
        // zero size.
        mX = 0;
        mY = 0;
        mWidth = 0;
        mHeight = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) return;
        Bundle arg = getArguments();
        mX = arg.getFloat("x", 0);
        mY = arg.getFloat("y", 0);
        mWidth = arg.getInt("width", 0);
        mHeight = arg.getInt("height", 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) return;
            // Sizes the window to the full display and clears its background, so only the layout
            // draws.
            window.setLayout(ToolUtil.getDisplayMetrics(getActivity()).widthPixels, ToolUtil.getDisplayMetrics(getActivity()).heightPixels);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog gets content, which is why this
        // runs at the top of onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is cached; later calls return the same view without binding or placing the
        // image again.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.dlg_first_play, container, false);
            ButterKnife.bind(this, mInflate);
            initView();
            mInflate.setOnClickListener(this);
        }
        return mInflate;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs on every dismissal, including the one triggered by onClick.
        PreferenceLocalDataSource.INSTANCE.setFirstUserPlayer(false);
    }

    private void initView() {
        mIvGuide.setX(mX);
        mIvGuide.setY(mY);
        // The cast requires mIvGuide's parent to be a FrameLayout; the size is written into the
        // existing params object.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvGuide.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
