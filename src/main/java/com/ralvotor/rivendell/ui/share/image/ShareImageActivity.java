/*
 * Builds an image post: a grid adapter holds the title, text and images, and share hands them to
 * ShareImagePresenter, which finishes the screen afterwards. Images come back through
 * onActivityResult: a system-gallery pick is cropped square first and the crop is appended, while
 * results from the in-app album or picker replace the adapter's whole list. mCropCacheFile links
 * beginCrop to handleCrop across the crop activity. The keyboard listener made in onCreate is
 * released in onDestroy.
 */
package com.ralvotor.rivendell.ui.share.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.ShareImageAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.listener.KeyboardGlobalLayoutListener;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.ui.utilactivity.SelectImageActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareImageActivity extends BaseActivity implements ShareImageContract.View {
    @BindView(R.id.lvDefault)
    RecyclerView mListView;
    @BindView(R.id.vSpace)
    View vSpace;

    private ShareImageContract.Presenter mPresenter;
    private ShareImageAdapter mAdapter;
    private KeyboardGlobalLayoutListener mKeyboardListener;
    /**
     * Target of the crop in progress; handleCrop nulls it once the adapter has the result, so only
     * an abandoned crop is still referenced here.
     */
    private File mCropCacheFile;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ShareImageActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_share_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.share_image);

        mPresenter = new ShareImagePresenter(this);

        mAdapter = new ShareImageAdapter(this);
        // Column count and per-item span both come from the adapter, so it alone decides how its
        // items fill the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, mAdapter.getSpanCount());
        layoutManager.setSpanSizeLookup(mAdapter.getSpanSizeLookup());
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mAdapter);

        mKeyboardListener = new KeyboardGlobalLayoutListener(this, vSpace);
    }

    @Override
    protected void onDestroy() {
        mKeyboardListener.onDestroy();
        super.onDestroy();
    }

    /**
     * Stops only when both the text and the image list are empty; the title is not checked, so a
     * title with no text and no images shows share_content_error, while text alone or one image is
     * enough.
     */
    public void share(View view) {
        String content = mAdapter.getContent();
        String title = mAdapter.getTitle();
        List<DiscImage> list = mAdapter.getList();
        if (TextUtils.isEmpty(content) && (list == null || list.size() == 0)) {
            showToast(R.string.share_content_error);
        } else {
            mPresenter.share(list, title, content);
        }
    }


    /**
     * Each crop writes to a new timestamped file in the cache directory. A previous crop file that
     * never reached the adapter is deleted first, so abandoned crops do not pile up.
     */
    private void beginCrop(Uri source) {
        if (mCropCacheFile != null) {
            mCropCacheFile.delete();
        }
        mCropCacheFile = new File(getCacheDir(), "cropped-" + System.currentTimeMillis());
        // The cropper writes a square image of at most 500 by 500 pixels to the file and reports
        // back through onActivityResult with Crop.REQUEST_CROP.
        Crop.of(source, Uri.fromFile(mCropCacheFile)).asSquare().withMaxSize(500, 500).start(this);
    }

    /**
     * A cancelled crop matches neither branch, so mCropCacheFile stays set and the next beginCrop
     * deletes that file.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            mAdapter.addImage(uri);
            mCropCacheFile = null;

        } else if (resultCode == Crop.RESULT_ERROR) {
            showErrorToast(Crop.getError(result).getMessage());
        }
    }

    /**
     * A gallery pick goes to the cropper first, and the crop comes back as REQUEST_CROP. For the
     * album codes, CODE_EDIT_IMAGE reads the images from "list" and CODE_SELECT_IMAGE reads them
     * from "result"; either one replaces the adapter's whole list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //来自系统相册
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            // A pick that is not RESULT_OK skips this branch and reaches the album checks below,
            // where it matches neither code and is ignored.
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
        //来自自定义相册
        else {
            // With RESULT_OK but a null data intent, the lookup throws inside this try, so the
            // adapter keeps its current list.
            try {
                if (PhotoGalleryActivity.CODE_EDIT_IMAGE == requestCode) {
                    if (Activity.RESULT_OK == resultCode) {
                        ArrayList<DiscImage> list = data.getParcelableArrayListExtra("list");
                        mAdapter.refreshList(list);
                    }
                } else if (SelectImageActivity.CODE_SELECT_IMAGE == requestCode) {
                    if (Activity.RESULT_OK == resultCode) {
                        ArrayList<DiscImage> list = data.getParcelableArrayListExtra("result");
                        mAdapter.refreshList(list);
                    }
                }
            } catch (Exception e) {
                // a malformed result is ignored
            }
        }
    }


}
