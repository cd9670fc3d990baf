/*
 * Thin helpers over Fresco's image pipeline, reachable through the single INSTANCE.
 * loadImageBitmap fetches and decodes an image and reports the outcome through
 * FrescoBitmapCallback on the main thread. prefetchToDiskCache is static and only warms the disk
 * cache, returning nothing.
 */
package com.ralvotor.rivendell.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Bitmaps through Fresco's pipeline (and its caches).
 */
public enum FrescoLoadUtil {
    INSTANCE;

    /**
     * Loads the image at url; the callback runs on the main thread with a copy of the bitmap
     * that stays valid after it returns.
     */
    public void loadImageBitmap(String url, final FrescoBitmapCallback<Bitmap> callback) {
        final Uri uri = Uri.parse(url);
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), null);
        // UiThreadImmediateExecutorService runs the callbacks on the main thread, right away when
        // the result already arrives there.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A missing bitmap is reported as a failure carrying a NullPointerException, never
                // as a success with null.
                if (bitmap == null) {
                    callback.onFailure(uri, new NullPointerException("no bitmap: " + uri));
                    return;
                }
                // The copy is an immutable ARGB_8888 bitmap owned by the callback; each success
                // allocates a full-size copy.
                callback.onSuccess(uri, bitmap.copy(Bitmap.Config.ARGB_8888, false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Passes on Fresco's own failure cause, which can be null.
                callback.onFailure(uri, dataSource.getFailureCause());
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.onCancel(uri);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static void prefetchToDiskCache(String url) {
        // A null or empty url is skipped quietly.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Prefetches with no caller context; nothing reports when it completes.
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
    }

    /**
     * loadImageBitmap uses it with T as Bitmap; each load ends in one of success, failure or
     * cancel.
     */
    public interface FrescoBitmapCallback<T> {
        void onSuccess(Uri uri, T result);

        void onFailure(Uri uri, Throwable throwable);

        void onCancel(Uri uri);
    }
}
