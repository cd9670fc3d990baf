/*
 * The single enum instance holds a main-looper Handler and the last Toast. Each public method
 * resolves its text and passes it to show, which posts the building and showing of the toast to
 * the main thread. The success, error and plain variants all build the same plain toast. Only
 * showImgToast passes a drawable and gets the custom layout.
 */
package com.ralvotor.rivendell.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts of the app. They may be asked for from any thread and are shown on the main thread; a
 * new toast replaces the one still showing. Empty messages are not shown.
 */
public enum CustomToast {
    /**
     * The enum constant is the one instance; the JVM creates it when the class is first used.
     */
    INSTANCE;

    /**
     * Runnables posted to the main looper run on the UI thread whatever thread the caller is on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * mToast is read and written only inside posted runnables, so only on the main thread.
     */
    private Toast mToast;

    public void showToast(Context context, String message) {
        show(context, message, 0);
    }

    public void showToast(Context context, int stringId) {
        // getString runs on the caller's thread. An unknown id throws there, before anything is
        // posted.
        show(context, context.getString(stringId), 0);
    }

    public void showSuccessToast(Context context, String message) {
        show(context, message, 0);
    }

    public void showSuccessToast(Context context, int stringId) {
        show(context, context.getString(stringId), 0);
    }

    public void showErrorToast(Context context, String message) {
        show(context, message, 0);
    }

    public void showErrorToast(Context context, int stringId) {
        show(context, context.getString(stringId), 0);
    }

    /**
     * The image sits above the text.
     */
    public void showImgToast(Context context, int stringId, int drawableId) {
        show(context, context.getString(stringId), drawableId);
    }

    /**
     * A drawableId of 0 selects the plain text toast.
     */
    private void show(Context context, final String message, final int drawableId) {
        // A null or empty message returns without posting anything.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The application context keeps the pending runnable and the toast from holding an
        // Activity that may finish before they run.
        final Context appContext = context.getApplicationContext();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    // Cancelling the previous toast makes rapid calls replace each other instead
                    // of queuing.
                    mToast.cancel();
                }
                if (drawableId == 0) {
                    mToast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
                } else {
                    LinearLayout layout = new LinearLayout(appContext);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER);
                    // 16 dp in pixels: at density 2.0 this is 32 px.
                    int padding = (int) (16 * appContext.getResources().getDisplayMetrics().density);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setBackgroundColor(0xCC000000);
                    ImageView image = new ImageView(appContext);
                    image.setImageResource(drawableId);
                    layout.addView(image);
                    TextView text = new TextView(appContext);
                    text.setText(message);
                    text.setTextColor(0xFFFFFFFF);
                    layout.addView(text);
                    // A custom view needs a Toast built with new and setView, because makeText
                    // gives a text-only toast.
                    mToast = new Toast(appContext);
                    mToast.setView(layout);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                }
                mToast.show();
            }
        });
    }
}
