/*
 * Builds and shares the user's invitation card. On creation it checks a user right, shows a
 * loading state and starts one request chain. That chain fetches the invitation code and the user
 * info together, decrypts the code with a key derived from the user's private key, draws it onto a
 * background image and writes the result as a PNG at localPath. When the path arrives, the image
 * cache for it is cleared and the card is shown. The share buttons then either save that file to
 * the gallery or pass it to the QQ or WeChat share action.
 */
package com.ralvotor.rivendell.ui.mine.invitationcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.data.source.remote.MixRemoteDataSource;
import com.ralvotor.rivendell.util.DesUtil;
import com.ralvotor.rivendell.util.FileUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.StorageUtil;
import com.ralvotor.rivendell.util.UserRights;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.loading.LoadingStateView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 邀请卡
 */
public class InvitationCodeActivity extends BaseShareActivity {

    @BindView(R.id.lsvLoading)
    LoadingStateView mLoaddingView;
    @BindView(R.id.sdvCard)
    SimpleDraweeView mSdvCard;
    @BindView(R.id.llShare)
    View mLlShare;

    /**
     * The same fixed file path is reused for every card, so each new card overwrites the last one,
     * which is why the image cache for it must be cleared before display.
     */
    private final String localPath = StorageUtil.getInvitationCardCacheDirectory().getAbsolutePath() + "/card";
    /**
     * Set as a side effect inside the zip step once decryption succeeds. It stays empty until then
     * and is passed along when saving to the gallery.
     */
    private String mCode = "";
    private Subscription mSubscription;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserRights rights = new UserRights();
        // Without the right checked here, the activity closes before any view state or request is
        // set up.
        if (!rights.isHave(16L)) {
            finish();
            return;
        }

        mLoaddingView.setVisibility(View.VISIBLE);
        mLlShare.setVisibility(View.GONE);
        mLoaddingView.showLoading();

        getRealCode();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending chain so its callbacks do not touch the views of a destroyed
        // activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void getRealCode() {
        // zip emits only once both sources have emitted, pairing the first code with the first
        // user info.
        mSubscription = Observable.zip(
                MixRemoteDataSource.getInstance().getInvitationCode(),
                UserRepository.INSTANCE.getUserInfo(),
                new Func2<String, UserInfo, String>() {
                    @Override
                    public String call(String code, UserInfo userInfo) {
                        String openCode = "YOUR_DES_KEY";
                        // The user's private key is decrypted first, and the result is the key for
                        // the invitation code, so both steps must succeed for mCode to be set.
                        String key = DesUtil.decrypt(userInfo.getPrivateKey(), openCode);
                        try {
                            mCode = DesUtil.decrypt(code, key);
                            return mCode;
                        } catch (Exception e) {

                        }
                        return null;
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String code) {
                        // Rendering happens inside the chain, so what reaches the subscriber is
                        // the card's file path rather than the code.
                        return createCard(code);
                    }
                })
                .compose(RxUtil.<String>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in fetching, decrypting or drawing ends up here, and the
                        // share bar stays hidden.
                        LogUtil.d("InvitationCode error : " + e);
                        mLoaddingView.setVisibility(View.GONE);
                        showToast("邀请卡生成失败");
                    }

                    @Override
                    public void onNext(String path) {
                        LogUtil.d("InvitationCode : " + path);
                        mLoaddingView.setVisibility(View.GONE);
                        mLlShare.setVisibility(View.VISIBLE);
                        // 清除旧卡片的缓存，确保显示新生成的图片
                        String cardLocal = "file://" + path;
                        Uri uri = Uri.parse(cardLocal);
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        imagePipeline.evictFromCache(uri);

                        mSdvCard.setImageURI(cardLocal);
                    }
                });
    }


    @OnClick({R.id.ivShareQQ, R.id.ivShareWx, R.id.ivShareLocal})
    void onClick(View view) {
        if (view.getId() == R.id.ivShareLocal) {
            if (FileUtil.saveImageToGallery(this, localPath, mCode)) {
                showToast("保存至相册成功！");
            }
            return;
        }

        // The share bar is shown only after onNext, so these buttons act on the card produced by
        // createCard at localPath.
        UMImage image = new UMImage(this, new File(localPath));
        ShareAction action = new ShareAction(InvitationCodeActivity.this);
        action.withMedia(image);
        switch (view.getId()) {
            case R.id.ivShareQQ:
                action.setPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.ivShareWx:
                action.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
        }
        action.share();
    }

    private String createCard(String content) {
        int originWidth = 750;
        int originHeigth = 1020;
        Bitmap bitmap = Bitmap.createBitmap(originWidth, originHeigth, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);

        Bitmap backGroundBit = BitmapFactory.decodeResource(getResources(), R.drawable.invitation_bg);
        RectF dstRectf = new RectF(0, 0, originWidth, originHeigth);
        canvas.drawBitmap(backGroundBit, null, dstRectf, mPaint);
        backGroundBit.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This is the text box on the 750×1020 canvas, from x 76 to 296 and y 428 to 470, so the
        // code is centred horizontally at x 186.
        Rect textRect = new Rect(76, 428, 296, 470);

        mPaint.setFakeBoldText(true);
        Typeface font = Typeface.createFromAsset(RivendellApplication.mApplication.getAssets(), "font/noto_light.otf");
        mPaint.setTypeface(font);
        mPaint.setStrokeWidth(3);
        mPaint.setTextSize(60);
        mPaint.setColor(getResources().getColor(R.color.basic_white));
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();

        // Centres the text's full font box vertically in textRect. With top 428, height 42 and,
        // say, metrics top -63 and bottom 16: baseline = 428 + (42 - 16 - 63) / 2 + 63 = 428 - 18
        // + 63 = 473, using integer division.
        int baseline = textRect.top + (textRect.bottom - textRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(content, textRect.centerX(), baseline, mPaint);
        try {
            // The old file is removed first so that createFile starts from an empty file at the
            // fixed path.
            FileUtil.deleteFile(localPath);
            if (FileUtil.createFile(localPath)) {
                if (!bitmap.isRecycled()) {
                    FileOutputStream fos = new FileOutputStream(localPath);
                    try {
                        if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                            fos.flush();
                        }
                    } finally {
                        fos.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is released whether or not writing succeeded. An IOException is only
            // printed, and the path is still returned.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return localPath;
    }


    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, InvitationCodeActivity.class);
        context.startActivity(intent);
    }
}
