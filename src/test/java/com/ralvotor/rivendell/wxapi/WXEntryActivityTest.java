/*
 * Checks that WXEntryActivity, started from a bare intent with no WeChat answer, finishes with a
 * toast and leaves the login screen open. It also checks that the Weibo SDK action, limited to
 * this app's package, resolves to WBShareActivity.
 */
package com.ralvotor.rivendell.wxapi;

import android.content.Intent;

import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.ui.WBShareActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatAnswerWithoutCodeEndsTheLoginWithAnErrorAndWeiboCallsBackToItsScreen() throws Exception {
        TestServer.start();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Built with a bare intent, so there is no answer code to log in with.
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        TestServer.idleMainLooper();
        assertTrue(callback.isFinishing());
        assertEquals("微信授权失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        Intent weibo = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
        weibo.setPackage(RivendellApplication.mApplication.getPackageName());
        // resolveActivity matches the manifest's intent filters, so this checks the declaration
        // rather than any screen code.
        assertEquals(WBShareActivity.class.getName(),
                weibo.resolveActivity(RivendellApplication.mApplication.getPackageManager()).getClassName());
    }
}
