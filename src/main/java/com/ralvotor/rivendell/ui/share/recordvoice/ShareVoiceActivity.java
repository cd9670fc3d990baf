/*
 * Screen for sharing a recorded voice clip, optionally with one picture. onCreate reads the clip
 * path and a duration text from the launch extras and closes unless the file exists. The list
 * adapter, built with the duration, holds the share type, title, text and image. Images arrive
 * through onActivityResult from a picker, from the Crop library's pick-and-crop flow or from an
 * edit screen, and are added to or removed from the adapter. The share action checks the adapter's
 * resource and passes it with the voice file to the presenter, which closes the screen when done.
 */
package com.ralvotor.rivendell.ui.share.recordvoice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.ShareRecordAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.listener.KeyboardGlobalLayoutListener;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.ui.utilactivity.SelectImageActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.List;

public class ShareVoiceActivity extends BaseActivity implements ShareVoiceContract.View {
    /**
     * Extra keys written by launchActivity and read in onCreate, so both sides must use these
     * names.
     */
    public static String VOICE_LOCAL_URI = "local_uri";
    public static String VOICE_TIME = "time";
    @BindView(R.id.lvDefault)
    RecyclerView mListView;
    @BindView(R.id.vSpace)
    View vSpace;
    private ShareVoiceContract.Presenter mPresenter;
    private KeyboardGlobalLayoutListener mKeyboardListener;
    private ShareRecordAdapter mShareRecordAdapter;
    /**
     * The recorded clip, assigned only once onCreate has confirmed the file exists.
     */
    private File mVoice;
    /**
     * mCropCacheFile is the destination of the crop in progress; mShownCropFile is the cropped
     * file whose image the adapter currently uses.
     */
    private File mCropCacheFile;
    private File mShownCropFile;

    public static void launchActivity(Context context, String path, String time) {
        Intent intent = new Intent(context, ShareVoiceActivity.class);
        Bundle args = new Bundle();
        args.putString(VOICE_LOCAL_URI, path);
        args.putString(VOICE_TIME, time);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Reuses the video share layout, which supplies the lvDefault list and the vSpace view
        // bound to this screen.
        return R.layout.activity_share_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // With no extras or no file on disk, the screen closes and setup stops before the adapter,
        // keyboard listener and presenter are created. onDestroy depends on that.
        if (bundle == null) {
            finish();
            return;
        }
        // A missing key yields "", and new File("") does not exist, so the existence check below
        // also covers that case.
        String localUri = bundle.getString(VOICE_LOCAL_URI, "");
        mVoice = new File(localUri);
        if (mVoice == null || !mVoice.exists()) {
            finish();
            return;
        }
        // The duration text is optional; it defaults to "" and goes to the adapter unchanged.
        String time = bundle.getString(VOICE_TIME, "");
        tvTitle.setText(R.string.share_record_voice);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mShareRecordAdapter = new ShareRecordAdapter(time);
        mListView.setAdapter(mShareRecordAdapter);

        mKeyboardListener = new KeyboardGlobalLayoutListener(this, vSpace);
        mPresenter = new ShareVoicePresenter(this);
    }

    public void share(View v) {
        // A null resource or one with an empty type only shows an error toast, and nothing is
        // shared.
        ResourceBean resourceBean = mShareRecordAdapter.getResourceBean();
        if (resourceBean == null || TextUtils.isEmpty(resourceBean.getType())) {
            showToast(R.string.share_content_error);
        } else {
            mPresenter.share(resourceBean, mShareRecordAdapter.getContent(), mShareRecordAdapter.getTitle(), mVoice);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is only created when the voice file was found
        if (mKeyboardListener != null) {
            mKeyboardListener.onDestroy();
        }
        super.onDestroy();
    }

    private void beginCrop(Uri source) {
        // Each crop writes to a fresh timestamped cache file. The previous one is deleted once the
        // new crop succeeds, so a cancelled crop keeps the shown image.
        mCropCacheFile = new File(getCacheDir(),
                "cropped-" + System.currentTimeMillis());
        Uri sourceUri = source;
        Uri destinationUri = Uri.fromFile(mCropCacheFile);
        // The crop is square and at most 500 by 500; its result returns to onActivityResult with
        // Crop.REQUEST_CROP.
        Crop.of(sourceUri, destinationUri).asSquare().withMaxSize(500, 500).start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            if (mShownCropFile != null) mShownCropFile.delete();
            mShownCropFile = mCropCacheFile;
            // The output Uri points at mCropCacheFile, the destination set in beginCrop.
            final Uri resultUri = Crop.getOutput(result);
            mShareRecordAdapter.addImage(resultUri.toString());
        } else if (resultCode == Crop.RESULT_ERROR) {
            showErrorToast(Crop.getError(result).getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick continues to cropping only on success, because a cancelled pick has no data to
        // crop.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (PhotoGalleryActivity.CODE_EDIT_IMAGE == requestCode) {
            // Results from the edit screen can only clear the image; a non-empty list leaves the
            // adapter as it is.
            if (RESULT_OK == resultCode) {
                try {
                    // An empty returned list clears the selected image
                    List<Parcelable> images = data.getParcelableArrayListExtra("list");
                    if (images == null || images.size() == 0) {
                        mShareRecordAdapter.removeImage();
                    }
                } catch (Exception e) {
                }
            }

        }
        // This block runs for every request code, not as part of the chain above, and only
        // CODE_SELECT_IMAGE acts here. Any exception, including one from a null data intent, is
        // ignored.
        try {
            if (SelectImageActivity.CODE_SELECT_IMAGE == requestCode) {
                if (RESULT_OK == resultCode) {
                    // Only the first selected image is used; an empty or missing list clears the
                    // image instead.
                    List<DiscImage> images = data.getParcelableArrayListExtra("result");
                    if (images != null && images.size() != 0) {
                        mShareRecordAdapter.addImage(images.get(0).getImgUrl());
                    } else {
                        mShareRecordAdapter.removeImage();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
