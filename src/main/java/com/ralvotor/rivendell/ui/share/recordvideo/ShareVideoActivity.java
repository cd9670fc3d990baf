/*
 * Screen for sharing a recorded video. It reads the video and image paths from its launch extras
 * and shows a list whose adapter collects the share type, title and text. On the share action it
 * hands those, with the video file, to a presenter. launchActivity writes the extras that onCreate
 * requires; without the video path key the screen closes before any view setup. The presenter
 * finishes the screen once the share has been handed off.
 */
package com.ralvotor.rivendell.ui.share.recordvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.ShareVideoRecordAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.listener.KeyboardGlobalLayoutListener;

import java.io.File;

public class ShareVideoActivity extends BaseActivity implements ShareVideoContract.View {

    /**
     * Extra keys written by launchActivity and read back in onCreate, so both sides must use these
     * same strings.
     */
    private static final String VIDEO_PATH = "path";
    private static final String IMAGE_PATH = "image_path";
    @BindView(R.id.lvDefault)
    RecyclerView mListView;
    @BindView(R.id.vSpace)
    View vSpace;
    private ShareVideoContract.Presenter mPresenter;
    private KeyboardGlobalLayoutListener mKeyboardListener;
    private ShareVideoRecordAdapter mShareVideoRecordAdapter;
    /**
     * Both paths start as empty strings and stay non-null even when an extra is absent.
     */
    private String mVideoPath = "";
    private String mImagepath = "";

    public static void launchActivity(Context context, String path, String imagePath) {
        Intent intent = new Intent(context, ShareVideoActivity.class);
        Bundle args = new Bundle();
        args.putString(VIDEO_PATH, path);
        args.putString(IMAGE_PATH, imagePath);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_share_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Only the video path key is required; a missing image path falls back to "" in the lines
        // below.
        if (bundle == null || !bundle.containsKey(VIDEO_PATH)) {
            finish();
            return;
        }
        mVideoPath = bundle.getString(VIDEO_PATH, "");
        mImagepath = bundle.getString(IMAGE_PATH, "");
        tvTitle.setText(R.string.share_record_video);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with the image path, and share later reads the resource, content
        // and title back from it.
        mShareVideoRecordAdapter = new ShareVideoRecordAdapter(mImagepath);
        mListView.setAdapter(mShareVideoRecordAdapter);

        mKeyboardListener = new KeyboardGlobalLayoutListener(this, vSpace);
        mPresenter = new ShareVideoPresenter(this);
    }

    /**
     * Takes the View that triggered it, as a layout click handler would, and checks the adapter's
     * resource before delegating.
     */
    public void share(View v) {
        ResourceBean resourceBean = mShareVideoRecordAdapter.getResourceBean();
        // A null resource or one with an empty type only shows an error toast, and nothing is
        // sent.
        if (resourceBean == null || TextUtils.isEmpty(resourceBean.getType())) {
            showToast(R.string.share_content_error);
        } else {
            // new File(mVideoPath) only wraps the path; nothing here checks that the file exists.
            mPresenter.share(resourceBean, mShareVideoRecordAdapter.getContent(), mShareVideoRecordAdapter.getTitle(), mImagepath, new File(mVideoPath));
        }
    }
}
