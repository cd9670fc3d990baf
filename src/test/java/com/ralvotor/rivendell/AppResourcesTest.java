package com.ralvotor.rivendell;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void formattedStringsAndTheIdsTheCodeNamesByNumberResolve() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // SettingActivity shows the version through this format
        assertEquals("版本 2.1.0", res.getString(R.string.mine_version, "2.1.0"));
        // SplashScreenActivity and MineFragment load these images by number
        assertEquals("splash_iv_default", res.getResourceEntryName(2131165343));
        assertEquals("mine_iv_default_head", res.getResourceEntryName(2131165743));
        assertNotNull(res.getDrawable(2131165343, null));
        assertNotNull(res.getDrawable(2131165743, null));
        // MineFragment's click handler binds these two ids by number
        assertEquals(R.id.ivMessage, 2131230969);
        assertEquals(R.id.llUserInfo, 2131231097);
    }
}
