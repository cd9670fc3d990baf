/*
 * Runs the settings screen. On creation it shows the logout button only when a user is logged in,
 * sums the image and song cache sizes, and restores the two switches from PreferenceRepository.
 * Both switches feed one shared listener, which either sets the download mode or turns push on or
 * off, storing the notify setting only when the push SDK reports success. Row clicks go through
 * eventClickItem to cache clearing, the app-store page, feedback, about or an update check. The
 * logout button asks for confirmation, then doLogout clears the local session and posts a
 * LogoutEvent. Background work runs on the IO scheduler and results are handled on the main
 * thread.
 */
package com.ralvotor.rivendell.ui.mine.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.UpdateInfo;
import com.ralvotor.rivendell.data.source.MixRepository;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.mine.about.AboutUsActivity;
import com.ralvotor.rivendell.ui.mine.about.feedback.FeedbackActivity;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.util.FileUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.StorageUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomSwitch;
import com.ralvotor.rivendell.widget.dialog.UpdateDialog;
import com.umeng.common.inter.ITagManager;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.csIsUseMobileNet)
    CustomSwitch      csIsUseMobileNet;
    @BindView(R.id.csIsReceiveNotification)
    CustomSwitch      mCsNotify;
    @BindView(R.id.tvCacheVolume)
    TextView          tvCacheVolume;
    @BindView(R.id.btnLogout)
    Button            btnLogout;
    @BindView(R.id.tvVersion)
    TextView          mTvVersion;
    @BindView(R.id.rlCheckUpdate)
    RelativeLayout    mRlCheckUpdate;
    
    @Override
    protected int getContentViewLayoutID() {
        // The layout returned here must contain every id bound in SettingActivity_ViewBinding,
        // because each one is looked up as a required view.
        return R.layout.activity_setting;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        tvTitle.setText(R.string.mine_setting);
        
        btnLogout.setVisibility(isLoginned() ? View.VISIBLE : View.GONE);
        
        // The displayed size is the Fresco main disk cache plus every file under the song cache
        // directory; for example, 3 MB of images and 5 MB of songs show as about 8 MB.
        long fileCacheSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        long songCacheSize = FileUtil.getFileOrFilesSize(StorageUtil.getSongCacheDirectory().getPath());
        long cacheSize = fileCacheSize + songCacheSize;
        // A negative total is clamped to zero so the formatter never shows a negative size.
        if (cacheSize < 0) {
            cacheSize = 0;
        }
        tvCacheVolume.setText(Formatter.formatShortFileSize(this, cacheSize));
        
        // The stored state is applied before the listener is attached, so restoring it does not
        // fire onCheckedChanged and re-run the download or push setup.
        csIsUseMobileNet.setCheckedImmediately(PreferenceRepository.INSTANCE.isDownloadHoneycomb());
        csIsUseMobileNet.setOnCheckedChangeListener(mCheckBoxListener);
        
        mCsNotify.setCheckedImmediately(PreferenceRepository.INSTANCE.isNotifyOpened());
        mCsNotify.setOnCheckedChangeListener(mCheckBoxListener);
        
        mTvVersion.setText(getCtx().getString(R.string.mine_version, "2.1.0"));
    }
    
    /**
     * Shared by both switches and told apart by view id; any other id falls through to the default
     * branch and does nothing.
     */
    private CompoundButton.OnCheckedChangeListener mCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.csIsUseMobileNet:
                    // For this switch the listener writes no preference itself; the new state goes
                    // straight to FileDownloadUtil.
                    FileDownloadUtil.getInstance().setupDownloadMode(isChecked);
                    break;
                case R.id.csIsReceiveNotification:
                    // isChecked is final so the push callbacks can capture it. The notify
                    // preference is written only in onSuccess, so a failed enable or disable
                    // leaves the stored setting as it was and only shows an error toast.
                    if (isChecked) {
                        PushAgent.getInstance(getApplicationContext()).enable(new IUmengCallback() {
                            @Override
                            public void onSuccess() {
                                PreferenceRepository.INSTANCE.setNotifySetting(isChecked);
                                showSuccessToast(R.string.push_enabled_success);
                            }
                            
                            @Override
                            public void onFailure(String s, String s1) {
                                showErrorToast(R.string.push_enabled_failed);
                            }
                        });
                    } else {
                        PushAgent.getInstance(getApplicationContext()).disable(new IUmengCallback() {
                            @Override
                            public void onSuccess() {
                                PreferenceRepository.INSTANCE.setNotifySetting(isChecked);
                                showSuccessToast(R.string.push_disabled_success);
                            }
                            
                            @Override
                            public void onFailure(String s, String s1) {
                                showErrorToast(R.string.push_disabled_failed);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Clears the Fresco caches and deletes the song cache directory contents on the IO scheduler,
     * then sets the label to the formatted zero size on the main thread. The label is reset rather
     * than measured again.
     */
    private void cleanCache() {
        Observable.just(StorageUtil.getSongCacheDirectory())
                  .map(new Func1<File, Boolean>() {
                      @Override
                      public Boolean call(File file) {
                          Fresco.getImagePipeline().clearCaches();
                          FileUtil.deleteAll(StorageUtil.getSongCacheDirectory());
                          return true;
                      }
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<Boolean>() {
                      @Override
                      public void call(Boolean aBoolean) {
                          tvCacheVolume.setText(Formatter.formatShortFileSize(getCtx(), 0));
                      }
                  });
    }
    
    /**
     * Starts this screen with a plain intent and no extras.
     */
    public static void launchActivity(Context ctx) {
        Intent intent = new Intent(ctx, SettingActivity.class);
        ctx.startActivity(intent);
    }
    
    //===================================================================================================================
    //EVENT
    //===================================================================================================================
    private void doLogout() {
        // The server logout is attempted only when the network is available, and it runs
        // asynchronously. On success it resets the push tags; on failure nothing happens.
        if (isNetworkAvailable(false)) {
            UserRepository.INSTANCE.logout().compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                                   .subscribe(new Action1<Boolean>() {
                                       @Override
                                       public void call(Boolean success) {
                                           PushAgent.getInstance(SettingActivity.this.getApplicationContext()).getTagManager().reset(new TagManager.TCallBack() {
                                               @Override
                                               public void onMessage(boolean b, ITagManager.Result result) {
                                               }
                                           });
                                           LogUtil.d("logout success!");
                                       }
                                   }, new Action1<Throwable>() {
                                       @Override
                                       public void call(Throwable throwable) {
                                       }
                                   });
        }
        
        // Local sign-out runs at once, whether or not the server call was made or has finished, so
        // the user is signed out on this device even when offline.
        UserRepository.INSTANCE.clearLoginnedUser();
        ((RivendellApplication) getApplication()).setIsLoginned(false);
        // Posts on the default RxBusUtil bus so that subscribers can react to the sign-out, and
        // then this screen closes.
        RxBusUtil.getDefault().post(new EventManager.LogoutEvent());
        finish();
    }
    
    //===================================================================================================================
    //CLICK
    //===================================================================================================================
    @OnClick({R.id.rlAbout, R.id.rlCacheClean, R.id.rlEvaluate, R.id.rlFeedback, R.id.rlCheckUpdate})
    void eventClickItem(View view) {
        // All five rows share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.rlCheckUpdate:
                // Without a network the tap is ignored and the row stays enabled.
                if (!isNetworkAvailable()) {
                    return;
                }
                
                // The row stays disabled until checkUpdate's subscriber sees either completion or
                // an error, so repeated taps cannot start overlapping update requests.
                mRlCheckUpdate.setEnabled(false);
                checkUpdate();
                break;
            case R.id.rlCacheClean:
                // The cache is cleared only after the user confirms in the dialog, which is
                // dismissed first.
                getCommonDialogBuilder(getString(R.string.mine_setting_cache_clean_msg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cleanCache();
                    }
                }).create().show();
                break;
            case R.id.rlEvaluate:
                showAppStoreView();
                break;
            case R.id.rlFeedback:
                FeedbackActivity.launchActivity(getCtx());
                break;
            case R.id.rlAbout:
                AboutUsActivity.launchActivity(getCtx());
                break;
        }
    }
    
    @OnClick(R.id.btnLogout)
    void eventLogout() {
        // Logout runs only after the user confirms in this dialog.
        getCommonDialogBuilder(getString(R.string.mine_setting_confirm_exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doLogout();
            }
        }).create().show();
    }
    
    private void showAppStoreView() {
        try {
            // The market scheme opens this package's store page. If no app can handle it,
            // startActivity throws and the catch shows the no-app-store toast.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            showErrorToast(R.string.mine_about_evaluate_no_app_store);
        }
    }
    
    /**
     * Sends the installed version name to MixRepository and handles the returned UpdateInfo on the
     * main thread.
     */
    private void checkUpdate() {
        MixRepository.INSTANCE.loadUpdateInfo(ToolUtil.getAppVersionName(this))
                .compose(RxUtil.<UpdateInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UpdateInfo>() {
                    @Override
                    public void onCompleted() {
                        mRlCheckUpdate.setEnabled(true);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        mRlCheckUpdate.setEnabled(true);
                        // The exception's message is shown as it is.
                        showErrorToast(e.getMessage());
                    }
                    
                    @Override
                    public void onNext(UpdateInfo response) {
                        // A result that arrives after the screen has started finishing is dropped,
                        // so no toast or dialog appears for a closing screen.
                        if (SettingActivity.this.isFinishing()) {
                            return;
                        }
                        
                        // Share info is stored whenever it is present, even when no update
                        // follows.
                        if (response != null && response.getAppShare() != null) {
                            PreferenceRepository.INSTANCE.setAppShareInfo(response.getAppShare());
                        }
                        
                        // A missing response or missing update info means there is no update. A
                        // non-empty server version equal to the installed version name also means
                        // no update: if both are 2.1.0 the toast shows, while a server version of
                        // 2.2.0, or an empty one, goes on to the dialog.
                        if (response != null && response.getAppUpdateInfo() != null) {
                            if (!TextUtils.isEmpty(response.getAppUpdateInfo().getVersion()) && ToolUtil.getAppVersionName(SettingActivity.this).equals(response.getAppUpdateInfo().getVersion())) {
                                showToast(R.string.mine_about_app_no_update);
                                return;
                            }
                        } else {
                            showToast(R.string.mine_about_app_no_update);
                            return;
                        }
                        
                        // Only the exact string "yes" makes the update forced; null or any other
                        // value gives an optional update.
                        boolean isForce = "yes".equals(response.getAppUpdateInfo().getForce());
                        
                        startUpdate(isForce, response.getAppUpdateInfo().getPackageUrl(), response.getAppUpdateInfo().getUpdateContent());
                    }
                });
    }
    
    private void startUpdate(boolean isForce, final String packageUrl, final String updateContent) {
        // A new UpdateDialog is created on each call and shown with this activity passed in.
        new UpdateDialog().showUpdateDialog(isForce, packageUrl, updateContent, this);
    }
    
}
