/*
 * Builds a music post around one resource chosen through search, plus free text and an image held
 * by a ShareMusicAdapter list. share passes the resource and text to ShareMusicPresenter once a
 * resource with a type is set. onActivityResult feeds the adapter: a search result sets the
 * resource, a system-gallery pick is cropped square and its output becomes the image, and the
 * in-app picker or album sets the first picked image or clears it. Two crop fields make sure the
 * file behind the shown image is deleted only after a newer crop succeeds.
 */
package com.ralvotor.rivendell.ui.share.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.ShareMusicAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.listener.KeyboardGlobalLayoutListener;
import com.ralvotor.rivendell.ui.search.sharesearch.ShareSearchActivity;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.ui.utilactivity.SelectImageActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.List;

public class ShareMusicActivity extends BaseActivity implements ShareMusicContract.View {
    @BindView(R.id.lvDefault)
    RecyclerView mListView;
    @BindView(R.id.vSpace)
    View vSpace;

    private ShareMusicContract.Presenter mPresenter;
    private ShareMusicAdapter mAdapter;
    private KeyboardGlobalLayoutListener mKeyboardListener;
    /**
     * Target file of the most recently started crop.
     */
    private File mCropCacheFile;
    /**
     * Crop file whose image the adapter was last given; deleted when a later crop succeeds.
     */
    private File mShownCropFile;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ShareMusicActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_share_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.share_music);

        mPresenter = new ShareMusicPresenter(this);

        mAdapter = new ShareMusicAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);

        mKeyboardListener = new KeyboardGlobalLayoutListener(this, vSpace);
    }

    @Override
    protected void onDestroy() {
        mKeyboardListener.onDestroy();
        super.onDestroy();
    }

    /**
     * Only the resource is checked: empty text still shares, while a missing resource or one whose
     * type is empty shows share_content_error. The presenter relies on this check before switching
     * on the type.
     */
    public void share(View view) {
        ResourceBean resourceBean = mAdapter.getResourceBean();
        if (resourceBean == null || TextUtils.isEmpty(resourceBean.getType())) {
            showToast(R.string.share_content_error);
        } else {
            mPresenter.share(resourceBean, mAdapter.getContent());
        }
    }


    /**
     * Each crop goes to a new timestamped cache file, and the previous file is deleted once the
     * new crop succeeds.
     */
    private void beginCrop(Uri source) {
        // The timestamp gives each crop its own file, so a new crop never overwrites the one still
        // shown.
        mCropCacheFile = new File(getCacheDir(), "cropped-" + System.currentTimeMillis());
        Crop.of(source, Uri.fromFile(mCropCacheFile)).asSquare().withMaxSize(500, 500).start(this);
    }

    /**
     * Example: crop A is shown and crop B succeeds, so A's file is deleted and B becomes
     * mShownCropFile; if B is cancelled instead, nothing changes and A stays shown.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            if (mShownCropFile != null) {
                mShownCropFile.delete();
            }
            mShownCropFile = mCropCacheFile;
            Uri uri = Crop.getOutput(result);
            // Passed as a string, the same form the picker result below passes via getImgUrl.
            mAdapter.addImage(uri.toString());

        } else if (resultCode == Crop.RESULT_ERROR) {
            showErrorToast(Crop.getError(result).getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //来自系统相册
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
        //来自自定义相册
        else {
            // CODE_EDIT_IMAGE only clears the image, when the album returns nothing. A non-empty
            // list leaves the current image in place.
            if (PhotoGalleryActivity.CODE_EDIT_IMAGE == requestCode) {
                if (Activity.RESULT_OK == resultCode) {
                    try {
                        // Raw List since only the size is read.
                        List list = data.getParcelableArrayListExtra("list");
                        if (list == null || list.size() == 0) {
                            mAdapter.removeImage();
                        }
                    } catch (Exception e) {
                        // a malformed result is ignored
                    }
                }
            } else if (ShareSearchActivity.CODE_SEARCH_SHARE == requestCode) {
                if (Activity.RESULT_OK == resultCode) {
                    // The searched resource replaces any earlier one.
                    ResourceBean resourceBean = data.getParcelableExtra("result");
                    mAdapter.setResource(resourceBean);
                }
            } else if (SelectImageActivity.CODE_SELECT_IMAGE == requestCode) {
                if (Activity.RESULT_OK == resultCode) {
                    try {
                        List<DiscImage> list = data.getParcelableArrayListExtra("result");
                        // Only the first picked image is used, so picking three shows the first,
                        // and an empty or missing list clears the image.
                        if (list != null && list.size() != 0) {
                            mAdapter.addImage(list.get(0).getImgUrl());
                        } else {
                            mAdapter.removeImage();
                        }
                    } catch (Exception e) {
                        // a malformed result is ignored
                    }
                }
            }
        }
    }


}
