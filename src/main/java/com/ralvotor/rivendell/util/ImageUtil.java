/*
 * Helpers that load bitmaps (remote, resource or local thumbnails), build image-resizing URLs,
 * resolve content URIs to file paths and save bitmaps as JPEG files. Remote images come through
 * the shared Retrofit MixService, whose response body is decoded by createBitmap. The blur
 * variants then add a second map step that blurs through BitmapBlurHelper and recycles the
 * unblurred source. Every Observable ends with onBackpressureBuffer, so emitted bitmaps are queued
 * rather than dropped when the subscriber is slower.
 */
package com.ralvotor.rivendell.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.source.api.MixService;
import com.ralvotor.rivendell.http.RetrofitHolder;
import com.ralvotor.rivendell.manager.BitmapBlurHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Func1;

public class ImageUtil {

    /**
     * 异步下载bitmap
     */
    public static Observable<Bitmap> getBitmapFromUrl(final String url) {
        // Emits one decoded Bitmap per response body, or null when BitmapFactory cannot decode the
        // bytes.
        return RetrofitHolder.getInstance().create(MixService.class)
                .acquireBitmap(url)
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody responseBody) {
                        return createBitmap(responseBody);
                    }
                })
                .onBackpressureBuffer();
    }

    /**
     * 异步下载bitmap并进行模糊
     */
    public static Observable<Bitmap> getBlurBitmapFromUrl(final String url) {
        return RetrofitHolder.getInstance().create(MixService.class)
                .acquireBitmap(url)
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody responseBody) {
                        return createBitmap(responseBody);
                    }
                }).map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap oldBitmap) {
                        // Blurs with radius 100, then recycles the decoded source to free its
                        // pixel memory, so only the returned bitmap should be used afterwards.
                        Bitmap blurLogo = BitmapBlurHelper.doBlurJniBitMap(oldBitmap, 100, false);
                        // The isRecycled guard keeps a second recycle call from being made on an
                        // already released bitmap.
                        if (!oldBitmap.isRecycled()) {
                            oldBitmap.recycle();
                        }
                        return blurLogo;
                    }
                })
                .onBackpressureBuffer();
    }


    /**
     * 加载本地bitmap并模糊
     */
    public static Observable<Bitmap> getBlurBitmapFromResource(final int resource) {
        // The resource id is wrapped in just() so that decoding and blurring run inside the chain,
        // on whatever scheduler the subscriber chooses.
        return Observable.just(resource)
                .map(new Func1<Integer, Bitmap>() {
                    @Override
                    public Bitmap call(Integer integer) {
                        return BitmapFactory.decodeResource(RivendellApplication.mApplication.getResources(), resource);
                    }
                })
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap oldBitmap) {
                        // Same blur-then-recycle step as the URL variant, applied to the decoded
                        // resource.
                        Bitmap blurLogo = BitmapBlurHelper.doBlurJniBitMap(oldBitmap, 100, false);
                        if (!oldBitmap.isRecycled()) {
                            oldBitmap.recycle();
                        }
                        return blurLogo;
                    }
                })
                .onBackpressureBuffer();
    }

    /**
     * Wraps the body stream in a buffer and decodes it in one pass. Close failures are ignored
     * because the bitmap is already decoded by then.
     */
    private static Bitmap createBitmap(ResponseBody responsebody) {
        BufferedInputStream bif = new BufferedInputStream(responsebody.byteStream());
        Bitmap bitmap = BitmapFactory.decodeStream(bif);
        try {
            bif.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * 根据拉取图片的部分源码进行加工，裁剪或缩放
     */
    public static String getImageScaleUrl(String url, int size) {
        // Empty or null input yields an empty string rather than a malformed query.
        if (TextUtils.isEmpty(url)) return "";
        StringBuffer buffer = new StringBuffer();
        // Example: "x.png" with size 200 becomes "x.png?imageView2/2/w/200/format/jpg/q/80", a
        // width-bounded JPEG at quality 80.
        buffer.append(url)
                .append("?imageView2/2")
                .append("/w/")
                .append(size)
                .append("/format/jpg")
                .append("/q/")
                .append(80);
        return buffer.toString();
    }

    public static String getImageScaleUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) return "";
        StringBuffer buffer = new StringBuffer();
        // Mode 1 with both dimensions; for 100 by 50 the result ends in
        // "?imageView2/1/w/100/h/50/format/jpg/q/80".
        buffer.append(url)
                .append("?imageView2/1")
                .append("/w/")
                .append(width)
                .append("/h/")
                .append(height)
                .append("/format/jpg")
                .append("/q/")
                .append(80);
        return buffer.toString();
    }

    public static String getCustomImageScaleUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) return "";
        StringBuffer buffer = new StringBuffer();
        // Same mode-1 query as above, but without the format and quality parts, so the server's
        // defaults apply.
        buffer.append(url)
                .append("?imageView2/1")
                .append("/w/")
                .append(width)
                .append("/h/")
                .append(height);
        return buffer.toString();
    }

    public static String getRatioScaleUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) return "";
        StringBuffer buffer = new StringBuffer();
        // Mode 0 with only a width, e.g. "x.png?imageView2/0/w/300".
        buffer.append(url)
                .append("?imageView2/0")
                .append("/w/")
                .append(size);
        return buffer.toString();
    }

    public static String getUniformScaleUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) return "";
        StringBuffer buffer = new StringBuffer();
        // Mode 2 with only a width and no format or quality suffix.
        buffer.append(url)
                .append("?imageView2/2")
                .append("/w/")
                .append(size);
        return buffer.toString();
    }

    /**
     * 本地加载小缩略图
     */
    public static void loadLocalThumbnail(SimpleDraweeView simpleDraweeView, String url) {
        // Uses a default target of 300 by 300.
        loadLocalThumbnail(simpleDraweeView, url, 300);
    }

    public static void loadLocalThumbnail(SimpleDraweeView simpleDraweeView, String url, int size) {
        if (TextUtils.isEmpty(url)) return;
        // ResizeOptions makes Fresco downsample while decoding to roughly size by size, which
        // keeps memory small for thumbnails.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(size, size))
                .build();
        // Passing the old controller lets Fresco reuse the view's existing controller instead of
        // building everything anew.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(draweeController);
    }

    /**
     * 专门获取本地的图片
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for only the DATA column and returns its value from the
            // first row.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 保存bitmap
     */
    public static String saveBitmap(Bitmap bitmap, String imageName) throws Exception {
        // Any existing file with the same name in the image cache directory is deleted first, so
        // the new JPEG replaces it.
        File imageFile = new File(StorageUtil.getImgCacheDirectory(), imageName);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        // Try-with-resources closes the stream; open and write errors are printed and then
        // rethrown to the caller.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // Fixed JPEG quality 80; the overload below takes the quality (0 to 100) as a
            // parameter.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        // The absolute path is returned so callers can pass the saved file on directly.
        return imageFile.getAbsolutePath();
    }

    public static String saveBitmap(Bitmap bitmap, String imageName, int quality) throws Exception {
        File imageFile = new File(StorageUtil.getImgCacheDirectory(), imageName);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return imageFile.getAbsolutePath();
    }

}
