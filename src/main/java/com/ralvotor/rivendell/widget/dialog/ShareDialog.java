/*
 * Bottom-sheet dialog that shares a link, optionally with a song, to one of several social
 * platforms through the Umeng share SDK. Callers pick a showImpl overload, which packs text, URLs
 * and flags into the fragment arguments. onViewCreated unpacks them, normalises the link and gets
 * a bitmap (the bundled icon, or a remote image loaded through Fresco) before initShare builds
 * mShareAction. A tap on an option row in ShareListener sets the platform on that action, fires it
 * and dismisses the dialog. Because the image may load asynchronously, mShareAction stays null
 * until initShare runs, and taps before then only show a waiting toast.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.SongManagerAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.util.FrescoLoadUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;

/**
 * 分享Dialog
 */
@SuppressWarnings("unchecked")
public class ShareDialog extends BaseBottomDialog {

    /**
     * Fragment tag passed to show by every showImpl overload.
     */
    protected static final String TAG = "ShareDialog";

    /**
     * Argument keys written by the showImpl overloads and read back in onViewCreated; both sides
     * must use the same constant for a value to arrive.
     */
    private static final String INTENT_KEY_SHARE_TITLE = "intentKeyShareTitle";
    private static final String INTENT_KEY_SHARE_CONTENT = "intentKeyShareContent";
    private static final String INTENT_KEY_SHARE_URL = "intentKeyShareUrl";
    private static final String INTENT_KEY_SHARE_SONG_URL = "intentKeyShareSongUrl";
    private static final String INTENT_KEY_SHARE_IMAGE_URL = "intentKeyShareImageUrl";
    private static final String INTENT_KEY_SHARE_SHOW_REPORT = "intentKeyShareShowReport";
    private static final String INTENT_KEY_SHARE_SHOW_DEL = "intentKeyShareShowDel";
    private static final String INTENT_KEY_SHARE_SHOW_RECOMMEND = "intentKeyShareShowRecommend";
    private static final String INTENT_KEY_SHARE_HAS_RECOMMEND = "intentKeyShareHasRecommend";

    /**
     * Share values copied out of the arguments; mContent is also overwritten by the Moments and
     * Weibo branches of ShareListener.
     */
    private String mTitle;
    private String mContent;
    private String mUrl;
    private String mSongUrl;
    private String mImgUrl;

    /**
     * Built in initShare from the loaded bitmap and used as its own thumbnail, as the music
     * thumbnail, or as the media itself.
     */
    private UMImage mImage;
    private UMShareAPI mUmShareAPI;
    /**
     * Null until initShare runs, which may be after an asynchronous image load; ShareListener
     * treats null as "still loading".
     */
    private ShareAction mShareAction;

    private SongManagerAdapter mShareAdapter;

    /**
     * Builds the option adapter here, before any view exists, so it is ready when the base class
     * asks for it.
     */
    @Override
    @SuppressWarnings("ResourceType")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng share API instance, used only for the per-platform install checks in
        // ShareListener.
        mUmShareAPI = UMShareAPI.get(getContext());
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing string keys default to empty, so the three-string showImpl leaves image and song
        // URLs empty and takes the bundled-icon, non-music path.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mTitle = bundle.getString(INTENT_KEY_SHARE_TITLE, "");
            mContent = bundle.getString(INTENT_KEY_SHARE_CONTENT, "");
            mUrl = bundle.getString(INTENT_KEY_SHARE_URL, "");
            mImgUrl = bundle.getString(INTENT_KEY_SHARE_IMAGE_URL, "");
            mSongUrl = bundle.getString(INTENT_KEY_SHARE_SONG_URL, "");
            // Absent flags default to false, so only the nine-argument showImpl can turn on the
            // delete, recommend or report rows.
            showManager(bundle.getBoolean(INTENT_KEY_SHARE_SHOW_DEL, false), bundle.getBoolean(INTENT_KEY_SHARE_SHOW_RECOMMEND, false),
                    bundle.getBoolean(INTENT_KEY_SHARE_HAS_RECOMMEND, false));
            showReport(bundle.getBoolean(INTENT_KEY_SHARE_SHOW_REPORT, false));
        }

        String lowerUrl = mUrl.toLowerCase();
        if (!lowerUrl.contains("http://") && !lowerUrl.contains("https://")) {
            mUrl = "http://" + mUrl;
        }

        // With no image URL the bundled icon is decoded synchronously and the share is ready at
        // once; otherwise initShare waits for the Fresco callback.
        if (TextUtils.isEmpty(mImgUrl)) {
            initShare(BitmapFactory.decodeResource(getResources(), R.drawable.umeng_social_icon));
            LogUtil.d("分享的内容：\nTitle:" + mTitle + "\nContent：" + mContent + "\nUrl：" + mUrl + "\nImg：" + mImgUrl);
        } else {
            FrescoLoadUtil.INSTANCE.loadImageBitmap(mImgUrl,
                    new FrescoLoadUtil.FrescoBitmapCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Uri uri, Bitmap bitmap) {
                            initShare(bitmap);
                            LogUtil.d("分享的内容：\nTitle:" + mTitle + "\nContent：" + mContent + "\nUrl：" + mUrl + "\nImg：" + mImgUrl);
                        }

                        @Override
                        public void onFailure(Uri uri, Throwable throwable) {
                            // Without a bitmap no share action can be built, so the dialog closes
                            // rather than staying open with taps that can never work.
                            showErrorToast("唱片图片获取失败！");
                            dismiss();
                        }

                        // A cancelled load leaves mShareAction null, so later taps keep showing
                        // the loading toast.
                        @Override
                        public void onCancel(Uri uri) {
                        }
                    });
        }
    }

    /**
     * Picks the share payload: a non-empty song URL gives a UMusic item whose title and
     * description come from mTitle and mContent and whose text is mTitle; otherwise an image share
     * with title, text and the result listener. Both target mUrl and cast the context to Activity.
     */
    private void initShare(Bitmap bitmap) {
        mImage = new UMImage(getContext(), bitmap);
        mImage.setThumb(mImage);
        if (!TextUtils.isEmpty(mSongUrl)) {
            UMusic music = new UMusic(mSongUrl);
            music.setTitle(mTitle);
            music.setThumb(mImage);
            music.setDescription(mContent);
            mShareAction = new ShareAction((Activity) getContext())
                    .withText(mTitle).withTargetUrl(mUrl).withMedia(music);
        } else {
            mShareAction = new ShareAction((Activity) getContext()).setCallback(mShareListener)
                    .withTitle(mTitle).withText(mContent).withTargetUrl(mUrl)
                    .withMedia(mImage);
        }
    }

    /**
     * Attaches the adapter built in init to the base dialog's option list.
     */
    @Override
    public void setAdapter() {
        rvOption.setAdapter(mShareAdapter);
    }

    /**
     * Routes row taps to ShareListener.
     */
    @Override
    public void setOnItemClickListener() {
        mShareAdapter.setOnItemClickListener(new ShareListener());
    }

    /**
     * Passes a null song because the share rows do not depend on one; the rows come from the base
     * class's mManagerList.
     */
    private void init() {
        mShareAdapter = new SongManagerAdapter(mManagerList, null);
    }

    /**
     * Link-only share: with no image or song URL the bundled icon is used, and all row flags stay
     * false.
     */
    public void showImpl(FragmentManager manager, String title, String content, String url) {
        Bundle args = new Bundle();
        args.putString(INTENT_KEY_SHARE_TITLE, title);
        args.putString(INTENT_KEY_SHARE_CONTENT, content);
        args.putString(INTENT_KEY_SHARE_URL, url);
        setArguments(args);
        show(manager, TAG);
    }

    /**
     * Song share: a non-empty songUrl makes initShare build a UMusic payload, and imgUrl becomes
     * its thumbnail once loaded.
     */
    public void showImpl(FragmentManager manager, String title, String content, String url, String imgUrl, String songUrl) {
        Bundle args = new Bundle();
        args.putString(INTENT_KEY_SHARE_TITLE, title);
        args.putString(INTENT_KEY_SHARE_SONG_URL, songUrl);
        args.putString(INTENT_KEY_SHARE_CONTENT, content);
        args.putString(INTENT_KEY_SHARE_URL, url);
        args.putString(INTENT_KEY_SHARE_IMAGE_URL, imgUrl);
        setArguments(args);
        show(manager, TAG);
    }

    /**
     * Image-and-link share that can also show the delete, recommend and report rows; no song URL
     * is stored, so the payload is always an image.
     */
    public void showImpl(FragmentManager manager, String title, String content, String url, String imgUrl,
                         boolean showDel, boolean showRecommend, boolean hasRecommend, boolean showReport) {
        Bundle args = new Bundle();
        args.putString(INTENT_KEY_SHARE_TITLE, title);
        args.putString(INTENT_KEY_SHARE_CONTENT, content);
        args.putString(INTENT_KEY_SHARE_URL, url);
        args.putString(INTENT_KEY_SHARE_IMAGE_URL, imgUrl);
        args.putBoolean(INTENT_KEY_SHARE_SHOW_REPORT, showReport);
        args.putBoolean(INTENT_KEY_SHARE_SHOW_DEL, showDel);
        args.putBoolean(INTENT_KEY_SHARE_SHOW_RECOMMEND, showRecommend);
        args.putBoolean(INTENT_KEY_SHARE_HAS_RECOMMEND, hasRecommend);
        setArguments(args);
        show(manager, TAG);
    }

    /**
     * 分享回调.
     */
    UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showSuccessToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable t) {
            showErrorToast("分享失败");
            // A null throwable still shows the failure toast but skips logging its message.
            if (null == t) {
                return;
            }
            LogUtil.e("分享失败！\n失败信息：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Handles taps on share rows, where each row's type string names the target platform.
     */
    class ShareListener implements BaseRecyclerViewHolder.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (null == mShareAction) {
                showErrorToast("分享图片加载中，请稍候...");
                return;
            }
            // Type strings match case labels below; a type with none of them skips the platform
            // step and still shares and dismisses.
            String type = mManagerList.get(position).getType();
            // Reapplies the current title and text on every tap, so the per-platform overrides
            // below start from the stored fields.
            mShareAction.withTitle(mTitle).withText(mContent);
            switch (type) {
                case "wxhy": {
                    // Each case checks that the platform app is installed first; if it is not, it
                    // returns with a toast and the dialog stays open.
                    if (!mUmShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                        ((BaseActivity) getActivity()).showErrorToast("您未安装微信！");
                        return;
                    }
                    mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                }
                break;
                case "wxpyq": {
                    if (!mUmShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                        ((BaseActivity) getActivity()).showErrorToast("您未安装微信！");
                        return;
                    }
                    // Clears the stored content, so the Moments title becomes mTitle followed by a
                    // tab, and later taps also see empty content.
                    mContent = "";
                    mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(mTitle + "\t" + mContent);
                }
                break;
                case "sina": {
                    if (!mUmShareAPI.isInstall(getActivity(), SHARE_MEDIA.SINA)) {
                        ((BaseActivity) getActivity()).showErrorToast("您未安装微博！");
                        return;
                    }
                    // Weibo shares no title; its text is the song title, a tab and a fixed mention
                    // string, which also replaces mContent.
                    mContent = " @示例账号 ";
                    mShareAction.setPlatform(SHARE_MEDIA.SINA).withTitle("").withText(mTitle + "\t" + mContent);
                    // For a song share this attaches the image as the media on the existing
                    // action.
                    if (!TextUtils.isEmpty(mSongUrl)) {
                        mShareAction.withMedia(mImage);
                    }
                }
                break;
                case "qqhy": {
                    if (!mUmShareAPI.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                        ((BaseActivity) getActivity()).showErrorToast("您未安装QQ！");
                        return;
                    }
                    mShareAction.setPlatform(SHARE_MEDIA.QQ);
                }
                break;
                case "qqkj": {
                    if (!mUmShareAPI.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                        ((BaseActivity) getActivity()).showErrorToast("您未安装QQ！");
                        return;
                    }
                    mShareAction.setPlatform(SHARE_MEDIA.QZONE);
                }
                break;
            }
            // Sends the configured share, then closes the dialog whatever the outcome; results
            // arrive through mShareListener when it is registered.
            mShareAction.share();
            dismiss();
        }
    }
}
