// Stand-in for Umeng share's Weibo callback activity: no Weibo client calls back here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
