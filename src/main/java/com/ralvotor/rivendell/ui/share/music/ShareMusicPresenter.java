/*
 * Turns a chosen music resource and its text into a WeiboShare record carrying the current user's
 * id, type, nickname and avatar. share waits for the repository's user info and does all the work
 * in the subscriber: the resource's type string picks which id, title and cover are copied, then
 * the record goes to WeiboShareUtil, MainActivityUpdate(1) is posted on the default bus and the
 * view finishes. unSubscribe keeps nothing to release.
 */
package com.ralvotor.rivendell.ui.share.music;

import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.bean.WeiboShare;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.WeiboShareUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.ArrayList;

import rx.functions.Action1;

public class ShareMusicPresenter implements ShareMusicContract.Presenter {
    private ShareMusicContract.View mView;

    public ShareMusicPresenter(ShareMusicContract.View view) {
        this.mView = view;
    }

    @Override
    public void share(final ResourceBean bean, final String content) {
        UserRepository.INSTANCE.getUserInfo().compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers()).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                WeiboShare weiboShare = new WeiboShare();
                weiboShare.setUserId(userInfo.getUserId());
                weiboShare.setUserType(userInfo.getType());
                weiboShare.setUserName(userInfo.getNickname());
                weiboShare.setUserImg(userInfo.getHeadImgUrl());
                weiboShare.setWords(content);
                weiboShare.setType(bean.getType());
                ArrayList<String> list = new ArrayList<String>();
                // A switch on a String needs a non-null type; ShareMusicActivity.share only calls
                // here after checking that the type is non-empty.
                switch (bean.getType()) {
                    case "song":
                        // A song without an image URL leaves the cover list empty.
                        if (bean.getImgUrl() != null) {
                            list.add(bean.getImgUrl());
                        }
                        weiboShare.setTypeId(bean.getSongId());
                        weiboShare.setTitle(bean.getSongName());
                        break;
                    case "disc":
                        list.add(bean.getDiscImgUrl());
                        weiboShare.setTypeId(bean.getDiscId());
                        weiboShare.setTitle(bean.getDiscName());
                        // Only a disc carries a price.
                        weiboShare.setPrice(Integer.valueOf(bean.getPrice()));
                        break;
                    case "mv":
                        list.add(bean.getMvImgUrl());
                        weiboShare.setTypeId(bean.getMvId());
                        weiboShare.setTitle(bean.getMvName());
                        // An mv also keeps its disc id.
                        weiboShare.setMvDiscId(bean.getDiscId());
                        break;
                    // Any other type still saves a record with the user fields, text, type and an
                    // empty cover list, but no type id or title.
                    default:
                        break;
                }
                weiboShare.setImg(list);

                WeiboShareUtil.get().addWeibo(weiboShare);
                RxBusUtil.getDefault().post(new EventManager.MainActivityUpdate(1));

                if (null != mView) {
                    mView.finish();
                }
            }
        });

    }


    @Override
    public void unSubscribe() {
    }
}
