/*
 * Base for the app's fragments: it inflates the subclass layout, binds views, and runs a lazy
 * first-load hook once the view exists and the fragment has also become visible. It keeps one
 * CompositeSubscription for bus listeners, which is cleared when the view is rebuilt and on
 * destroy. An optional toolbar player button shows or hides with the media player's song list and
 * animates on play-status events. It also provides the BaseView helpers: toasts, network and login
 * checks, a confirm dialog builder, keyboard closing, and a loading overlay placed over the
 * activity window or inside a given container, one at a time.
 */
package com.ralvotor.rivendell.base;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.PlayerAnimView;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.loading.LoadingIconView;
import com.ralvotor.rivendell.widget.loading.LoadingStateView;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import rx.Subscriber;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment implements BaseView {

    protected View mRootView;

    protected CompositeSubscription mSubscriptions;
    /**
     * Null when the layout has no view with id pavPlayer; the player-icon methods then do nothing.
     */
    protected PlayerAnimView mPavPlayer;

    /**
     * initPrepare sets this on its first call and runs onFirstUserVisible on any later call;
     * mIsFirstVisible makes the visibility path call initPrepare only once.
     */
    protected boolean mIsPrepared = false;
    protected boolean mIsFirstVisible = true;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before the layout check so registerPlayStatusChangedEvent and onDestroyFragment
        // always have a composite, even with no layout. A recreated view clears the old one.
        if (mSubscriptions == null) mSubscriptions = new CompositeSubscription();
        else mSubscriptions.clear();
        // With layout id 0 the superclass view is returned and binding, initView and initPrepare
        // are skipped, so mRootView stays unset and only the visibility path can call initPrepare.
        if (getContentViewLayoutID() != 0) {
            mRootView = inflater.inflate(getContentViewLayoutID(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // The player button is looked up before ButterKnife binds, initView then runs on bound
        // views, and initPrepare comes last so onFirstUserVisible sees a ready view.
        initToolbarPlayer();
        ButterKnife.bind(this, mRootView);
        initView();
        initPrepare();
        return mRootView;
    }

    protected abstract int getContentViewLayoutID();

    protected void initView() {

    }

    /**
     * The first visible hint calls initPrepare, later ones call onUserVisible, and a hidden hint
     * calls onUserGone. Example: if the hint arrives before onCreateView, it only marks the
     * fragment prepared and onCreateView's initPrepare then runs onFirstUserVisible; if the view
     * comes first, the first visible hint runs it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
            updatePlayerIconVisibleOrGone();
        } else {
            onUserGone();
        }
    }

    /**
     * 切换到当前Fragment时执行的逻辑
     */
    protected abstract void onUserVisible();

    /**
     * 第一次切换到当前Fragment时执行的逻辑
     */
    protected abstract void onFirstUserVisible();

    /**
     * 切换到其他Fragment时执行的逻辑
     */
    protected void onUserGone() {

    }

    /**
     * 滚动到recycleview顶端
     */
    public void scrollToTop() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on resume as well as on visibility and status events, so the icon follows the
        // current song list.
        updatePlayerIconVisibleOrGone();
    }

    /**
     * Subscriptions are cleared first, then the fragment is passed to the application's ref
     * watcher before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        onDestroyFragment();
        RivendellApplication.getRefWatcher(getActivity()).watch(this);
        super.onDestroy();
    }

    /**
     * The first call only marks the fragment prepared; each later call runs onFirstUserVisible, so
     * a view rebuilt after preparation runs it again. Synchronized so the flag check and set
     * happen together.
     */
    protected synchronized void initPrepare() {
        if (mIsPrepared) {
            onFirstUserVisible();
        } else {
            mIsPrepared = true;
        }
    }

    private void initToolbarPlayer() {
        if (mRootView.findViewById(R.id.pavPlayer) == null) {
            return;
        }
        mPavPlayer = (PlayerAnimView) mRootView.findViewById(R.id.pavPlayer);
        // The click opens the music player with getCtx(), the host activity.
        mPavPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicPlayerActivity.launchActivity(getCtx());
            }
        });
        updatePlayerIconVisibleOrGone();
    }

    protected void onDestroyFragment() {
        if (mSubscriptions != null) mSubscriptions.clear();
    }

    //更新toolbar播放按钮显示隐藏
    protected void updatePlayerIconVisibleOrGone() {
        // Visible only when the media player holds a non-empty song list; a null or empty list
        // hides it.
        if (mPavPlayer != null) {
            mPavPlayer.setVisibility(MediaPlayerManager.getInstance().getSongList() != null && MediaPlayerManager.getInstance().getSongList().size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs mSubscriptions, which onCreateView creates, so call it from initView or later. Music
     * and record play events are mapped to their status int and passed to updatePlayerView and
     * updateRecordPlayView; clearing the composite ends both subscriptions.
     */
    protected void registerPlayStatusChangedEvent() {
        mSubscriptions.add(
                RxBusUtil.getDefault().toObservable(EventManager.PlayStatusChangedEvent.class)
                        .map(new Func1<EventManager.PlayStatusChangedEvent, Integer>() {
                            @Override
                            public Integer call(EventManager.PlayStatusChangedEvent event) {
                                return event.getCurrentPlayStatus();
                            }
                        })
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Integer playStatus) {
                                updatePlayerView(playStatus);
                            }
                        }));

        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.RecordPlayStatusChangedEvent.class)
                .map(new Func1<EventManager.RecordPlayStatusChangedEvent, Integer>() {
                    @Override
                    public Integer call(EventManager.RecordPlayStatusChangedEvent event) {
                        return event.getCurrentPlayStatus();
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer playStatus) {
                        updateRecordPlayView(playStatus);
                    }
                }));

    }
    //更新按钮显示
    public void updatePlayerView(int playStatus) {
        // Visibility is refreshed on every status before the animation changes. Status 2 or 3
        // stops the animation, 4 or any other non-zero value starts it, and 0 leaves it as it is.
        if (mPavPlayer == null) return;
        updatePlayerIconVisibleOrGone();
        LogUtil.e("playStatus : " + playStatus);
        if (3 == playStatus) {
            mPavPlayer.setAnimationStatus(false);
        } else if (2 == playStatus) {
            mPavPlayer.setAnimationStatus(false);
        } else if (4 == playStatus) {
            mPavPlayer.setAnimationStatus(true);
        } else if (playStatus != 0) {
            mPavPlayer.setAnimationStatus(true);
        }
    }

    /**
     * Empty hook fed by record play-status events from registerPlayStatusChangedEvent; subclasses
     * override it to react.
     */
    public void updateRecordPlayView(int playStatus) {

    }

    /**
     * The toast methods use the application context and show nothing for id 0 or an empty message.
     * The fragment must be attached, since getActivity() is dereferenced.
     */
    @Override
    public void showToast(int resID) {
        if (resID == 0) return;
        CustomToast.INSTANCE.showToast(getActivity().getApplication(), resID);
    }

    @Override
    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) return;
        CustomToast.INSTANCE.showToast(getActivity().getApplication(), message);
    }

    @Override
    public void showSuccessToast(int resID) {
        if (resID == 0) return;
        CustomToast.INSTANCE.showSuccessToast(getActivity().getApplication(), resID);
    }

    @Override
    public void showSuccessToast(String message) {
        if (TextUtils.isEmpty(message)) return;
        CustomToast.INSTANCE.showSuccessToast(getActivity().getApplication(), message);
    }

    @Override
    public void showErrorToast(int resID) {
        if (resID == 0) return;
        CustomToast.INSTANCE.showErrorToast(getActivity().getApplication(), resID);
    }

    @Override
    public void showErrorToast(String message) {
        if (TextUtils.isEmpty(message)) return;
        CustomToast.INSTANCE.showErrorToast(getActivity().getApplication(), message);
    }

    @Override
    public boolean isNetworkAvailable() {
        return isNetworkAvailable(true);
    }

    /**
     * A null active network, or one that is not available, counts as offline; with showError the
     * network_error toast appears before false is returned. The no-argument form passes true.
     */
    @Override
    public boolean isNetworkAvailable(boolean showError) {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        if (showError)
            showErrorToast(R.string.network_error);
        return false;
    }

    @Override
    public Context getCtx() {
        return getActivity();
    }

    @Override
    public boolean isLoginned() {
        return ((RivendellApplication) getActivity().getApplication()).isLoginned();
    }

    /**
     * OK calls the caller's listener, Cancel only dismisses; the builder is returned so callers
     * can adjust it before showing.
     */
    @Override
    public BasicDialog.Builder getCommonDialogBuilder(String msg, DialogInterface.OnClickListener dialogClickListener) {
        BasicDialog.Builder builder = new BasicDialog.Builder(getCtx());
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.ok, dialogClickListener);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder;
    }

    /**
     * Does nothing when no view in the activity holds focus, since the window token comes from the
     * focused view.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getActivity().getCurrentFocus();
        if (imm != null && focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * One loading overlay exists at a time; mRlvLoading or mRotateLoadingImg points to the
     * animated widget of whichever layout is current, and hideLoadingView clears all three.
     */
    private View mLoadingView;
    private LoadingStateView mRlvLoading;
    private LoadingIconView mRotateLoadingImg;

    public void showCoverLoadingView() {
        // The old overlay is hidden before the new widget is stored, because hideLoadingView nulls
        // mRlvLoading and mRotateLoadingImg; in the other order the new reference would be lost
        // and its animation never started.
        if (mLoadingView != null) hideLoadingView();
        View view = getActivity().getLayoutInflater().inflate(R.layout.include_loading_view_cover, null);
        mRlvLoading = (LoadingStateView) view.findViewById(R.id.rlvLoading);
        showLoadingView(view);
    }

    public void showMaskLoadingView() {
        // Same order as the cover variant, but the rotating icon is stored instead.
        if (mLoadingView != null) hideLoadingView();
        View view = getActivity().getLayoutInflater().inflate(R.layout.include_loading_view_mask, null);
        mRotateLoadingImg = (LoadingIconView) view.findViewById(R.id.livRotateLoading);
        showLoadingView(view);
    }

    private void showLoadingView(View mLoadingView) {
        if (isRemoving()) return;
        if (this.mLoadingView != null) hideLoadingView();
        this.mLoadingView = mLoadingView;
        // Every touch on the overlay is consumed, so taps do not reach the content underneath
        // while loading.
        this.mLoadingView.findViewById(R.id.lLayoutLoadingView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The overlay fills the window and is added over the activity's content rather than into
        // the fragment's view.
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addCustomView(this.mLoadingView, mLayoutParams);
        // Both widgets are checked because only one of them is set, depending on which layout was
        // inflated.
        if (mRotateLoadingImg != null) mRotateLoadingImg.showLoading();
        if (mRlvLoading != null) mRlvLoading.showLoading();
    }

    /**
     * Same loading state, but the transparent layout goes inside the given container instead of
     * over the window; container must be non-null.
     */
    public void showLoadingView(ViewGroup container) {
        if (isRemoving()) return;
        if (mLoadingView != null) hideLoadingView();
        mLoadingView = getActivity().getLayoutInflater().inflate(R.layout.include_loading_view_transparent, null);
        mRlvLoading = (LoadingStateView) mLoadingView.findViewById(R.id.rlvLoading);
        mLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        container.addView(mLoadingView);
        if (mRlvLoading != null) mRlvLoading.showLoading();
    }

    public void hideLoadingView() {
        // Animations are stopped before the view is detached.
        if (mRotateLoadingImg != null) mRotateLoadingImg.hideLoading();
        if (mRlvLoading != null) mRlvLoading.hide();
        if (mLoadingView != null) {
            // The view is set to GONE and removed from its parent.
            mLoadingView.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) mLoadingView.getParent();
            if (parent != null) parent.removeView(mLoadingView);
            mRotateLoadingImg = null;
            mRlvLoading = null;
            mLoadingView = null;
        }
    }

    /**
     * A view can have only one parent, so it is detached from any previous one before
     * addContentView.
     */
    protected void addCustomView(View view, ViewGroup.LayoutParams params) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        getActivity().getWindow().addContentView(view, params);
    }
}
