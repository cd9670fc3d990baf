package com.ralvotor.rivendell.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * A {@link WBShareCallBackActivity} subclass as the target
 * of the callback from weibo client after sharing.
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
