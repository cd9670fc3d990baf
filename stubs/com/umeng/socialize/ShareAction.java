// Stand-in for Umeng share's share builder: sharing reports to the callback that the platform is not available.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;

public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMusic music) {
        return this;
    }

    /**
     * This shares nothing and, given a callback, reports an error; the library posts the content
     * to the platform.
     */
    public void share() {
        if (mListener != null) {
            mListener.onError(mPlatform, new Throwable("第三方平台不可用：" + mPlatform));
        }
    }
}
