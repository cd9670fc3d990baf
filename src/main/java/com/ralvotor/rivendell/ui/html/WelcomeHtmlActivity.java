/*
 * Runs HtmlActivity's web page screen with its own welcome layout. It launches only with a URL and
 * a title, under the same extra keys HtmlActivity reads. Because no share bean is ever passed,
 * HtmlActivity hides ivShare, so this layout must contain a view with that id along with the
 * WebView.
 */
package com.ralvotor.rivendell.ui.html;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvotor.rivendell.R;

public class WelcomeHtmlActivity extends HtmlActivity {

    /**
     * These must match HtmlActivity's private keys, which its onCreate reads.
     */
    private static final String INTENT_TITLE = "intentTitle";
    private static final String INTENT_URL = "intentUrl";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome_html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void launchActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WelcomeHtmlActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }
}
