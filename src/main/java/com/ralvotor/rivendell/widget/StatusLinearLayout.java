/*
 * A vertical LinearLayout that adds an inflated status panel (image, message, clickable container)
 * as its first child and keeps it hidden until a showEmptyView overload is called. Unlike the
 * frame version, showing or hiding the panel leaves any other children's visibility alone.
 * hideStatusView is the only way to hide the panel again.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;

/**
 * 网络请求数据的状态显示空布局
 */

public class StatusLinearLayout extends LinearLayout {

	protected static final String TAG = "StatusLinearLayout";
    @BindView(R.id.ivStatus)
	ImageView ivStatus;
    @BindView(R.id.tvStatus)
	TextView tvStatus;
	@BindView(R.id.lLayoutStatus)
    LinearLayout lLayoutStatus;
	private View mStatusViewLayout;

	/**
	 * The one-argument form delegates so that the inflate-and-bind setup is written only once.
	 */
	public StatusLinearLayout(Context context) {
		this(context, null);
	}

	public StatusLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// The panel is inflated without a parent, bound, and then added as this layout's first
		// child.
		mStatusViewLayout = View.inflate(context, R.layout.view_status_linearlayout, null);
		ButterKnife.bind(this, mStatusViewLayout);
		addView(mStatusViewLayout);

		// The panel starts hidden, so the layout shows only its other children until a
		// showEmptyView call.
		hideStatusView();
	}

	/**
	 * 显示无数据页面
	 */
	public void showEmptyView(int drawableId, String errorstring) {
		ivStatus.setImageResource(drawableId);
		tvStatus.setText(errorstring);
		showStatusView();
	}

	public void showEmptyView(int drawableId, int error) {
		ivStatus.setImageResource(drawableId);
		// The int overload of setText treats error as a string resource id.
		tvStatus.setText(error);
		showStatusView();
	}

	/**
	 * 只显示文字，没有图片
	 */
	public void showEmptyView(String errorstring) {
		// The image is hidden first, so the 0 drawable id passed below has no visible effect.
		ivStatus.setVisibility(View.GONE);
		showEmptyView(0, errorstring);
	}

	public void showEmptyView(int msgId) {
		ivStatus.setVisibility(View.GONE);
		showEmptyView(0, msgId);
	}

	private void showStatusView() {
        // The container is given fresh params every time it is shown, so it fills its parent in
        // both directions.
        lLayoutStatus.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mStatusViewLayout.setVisibility(VISIBLE);
	}

	public void hideStatusView() {

		mStatusViewLayout.setVisibility(GONE);
	}

    /**
     * 点击监听事件
     */
    public interface StatusClickListener {
        void backgroundClickEvent();
    }

    private StatusClickListener mListener;


    /**
     * The container is marked clickable, and its click handler reads mListener when each click
     * happens. A null listener turns clicks into no-ops.
     */
    public void setClickListener(StatusClickListener listener) {
        mListener = listener;
        mStatusViewLayout.setClickable(true);
        lLayoutStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                mListener.backgroundClickEvent();
            }
        });
    }
}
