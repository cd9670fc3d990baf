/*
 * Lets the user pick up to count images from the device media store, or take one photo, and
 * returns the picks as DiscImage items. onCreate sets up SelectImageAdapter with the limit, the
 * count label and any preselected images. loadImages then reads image paths off the main thread,
 * and showImages groups them into mAllImages, mDirImages and mFloders, with an "all" entry first.
 * selected switches the grid to a folder, called first by showImages and later by the folder
 * popup. finishWithResult turns the adapter's selected URLs into DiscImage objects and finishes
 * with RESULT_OK, reached from the confirm button and after a camera photo.
 */
package com.ralvotor.rivendell.ui.utilactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.SelectImageAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.ImageFloder;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.popupwindow.ListImageDirPopupWindow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;

/**
 * 本地相册选图：按目录浏览（第一项为全部图片，带拍照入口），最多选 count 张。
 * 以 CODE_SELECT_IMAGE 返回，"result" 中是全部已选图片（含传入的已选图片）。
 */
public class SelectImageActivity extends BaseActivity implements ListImageDirPopupWindow.OnImageDirSelected {

    /**
     * Public so the caller can match it in its own onActivityResult.
     */
    public final static int CODE_SELECT_IMAGE = 95;
    private final static int CODE_CAMERA = 96;
    private static final String INTENT_COUNT = "count";
    private static final String INTENT_SELECTED = "selected";
    /**
     * Prefixed to every file path so the adapter and the result hold URLs, not bare paths.
     */
    private static final String FILE_SCHEME = "file://";

    @BindView(R.id.rvImages)
    RecyclerView mRvImages;
    @BindView(R.id.tvDir)
    TextView mTvDir;
    @BindView(R.id.tvCount)
    TextView mTvCount;

    private int mCount;
    private SelectImageAdapter mAdapter;
    /**
     * 第一项为全部图片
     */
    private List<ImageFloder> mFloders = new ArrayList<>();
    private List<String> mAllImages = new ArrayList<>();
    /**
     * Folder path to that folder's image URLs; LinkedHashMap keeps folders in first-seen order.
     */
    private Map<String, List<String>> mDirImages = new LinkedHashMap<>();
    private ListImageDirPopupWindow mDirPopupWindow;

    /**
     * The context must be an Activity; the result comes back under CODE_SELECT_IMAGE.
     */
    public static void launchActivity(Context context, int count, List<DiscImage> selected) {
        Intent intent = new Intent(context, SelectImageActivity.class);
        intent.putExtra(INTENT_COUNT, count);
        // A null list leaves the extra out, and onCreate then starts with an empty selection; the
        // list is copied because the extra takes an ArrayList.
        if (selected != null) {
            intent.putParcelableArrayListExtra(INTENT_SELECTED, new ArrayList<>(selected));
        }
        ((Activity) context).startActivityForResult(intent, CODE_SELECT_IMAGE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.select_img_title);
        // Defaults to a single image when no count was passed.
        mCount = getIntent().getIntExtra(INTENT_COUNT, 1);
        mAdapter = new SelectImageAdapter(this, new ArrayList<String>(), mCount, mTvCount, R.layout.listitem_select_image);
        List<DiscImage> selected = getIntent().getParcelableArrayListExtra(INTENT_SELECTED);
        mAdapter.setSelect(selected == null ? new ArrayList<DiscImage>() : selected);
        // Three-column grid.
        mRvImages.setLayoutManager(new GridLayoutManager(this, 3));
        mRvImages.setAdapter(mAdapter);
        loadImages();
    }

    /**
     * 从媒体库读出全部图片（新的在前），按所在目录分组
     */
    private void loadImages() {
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> paths = new ArrayList<>();
                // Only the DATA column, sorted newest modified first, so mAllImages and each
                // folder list keep that order.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_MODIFIED + " desc");
                // A null cursor yields an empty list rather than an error.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        paths.add(cursor.getString(0));
                    }
                    cursor.close();
                }
                return paths;
            }
        }).compose(RxUtil.<List<String>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen still builds an "all" entry with no images, so the
                        // folder label is set.
                        showImages(new ArrayList<String>());
                    }

                    @Override
                    public void onNext(List<String> paths) {
                        showImages(paths);
                    }
                });
    }

    private void showImages(List<String> paths) {
        Map<String, ImageFloder> floders = new LinkedHashMap<>();
        for (String path : paths) {
            // Skips null paths and paths whose last slash is at index 0 or missing: "/a.jpg" gives
            // 0 and "a.jpg" gives -1, so both are skipped.
            if (path == null || path.lastIndexOf("/") <= 0) continue;
            String dir = path.substring(0, path.lastIndexOf("/"));
            String url = FILE_SCHEME + path;
            ImageFloder floder = floders.get(dir);
            // The first image met in a folder is its newest, and it becomes the folder's cover.
            if (floder == null) {
                floder = new ImageFloder();
                floder.setDir(dir);
                floder.setFirstImagePath(url);
                floders.put(dir, floder);
                mDirImages.put(dir, new ArrayList<String>());
            }
            floder.setCount(floder.getCount() + 1);
            mDirImages.get(dir).add(url);
            mAllImages.add(url);
        }
        ImageFloder all = new ImageFloder();
        // Given a leading slash like the real folder paths; selected shows getName() without its
        // first character.
        all.setDir("/" + getString(R.string.select_img_all));
        all.setCount(mAllImages.size());
        if (mAllImages.size() > 0) all.setFirstImagePath(mAllImages.get(0));
        mFloders.add(all);
        mFloders.addAll(floders.values());
        // The grid starts on the "all" entry.
        selected(0, all);
    }

    @Override
    public void selected(int index, ImageFloder floder) {
        // The adapter gets true only for the "all" entry at index 0.
        mAdapter.setState(index == 0);
        // Other folders are looked up by their dir key in mDirImages.
        mAdapter.setData(index == 0 ? mAllImages : mDirImages.get(floder.getDir()));
        mTvDir.setText(floder.getName().substring(1));
        if (mDirPopupWindow != null) {
            mDirPopupWindow.dismiss();
        }
    }

    @OnClick({R.id.tvRight, R.id.tvDir})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                finishWithResult();
                break;
            case R.id.tvDir:
                // Before loading finishes mFloders is empty, and the tap does nothing.
                if (mFloders.isEmpty()) return;
                // Created on first use and then reused; its height is 3/5 of the screen, so 1920
                // px gives 1152 px.
                if (mDirPopupWindow == null) {
                    View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_image_dir, null);
                    mDirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDisplayMetrics().heightPixels * 3 / 5, mFloders, contentView);
                    mDirPopupWindow.setOnImageDirSelected(this);
                }
                mDirPopupWindow.showAtLocation(mTvDir, Gravity.BOTTOM | Gravity.LEFT, 0, mTvDir.getHeight());
                break;
        }
    }

    /**
     * 拍照，照片作为所选图片之一直接返回
     */
    public void camera() {
        // Any exception from launching the capture, such as no app to handle it, shows a toast
        // instead.
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CODE_CAMERA);
        } catch (Exception e) {
            showErrorToast(R.string.select_img_camera_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result with extras goes on; every other result is ignored here.
        if (requestCode != CODE_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        try {
            // Without an output URI, ACTION_IMAGE_CAPTURE returns a small bitmap under the "data"
            // extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // Saved under the current time in milliseconds at quality 100.
            String path = ImageUtil.saveBitmap(bitmap, System.currentTimeMillis() + ".jpeg", 100);
            List<String> selected = mAdapter.getSelectedImage();
            // With a limit of 1 the photo replaces any earlier pick. Otherwise it is added only
            // while there is room: with count 9 and 9 already selected, the photo is dropped and
            // the 9 are returned.
            if (mCount == 1) {
                selected.clear();
            }
            if (selected.size() < mCount) {
                selected.add(FILE_SCHEME + path);
            }
            finishWithResult();
        } catch (Exception e) {
            showErrorToast(R.string.select_img_camera_fail);
        }
    }

    private void finishWithResult() {
        // Each selected URL becomes a DiscImage with only imgUrl set, in the adapter's order.
        ArrayList<DiscImage> result = new ArrayList<>();
        for (String url : mAdapter.getSelectedImage()) {
            DiscImage image = new DiscImage();
            image.setImgUrl(url);
            result.add(image);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
