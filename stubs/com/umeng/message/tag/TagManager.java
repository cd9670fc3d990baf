// Stand-in for Umeng push's tag manager: there is no push server, so every tag call reports failure.
package com.umeng.message.tag;

import com.umeng.common.inter.ITagManager;

public class TagManager {
    public interface TCallBack {
        void onMessage(boolean success, ITagManager.Result result);
    }

    public void update(TCallBack callBack, String... tags) {
        callBack.onMessage(false, null);
    }

    public void reset(TCallBack callBack) {
        callBack.onMessage(false, null);
    }
}
