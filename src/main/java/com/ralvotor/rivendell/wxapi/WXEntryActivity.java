/*
 * Receives the WeChat SDK's callback when the app is opened with a result, and turns an
 * authorization response into an event on the app's Rx bus. onCreate hands the launching intent to
 * the WeChat API with this activity as handler, which is how onResp gets called. A non-empty auth
 * code is posted as a login-success event with its state, while an empty code or any other
 * response posts an operation-end event. The activity closes itself in every path except when the
 * same code arrives again.
 */
package com.ralvotor.rivendell.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    /**
     * Last code that was posted. It starts empty, and empty codes return earlier, so the first
     * real code always passes the duplicate check.
     */
    private String mCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The SDK parses the intent and delivers any request or response to onReq or onResp on
        // this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Tells listeners that the WeChat operation ended without a usable login code.
     */
    private void sendWechatOperateEnd() {
        EventManager.WechatOperateEndEvent endEvent = new EventManager.WechatOperateEndEvent();
        RxBusUtil.getDefault().post(endEvent);
    }


    @Override
    public void onResp(BaseResp resp) {
        if (resp != null && resp instanceof SendAuth.Resp) {
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
            // TextUtils.isEmpty treats null and an empty string alike, so both end the operation.
            if (TextUtils.isEmpty(sendAuthResp.code)) {
                sendWechatOperateEnd();
                finish();
                return;
            }

            // 过滤重复收到的code
            if (mCode.equals(sendAuthResp.code)) {
                // A repeated code is dropped without posting or finishing.
                return;
            }

            mCode = sendAuthResp.code;
            EventManager.WeChatLoginSuccessEvent loginSuccessEvent = new EventManager.WeChatLoginSuccessEvent(sendAuthResp.code, sendAuthResp.state);
            RxBusUtil.getDefault().post(loginSuccessEvent);

            finish();
        } else {
            // Reached for a null response and for any response type other than SendAuth.Resp.
            sendWechatOperateEnd();

            finish();
        }
    }
}
