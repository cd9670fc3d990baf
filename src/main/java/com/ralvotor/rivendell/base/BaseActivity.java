/*
 * Base screen that subclasses extend by supplying a layout ID. onCreate forces portrait mode, sets
 * that layout and binds views, and wires an optional toolbar player icon. From onStart it listens
 * on an Rx event bus for music and recording play-status changes and passes each new status to
 * hook methods that subclasses can override. It also provides toasts, a single loading dialog, a
 * single loading overlay and network checks. mSubscriptions holds every bus subscription until
 * onDestroy clears them, and mLoadingView and mRlvLoading track the one overlay that is shown at a
 * time.
 */
package com.ralvotor.rivendell.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.util.StatusBarUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.PlayerAnimView;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.dialog.LoadingDialog;
import com.ralvotor.rivendell.widget.loading.LoadingIconView;
import com.ralvotor.rivendell.widget.loading.LoadingStateView;
import com.ralvotor.rivendell.widget.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
	protected PlayerAnimView mPavPlayer;
	private View mLoadingView;
	private LoadingIconView mRotateLoadingImg;
	private LoadingStateView mRlvLoading;
	private LoadingDialog mLoadingDialog;
	//为Rxjava解绑所有事件
	protected CompositeSubscription mSubscriptions;
	/**
	 * Kept so that the next onStart can remove this subscription before registering a new one.
	 */
	private Subscription mPlayStatusSubscription;
	private Subscription mRecordStatusSubscription;
	/**
	 * Null when the subclass layout has no R.id.tvTitle view.
	 */
	public TextView tvTitle;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		//设置全局的竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//被带到前台的实例直接关闭
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		}
		mSubscriptions = new CompositeSubscription();
		// A subclass that returns 0 gets no content and no ButterKnife binding, and the activity
		// closes.
		if (getContentViewLayoutID() != 0) {
			setContentView(getContentViewLayoutID());
			tvTitle = (TextView) findViewById(R.id.tvTitle);
			// Runs after setContentView because it looks the icon up in the inflated layout.
			initToolbarPlayer();
			ButterKnife.bind(this);
		} else {
			finish();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
			// ORs the translucent flag into the existing flags so that flags already set are kept.
			localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| localLayoutParams.flags;
		}

	}

	//子类提供页面的布局id
	protected abstract int getContentViewLayoutID();

	@Override
	protected void onStart() {
		super.onStart();
		// Registration repeats on every onStart, and the method removes the previous pair first.
		// The two update calls then bring the icon in line with a status that may have changed
		// while the screen was stopped.
		registerPlayStatusChangedEvent();
		updatePlayerView(MediaPlayerManager.getInstance().getPlayStatus());
		updateCurrentPlay(MediaPlayerManager.getInstance().getPlayStatus());
	}

	/**
	 * Hook that receives the music play status on start and on every bus event; it does nothing
	 * here.
	 */
	protected void updateCurrentPlay(int status) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); //统计时长
		// 恢复播放状态
		BaseActivity.this.updatePlayerIconVisibleOrGone();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Does nothing when the layout has no pavPlayer view, so mPavPlayer stays null and every later
	 * icon update is skipped. Statuses 3 and 2 turn the animation off, status 0 leaves it
	 * untouched, and 4 or any other value turns it on.
	 */
	private void initToolbarPlayer() {
		if (findViewById(R.id.pavPlayer) == null) {
			return;
		}
		mPavPlayer = (PlayerAnimView) findViewById(R.id.pavPlayer);
		mPavPlayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MusicPlayerActivity.launchActivity(getCtx());
			}
		});
		int playStatus = MediaPlayerManager.getInstance().getPlayStatus();
		updatePlayerIconVisibleOrGone();
		if (3 == playStatus) {
			mPavPlayer.setAnimationStatus(false, false);
		} else if (2 == playStatus) {
			mPavPlayer.setAnimationStatus(false, false);
		} else if (4 == playStatus) {
			mPavPlayer.setAnimationStatus(true, false);
		} else if (0 == playStatus) {
			return;
		} else {
			mPavPlayer.setAnimationStatus(true, false);
		}
	}

	/**
	 * The icon is visible only when the player's song list is non-null and has at least one entry.
	 * An empty or null list hides it.
	 */
	private void updatePlayerIconVisibleOrGone() {
		if (mPavPlayer != null) {
			if (MediaPlayerManager.getInstance().getSongList() != null && MediaPlayerManager
					.getInstance().getSongList().size() > 0)
				mPavPlayer.setVisibility(View.VISIBLE);
			else {
				mPavPlayer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * CompositeSubscription.remove also unsubscribes, so removing the old subscriptions first
	 * keeps repeated onStart calls from stacking duplicate handlers.
	 */
	private void registerPlayStatusChangedEvent() {
		if (mPlayStatusSubscription != null) {
			mSubscriptions.remove(mPlayStatusSubscription);
		}
		if (mRecordStatusSubscription != null) {
			mSubscriptions.remove(mRecordStatusSubscription);
		}
		// Each PlayStatusChangedEvent is reduced to its integer status, and that status goes to
		// both the icon and the updateCurrentPlay hook.
		Subscription eventSubscription = RxBusUtil.getDefault()
				.toObservable(EventManager.PlayStatusChangedEvent.class)
				.map(new Func1<EventManager.PlayStatusChangedEvent, Integer>() {
					@Override
					public Integer call(EventManager.PlayStatusChangedEvent event) {
						return event.getCurrentPlayStatus();
					}
				})
				.subscribe(new Action1<Integer>() {
					@Override
					public void call(Integer playStatus) {
						updatePlayerView(playStatus);
						updateCurrentPlay(playStatus);
					}
				});
		mSubscriptions.add(eventSubscription);
		mPlayStatusSubscription = eventSubscription;

		//录音播放状态事件总线
		Subscription recordSubscription = RxBusUtil.getDefault()
				.toObservable(EventManager.RecordPlayStatusChangedEvent.class)
				.map(new Func1<EventManager.RecordPlayStatusChangedEvent, Integer>() {
					@Override
					public Integer call(EventManager.RecordPlayStatusChangedEvent event) {
						return event.getCurrentPlayStatus();
					}
				})
				.subscribe(new Action1<Integer>() {
					@Override
					public void call(Integer playStatus) {
						updateRecordPlayView(playStatus);
					}
				});
		// The recording status goes only to updateRecordPlayView. It does not change the toolbar
		// icon.
		mSubscriptions.add(recordSubscription);
		mRecordStatusSubscription = recordSubscription;
	}

	/**
	 * 录音播放状态变化处理
	 *
	 * @param playStatus
	 */
	public void updateRecordPlayView(int playStatus) {
	}


	/**
	 * Uses the same status mapping as initToolbarPlayer but calls the one-argument
	 * setAnimationStatus. The visibility check runs before the mapping, so status 0 still updates
	 * visibility.
	 */
	private void updatePlayerView(int playStatus) {
		if (mPavPlayer == null) {
			return;
		}
		updatePlayerIconVisibleOrGone();
		if (3 == playStatus) {
			mPavPlayer.setAnimationStatus(false);
		} else if (2 == playStatus) {
			mPavPlayer.setAnimationStatus(false);
		} else if (4 == playStatus) {
			mPavPlayer.setAnimationStatus(true);
		} else if (0 == playStatus) {
			return;
		} else {
			mPavPlayer.setAnimationStatus(true);
		}
	}


	/**
	 * Takes a View parameter so that a layout can use it directly as a click handler.
	 */
	public void finishView(View v) {
		finish();
	}

	@Override
	public Context getCtx() {
		return this;
	}

	@Override
	protected void onDestroy() {
		if (mSubscriptions != null) {
			// clear() unsubscribes everything while keeping the container usable.
			mSubscriptions.clear();    //销毁时 解除所有的订阅关系。
		}
		super.onDestroy();
	}

	/**
	 * 弹出文字提示
	 *
	 * @param stringId
	 */
	@Override
	public void showToast(int stringId) {
		// A resource ID of 0 is ignored, and the matching String overloads skip null or empty
		// text. The application context is passed, so a toast does not hold a reference to this
		// activity.
		if (stringId == 0) {
			return;
		}
		CustomToast.INSTANCE.showToast(getApplicationContext(), stringId);
	}
	@Override
	public void showToast(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		CustomToast.INSTANCE.showToast(getApplicationContext(), text);
	}

	/**
	 * 弹出成功提示
	 *
	 * @param stringId
	 */
	@Override
	public void showSuccessToast(int stringId) {
		if (stringId == 0) {
			return;
		}
		CustomToast.INSTANCE.showSuccessToast(getApplicationContext(), stringId);
	}
	@Override
	public void showSuccessToast(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		CustomToast.INSTANCE.showSuccessToast(getApplicationContext(), text);
	}

	/**
	 * 弹出错误提示
	 *
	 * @param stringId
	 */
	@Override
	public void showErrorToast(int stringId) {
		if (stringId == 0) {
			return;
		}
		CustomToast.INSTANCE.showErrorToast(getApplicationContext(), stringId);
	}
	@Override
	public void showErrorToast(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		CustomToast.INSTANCE.showErrorToast(getApplicationContext(), text);
	}


	/**
	 * 显示加载提示框
	 */
	public void showLoadingDialog(int msgId) {
		// Only one dialog is kept. An existing dialog is dismissed before the new one is created,
		// and nothing is shown while the activity is finishing.
		if (mLoadingDialog != null) {
			hideLoadingDialog();
		}
		if (isFinishing()) {
			return;
		}
		FragmentTransaction ftransaction = getSupportFragmentManager().beginTransaction();
		String loadingStr = getResources().getString(msgId);
		// Every variant uses the tag "textInput", so the fragment manager sees one tag for the
		// loading dialog.
		mLoadingDialog = LoadingDialog.getInstance(loadingStr);
		mLoadingDialog.show(ftransaction, "textInput");
	}

	/**
	 * 显示加载提示框
	 */
	public void showLoadingDialog(int msgId, boolean canCancel) {
		if (mLoadingDialog != null) {
			hideLoadingDialog();
		}
		if (isFinishing()) {
			return;
		}
		FragmentTransaction ftransaction = getSupportFragmentManager().beginTransaction();
		String loadingStr = getResources().getString(msgId);
		mLoadingDialog = LoadingDialog.getInstance(loadingStr);
		// Lets the caller decide whether back press or an outside touch dismisses the dialog.
		mLoadingDialog.setCancelable(canCancel);
		mLoadingDialog.show(ftransaction, "textInput");
	}

	/**
	 * 显示加载提示框
	 */
	public void showLoadingDialog(String msg) {
		if (mLoadingDialog != null) {
			hideLoadingDialog();
		}
		if (isFinishing()) {
			return;
		}
		FragmentTransaction ftransaction = getSupportFragmentManager().beginTransaction();
		mLoadingDialog = LoadingDialog.getInstance(msg);
		mLoadingDialog.show(ftransaction, "textInput");
	}

	/**
	 * 隐藏加载提示框
	 */
	public void hideLoadingDialog() {
		// While finishing, the call returns early and mLoadingDialog keeps its reference.
		if (isFinishing()) {
			return;
		}
		if (mLoadingDialog != null) {
			// The state-loss variant lets the dialog be dismissed after onSaveInstanceState
			// without throwing.
			mLoadingDialog.dismissAllowingStateLoss();
			mLoadingDialog = null;
		}
	}
	@Override
	public boolean isNetworkAvailable() {
		// The no-argument form shows the network_error toast when offline.
		return isNetworkAvailable(true);
	}

	@Override
	public boolean isNetworkAvailable(boolean showError) {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns true only when there is an active network that reports itself available. A null
		// NetworkInfo counts as offline.
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			if (showError) {
				showErrorToast(R.string.network_error);
			}
			return false;
		}
	}



	/**
	 * When online it calls sendRequest at once. When offline it lays a full-window no-network view
	 * over the content. Tapping the status area checks again, and a toast appears if the device is
	 * still offline. On success the overlay is hidden rather than removed, and sendRequest runs.
	 */
	public void isNetConnection() {
		if (!isNetworkAvailable(false)) {
			final View absentContent = getLayoutInflater().inflate(R.layout.include_no_network_linearlayout, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			addCustomView(absentContent, params);
			final RelativeLayout rLayoutNoNetWork = (RelativeLayout) absentContent.findViewById(R.id.rLayoutNoNetWork);
			LinearLayout lLayout02 = (LinearLayout) absentContent.findViewById(R.id.lLayoutStatus);

			lLayout02.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isNetworkAvailable()) {
						rLayoutNoNetWork.setVisibility(View.GONE);
						absentContent.setVisibility(View.GONE);
						sendRequest();
					} else {
						return;
					}
				}
			});
		} else {
			sendRequest();
		}
	}

	/**
	 * Hook for subclasses; the default sends nothing.
	 */
	public void sendRequest() {
		//子类重写此方法发起网络请求
	}

	@Override
	public boolean isLoginned() {
		return ((RivendellApplication)getApplication()).isLoginned();
	}
	@Override
	public BasicDialog.Builder getCommonDialogBuilder(String content, DialogInterface.OnClickListener okListener) {
		BasicDialog.Builder builder = new BasicDialog.Builder(getCtx());
		builder.setMessage(content);
		builder.setPositiveButton(R.string.ok, okListener);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder;
	}

	public void showCoverLoadingView() {
		// Hiding comes first because hideLoadingView nulls mRlvLoading. The new reference is
		// stored afterwards, so showLoadingView finds mLoadingView null and keeps it.
		if (mLoadingView != null) {
			hideLoadingView();
		}
		View loadingView = getLayoutInflater().inflate(R.layout.include_loading_view_cover, null);
		mRlvLoading = (LoadingStateView) loadingView.findViewById(R.id.rlvLoading);
		showLoadingView(loadingView);
	}

	public void showMaskLoadingView() {
		showCoverLoadingView();
	}

	/**
	 * 显示加载布局
	 */
	private void showLoadingView(View loadingView) {
		if (isFinishing()) {
			return;
		}
		if (mLoadingView != null) {
			hideLoadingView();
		}

		mLoadingView = loadingView;
		//加载时屏蔽底层事件
		mLoadingView.findViewById(R.id.lLayoutLoadingView).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Added to the window through addContentView, so it covers the whole activity content.
		addCustomView(mLoadingView, params);
		if (mRotateLoadingImg != null) {
			mRotateLoadingImg.showLoading();
		}
		if (mRlvLoading != null) {
			mRlvLoading.showLoading();
		}
	}

	/**
	 * 显示加载布局
	 */
	public void showLoadingView(ViewGroup controlView) {
		if (isFinishing()) {
			return;
		}
		if (mLoadingView != null) {
			hideLoadingView();
		}
		mLoadingView = getLayoutInflater().inflate(R.layout.include_loading_view_transparent, null);
		mRlvLoading = (LoadingStateView) mLoadingView.findViewById(R.id.rlvLoading);
		//加载时屏蔽底层事件
		mLoadingView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		controlView.addView(mLoadingView);
		if (mRlvLoading != null) {
			mRlvLoading.showLoading();
		}
	}

	/**
	 * 隐藏加载布局
	 */
	public void hideLoadingView() {
		// Views are set to GONE and removed from their parent. The references are dropped, so the
		// next show inflates a new view.
		if (mRotateLoadingImg != null) {
			mRotateLoadingImg.hideLoading();
		}
		if (mRlvLoading != null){
			mRlvLoading.hide();
		}

		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
			ViewGroup parent = (ViewGroup) mLoadingView.getParent();
			if (parent != null) {
				parent.removeView(mLoadingView);
			}
			mRotateLoadingImg = null;
			mRlvLoading = null;
			mLoadingView = null;
		}
	}

	public void closeKeyboard() {
		try {
			// Every exception is swallowed. This includes the case where no view has focus and
			// getCurrentFocus() returns null.
			InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (localInputMethodManager != null) {
				localInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * 添加自定义布局
	 *
	 * @param customView
	 * @param params
	 */
	protected void addCustomView(View customView, ViewGroup.LayoutParams params) {
		// A View can have only one parent, so it is detached first. Re-adding an overlay that was
		// added before would otherwise throw.
		ViewGroup parent = (ViewGroup) customView.getParent();
		if (parent != null) {
			parent.removeView(customView);
		}
		getWindow().addContentView(customView, params);
	}

}
