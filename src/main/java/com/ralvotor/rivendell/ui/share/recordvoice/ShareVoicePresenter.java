/*
 * Turns a voice share request into a queued share record. It loads the current user on an IO
 * thread and, on the main thread, fills a WeiboShare with the user's id, type, name and avatar,
 * the caller's text and title, the resource type, its image if any, and the voice file's path and
 * name. The record goes to WeiboShareUtil, then a main-screen update event is posted, and the view
 * is finished unless unSubscribe has already cleared it.
 */
package com.ralvotor.rivendell.ui.share.recordvoice;

import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.bean.WeiboShare;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.WeiboShareUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Action1;

public class ShareVoicePresenter implements ShareVoiceContract.Presenter {
    /**
     * Set in the constructor and nulled by unSubscribe, so the callback checks it before calling
     * finish.
     */
    ShareVoiceContract.View mView;

    public ShareVoicePresenter(ShareVoiceContract.View v) {
        mView = v;
    }

    @Override
    public void unSubscribe() {
        mView = null;
    }

    @Override
    public void share(ResourceBean resourceBean, String content, String title, File file) {
        UserRepository.INSTANCE.getUserInfo()
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        WeiboShare weiboShare = new WeiboShare();
                        weiboShare.setUserId(userInfo.getUserId());
                        weiboShare.setUserType(userInfo.getType());
                        weiboShare.setUserName(userInfo.getNickname());
                        weiboShare.setUserImg(userInfo.getHeadImgUrl());
                        weiboShare.setWords(content);
                        weiboShare.setTitle(title);
                        weiboShare.setType(resourceBean.getType());
                        // The image comes from the resource itself rather than from a separate
                        // path. With a null or "" URL, setImg is skipped and the record carries no
                        // image list.
                        String url = resourceBean.getImgUrl();
                        if (!TextUtils.isEmpty(url)) {
                            ArrayList<String> imgs = new ArrayList<>();
                            imgs.add(url);
                            weiboShare.setImg(imgs);
                        }
                        // ShareVoiceActivity only creates this presenter after confirming that
                        // this file exists.
                        weiboShare.setFileString(file.getAbsolutePath());
                        weiboShare.setFileNameString(file.getName());
                        WeiboShareUtil.get().addWeibo(weiboShare);
                        RxBusUtil.getDefault().post(new EventManager.MainActivityUpdate(1));
                        // Closing runs after the record is added and the event is posted, so
                        // finishing the screen cannot skip either step.
                        if (mView != null) mView.finish();
                    }
                });
    }
}
