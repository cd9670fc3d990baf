/*
 * Shows the app's version name on a static screen, and offers a static launcher.
 */
package com.ralvotor.rivendell.ui.mine.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.util.ToolUtil;

/**
 * 关于我们：应用图标、名称和当前版本。
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tvVersion)
    TextView mTvVersion;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version name from ToolUtil is formatted into the mine_version string before it is
        // shown.
        mTvVersion.setText(getString(R.string.mine_version, ToolUtil.getAppVersionName(this)));
    }
}
