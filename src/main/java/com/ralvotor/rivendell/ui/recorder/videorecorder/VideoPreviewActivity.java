/*
 * Shows a recorded or picked video in a square VideoView and, when the user taps done, makes a
 * thumbnail and opens the share screen. A launch with a file path takes one frame from that file.
 * A launch with a content Uri first finds the file path through the content resolver, re-encodes
 * it with ffmpeg into the video cache directory, and then takes a frame from the re-encoded copy.
 * Both jobs run on worker threads and report to mHandler, which hides the loading dialog and then
 * shows an error or opens ShareVideoActivity with mVideoPath and mVideoImagePath. Back or the
 * finish view asks for confirmation, deletes mVideoPath and closes.
 */
package com.ralvotor.rivendell.ui.recorder.videorecorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.share.recordvideo.ShareVideoActivity;
import com.ralvotor.rivendell.util.FileUtil;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.StorageUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import org.tordaria.ffmpeg.FFmpegNativeBridge;

import java.io.IOException;

import rx.functions.Action1;

public class VideoPreviewActivity extends BaseActivity {
  /**
   * Extra keys. Each launchActivity overload puts exactly one of them, and onCreate finishes at
   * once if neither key is present.
   */
  private static final String VIDEO_PATH = "path";
  private static final String VIDEO_URI = "uri";
  /**
   * Codes the worker threads send to mHandler; only these two are handled.
   */
  private static final int IMAGE_FAIL = 0x00;
  private static final int IMAGE_DONE = 0x01;
  @BindView(R.id.vvPreview)
  VideoView mVvPreview;
  @BindView(R.id.ivPlayController)
  ImageView mIvController;

  private String mVideoCachePath = StorageUtil.getVideoCacheDirectory().getAbsolutePath();
  /**
   * For a Uri launch this stays empty until doCompress sets it to the re-encoded output, so after
   * that the quit dialog deletes the cache copy.
   */
  private String mVideoPath = "";
  private String mVideoImagePath = "";
  private Uri mVideoUri = null;
  // 处理视频图片路径内部类
  private Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      if (isFinishing()) return;
      hideLoadingDialog();
      switch (msg.what) {
        case IMAGE_FAIL:
          showErrorToast("处理失败请重试！");
          break;
        case IMAGE_DONE:
          showSuccessToast("处理成功！");
          // Both paths are assigned by the worker before it sends IMAGE_DONE, so they are set
          // here.
          ShareVideoActivity.launchActivity(VideoPreviewActivity.this, mVideoPath, mVideoImagePath);
          break;
      }
    }
  };

  /**
   * Resets the play/pause icon when playback ends, posting the change through the controller view
   * so it runs on its UI queue.
   */
  class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override public void onCompletion(MediaPlayer mp) {
      mIvController.post(new Runnable() {
        @Override public void run() {
          mIvController.setImageResource(R.drawable.iv_record_start);
        }
      });
    }
  }

  @Override protected int getContentViewLayoutID() {
    return R.layout.activity_video_preview;
  }

  public static void launchActivity(Context context, String path) {
    Intent intent = new Intent(context, VideoPreviewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(VIDEO_PATH, path);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  public static void launchActivity(Context context, Uri path) {
    Intent intent = new Intent(context, VideoPreviewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable(VIDEO_URI, path);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getIntent().getExtras();
    // Needs at least one of the two extras; otherwise the screen closes before any view setup.
    if (bundle == null || (!bundle.containsKey(VIDEO_PATH) && !bundle.containsKey(VIDEO_URI))) {
      finish();
      return;
    }
    // The empty default keeps mVideoPath non-null for a Uri-only launch.
    mVideoPath = bundle.getString(VIDEO_PATH, "");
    if (bundle.containsKey(VIDEO_URI)) {
      FFmpegNativeBridge.setDebug(true);
      mVideoUri = bundle.getParcelable(VIDEO_URI);
    }
    // Any MainActivityUpdate event on the bus closes this screen.
    registerRxBus();
    initView();
  }

  private void registerRxBus() {
    mSubscriptions.add(RxBusUtil.getDefault()
        .toObservable(EventManager.MainActivityUpdate.class)
        .subscribe(new Action1<EventManager.MainActivityUpdate>() {
          @Override public void call(EventManager.MainActivityUpdate messageEvent) {
            finish();
          }
        }));
  }

  /**
   * Resets the icon together with pausing so the next play() toggle starts playback and the icon
   * matches.
   */
  @Override protected void onPause() {
    super.onPause();
    mVvPreview.pause();
    mIvController.setImageResource(R.drawable.iv_record_start);
  }

  /**
   * Toggles on the VideoView's own playing state, so the icon stays in step with onPause and
   * completion.
   */
  private void play() {
    if (mVvPreview.isPlaying()) {
      mVvPreview.pause();
      mIvController.setImageResource(R.drawable.iv_record_start);
    } else {
      mVvPreview.start();
      mIvController.setImageResource(R.drawable.iv_record_voice_stop);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    mVvPreview.resume();
  }

  /**
   * Makes the video container square by setting its height to the screen width; a Uri launch plays
   * the Uri, and a path launch plays the parsed path, starting at once.
   */
  private void initView() {
    ((ConstraintLayout.LayoutParams) findViewById(R.id.rlVideo).getLayoutParams()).height =
        getResources().getDisplayMetrics().widthPixels;
    if (mVideoUri != null) {
      mVvPreview.setVideoURI(mVideoUri);
    } else {
      Uri uri = Uri.parse(mVideoPath);
      mVvPreview.setVideoURI(uri);
    }
    mVvPreview.setOnCompletionListener(new MyPlayerOnCompletionListener());
    mVvPreview.start();
  }

  @OnClick({ R.id.tvDone, R.id.ivPlayController }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivPlayController:
        play();
        break;
      // A Uri launch must be resolved and re-encoded before a frame is taken; a path launch takes
      // the frame directly.
      case R.id.tvDone:
        showLoadingDialog(R.string.recorder_get_image, false);
        if (mVideoUri != null) {
          doCompress();
        } else {
          saveFirstImage();
        }
        break;
    }
  }

  @Override public void finishView(View view) {
    quitDialog();
  }

  private void quitDialog() {
    getCommonDialogBuilder(getString(R.string.recorder_give_up),
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            FileUtil.deleteFile(mVideoPath);
            finish();
          }
        }).create().show();
  }

  /**
   * Only the first back-key event (repeat count 0) opens the dialog and is consumed; held-key
   * repeats go to the default handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      quitDialog();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Runs on a new thread: resolves the source path (sending IMAGE_FAIL if empty), re-encodes into
   * the cache directory, then saves the first frame of the output as a JPEG.
   */
  private void doCompress() {
    new Thread() {
      @Override public void run() {
        String originVideoPath = getVideoPath();
        if (TextUtils.isEmpty(originVideoPath)) {
          mHandler.sendEmptyMessage(IMAGE_FAIL);
          return;
        }
        // The output name comes from the current time in milliseconds, for example "<millis>.mp4",
        // and mVideoPath is repointed to it.
        String sdkTemPath = System.currentTimeMillis() + ".mp4";
        mVideoPath = mVideoCachePath + "/" + sdkTemPath;
        long startTime = System.currentTimeMillis();
        // Uses 16 threads, overwrites the output (-y), encodes H.264 video and AAC audio at 96k,
        // scales with the filter from getScaleWH, forces 25 fps, and uses the ultrafast preset
        // with CRF 32.
        String command[] =
            { "ffmpeg", "-threads", "16", "-i", originVideoPath, "-y", "-c:v", "libx264", "-c:a",
                "aac", "-vf", getScaleWH(originVideoPath), "-r", "25", "-preset", "ultrafast",
                "-crf", "32", "-b:a", "96k", mVideoPath };
        int status = FFmpegNativeBridge.runCommand(command);
        // Any status other than 1 goes on to the thumbnail step; a status of 1 skips it and sends
        // no handler message.
        if (status != 1) {
          MediaMetadataRetriever media = new MediaMetadataRetriever();
          String pictureName = System.currentTimeMillis() + ".jpeg";
          try {
            media.setDataSource(mVideoPath);
            Bitmap bitmap = media.getFrameAtTime();
            media.release();
            mVideoImagePath = ImageUtil.saveBitmap(bitmap, pictureName, 100);
            mHandler.sendEmptyMessage(IMAGE_DONE);
          } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(IMAGE_FAIL);
          }
        }
        // Logs whole seconds, because the millisecond difference is divided as a long; 2500 ms
        // logs as 2.
        LogUtil.e( ", time: " + ((System.currentTimeMillis() - startTime) / 1000));
      }
    }.start();
  }

  /**
   * Caps the short side at 720 and lets ffmpeg derive the other side (-1) from the aspect ratio.
   * For 1920x1080, 1920/1080 ≈ 1.78 ≥ 1 gives "scale=720:-1", or 720x405; for 1080x1920 it gives
   * "scale=-1:720", or 405x720; a square video takes the first branch. Double.valueOf throws if
   * either value is missing.
   */
  private String getScaleWH(String videoPath) {
    MediaMetadataRetriever media = new MediaMetadataRetriever();
    try {
      media.setDataSource(videoPath);
      String wStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
      String hStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
      if ((Double.valueOf(wStr) / Double.valueOf(hStr)) >= 1) {
        return "scale=720:-1";
      } else {
        return "scale=-1:720";
      }
    } finally {
      // release() runs even when reading metadata throws, and its declared IOException is ignored.
      try {
        media.release();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Reads the DATA column of the first row for mVideoUri. It returns an empty string when the
   * query gives no cursor or no rows, and getColumnIndexOrThrow throws if the column is absent.
   */
  private String getVideoPath() {
    Cursor cursor = getContentResolver().query(mVideoUri, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        String filepath =
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        LogUtil.e("path:" + filepath);
        cursor.close();
        return filepath;
      } else {
        cursor.close();
      }
    }
    return "";
  }

  /**
   * Takes the default frame of mVideoPath on a new thread, saves it at quality 100 under a
   * millisecond-based name, and reports the result to mHandler.
   */
  private void saveFirstImage() {
    new Thread() {
      @Override public void run() {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        String pictureName = System.currentTimeMillis() + ".jpeg";
        try {
          media.setDataSource(mVideoPath);
          Bitmap bitmap = media.getFrameAtTime();
          media.release();
          mVideoImagePath = ImageUtil.saveBitmap(bitmap, pictureName, 100);
          mHandler.sendEmptyMessage(IMAGE_DONE);
        } catch (Exception e) {
          e.printStackTrace();
          mHandler.sendEmptyMessage(IMAGE_FAIL);
        }
      }
    }.start();
  }
}
