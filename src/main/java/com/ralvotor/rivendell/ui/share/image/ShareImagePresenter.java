/*
 * Turns a composed image post into a WeiboShare record stamped with the current user's id, type,
 * nickname and avatar. share subscribes to the repository's user info through RxUtil's schedulers
 * transformer and does all the work in the callback: build the record, hand it to WeiboShareUtil,
 * post MainActivityUpdate(1) on the default bus, then finish the view.
 */
package com.ralvotor.rivendell.ui.share.image;

import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.bean.WeiboShare;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.WeiboShareUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ShareImagePresenter implements ShareImageContract.Presenter {
    private ShareImageContract.View mView;

    public ShareImagePresenter(ShareImageContract.View view) {
        this.mView = view;
    }

    @Override
    public void share(final List<DiscImage> list, final String title, final String content) {
        // The record is built only when UserInfo is emitted, and each emission adds a separate
        // record.
        UserRepository.INSTANCE.getUserInfo().compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers()).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                WeiboShare weiboShare = new WeiboShare();
                weiboShare.setUserId(userInfo.getUserId());
                weiboShare.setUserType(userInfo.getType());
                weiboShare.setUserName(userInfo.getNickname());
                weiboShare.setUserImg(userInfo.getHeadImgUrl());
                weiboShare.setTitle(title);
                weiboShare.setWords(content);
                // A null list leaves the record's images unset, while an empty list sets an empty
                // one; only each image's URL is kept, in list order.
                if (null != list) {
                    ArrayList<String> urlList = new ArrayList<String>();
                    int listSize = list.size();
                    for (int i = 0; i < listSize; i++) {
                        DiscImage image = list.get(i);
                        urlList.add(image.getImgUrl());
                    }
                    weiboShare.setImg(urlList);
                }

                WeiboShareUtil.get().addWeibo(weiboShare);
                RxBusUtil.getDefault().post(new EventManager.MainActivityUpdate(1));

                if (null != mView) {
                    mView.finish();
                }
            }
        });

    }


    /**
     * The share subscription is not stored, so there is nothing to cancel here.
     */
    @Override
    public void unSubscribe() {
    }


}
