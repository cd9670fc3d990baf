/*
 * Tests the web page screens. A shared page loads the URL from its ShareHtmlBean, and choosing the
 * first share channel shows the toast saying the needed client is not installed. The level page,
 * opened after a login, loads a URL that carries the user's level as its lv query parameter.
 */
package com.ralvotor.rivendell.ui.html;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.ShareHtmlBean;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.ui.mine.myLevel.MyLevelActivity;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.widget.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {

    @Test
    public void sharedPageLoadsAndSharingToAnAbsentClientSaysSo() throws Exception {
        TestServer.start();
        ShareHtmlBean bean = new ShareHtmlBean();
        bean.setUrl("http://h5host.example/event.html");
        bean.setShareTitle("活动");
        HtmlActivity activity = Robolectric.buildActivity(HtmlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                        .putExtra("intentShareBean", bean).putExtra("intentTitle", "活动")).setup().get();
        // The WebView's last loaded URL must be exactly the bean's URL, with nothing added to it.
        assertEquals("http://h5host.example/event.html", shadowOf((WebView) activity.findViewById(R.id.wvForCommon)).getLastLoadedUrl());

        activity.findViewById(R.id.ivShare).performClick();
        TestServer.idleMainLooper();
        // The share dialog is taken as the activity's first fragment, so any other fragment added
        // before it would break the cast.
        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView channels = dialog.getView().findViewById(R.id.rvOption);
        // The option list is measured and laid out in a 1000×1000 box so that its first channel
        // has a child view to click.
        channels.measure(0, 0);
        channels.layout(0, 0, 1000, 1000);
        channels.getChildAt(0).performClick();
        TestServer.idleMainLooper();
        assertEquals("您未安装微信！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLevelPageIsLoadedWithTheUsersLevel() throws Exception {
        TestServer.start();
        // The level page builds its URL from the signed-in user, so the login has to finish before
        // the activity is built.
        UserRepository.INSTANCE.login("13900000001", DesUtil.encrypt("123456", "YOUR_DES_KEY"), true).toBlocking().single();
        MyLevelActivity activity = Robolectric.buildActivity(MyLevelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLevelActivity.class).putExtra("intentTitle", "我的等级")).setup().get();
        TestServer.idleMainLooper();
        String url = shadowOf((WebView) activity.findViewById(R.id.wvForCommon)).getLastLoadedUrl();
        // The URL is passed as the failure message, so a mismatch shows the URL that was actually
        // loaded.
        assertTrue(url, url.startsWith("http://h5host.example/mylevel.html?lv="));
    }
}
