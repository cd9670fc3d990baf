/*
 * Shows one music-circle post with its comments, likes, sharing, following and playback, driven by
 * a MusicCircleDetailContract presenter. onCreate reads the id and mode from the intent, wires the
 * comment list and asks the presenter to refresh. The presenter answers through the View methods,
 * and setHeadData builds one of three inner header layouts, keeps it in mDetailView and gives it
 * to the comment adapter as the list header. Taps go back to the presenter, while playback,
 * progress and collect results arrive through View methods and are routed to whatever layout
 * mDetailView holds.
 */
package com.ralvotor.rivendell.ui.musiccircledetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicAdapter;
import com.ralvotor.rivendell.adapter.MusicCircleDetailAdapter;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.base.BaseLoginRefreshActivity;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.MusicCircleDetailBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.manager.MusicCirclePlayingMusicManager;
import com.ralvotor.rivendell.ui.hitlist.HitListActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.util.FrescoLoadUtil;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.TimeUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.UserRights;
import com.ralvotor.rivendell.util.player.RecordMusicPlayer;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.CustomLinearLayoutManager;
import com.ralvotor.rivendell.widget.CustomTapeRecyclerView;
import com.ralvotor.rivendell.widget.actionSheet.ActionSheet;
import com.ralvotor.rivendell.widget.dialog.BaseBottomDialog;
import com.ralvotor.rivendell.widget.dialog.BasePayDialog;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.dialog.InputDialog;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;
import com.ralvotor.rivendell.widget.videoview.MediaController;
import com.ralvotor.rivendell.widget.videoview.VideoPlayerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Besides the presenter's View contract, the activity is the InputDialog's TextInputDone and
 * DialogDismiss listener. inputText receives the text the user submits. dismiss receives whatever
 * text is left when the dialog closes, and the presenter stores it so the next dialog can start
 * from that draft.
 */
public class MusicCircleDetailActivity extends BaseLoginRefreshActivity implements MusicCircleDetailContract.View, InputDialog.TextInputDone, InputDialog.DialogDismiss {

    /**
     * Obtained once in onCreate and used only by startShareView, which checks with it whether the
     * target app is installed before a share starts.
     */
    private UMShareAPI mUmShareAPI;
    /**
     * The single scrolling list of the screen: the post body is not a separate view but the header
     * that setHeadData hands to the adapter, so it scrolls away together with the comments.
     */
    @BindView(R.id.rvCommentList)
    CustomTapeRecyclerView mRvCommentList;
    /**
     * This line, the title bar and the bottom bar below are hidden while the video is expanded and
     * shown again when it shrinks; onSwitchPageType is the only place that toggles them.
     */
    @BindView(R.id.viewSplitLine)
    View mTbLine;

    @BindView(R.id.tbTitle)
    View mTbTitle;

    @BindView(R.id.tbBottom)
    View mTbBottom;

    @BindView(R.id.tvShare)
    TextView mTvShare;

    /**
     * The selected state means the current user has already praised the post; setHeadData sets it
     * from the server flag and the like tap sets it locally. The text holds the count, or is empty
     * when the count is zero.
     */
    @BindView(R.id.tvLikeNum)
    TextView mTvLikeNum;
    @BindView(R.id.llComment)
    View mLlComment;

    /**
     * Intent extra keys. SHOW_COMMENT is a boolean that makes the comment input open once the post
     * has loaded. MUSIC_CIRCLE_ID carries either a post id or the id of a song, MV or disc,
     * depending on START_TYPE.
     */
    public static final String SHOW_COMMENT = "show_comment";
    public static final String MUSIC_CIRCLE_ID = "music_circle_id";
    public static final String SONG_INFO = "song_info";
    /**
     * When START_TYPE is absent, onCreate falls back to TYPE_WEIBO, which treats MUSIC_CIRCLE_ID
     * as a post id; the other values make the presenter look the post up through the item of that
     * type.
     */
    public static final String START_TYPE = "type";

    /**
     * These mode values are also compared with the type of the loaded detail in setHeadData and
     * the layouts. The other detail types, "recordmv", "imagetext" and "recordMusic", are written
     * as literals where they are used.
     */
    public static final String TYPE_WEIBO = "weibo";
    public static final String TYPE_SONG = "song";
    public static final String TYPE_MV = "mv";
    public static final String TYPE_DISC = "disc";


    /**
     * Opens a post by its own id. The mode extra is left out, so the screen runs in TYPE_WEIBO
     * mode; showCommentInput decides whether the input dialog pops up after loading.
     */
    public static void startShowCommentActivity(Context context, String musicCircleId, boolean showCommentInput) {
        Intent intent = new Intent(context, MusicCircleDetailActivity.class);
        intent.putExtra(MusicCircleDetailActivity.SHOW_COMMENT, showCommentInput);
        intent.putExtra(MusicCircleDetailActivity.MUSIC_CIRCLE_ID, musicCircleId);
        context.startActivity(intent);
    }

    /**
     * Opens the post that belongs to a song, MV or disc: type goes into START_TYPE and the item's
     * id goes into the same MUSIC_CIRCLE_ID extra used for post ids.
     */
    public static void startByOtherId(Context context, String type, String origenId, boolean showCommentInput) {
        Intent intent = new Intent(context, MusicCircleDetailActivity.class);
        intent.putExtra(MusicCircleDetailActivity.SHOW_COMMENT, showCommentInput);
        intent.putExtra(START_TYPE, type);
        intent.putExtra(MusicCircleDetailActivity.MUSIC_CIRCLE_ID, origenId);
        context.startActivity(intent);
    }

    public static void startByOtherId(Context context, String type, String OrigenId) {
        startByOtherId(context, type, OrigenId, false);
    }

    /**
     * Same as the three-argument form, with the comment input opening as soon as the post has
     * loaded.
     */
    public static void startCommentSongActivity(Context context, Song song) {
        startCommentSongActivity(context, song, true);
    }

    /**
     * The song must not be null, because its id is read before the intent starts. The whole Song
     * is passed as a parcelable so that onCreate can hand it to the presenter as the cached song
     * and the first comment is tied to it.
     */
    public static void startCommentSongActivity(Context context, Song song, boolean showCommentInput) {
        Intent intent = new Intent(context, MusicCircleDetailActivity.class);
        intent.putExtra(MusicCircleDetailActivity.SHOW_COMMENT, showCommentInput);
        intent.putExtra(START_TYPE, TYPE_SONG);
        intent.putExtra(MusicCircleDetailActivity.MUSIC_CIRCLE_ID, song.getSongId());
        intent.putExtra(SONG_INFO, song);
        context.startActivity(intent);

    }

    /**
     * Holds the hot comments, the normal comments and the header view; getLastId() of this adapter
     * is the cursor for the next page.
     */
    MusicCircleDetailAdapter mCommentListAdapter;

    private ShareAction mShareAction;

    /**
     * Stays null until the first setHeadData and is replaced on each later call. Its runtime class
     * (TextAndImagesDetailLayout, MusicAndDiscDetailLayout or RecordMusicDetailLayout) decides
     * which playback, progress and video callbacks do anything.
     */
    private View mDetailView = null;

    /**
     * Starts at 2.065 and is overwritten by MyControllerListener with the width-to-height ratio of
     * each large image once it is loaded.
     */
    private float mLargeImageAspectRatio = 2.065f;

    /**
     * Created in onCreate after init(). The listeners that init() registers only reach the
     * presenter when they fire, which is after onCreate has set this field.
     */
    MusicCircleDetailContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        String musicCircleId = getIntent().getStringExtra(MUSIC_CIRCLE_ID);
        // Post-id mode is the default; an intent without START_TYPE keeps it.
        String mode = TYPE_WEIBO;

        if (getIntent().hasExtra(START_TYPE)) {
            mode = getIntent().getStringExtra(START_TYPE);
        }
        // An id is required: with an empty or missing id the screen is closed.
        if (TextUtils.isEmpty(musicCircleId)) {
            finish();
        }

        mUmShareAPI = UMShareAPI.get(this);
        tvTitle.setText(R.string.music_circle_detail);
        // init() has to run before refreshList below, because the presenter's answers go into the
        // adapter and the footer view that init() creates.
        init();

        mPresenter = new MusicCircleDetailPresenter(this,mode, musicCircleId);

        // A song passed by startCommentSongActivity becomes the cached song, so the comment the
        // user writes first is attached to it.
        if (getIntent().hasExtra(SONG_INFO)) {
            mPresenter.setCachedSongInfo((Song) getIntent().getParcelableExtra(SONG_INFO));
        }
        // The list shows its loading state until refreshEnd switches it to the data view.
        mPresenter.refreshList();
        mRvCommentList.showOnLoading();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_base_detail;
    }

    @Override
    protected void refreshViewData() {

    }


    /**
     * Gives callers the concrete presenter class, which has more methods than the contract, such
     * as getMusicCircleId and isPlaying.
     */
    public MusicCircleDetailPresenter getPresenter() {
        return (MusicCircleDetailPresenter) mPresenter;
    }

    /**
     * Stops the presenter's subscriptions before the activity goes away. For MV and recorded-MV
     * posts it also closes the video player. The cast is valid because setHeadData always builds a
     * MusicAndDiscDetailLayout for those two types.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
            // The post type decides whether a video player can exist; vpvDefult is still checked
            // for null because it is only looked up inside the MV branches of setHeadData.
            if (mPresenter.getDetail() != null && (TYPE_MV.equals(mPresenter.getDetail().getType()) || "recordmv".equals(mPresenter.getDetail().getType()))) {
                if (((MusicAndDiscDetailLayout)mDetailView).vpvDefult!=null){
                    ((MusicAndDiscDetailLayout)mDetailView).vpvDefult.close();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Pauses an MV or recorded-MV video when the screen leaves the foreground. Other post types
     * have no video, so nothing is done for them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter.getDetail() != null &&
                (TYPE_MV.equals(mPresenter.getDetail().getType()) || "recordmv".equals(mPresenter.getDetail().getType()))) {
            if (((MusicAndDiscDetailLayout)mDetailView).vpvDefult!=null) {
                ((MusicAndDiscDetailLayout)mDetailView).vpvDefult.pausePlay(true);
            }
        }
    }

    /**
     * A single handler for the bottom bar: comment, like and share.
     */
    @OnClick({R.id.llComment, R.id.tvLikeNum, R.id.tvShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llComment:
                // Both cached values are cleared, so the dialog opened from the bottom bar writes
                // a top-level comment and not a reply or a song comment.
                mPresenter.setCachedComment(null);
                mPresenter.setCachedSongInfo(null);
                showInputDialog();
                break;
            case R.id.tvLikeNum:
                // A tap on an already selected like does nothing, so one user adds at most one
                // praise. The count goes up on screen before the server answers: empty text counts
                // as 0 and becomes "1", and "12" becomes "13".
                if (mTvLikeNum.isSelected()) {
                    return;
                }
                mTvLikeNum.setSelected(true);
                String likeString = mTvLikeNum.getText().toString();
                int likeNum = 0;
                if (!TextUtils.isEmpty(likeString)) {
                    likeNum = Integer.parseInt(likeString);
                }
                mTvLikeNum.setText(String.valueOf(likeNum + 1));
                mPresenter.weiboPraise();

                break;
            case R.id.tvShare: {
                // Sharing needs the loaded detail. Until it has arrived, a toast asks the user to
                // try again.
                MusicCircleDetailBean detailBean = ((MusicCircleDetailPresenter)mPresenter).getDetail();
                if (detailBean == null) {
                    showErrorToast("微博加载中，请稍后再试...");
                    break;
                }
                String sharePic = detailBean.getShareImage();
                // The share link is a fixed web address followed by the post id that the presenter
                // holds.
                String shareUrl = "http://m.music-share.example/weiboview/" + ((MusicCircleDetailPresenter)mPresenter).getMusicCircleId();
                String shareTitle = detailBean.getShareContent();
                String shareSubTitle = detailBean.getShareTitle();
                UserRights userRights = new UserRights();
                // The top option is shown if the UserRights check passes or if the logged-in user
                // wrote the post. The collect option depends on a separate UserRights check.
                boolean isTopVisible = userRights.isHave(1073741824L) || ((MusicCircleDetailPresenter)mPresenter).getDetail().getUserId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId());
                boolean isCollectVisible = userRights.isHave(-2147483648L);
                showShareDialog(shareSubTitle, shareTitle, shareUrl, sharePic, isTopVisible, isCollectVisible,((MusicCircleDetailPresenter)mPresenter).isIsRecommend(),false);
                // The listener handles the delete and recommend actions of the share dialog. It is
                // set again on each share tap, so it always refers to the current presenter state.
                setOnManagerListener(new BaseBottomDialog.OnManagerListener() {
                    @Override
                    public void onDel() {
                        // The delete confirmation is built once and reused. Confirming calls
                        // weiboDelete, and the presenter's delSucc callback then closes the
                        // screen.
                        if (mDeleteDialog == null) {
                            mDeleteDialog = new BasicDialog.Builder(MusicCircleDetailActivity.this).setMessage(R.string.music_circle_delete_hint).setNegativeButton(R.string.basic_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.basic_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.weiboDelete();
                                    dialog.dismiss();
                                }
                            }).setPositiveColorResource(R.color.basic_button_basic_dialog).setNegativeColorResource(R.color.basic_button_basic_dialog).create();
                        }
                        mDeleteDialog.show();
                    }

                    @Override
                    public void onRecommend(String msg) {
                        // Built on first use and rebuilt whenever the message changes.
                        if (mCancelDialog == null || !TextUtils.equals(msg, mCancelDialogMsg)) {
                            mCancelDialogMsg = msg;
                            mCancelDialog = new BasicDialog.Builder(MusicCircleDetailActivity.this).setMessage(msg).setNegativeButton(R.string.basic_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.basic_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends the opposite of the current recommend state: "N" when
                                    // the post is recommended now, "Y" when it is not.
                                    mPresenter.weiboRecommend(((MusicCircleDetailPresenter)mPresenter).isIsRecommend()?"N":"Y");
                                    dialog.dismiss();
                                }
                            }).setPositiveColorResource(R.color.basic_button_basic_dialog).setNegativeColorResource(R.color.basic_button_basic_dialog).create();
                        }
                        mCancelDialog.show();
                    }
                });
                break;
            }
        }
    }
    /**
     * The load-more footer of mRvCommentList. Its status (LOADING, THE_END, GONE, ERROR) decides
     * whether the next scroll to the bottom asks for another page.
     */
    protected RivendellLoadMoreFooterView mLoadMoreFooterView;
    private BasicDialog mCancelDialog;
    /**
     * The message mCancelDialog was last built with, so onRecommend can tell when the dialog has
     * to be built again.
     */
    private String mCancelDialogMsg;
    private BasicDialog mDeleteDialog;
    /**
     * Sets up the comment list and its callbacks. It runs once, from onCreate.
     */
    private void init() {
        // Kept in a field so that onSwitchPageType can lock scrolling and jump to the top while
        // the video is expanded.
        mLinearLayoutManager = new CustomLinearLayoutManager(this);


        mRvCommentList.setLayoutManager(mLinearLayoutManager);
        mRvCommentList.setLoadMoreEnabled(true);
        mLoadMoreFooterView =(RivendellLoadMoreFooterView)mRvCommentList.getFooterView();
        mCommentListAdapter = new MusicCircleDetailAdapter();

        mRvCommentList.setAdapter(mCommentListAdapter);


        mRvCommentList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshList();
            }
        });

        mRvCommentList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // The footer refuses while a page is already loading or the end has been reached,
                // so scrolling does not send the same request twice. LOADING is set before the
                // request, and the last comment id in the adapter tells the presenter where the
                // next page starts.
                if (!mLoadMoreFooterView.canLoadMore()) return;
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                mPresenter.loadMore(mCommentListAdapter.getLastId());
            }
        });

        // Comment rows report taps, long presses, avatar taps and praise taps here; each is
        // forwarded to the presenter or to another screen.
        mCommentListAdapter.setCommentItemClickListener(new MusicCircleDetailAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(BaseCommentBean commentBean) {
                reply(commentBean);
            }

            @Override
            public void onItemLongClick(BaseCommentBean commentBean) {
                // A long press needs a login. The author of the comment, or a user who passes the
                // UserRights check, gets the remove sheet; anyone else gets the report sheet. For
                // reports the comment id is stored in mReportId first, because the shared report
                // listener reads it later.
                if (isLoginned()) {
                    UserRights userRights = new UserRights();
                    if (userRights.isHave(536870912L) || commentBean.getUserId().equals(PreferenceRepository.INSTANCE.getLastLoginUserId())) {
                        showRemoveActionSheet(commentBean.getCommentId());
                    } else {
                        mReportId = commentBean.getCommentId();
                        showReportActionSheet();
                    }

                } else {
                    LoginActivity.launchActivity(getCtx());
                }
            }

            @Override
            public void startMDetailActivity(String userId) {
                MusicianDetailNewActivity.launchActivity(MusicCircleDetailActivity.this,userId);
            }

            @Override
            public void startVDetailActivity(String userId) {
                MusicianDetailNewActivity.launchActivityAsNotMusician(MusicCircleDetailActivity.this,userId);
            }

            // Forwards the comment id to the presenter's commentPraise; the adapter names this
            // callback pauseComment.
            @Override
            public void pauseComment(String commentId) {
                mPresenter.commentPraise(commentId);

            }
        });
    }

    /**
     * Called from setHeadData, so the dialog only opens once the detail exists; showInputDialog
     * reads the detail's station flag when a song is cached. Posting to mLlComment delays the
     * dialog until the current layout work is done. Removing the extra means later header
     * refreshes do not open the dialog again.
     */
    protected void enterToReply() {
        if (getIntent().getBooleanExtra(SHOW_COMMENT, false)) {
            mLlComment.post(new Runnable() {
                @Override
                public void run() {
                    showInputDialog();
                }
            });
            getIntent().removeExtra(SHOW_COMMENT);
        }
    }

    /**
     * Used by the share icons inside the header layouts. shareType is one of "wxhy", "wxpyq",
     * "qqhy" or "sina" and is passed on to startShareView.
     */
    protected void share(String shareType) {
        if (mPresenter.getDetail() == null) {
            showErrorToast("微博加载中，请稍后再试...");
            return;
        }
        MusicCircleDetailBean detailBean = mPresenter.getDetail();
        String sharePic = detailBean.getShareImage();
        String shareUrl = "http://m.music-share.example/weiboview/" + ((MusicCircleDetailPresenter)mPresenter).getMusicCircleId();
        String shareTitle = detailBean.getShareContent();
        String shareSubTitle = detailBean.getShareTitle();
        // Without a share image, the bundled app icon is sent at once. With one, the bitmap is
        // loaded through Fresco first, and the share only starts in the success callback, after
        // mShareAction has been built there.
        if (TextUtils.isEmpty(sharePic)) {
            UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.umeng_social_icon));//资源文件
            // The image is used as its own thumbnail.
            image.setThumb(image);
            mShareAction = new ShareAction(MusicCircleDetailActivity.this)
                    .setCallback(mShareListener)
                    .withTitle(shareSubTitle)
                    .withText(shareTitle)
                    .withTargetUrl(shareUrl)
                    .withMedia(image);
            startShareView(shareType, shareSubTitle, shareTitle);

        } else {
            FrescoLoadUtil.INSTANCE.loadImageBitmap(sharePic, new FrescoLoadUtil.FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Uri uri, Bitmap bitmap) {
                    UMImage image = new UMImage(MusicCircleDetailActivity.this, bitmap);
                    image.setThumb(image);
                    mShareAction = new ShareAction(MusicCircleDetailActivity.this)
                            .setCallback(mShareListener)
                            .withTitle(shareSubTitle)
                            .withText(shareTitle)
                            .withTargetUrl(shareUrl)
                            .withMedia(image);
                    startShareView(shareType, shareSubTitle, shareTitle);
                }

                // A cancelled image load drops the share silently; a failed one shows an error
                // message.
                @Override
                public void onCancel(Uri uri) {

                }

                @Override
                public void onFailure(Uri uri, Throwable throwable) {
                    showErrorToast("分享失败");
                }
            });

        }

    }

    @Override
    public void showLoading(boolean show) {
    }

    /**
     * Reacts only to the record player's status.
     */
    @Override
    public void updateRecordPlayView(int playStatus) {
        // Text-and-image posts have no player. Record layouts react only to STATUS_STOP, by
        // stopping their animation.
        if (mDetailView == null || mDetailView instanceof MusicCircleDetailActivity.TextAndImagesDetailLayout) return;

        if (mDetailView instanceof MusicCircleDetailActivity.RecordMusicDetailLayout) {
            if (RecordMusicPlayer.STATUS_STOP == playStatus) {
                ((RecordMusicDetailLayout) mDetailView).stop();
            }
        }
    }

    /**
     * Handles music-player status for the current post. Stop is applied whatever is playing.
     * Pause, preparing and the other values only change the layout when the presenter reports that
     * this post is the one playing, so status from another post's playback leaves this screen
     * alone.
     */
    @Override
    public void updateCurrentPlay(int playStatus) {

        if (mDetailView == null || mDetailView instanceof MusicCircleDetailActivity.TextAndImagesDetailLayout) return;

        if (mDetailView instanceof MusicCircleDetailActivity.RecordMusicDetailLayout) {
            if (RecordMusicPlayer.STATUS_STOP == playStatus) {
                ((RecordMusicDetailLayout) mDetailView).stop();
            }
        } else if (mDetailView instanceof MusicCircleDetailActivity.MusicAndDiscDetailLayout) {
            MusicCircleDetailActivity.MusicAndDiscDetailLayout detailLayout = (MusicCircleDetailActivity.MusicAndDiscDetailLayout) mDetailView;
            boolean isLuncher = ((MusicCircleDetailPresenter) mPresenter).isPlaying();
            LogUtil.e("playStatus : " + playStatus);
            // On stop, the play button and progress are cleared, the time updates end and the
            // shared playing-music manager forgets the current post.
            if (3 == playStatus) {//播放停止
                detailLayout.cleanItemPlayState();
                mPresenter.unSubscribeTimeSubscription();
                MusicCirclePlayingMusicManager.getInstance().clean();
            } else if (2 == playStatus) {//播放暂停
                if (isLuncher) {
                    mPresenter.unSubscribeTimeSubscription();
                    detailLayout.pausePlayItem();
                }
            } else if (4 == playStatus) {
                if (isLuncher) {
                    mPresenter.updateCurrentTime();
                }
            } else if (playStatus == 0) {
                //正在准备资源（缓存）
                if (isLuncher) {
                    mPresenter.unSubscribeTimeSubscription();
                    detailLayout.waitPlayItem();
                }
            } else {
                // Every status other than 0, 2, 3 and 4 lands here: the disc's track list
                // highlights the current song, and the time updates start again.
                if (isLuncher) {
                    if (mDetailView instanceof MusicCircleDetailActivity.MusicAndDiscDetailLayout) {
                        ((MusicCircleDetailActivity.MusicAndDiscDetailLayout) mDetailView).setPlaySong(MediaPlayerManager.getInstance().getCurrentPlaySong());
                    }
                    mPresenter.updateCurrentTime();
                }
            }
        }
    }

    /**
     * Load failure closes the screen. An empty or null message closes it without a toast.
     */
    @Override
    public void showLoadFail(String msg) {
        if (!TextUtils.isEmpty(msg))
            showErrorToast(msg);
        finish();
    }

    /**
     * Ends both the first loading state and any pull-to-refresh spinner.
     */
    @Override
    public void refreshEnd() {
        mRvCommentList.showDataView();
        mRvCommentList.setRefreshing(false);
    }

    /**
     * Builds a new header for each detail that arrives. Song, disc, MV, recorded MV and any
     * unknown type use MusicAndDiscDetailLayout, "imagetext" uses TextAndImagesDetailLayout and
     * "recordMusic" uses RecordMusicDetailLayout. The new view replaces the old one in mDetailView
     * and in the adapter. A null type makes the string switch throw a NullPointerException.
     */
    @Override
    public void setHeadData(MusicCircleDetailBean musicCircleDetailBean) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        switch (musicCircleDetailBean.getType()) {
            case TYPE_SONG:
            case TYPE_DISC:
            case TYPE_MV:
            case "recordmv":
            default:
                mDetailView = new MusicAndDiscDetailLayout(this);
                mDetailView.setLayoutParams(layoutParams);
                (((MusicAndDiscDetailLayout) mDetailView)).setHeadData(musicCircleDetailBean);
                break;
            case "imagetext":
                mDetailView = new TextAndImagesDetailLayout(this);
                mDetailView.setLayoutParams(layoutParams);
                (((TextAndImagesDetailLayout) mDetailView)).setData(musicCircleDetailBean);
                break;
            case "recordMusic":
                mDetailView = new RecordMusicDetailLayout(this);
                mDetailView.setLayoutParams(layoutParams);
                (((RecordMusicDetailLayout) mDetailView)).setHeadData(musicCircleDetailBean);
                break;

        }
        // The adapter receives the post author's id together with the header view to put at the
        // top of the list.
        mCommentListAdapter.setHostId(musicCircleDetailBean.getUserId());
        mCommentListAdapter.setDetailView(mDetailView);

        // Counts are shown only when positive. A count of 0 leaves the text empty, and the like
        // handler reads empty text as 0.
        mTvShare.setText(musicCircleDetailBean.getShareNum() > 0 ? String.valueOf(musicCircleDetailBean.getShareNum()) : "");
        mTvLikeNum.setText(musicCircleDetailBean.getPraiseNum() > 0 ? String.valueOf(musicCircleDetailBean.getPraiseNum()) : "");

        mTvLikeNum.setSelected(musicCircleDetailBean.isPraise());

        ((MusicCircleDetailPresenter) mPresenter).setIsRecommend(musicCircleDetailBean.isRecommend());
        // Must come after the header is set up, so the dialog it may open finds the loaded detail.
        enterToReply();
    }

    @Override
    public void setRefreshHotData(List<BaseCommentBean> data) {
        mCommentListAdapter.setHotData(data);
    }


    /**
     * Replaces the comments and sets load-more from the page size of 10. For example, 0 comments
     * turn load-more off, 7 comments mark the footer THE_END, and 10 comments set it to GONE, so
     * the next scroll asks for another page.
     */
    @Override
    public void setRefreshData(List<BaseCommentBean> data) {

        mCommentListAdapter.setData(data);
        if (data.size() == 0) {
            mRvCommentList.setLoadMoreEnabled(false);
        } else if (data.size() < 10) {
            mRvCommentList.setLoadMoreEnabled(true);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            mRvCommentList.setLoadMoreEnabled(true);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }


    /**
     * Appends a page. Like the first page, fewer than 10 items mean the list has reached its end.
     */
    @Override
    public void setLoadMoreDate(List<BaseCommentBean> data) {
        mCommentListAdapter.addData(data);
        if (data.size() < 10) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreFail() {
        // ERROR lets the next scroll or a tap on the footer ask for the page again.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * The new comment is added to the adapter directly, without reloading the list.
     */
    @Override
    public void commentSuccess(BaseCommentBean commentBean) {
        mCommentListAdapter.addOne(commentBean);
    }

    /**
     * The row is removed at once, and then the whole list is loaded again from the server.
     */
    @Override
    public void commentDelSuccess(String rootId) {
        mCommentListAdapter.removeItem(rootId);
        mPresenter.refreshList();
    }


    @Override
    public void showTips(String msg) {
        showErrorToast(msg);

    }

    /**
     * Only the music-and-disc header has a progress bar; for every other header the update is
     * dropped.
     */
    @Override
    public void updateProgress(int current, int total) {
        if (mDetailView == null || !(mDetailView instanceof MusicCircleDetailActivity.MusicAndDiscDetailLayout)) return;
        ((MusicAndDiscDetailLayout) mDetailView).updateProgress(current, total);
    }

    @Override
    public void delSucc() {
        finish();
    }

    /**
     * isJustPlayItem true comes from the play button: the songs are handed to the playing-music
     * manager and the user stays on this screen. False comes from a title tap: the loading dialog
     * that the tap opened is closed and the player screen opens at the first song.
     */
    @Override
    public void loadSongOrDiscDetailSucc(MusicCircleDetailBean bean, boolean isJustPlayItem) {
        if (isJustPlayItem) {
            MusicCirclePlayingMusicManager.getInstance().setPlayingSongs(bean);
        } else {
            hideLoadingDialog();
            MusicPlayerActivity.launchActivity(this, bean.getSongList(), 0);
        }
    }

    /**
     * Re-enables the play button that waitPlayItem disabled, so the user can try again.
     */
    @Override
    public void loadSongOrDiscDetailFail(MusicCircleDetailBean bean) {
        if (mDetailView == null || !(mDetailView instanceof MusicCircleDetailActivity.MusicAndDiscDetailLayout))
            return;
        ((MusicAndDiscDetailLayout) mDetailView).cleanItemPlayState();
    }


    ////////////////////////////////////////////Dialog Listener////////////////////////////////////////////

    BasePayDialog mBuyDiscDialog = null;

    /**
     * A cached comment makes the text a reply: its id and author become the parent. Without one,
     * both are empty and the text is a top-level comment. songId comes from the dialog.
     */
    @Override
    public void inputText(String content, String songId) {
        BaseCommentBean commentBean = mPresenter.getCachedComment();
        String parentId = commentBean == null ? "" : commentBean.getCommentId();
        String parentUserId = commentBean == null ? "" : commentBean.getUserId();
        mPresenter.weiboReply(parentId, songId, parentUserId, content);
    }


    /**
     * The user info is fetched first. With no logged-in user the login screen opens. The user's
     * own comment gets no dialog, so nobody replies to themselves.
     */
    protected void reply(BaseCommentBean commentBean) {
        UserRepository.INSTANCE.getUserInfo().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    if (!commentBean.getUserId().equals(userInfo.getUserId())) {
                        mPresenter.setCachedComment(commentBean);
                        showInputDialog();
                    }
                }
            }
        });
    }

    /**
     * Caches the song and then opens the input dialog, so the comment is attached to that song.
     */
    public void showInputDialog(Song song) {
        mPresenter.setCachedSongInfo(song);
        showInputDialog();
    }

    /**
     * Builds a new InputDialog each time. It is filled with the name of the user being replied to
     * (empty for a top-level comment), the cached song and the saved draft. Not being logged in
     * leads to the login screen instead.
     */
    protected void showInputDialog() {
        if (!isLoginned()) {
            gotoLogin();
            return;
        }
        String replyName = mPresenter.getCachedComment() == null ? "" : mPresenter.getCachedComment().getUserName();
        // Copies the detail's station flag onto the song. This needs the detail to be loaded
        // whenever a song is cached.
        if (null != mPresenter.getCachedSongInfo()) {
            mPresenter.getCachedSongInfo().setIsStation(mPresenter.getDetail().getIsStation());
        }
        InputDialog mInputDialog = InputDialog.getInstance(replyName, mPresenter.getCachedSongInfo());
        mInputDialog.setCacheStr(mPresenter.getCachedReply());
        mInputDialog.setDialogDismiss(this);
        mInputDialog.setTextInputDone(this);
        mInputDialog.show(getSupportFragmentManager(), "textInput");
    }


    protected void gotoLogin() {
        LoginActivity.launchActivity(this);
    }

    /**
     * The sheet has one other button, so any other-button click deletes the comment with the given
     * id. Cancel and dismiss do nothing.
     */
    private void showRemoveActionSheet(final String commentId) {
        ActionSheet.createBuilder(getCtx(), getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getString(R.string.comment_remove))
                .setOtherButtonTextColor(R.color.action_sheet_other_button_text)
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                mPresenter.commentDel(commentId);
            }
        }).show();
    }

    /**
     * The comment id for the report sheet, set by the long press just before the sheet opens.
     */
    private String mReportId = "";

    private void showReportActionSheet() {

        ActionSheet.createBuilder(getCtx(), getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getString(R.string.comment_report_type_rsgj),
                        getString(R.string.comment_report_type_yxgg),
                        getString(R.string.comment_report_type_sqds),
                        getString(R.string.comment_report_type_zzmg),
                        getString(R.string.comment_report_type_qita))
                .setCancelableOnTouchOutside(true).setListener(mReportActionSheetListener).show();

    }

    /**
     * One listener instance for all report sheets; it reads the comment id from mReportId.
     */
    private ActionSheet.ActionSheetListener mReportActionSheetListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            String reason = "";
            // The indexes follow the order of the button titles in showReportActionSheet, so the
            // two lists have to change together. An unexpected index falls back to the first
            // reason code.
            switch (index) {
                case 0:
                    reason = "RSGJ";
                    break;
                case 1:
                    reason = "YXGG";
                    break;
                case 2:
                    reason = "SQDS";
                    break;
                case 3:
                    reason = "ZZMG";
                    break;
                case 4:
                    reason = "QITA";
                    break;
                default:
                    reason = "RSGJ";
                    break;
            }
            mPresenter.reportComment(mReportId, reason);
        }
    };


    /**
     * Chooses the platform and adjusts the text for it, then shares. Each platform first checks
     * that its app is installed and shows a toast and stops if it is not. Moments ("wxpyq") is
     * checked against the WeChat app because it is part of that app.
     */
    private void startShareView(String type, String title, String text) {
        switch (type) {
            case "wxpyq":
                if (!mUmShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    showErrorToast("您未安装微信！");
                    return;
                }
                // A tab is added after the title for this platform.
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(title + "\t");
                break;
            case "wxhy":
                if (!mUmShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    showErrorToast("您未安装微信！");
                    return;
                }
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case "sina":
                if (!mUmShareAPI.isInstall(this, SHARE_MEDIA.SINA)) {
                    showErrorToast("您未安装微博！");
                    return;
                }
                // Sina gets an empty title; the title text moves into the body, followed by a
                // fixed mention tag.
                mShareAction.setPlatform(SHARE_MEDIA.SINA).withTitle("").withText(title + "\t @示例音乐 ");
                break;
            case "qqhy":
                if (!mUmShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    showErrorToast("您未安装QQ！");
                    return;
                }
                mShareAction.setPlatform(SHARE_MEDIA.QQ);
                break;

        }
        mShareAction.share();
    }


    /**
     * Gets the result of every ShareAction built in share().
     */
    UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showSuccessToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showErrorToast("分享失败");
            // A null throwable still shows the failure toast; only the log line is skipped.
            if (t == null) {
                return;
            }
            LogUtil.e("分享失败！\n失败信息：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {


        }
    };

    /**
     * Keeps the unsent text in the presenter, so that showInputDialog can give it to the next
     * dialog.
     */
    @Override
    public void dismiss(String cacheStr) {
        mPresenter.setCachedReply(cacheStr);
    }

    /**
     * The dialog is built on the first call, with the price the detail had at that time, and
     * reused after that. Paying with a count passes that count to createOrder.
     */
    @Override
    public void showBuyDialog() {
        if (mBuyDiscDialog == null) {
            mBuyDiscDialog = new BasePayDialog();
            mBuyDiscDialog.setDiscPrice(mPresenter.getDetail().getRmbPrice());
            mBuyDiscDialog.setStatus(true);
            mBuyDiscDialog.setPayListener(new BasePayDialog.OnPayListener() {
                @Override
                public void onPay(int count) {
                    mPresenter.createOrder(count);
                }
            });
        }
        mBuyDiscDialog.show(getSupportFragmentManager(), "BaseShareActivity");
    }//////////////////////////////////////////Dialog Listener end///////////////////////////////////

    /**
     * Header for "imagetext" posts. It is an inner class, so its follow and share taps use the
     * activity's presenter and share() directly.
     */
    public class TextAndImagesDetailLayout extends LinearLayout implements View.OnClickListener {
        @BindView(R.id.rlUserInfo)
        View rlUserInfo;
        @BindView(R.id.sdvUserIcon)
        SimpleDraweeView sdvUserIcon;
        @BindView(R.id.ivUserTitle)
        ImageView ivUserTitle;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvUserAttribute)
        TextView tvUserAttribute;
        @BindView(R.id.flMore)
        View flMore;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.rvImages)
        RecyclerView rvImages;

        @BindView(R.id.llFollowPart)
        View llFollowPart;
        @BindView(R.id.ivFollow)
        View ivFollow;
        @BindView(R.id.tvFollow)
        TextView tvFollow;

        @BindView(R.id.ivWxfriend)
        ImageView ivWxfriend;

        @BindView(R.id.ivWxconent)
        ImageView ivWxconent;

        @BindView(R.id.ivQQ)
        ImageView ivQQ;

        @BindView(R.id.ivSina)
        ImageView ivSina;

        /**
         * Inflates its layout into itself and binds the views; setData has to be called next to
         * fill them.
         */
        public TextAndImagesDetailLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundColor(getResources().getColor(R.color.basic_white));
            inflate(context, R.layout.listitem_musiccircle_detail_textandimage, this);
            ButterKnife.bind(this);
        }


        /**
         * Fills the header from the detail. Following state, author badge, title, text and images
         * each show or hide depending on whether the matching field is set.
         */
        public void setData(MusicCircleDetailBean musicCircleDetailBean) {
            if (!musicCircleDetailBean.isAttention()) {
                llFollowPart.setVisibility(VISIBLE);
            } else {
                llFollowPart.setVisibility(VISIBLE);
                ivFollow.setVisibility(GONE);
                tvFollow.setText(R.string.music_circle_followed);
            }
            // The follow area is hidden on the user's own post, whatever the following state is.
            if(musicCircleDetailBean.getUserId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId())){
                llFollowPart.setVisibility(GONE);
            }
            // The follow tap is only wired while the user does not follow yet, so a followed
            // author cannot be followed twice.
            llFollowPart.setOnClickListener(musicCircleDetailBean.isAttention() ? null : this);

            ivWxfriend.setOnClickListener(this);
            ivWxconent.setOnClickListener(this);
            ivQQ.setOnClickListener(this);
            ivSina.setOnClickListener(this);

            tvUserName.setText(musicCircleDetailBean.getUserName());
            tvUserAttribute.setText(musicCircleDetailBean.getUserIntroduction());
            // The avatar is requested scaled to 300.
            sdvUserIcon.setImageURI(ImageUtil.getImageScaleUrl(musicCircleDetailBean.getUserImgUrl(), 300));
            sdvUserIcon.setOnClickListener(this);
            // "musician" gets one badge, "operating" and "expert" share the other, and every other
            // type has no badge. A null type makes the switch throw.
            switch (musicCircleDetailBean.getUserType()) {
                case "musician":
                    ivUserTitle.setVisibility(VISIBLE);
                    ivUserTitle.setImageResource(R.drawable.base_iv_user_title_m);
                    break;
                case "operating":
                case "expert":
                    ivUserTitle.setVisibility(VISIBLE);
                    ivUserTitle.setImageResource(R.drawable.base_iv_user_title_v);
                    break;
                default:
                    ivUserTitle.setVisibility(GONE);
                    break;
            }

            String content = musicCircleDetailBean.getWords();
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(GONE);
            } else {
                tvContent.setVisibility(VISIBLE);
                tvContent.setText(content);
            }
            String title = musicCircleDetailBean.getTitle();
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(GONE);
            } else {
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(title);
            }
            // No image list hides the grid. A single image fills one column at its own aspect
            // ratio. Two or more images are laid out three per row as square thumbnails, so only
            // then is the size fixed.
            if (musicCircleDetailBean.getImgList() == null) {
                rvImages.setVisibility(GONE);
            } else {
                GridLayoutManager layoutManager;
                if (musicCircleDetailBean.getImgList().length == 1) {
                    layoutManager = new GridLayoutManager(getContext(), 1);
                    rvImages.setHasFixedSize(false);
                } else {
                    layoutManager = new GridLayoutManager(getContext(), 3);
                    rvImages.setHasFixedSize(true);
                }

                rvImages.setLayoutManager(layoutManager);
                mImageAdapter = new ImageAdapter(getContext(), musicCircleDetailBean.getImgList());
                rvImages.setAdapter(mImageAdapter);

            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sdvUserIcon:
                    MusicCircleDetailBean bean = ((MusicCircleDetailPresenter)mPresenter).getDetail();
                    // Does nothing before the detail has loaded. Only musician, operating and
                    // expert authors open a profile.
                    if (bean == null) break;
                    switch (bean.getUserType()) {
                        case "musician":
                            MusicianDetailNewActivity.launchActivity(getContext(), bean.getUserId());
                            break;
                        case "operating":
                        case "expert":
                            MusicianDetailNewActivity.launchActivityAsNotMusician(getContext(), bean.getUserId());
                            break;
                    }
                    break;
                case R.id.llFollowPart:
                    if (!isLoginned()) {
                        gotoLogin();
                        return;
                    } else {
                        // The listener is removed before following, so more taps cannot send more
                        // requests. The followed state is shown at once, without waiting for the
                        // server.
                        v.setOnClickListener(null);
                        mPresenter.followMusician();
                        ivFollow.setVisibility(GONE);
                        tvFollow.setText(R.string.music_circle_followed);
                    }
                    break;
                case R.id.ivWxfriend:
                    share("wxhy");
                    break;
                case R.id.ivWxconent:
                    share("wxpyq");
                    break;
                case R.id.ivQQ:
                    share("qqhy");
                    break;
                case R.id.ivSina:
                    share("sina");
                    break;
            }
        }

        private ImageAdapter mImageAdapter;

        /**
         * Shows the post's image URLs. A tap on an image opens the gallery at that image, with the
         * whole array.
         */
        class ImageAdapter extends BaseRecyclerViewAdapter {
            private float mLargeImageAspectRatio = 2.065f;
            private String[] mImages = null;
            private Context mContext;

            public ImageAdapter(Context context, String[] musicCircleIds) {
                mImages = musicCircleIds;
                mContext = context;
            }

            @Override
            protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return new ImageHolder(inflater.inflate(R.layout.listitem_musiccircle_image, null));
            }

            @Override
            protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, final int position) {
                ImageHolder mHolder = (ImageHolder) holder;
                // With one image the URL is scaled to 720, and MyControllerListener sets the
                // view's aspect ratio once the image has loaded; a placeholder colour shows until
                // then. With several images each gets a 300-scaled square thumbnail.
                if (getItemCount() == 1) {

                    String imageUrl = ImageUtil.getUniformScaleUrl(mImages[position], 720);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setControllerListener(new MyControllerListener(mHolder.sdvImage))
                            .setOldController(mHolder.sdvImage.getController())
                            .setUri(imageUrl)
                            .build();
                    mHolder.sdvImage.setController(controller);
                    mHolder.sdvImage.getHierarchy().setPlaceholderImage(R.color.basic_divider_color);
                } else {
                    String imageUrl = ImageUtil.getImageScaleUrl(mImages[position], 300);
                    mHolder.sdvImage.setAspectRatio(1.0f);
                    mHolder.sdvImage.setImageURI(imageUrl);
                }

                // position is captured per bind; the array never changes after the adapter is
                // built, so the index stays valid.
                mHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoGalleryActivity.launchActivity(mContext, position, mImages);
                    }
                });


            }

            @Override
            public int getItemCount() {
                // A null array shows no items.
                return mImages == null ? 0 : mImages.length;
            }

            class ImageHolder extends BaseRecyclerViewHolder {
                @BindView(R.id.sdvImage)
                SimpleDraweeView sdvImage;

                public ImageHolder(View itemView) {
                    super(itemView);
                }
            }
        }
    }


    /**
     * Header for song, disc, MV, recorded-MV and unknown post types. It holds the play button and
     * progress display that the activity's playback callbacks update, the video player that MV
     * posts use, and the buy, reward and collect actions.
     */
    public class MusicAndDiscDetailLayout extends LinearLayout implements View.OnClickListener, MusicAdapter.OnViewClickListener {
        @BindView(R.id.ivFollow)
        View ivFollow;
        @BindView(R.id.rlUserInfo)
        View rlUserInfo;
        @BindView(R.id.flMore)
        View flMore;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvUserAttribute)
        TextView tvUserAttribute;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.flBigImage)
        View flBigImage;
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;
        @BindView(R.id.flPlayNow)
        View flPlayNow;
        @BindView(R.id.pbPlayNow)
        ProgressBar pbPlayNow;

        @BindView(R.id.ivPlayNow)
        ImageView ivPlayNow;

        @BindView(R.id.ffBuyDisc)
        View ffBuyDisc;
        @BindView(R.id.ffRewardDisc)
        View ffRewardDisc;

        @BindView(R.id.rvMusics)
        RecyclerView rvMusics;

        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.flDiscDetail)
        View flDiscDetail;
        @BindView(R.id.sdvDiscNoteDiscIcon)
        SimpleDraweeView sdvDiscNoteDiscIcon;
        @BindView(R.id.ivSina)
        ImageView ivSina;
        @BindView(R.id.ivQQ)
        ImageView ivQQ;

        @BindView(R.id.ivWxfriend)
        ImageView ivWxfriend;

        @BindView(R.id.ivWxconent)
        ImageView ivWxconent;
        @BindView(R.id.sdvUserIcon)
        SimpleDraweeView sdvUserIcon;
        @BindView(R.id.ivUserTitle)
        ImageView ivUserTitle;
        @BindView(R.id.ivCollect)
        ImageView ivCollect;
        @BindView(R.id.llCollect)
        View llCollect;
        @BindView(R.id.tvFollow)
        TextView tvFollow;
        @BindView(R.id.llFollowPart)
        View llFollowPart;
        /**
         * Not bound by ButterKnife. It is looked up only in the MV and recorded-MV branches of
         * setHeadData, so it stays null for songs and discs, and the activity checks for null
         * before using it.
         */
        VideoPlayerView vpvDefult;
        @BindView(R.id.llTitle)
        View llTitle;
        @BindView(R.id.pbPlayProgress)
        ProgressBar pbPlayProgress;
        @BindView(R.id.tvDiscInfo)
        TextView tvDiscInfo;

        @BindView(R.id.tvNowTime)
        TextView tvNowTime;

        @BindView(R.id.flPlayTime)
        View flPlayTime;

        @BindView(R.id.tvTotalTime)
        TextView tvTotalTime;
        @BindView(R.id.llMvCollect)
        View llMvCollect;
        @BindView(R.id.ivMvCollect)
        ImageView ivMvCollect;
        @BindView(R.id.tvBuyDisc)
        TextView tvBuyDisc;
        @BindView(R.id.tvRewardDisc)
        TextView tvRewardDisc;
        @BindView(R.id.ivPlay)
        View ivPlay;
        @BindView(R.id.tvCost)
        TextView tvCost;
        @BindView(R.id.ivDiscNoteCD)
        ImageView ivDiscNoteCD;
        @BindView(R.id.tvDiscDesignNotes)
        TextView tvDiscDesignNotes;
        @BindView(R.id.llDiscDesignNotes)
        View llDiscDesignNotes;
        @BindView(R.id.rvConsumers)
        RecyclerView rvConsumers;


        /**
         * Called from the activity's collectDisc and collectMv with the server's answer.
         */
        public void setCollectDisc(boolean isCollect) {
            ivCollect.setSelected(isCollect);
        }

        public void setCollectMv(boolean isCollect) {
            ivMvCollect.setSelected(isCollect);
        }

        public MusicAndDiscDetailLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundColor(getResources().getColor(R.color.basic_white));
            inflate(context, R.layout.listitem_musiccircle_detail_musicanddisc, this);
            ButterKnife.bind(this);
        }


        /**
         * mMusicAdapter exists only for an available disc. mConsumerAdapter exists only for a
         * default disc post.
         */
        MusicAdapter mMusicAdapter = null;
        ConsumerAdapter mConsumerAdapter = null;

        /**
         * Moves the track highlight to song. It only applies to disc posts that have a track list;
         * otherwise the call is ignored.
         */
        public void setPlaySong(Song song) {
            MusicCircleDetailBean bean = ((MusicCircleDetailPresenter)mPresenter).getDetail();
            if (bean == null || !TYPE_DISC.equals(bean.getType()) || mMusicAdapter == null)
                return;

            mMusicAdapter.setPlaySong(song);

        }

        /**
         * Fills the shared user part and then one type-specific part. A null detail leaves the
         * layout empty.
         */
        public void setHeadData(MusicCircleDetailBean musicCircleDetailBean) {

            if (musicCircleDetailBean == null) return;
            // When the shared manager is already playing this post, song and disc posts ask the
            // presenter to start its time updates, so the progress shows again. The type comes
            // from the presenter's detail, not from the argument.
            boolean isLunched = MusicCirclePlayingMusicManager.getInstance().isPlaying(musicCircleDetailBean);
            if (isLunched) {
                switch (((MusicCircleDetailPresenter)mPresenter).getDetail().getType()) {
                    case TYPE_SONG:
                    case TYPE_DISC:
                        mPresenter.updateCurrentTime();
                        break;
                }

            }

            if (!musicCircleDetailBean.isAttention()) {
                llFollowPart.setVisibility(VISIBLE);
            } else {
                llFollowPart.setVisibility(VISIBLE);
                ivFollow.setVisibility(GONE);
                tvFollow.setText(R.string.music_circle_followed);
            }

            if(musicCircleDetailBean.getUserId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId())){
                llFollowPart.setVisibility(GONE);
            }

            llFollowPart.setOnClickListener(musicCircleDetailBean.isAttention() ? null : this);
            ivWxfriend.setOnClickListener(this);
            ivWxconent.setOnClickListener(this);
            ivQQ.setOnClickListener(this);
            ivSina.setOnClickListener(this);
            tvUserName.setText(musicCircleDetailBean.getUserName());
            tvUserAttribute.setText(musicCircleDetailBean.getUserIntroduction());
            sdvUserIcon.setImageURI(ImageUtil.getImageScaleUrl(musicCircleDetailBean.getUserImgUrl(), 300));
            sdvUserIcon.setOnClickListener(this);

            switch (musicCircleDetailBean.getUserType()) {
                case "musician":
                    ivUserTitle.setVisibility(VISIBLE);
                    ivUserTitle.setImageResource(R.drawable.base_iv_user_title_m);
                    break;
                case "operating":
                case "expert":
                    ivUserTitle.setVisibility(VISIBLE);
                    ivUserTitle.setImageResource(R.drawable.base_iv_user_title_v);
                    break;
                default:
                    ivUserTitle.setVisibility(GONE);
                    break;
            }
            String content = musicCircleDetailBean.getWords();
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(GONE);
            } else {
                tvContent.setVisibility(VISIBLE);
                tvContent.setText(content);
            }
            // Time and progress stay hidden until the first setPlayState call.
            flPlayTime.setVisibility(View.INVISIBLE);
            pbPlayProgress.setVisibility(View.INVISIBLE);
            // Types outside these four cases only get the user part and the text filled in.
            switch (musicCircleDetailBean.getType()) {
                case TYPE_SONG:
                    String songName = musicCircleDetailBean.getSongName();
                    if (TextUtils.isEmpty(songName)) {
                        tvTitle.setVisibility(GONE);
                    } else {
                        tvTitle.setVisibility(VISIBLE);
                        // A radio programme uses its own title format; other songs use the song
                        // format.
                        if (musicCircleDetailBean.isStation()) {
                            tvTitle.setText(getResources().getString(R.string.share_radio_program, songName));
                        } else {
                            tvTitle.setText(getResources().getString(R.string.share_song, songName));
                        }
                        // Tapping the title loads the song details and opens the full player
                        // (isJustPlayItem false).
                        tvTitle.setOnClickListener(this);
                    }
                    flDiscDetail.setVisibility(GONE);
                    rvMusics.setVisibility(GONE);
                    tvCost.setVisibility(GONE);
                    ivPlay.setVisibility(GONE);

                    flBigImage.setVisibility(VISIBLE);
                    // The image is shown scaled to 720, but a tap opens the gallery with the
                    // original URL. MyControllerListener fits the view's ratio to the loaded
                    // image.
                    if (!TextUtils.isEmpty(musicCircleDetailBean.getBackGroundImgUrl())) {
                        sdvImage.setVisibility(VISIBLE);
                        String imageUrl = ImageUtil.getImageScaleUrl(musicCircleDetailBean.getBackGroundImgUrl(), 720);
                        sdvImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhotoGalleryActivity.launchActivity(getContext(), 0,
                                        new String[]{musicCircleDetailBean.getBackGroundImgUrl()});
                            }
                        });
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setControllerListener(new MyControllerListener(sdvImage))
                                .setOldController(sdvImage.getController())
                                .setUri(imageUrl)
                                .build();
                        sdvImage.setController(controller);
                        sdvImage.getHierarchy().setPlaceholderImage(R.color.basic_divider_color);

                    } else {
                        sdvImage.setVisibility(GONE);
                    }

                    // The play button shows, and its spinner stays hidden until a tap calls
                    // waitPlayItem.
                    flPlayNow.setVisibility(VISIBLE);
                    pbPlayNow.setVisibility(GONE);

                    flPlayNow.setOnClickListener(this);
                    ffBuyDisc.setVisibility(GONE);
                    ffRewardDisc.setVisibility(GONE);

                    llDiscDesignNotes.setVisibility(GONE);
                    rvConsumers.setVisibility(GONE);

                    break;
                case TYPE_MV:
                    // The player is looked up by id here rather than bound, so the field is only
                    // set for MV posts.
                    vpvDefult = (VideoPlayerView) findViewById(R.id.vpvDefult);

                    String mvName = musicCircleDetailBean.getMvName();
                    if (TextUtils.isEmpty(mvName)) {
                        tvTitle.setVisibility(GONE);
                    } else {
                        tvTitle.setVisibility(VISIBLE);
                        tvTitle.setMaxLines(2);
                        tvTitle.setText(getResources().getString(R.string.share_mv, mvName));
                        tvTitle.setGravity(Gravity.LEFT);
                    }

                    flDiscDetail.setVisibility(GONE);
                    rvMusics.setVisibility(GONE);
                    tvCost.setVisibility(GONE);
                    ivPlay.setVisibility(VISIBLE);
                    ivPlay.setOnClickListener(this);
                    flBigImage.setVisibility(GONE);
                    vpvDefult.setVisibility(View.VISIBLE);
                    vpvDefult.setVideoPlayCallback(mVideoPlayCallback);
                    // The first image serves as the video cover; an empty string is used when
                    // there are no images.
                    String bitUrl = "";
                    if (musicCircleDetailBean.getImgList() != null &&
                            musicCircleDetailBean.getImgList().length > 0) {
                        bitUrl = (musicCircleDetailBean.getImgList()[0]);
                    }
                    // On Wi-Fi the video starts playing from position 0. On any other connection
                    // it is only prepared with the cover.
                    if (!isWifi()) {
                        vpvDefult.prepare(Uri.parse(musicCircleDetailBean.getRecordUrl()), bitUrl);
                    } else {
                        vpvDefult.loadAndPlay(Uri.parse(musicCircleDetailBean.getRecordUrl()), 0);
                    }
                    llMvCollect.setVisibility(VISIBLE);
                    llMvCollect.setOnClickListener(this);
                    ivMvCollect.setSelected(musicCircleDetailBean.isFavorite());

                    // Only default posts show the reward button for an MV; the buy button never
                    // shows for MVs.
                    if(musicCircleDetailBean.isDefaultWeibo()) {
                        ffBuyDisc.setVisibility(GONE);
                        ffRewardDisc.setVisibility(VISIBLE);
                        ffRewardDisc.setOnClickListener(this);
                        llDiscDesignNotes.setVisibility(GONE);
                    }else{
                        ffBuyDisc.setVisibility(GONE);
                        ffRewardDisc.setVisibility(GONE);
                        rvConsumers.setVisibility(GONE);
                        llDiscDesignNotes.setVisibility(GONE);
                    }
                    flPlayNow.setVisibility(GONE);
                    break;
                // Recorded MVs share the MV player setup but have no collect, buy, reward or
                // consumer parts. Without a title, a fixed title text is used.
                case "recordmv":
                    vpvDefult = (VideoPlayerView) findViewById(R.id.vpvDefult);

                    String title = musicCircleDetailBean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        tvTitle.setText(R.string.share_record_mv_title);
                    } else {
                        tvTitle.setText(getResources().getString(R.string.share_record_mv, title));
                    }
                    tvTitle.setVisibility(VISIBLE);
                    tvTitle.setMaxLines(2);
                    tvTitle.setGravity(Gravity.LEFT);

                    flDiscDetail.setVisibility(GONE);
                    rvMusics.setVisibility(GONE);
                    tvCost.setVisibility(GONE);
                    ivPlay.setVisibility(VISIBLE);
                    ivPlay.setOnClickListener(this);
                    flBigImage.setVisibility(GONE);
                    vpvDefult.setVisibility(View.VISIBLE);
                    vpvDefult.setVideoPlayCallback(mVideoPlayCallback);
                    String bitUrl2 = "";
                    if (musicCircleDetailBean.getImgList() != null &&
                            musicCircleDetailBean.getImgList().length > 0) {
                        bitUrl2 = (musicCircleDetailBean.getImgList()[0]);
                    }
                    if (!isWifi()) {
                        vpvDefult.prepare(Uri.parse(musicCircleDetailBean.getRecordUrl()), bitUrl2);
                    } else {
                        vpvDefult.loadAndPlay(Uri.parse(musicCircleDetailBean.getRecordUrl()), 0);
                    }
                    llMvCollect.setVisibility(GONE);
                    ffBuyDisc.setVisibility(GONE);
                    ffRewardDisc.setVisibility(GONE);
                    rvConsumers.setVisibility(GONE);
                    llDiscDesignNotes.setVisibility(GONE);
                    flPlayNow.setVisibility(GONE);
                    break;
                // Disc posts show the disc card, track list, price, collect, buy or reward, design
                // notes and buyer avatars, depending on availability, price and ownership.
                case TYPE_DISC:
                    String discName = musicCircleDetailBean.getDiscName();
                    // Ownership compares the disc's musician id with the last logged-in user. A
                    // null musician id throws here.
                    boolean isMyDisc = musicCircleDetailBean.getMusicianId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId()) ;
                    if (TextUtils.isEmpty(discName)) {
                        tvTitle.setVisibility(GONE);
                    } else {
                        tvTitle.setVisibility(VISIBLE);
                        if (musicCircleDetailBean.isStation()) {
                            tvTitle.setText(getResources().getString(R.string.share_radio, discName));
                        } else {
                            tvTitle.setText(getResources().getString(R.string.share_disc, discName));
                        }
                    }


                    flDiscDetail.setVisibility(VISIBLE);
                    sdvDiscNoteDiscIcon.setImageURI(musicCircleDetailBean.getDiscCoverUrl());
                    tvCost.setText(R.string.disc_un_shelve);
                    // The unshelved label shows only when the disc is no longer available.
                    tvCost.setVisibility(musicCircleDetailBean.discIsAvailable() ? GONE : VISIBLE);
                    flBigImage.setVisibility(GONE);
                    if (musicCircleDetailBean.isStation()) {
                        ivDiscNoteCD.setBackgroundResource(R.drawable.basic_iv_radio);
                    } else {
                        ivDiscNoteCD.setBackgroundResource(R.drawable.basic_iv_cd);
                    }
                    // Builds a multi-line summary: the musician (or anchor for radio), the genre
                    // and the release date, each followed by a newline. The last line is the price
                    // for a paid disc, a tab for a free one, or the unshelved note.
                    String discInfo = "";
                    if (musicCircleDetailBean.isStation()) {
                        discInfo += getResources().getString(R.string.share_anchor_string, musicCircleDetailBean.getMusicianName()) + '\n';
                    } else {
                        discInfo += getResources().getString(R.string.share_musician_string, musicCircleDetailBean.getMusicianName()) + '\n';
                    }
                    discInfo += getResources().getString(R.string.share_type_string, musicCircleDetailBean.getGenre()) + '\n';
                    discInfo += getResources().getString(R.string.share_time_string, musicCircleDetailBean.getReleaseDate()) + '\n';
                    // Free available discs can always be played. Paid ones only when the user has
                    // bought at least one copy or owns the disc.
                    if (musicCircleDetailBean.discIsAvailable()) {
                        if (musicCircleDetailBean.isFree()) {
                            discInfo += "\t";
                            flPlayNow.setVisibility(VISIBLE);
                        } else {
                            discInfo += getResources().getString(R.string.share_cost_string, String.valueOf(musicCircleDetailBean.getRmbPrice()));
                            flPlayNow.setVisibility((musicCircleDetailBean.getBoughtNum() > 0 || isMyDisc)?VISIBLE:GONE);
                        }
                        rvMusics.setVisibility(VISIBLE);
                        // A new adapter is built for each header. If this disc is already playing,
                        // the current song is highlighted at once.
                        mMusicAdapter = new MusicAdapter();
                        if (isLunched) {
                            mMusicAdapter.setPlaySong(MediaPlayerManager.getInstance().getCurrentPlaySong());
                        }
                        mMusicAdapter.setOnViewClickListener(this);
                        rvMusics.setHasFixedSize(true);
                        rvMusics.setLayoutManager(new LinearLayoutManager(getContext()));
                        rvMusics.setAdapter(mMusicAdapter);
                        mMusicAdapter.setData(musicCircleDetailBean.getSongList());

                    } else {
                        discInfo += getResources().getString(R.string.disc_un_shelve_shot);
                        flPlayNow.setVisibility(GONE);
                        rvMusics.setVisibility(GONE);

                    }
                    tvDiscInfo.setText(discInfo);

                    llCollect.setVisibility(VISIBLE);
                    llCollect.setOnClickListener(this);
                    ivCollect.setSelected(musicCircleDetailBean.isFavorite());
                    // Only default posts show purchase actions. Free discs get reward and paid
                    // discs get buy, labelled "buy again" once bought. Design notes and buyer
                    // avatars are shown only for default posts.
                    if(musicCircleDetailBean.isDefaultWeibo()) {
                        if (musicCircleDetailBean.isFree()) {
                            ffBuyDisc.setVisibility(GONE);
                            ffRewardDisc.setVisibility(VISIBLE);
                            ffRewardDisc.setOnClickListener(this);
                        } else {
                            ffBuyDisc.setVisibility(VISIBLE);
                            ffBuyDisc.setOnClickListener(this);
                            if (musicCircleDetailBean.getBoughtNum() > 0) {
                                tvBuyDisc.setText(R.string.discdetail_buy_again);
                            } else {
                                tvBuyDisc.setText(R.string.discdetail_buy);
                            }
                            if(isMyDisc){
                                // On the owner's own disc the buy button becomes INVISIBLE instead
                                // of GONE, so the layout around it keeps its space.
                                ffBuyDisc.setVisibility(INVISIBLE);
                            }
                            ffRewardDisc.setVisibility(GONE);
                        }
                        llDiscDesignNotes.setVisibility(VISIBLE);
                        rvConsumers.setVisibility(VISIBLE);
                        tvDiscDesignNotes.setText(musicCircleDetailBean.getDesignNotes());
                        rvConsumers.setHasFixedSize(true);
                        rvConsumers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        mConsumerAdapter = new ConsumerAdapter();
                        rvConsumers.setAdapter(mConsumerAdapter);
                        mConsumerAdapter.setData(musicCircleDetailBean.getConsumerInfos());
                    }else{
                        ffRewardDisc.setVisibility(GONE);
                        ffBuyDisc.setVisibility(GONE);
                        llDiscDesignNotes.setVisibility(GONE);
                        rvConsumers.setVisibility(GONE);
                    }

                    pbPlayNow.setVisibility(GONE);
                    flPlayNow.setOnClickListener(this);
                    flDiscDetail.setOnClickListener(this);
                    break;
            }
        }

        /**
         * setData adds to the list it already has, so calling it twice shows every buyer twice;
         * each disc header builds a new adapter.
         */
        class ConsumerAdapter extends BaseRecyclerViewAdapter {
            List<MusicCircleDetailBean.ConsumerInfo> mConsumers = new ArrayList<>();

            public ConsumerAdapter() {
            }

            public void setData(List<MusicCircleDetailBean.ConsumerInfo> list) {
                if (list != null)
                    mConsumers.addAll(list);
                notifyDataSetChanged();
            }

            @Override
            protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return new ConsumerHolder(inflater.inflate(R.layout.listitem_musiccircle_consumer, parent, false));
            }

            @Override
            protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
                ConsumerHolder consumerHolder = (ConsumerHolder) holder;
                // Buyer avatars are requested scaled to 50.
                consumerHolder.ivIcon.setImageURI(ImageUtil.getImageScaleUrl(mConsumers.get(position).getUserCoverUrl(), 50));
            }

            @Override
            public int getItemCount() {
                return mConsumers.size();
            }

            class ConsumerHolder extends BaseRecyclerViewHolder {
                @BindView(R.id.ivIcon)
                SimpleDraweeView ivIcon;

                public ConsumerHolder(View itemView) {
                    super(itemView);
                }
            }
        }

        /**
         * The detail is read from the presenter on each tap, so it reflects the latest load rather
         * than the one this header was built from.
         */
        @Override
        public void onClick(View v) {
            MusicCircleDetailBean musicCircleDetailBean = ((MusicCircleDetailPresenter) mPresenter).getDetail();
            switch (v.getId()) {
                case R.id.sdvUserIcon:
                    if (musicCircleDetailBean != null) {
                        switch (musicCircleDetailBean.getUserType()) {
                            case "musician":
                                MusicianDetailNewActivity.launchActivity(getContext(), musicCircleDetailBean.getUserId());
                                break;
                            case "operating":
                            case "expert":
                                MusicianDetailNewActivity.launchActivityAsNotMusician(getContext(), musicCircleDetailBean.getUserId());
                                break;
                        }
                    }
                    break;
                case R.id.llFollowPart:
                    if (!isLoginned()) {
                        gotoLogin();
                        return;
                    } else {
                        v.setOnClickListener(null);
                        mPresenter.followMusician();
                        ivFollow.setVisibility(GONE);
                        tvFollow.setText(R.string.music_circle_followed);
                    }
                    break;

                // The loading dialog shown here is closed in loadSongOrDiscDetailSucc when it is
                // called with isJustPlayItem false.
                case R.id.tvTitle:
                    ((BaseActivity) getContext()).showLoadingDialog(R.string.loading_music_detail);
                    mPresenter.loadSongDetail(musicCircleDetailBean, false);
                    break;

                case R.id.ivWxfriend:
                    share("wxhy");
                    break;
                case R.id.ivWxconent:
                    share("wxpyq");
                    break;
                case R.id.ivQQ:
                    share("qqhy");
                    break;
                case R.id.ivSina:
                    share("sina");
                    break;
                // A selected button means this post is playing, so the tap pauses it. Otherwise
                // the button is locked by waitPlayItem and the song or disc details are loaded.
                // The button unlocks again on the next progress update or when the load fails.
                case R.id.flPlayNow:
                    if (ivPlayNow.isSelected()) {
                        MusicCirclePlayingMusicManager.getInstance().pause(musicCircleDetailBean);
                    } else {
                        waitPlayItem();
                        loadSongOrDiscDetail(musicCircleDetailBean);
                    }
                    break;


                // Starts the video from 0 and hides the still image; only MV and recorded-MV posts
                // react.
                case R.id.ivPlay:
                    if(musicCircleDetailBean.getType().equals(TYPE_MV) || musicCircleDetailBean.getType().equals("recordmv")) {
                        vpvDefult.loadAndPlay(Uri.parse(musicCircleDetailBean.getRecordUrl()), 0);
                        flBigImage.setVisibility(GONE);
                    }
                    break;
                case R.id.llCollect:
                    if (!isLoginned()) {
                        gotoLogin();
                        return;
                    } else {
                        mPresenter.collectDisc(mPresenter.getDetail().getDiscId());
                    }
                    break;
                case R.id.llMvCollect:
                    if (!isLoginned()) {
                        gotoLogin();
                        return;
                    } else {
                        mPresenter.collectMv(mPresenter.getDetail().getMvId());
                    }
                    break;
                // Nothing happens without a network. Otherwise a logged-in user gets the buy
                // dialog and anyone else the login screen.
                case R.id.ffBuyDisc:
                    if (!isNetworkAvailable()) {
                        return;
                    }
                    if (isLoginned()) {
                        showBuyDialog();
                    } else {
                        gotoLogin();
                    }
                    break;
                // Opens the reward list for the disc or MV. Other types do nothing once the
                // network and login checks have passed.
                case R.id.ffRewardDisc:
                    if (!isNetworkAvailable()) {
                        return;
                    }
                    if (!isLoginned()) {
                        gotoLogin();
                    } else {
                        switch (musicCircleDetailBean.getType()) {
                            case MusicCircleDetailActivity.TYPE_DISC:
                                HitListActivity.launchActivity(getContext(),musicCircleDetailBean.getMusicianId(),musicCircleDetailBean.getMusicianName(),TYPE_DISC,musicCircleDetailBean.getDiscId());
                                break;
                            case MusicCircleDetailActivity.TYPE_MV:
                                HitListActivity.launchActivity(getContext(),musicCircleDetailBean.getMusicianId(),musicCircleDetailBean.getMusicianName(),TYPE_MV,musicCircleDetailBean.getMvId());
                                break;
                        }
                    }
                    break;
            }
        }

        private void loadSongOrDiscDetail(MusicCircleDetailBean musicCircleDetailBean) {
            if (TYPE_SONG.equals(musicCircleDetailBean.getType())) {
                mPresenter.loadSongDetail(musicCircleDetailBean, true);
            } else {
                mPresenter.loadDiscDetail(musicCircleDetailBean);
            }

        }

        /**
         * The paywall rule: a paid disc that the user has not bought and does not own opens the
         * buy dialog; every other case opens the song's management dialog.
         */
        @Override
        public void onSongMenuClick(int position) {
            if (!((MusicCircleDetailPresenter)mPresenter).getDetail().isFree() && ((MusicCircleDetailPresenter)mPresenter).getDetail().getBoughtNum()<=0 && !mPresenter.getDetail().getMusicianId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId())) {
                showBuyDialog();
            } else {
                showSongManagerDialog(mMusicAdapter.getItemData(position), "open_music");
            }
        }

        /**
         * Uses the same paywall rule. Tapping the song that is playing pauses it, and the
         * highlight is cleared only if the pause succeeds. Tapping any other song locks the play
         * button, starts the disc from that position and moves the highlight at once.
         */
        @Override
        public void onSongClick(int position) {
            if ((!((MusicCircleDetailPresenter)mPresenter).getDetail().isFree() && ((MusicCircleDetailPresenter)mPresenter).getDetail().getBoughtNum()<=0)&& !mPresenter.getDetail().getMusicianId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId())) {
                showBuyDialog();
            } else {
                if (mMusicAdapter.isPlaying(position)) {
                    if (MusicCirclePlayingMusicManager.getInstance().pause(((MusicCircleDetailPresenter)mPresenter).getDetail())) {
                        mMusicAdapter.setPlaySong(null);
                    }
                } else {
                    waitPlayItem();
                    MusicCirclePlayingMusicManager.getInstance().setPlayingSongs(((MusicCircleDetailPresenter)mPresenter).getDetail(), position);
                    mMusicAdapter.setPlaySong(mMusicAdapter.getItemData(position));
                }
            }
        }

        /**
         * Opens a new detail screen in MV mode for the MV linked to that track.
         */
        @Override
        public void onMVClick(int position) {
            MusicCircleDetailActivity.startByOtherId(getContext(), TYPE_MV, mMusicAdapter.getItemData(position).getMvId());

        }

        /**
         * Only changes the button to its not-playing look; the progress and times stay as they
         * were.
         */
        public void pausePlayItem() {
            ivPlayNow.setSelected(false);
        }

        /**
         * Disables the play button until updateProgress or cleanItemPlayState turns it back on. Taps made while the
         * track is still buffering cannot start a second load.
         */
        public void waitPlayItem() {
            pbPlayNow.setVisibility(View.VISIBLE);
            flPlayNow.setClickable(false);
        }

        /**
         * Every progress update unlocks the play button and hides its spinner. setPlayState has
         * just set the maximum to total, so the check compares current with total: at 180000 of
         * 180000 the display resets to 0/0 and the button shows not playing.
         */
        public void updateProgress(int current, int total) {
            flPlayNow.setClickable(true);
            pbPlayNow.setVisibility(GONE);
            setPlayState(total, current);
            if (current == pbPlayProgress.getMax()) {
                setPlayState(0, 0);
                ivPlayNow.setSelected(false);
            }
        }

        /**
         * The argument order is total then current, the reverse of updateProgress. Both values go
         * to the progress bar and are formatted for display by TimeUtil.
         */
        public void setPlayState(int total, int current) {
            ivPlayNow.setSelected(true);
            pbPlayProgress.setVisibility(VISIBLE);
            flPlayTime.setVisibility(VISIBLE);
            pbPlayProgress.setMax(total);
            pbPlayProgress.setProgress(current);
            tvNowTime.setText(TimeUtil.formatDuration(current));
            tvTotalTime.setText(TimeUtil.formatDuration(total));
        }

        /**
         * Resets the play button and the progress to their state before playback: the button is
         * clickable and not selected, and the progress and times are hidden.
         */
        public void cleanItemPlayState() {
            flPlayNow.setClickable(true);
            pbPlayNow.setVisibility(GONE);
            ivPlayNow.setSelected(false);
            pbPlayProgress.setMax(0);
            pbPlayProgress.setProgress(0);
            pbPlayProgress.setVisibility(View.INVISIBLE);
            flPlayTime.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Header for "recordMusic" posts. Its play button is an animated drawable, and playback is
     * asked for by posting a RecordMusicPlayerServiceEvent on the Rx bus, not through the
     * presenter.
     */
    public class RecordMusicDetailLayout extends LinearLayout implements View.OnClickListener {

        @BindView(R.id.rlUserInfo)
        View rlUserInfo;

        @BindView(R.id.sdvUserIcon)
        SimpleDraweeView sdvUserIcon;

        @BindView(R.id.ivUserTitle)
        ImageView ivUserTitle;

        @BindView(R.id.tvUserName)
        TextView tvUserName;

        @BindView(R.id.tvUserAttribute)
        TextView tvUserAttribute;

        @BindView(R.id.flMore)
        View flMore;

        @BindView(R.id.tvContent)
        TextView tvContent;

        @BindView(R.id.llTitle)
        View llTitle;

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.flBigImage)
        View flBigImage;

        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;

        @BindView(R.id.llFollowPart)
        View llFollowPart;

        @BindView(R.id.ivFollow)
        View ivFollow;
        @BindView(R.id.tvFollow)
        TextView tvFollow;

        @BindView(R.id.flPlayNow)
        View flPlayNow;

        @BindView(R.id.ivPlayNow)
        ImageView ivPlayNow;
        @BindView(R.id.ivWxfriend)
        ImageView ivWxfriend;

        @BindView(R.id.ivWxconent)
        ImageView ivWxconent;

        @BindView(R.id.ivQQ)
        ImageView ivQQ;

        @BindView(R.id.ivSina)
        ImageView ivSina;

        public RecordMusicDetailLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundColor(getResources().getColor(R.color.basic_white));
            inflate(context, R.layout.listitem_musiccircle_detail_record_music, this);
            ButterKnife.bind(this);
        }

        /**
         * The frame animation of the play button, taken from ivPlayNow in setHeadData.
         */
        AnimationDrawable mAnimationDrawable = null;

        /**
         * Stopping also goes back to the first frame, so the button shows its resting image.
         */
        public void stop() {
            if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
                mAnimationDrawable.selectDrawable(0);
            }
        }


        public void setHeadData(MusicCircleDetailBean musicCircleDetailBean) {
            if(musicCircleDetailBean == null) return;
            // The play image has to be an AnimationDrawable, or this cast fails. The animation
            // loops and starts at once if the record player is already playing this post.
            mAnimationDrawable = (AnimationDrawable) ivPlayNow.getDrawable();
            mAnimationDrawable.setOneShot(false);
            if (RecordMusicPlayer.getPlayer().isPlaying(musicCircleDetailBean)) {
                mAnimationDrawable.start();
            }

            if (!musicCircleDetailBean.isAttention()) {
                llFollowPart.setVisibility(VISIBLE);
            } else {
                llFollowPart.setVisibility(VISIBLE);
                ivFollow.setVisibility(GONE);
                tvFollow.setText(R.string.music_circle_followed);
            }
            if(musicCircleDetailBean.getUserId().equals(PreferenceLocalDataSource.INSTANCE.getLastLoginUserId())){
                llFollowPart.setVisibility(GONE);
            }
            llFollowPart.setOnClickListener(musicCircleDetailBean.isAttention() ? null : this);
            ivWxfriend.setOnClickListener(this);
            ivWxconent.setOnClickListener(this);
            ivQQ.setOnClickListener(this);
            ivSina.setOnClickListener(this);

            tvUserName.setText(musicCircleDetailBean.getUserName());
            tvUserAttribute.setText(musicCircleDetailBean.getUserIntroduction());
            sdvUserIcon.setImageURI(ImageUtil.getImageScaleUrl(musicCircleDetailBean.getUserImgUrl(), 300));
            sdvUserIcon.setOnClickListener(this);
            switch (musicCircleDetailBean.getUserType()) {
                case "musician":
                    ivUserTitle.setVisibility(VISIBLE);
                    ivUserTitle.setImageResource(R.drawable.base_iv_user_title_m);
                    break;
                case "operating":
                case "expert":
                    ivUserTitle.setVisibility(VISIBLE);
                    ivUserTitle.setImageResource(R.drawable.base_iv_user_title_v);
                    break;
                default:
                    ivUserTitle.setVisibility(GONE);
                    break;
            }

            String content = musicCircleDetailBean.getWords();
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(GONE);
            } else {
                tvContent.setVisibility(VISIBLE);
                tvContent.setText(content);
            }

            // Without a title a fixed text is shown; with one, the title goes into the
            // record-music format.
            if (TextUtils.isEmpty(musicCircleDetailBean.getTitle())) {
                tvTitle.setText(R.string.share_record_music_title);
            } else {
                tvTitle.setText(getResources().getString(R.string.share_record_music, musicCircleDetailBean.getTitle()));
            }
            // The first image is used as the cover, scaled to 720; with no images the cover is
            // hidden.
            if (musicCircleDetailBean.getImgList() != null &&
                    musicCircleDetailBean.getImgList().length > 0) {
                sdvImage.setVisibility(VISIBLE);
                sdvImage.setImageURI(ImageUtil.getImageScaleUrl(musicCircleDetailBean.getImgList()[0], 720));
            } else {
                sdvImage.setVisibility(GONE);
            }


            flPlayNow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            MusicCircleDetailBean musicCircleDetailBean = ((MusicCircleDetailPresenter) mPresenter).getDetail();
            switch (v.getId()) {
                case R.id.sdvUserIcon:
                    if (musicCircleDetailBean != null) {
                        switch (musicCircleDetailBean.getUserType()) {
                            case "musician":
                                MusicianDetailNewActivity.launchActivity(getContext(), musicCircleDetailBean.getUserId());
                                break;
                            case "operating":
                            case "expert":
                                MusicianDetailNewActivity.launchActivityAsNotMusician(getContext(), musicCircleDetailBean.getUserId());
                                break;
                        }
                    }
                    break;
                case R.id.llFollowPart:
                    if (!isLoginned()) {
                        gotoLogin();
                        return;
                    } else {
                        v.setOnClickListener(null);
                        mPresenter.followMusician();
                        ivFollow.setVisibility(GONE);
                        tvFollow.setText(R.string.music_circle_followed);
                    }
                    break;
                case R.id.ivWxfriend:
                    share("wxhy");
                    break;
                case R.id.ivWxconent:
                    share("wxpyq");
                    break;
                case R.id.ivQQ:
                    share("qqhy");
                    break;
                case R.id.ivSina:
                    share("sina");
                    break;
                // If the animation is running, the tap stops playback by sending an event with a
                // null post. Otherwise it starts playback by sending this post. The animation is
                // changed right away; a later stop status from updateRecordPlayView resets it too.
                case R.id.flPlayNow:
                    if (mAnimationDrawable.isRunning()) {

                        RxBusUtil.getDefault().post(new EventManager.RecordMusicPlayerServiceEvent(null));
                        mAnimationDrawable.stop();
                        mAnimationDrawable.selectDrawable(0);

                    } else {
                        RxBusUtil.getDefault().post(new EventManager.RecordMusicPlayerServiceEvent(musicCircleDetailBean));
                        mAnimationDrawable.start();
                    }
                    break;
                case R.id.tvTitle:
                    ((BaseActivity) getContext()).showLoadingDialog(R.string.loading_music_detail);
                    mPresenter.loadSongDetail(musicCircleDetailBean, false);
                    break;
                case R.id.llCollect:
                    if (!isLoginned()) {
                        gotoLogin();
                        return;
                    } else {
                        mPresenter.collectDisc(mPresenter.getDetail().getDiscId());
                    }
                    break;
                case R.id.llMvCollect:
                    if (!isLoginned()) {
                        gotoLogin();
                        return;
                    } else {
                        mPresenter.collectMv(mPresenter.getDetail().getMvId());
                    }
                    break;
                case R.id.ffBuyDisc:
                    if (!isNetworkAvailable()) {
                        return;
                    }
                    if (isLoginned()) {
                        showBuyDialog();
                    } else {
                        gotoLogin();
                    }
                    break;
                case R.id.ffRewardDisc:
                    if (!isNetworkAvailable()) {
                        return;
                    }
                    if (!isLoginned()) {
                        gotoLogin();
                    } else {
                        switch (musicCircleDetailBean.getType()) {
                            case MusicCircleDetailActivity.TYPE_DISC:
                                HitListActivity.launchActivity(getContext(),musicCircleDetailBean.getMusicianId(),musicCircleDetailBean.getMusicianName(),TYPE_DISC,musicCircleDetailBean.getDiscId());
                                break;
                            case MusicCircleDetailActivity.TYPE_MV:
                                HitListActivity.launchActivity(getContext(),musicCircleDetailBean.getMusicianId(),musicCircleDetailBean.getMusicianName(),TYPE_MV,musicCircleDetailBean.getMvId());
                                break;
                        }
                    }
                    break;
            }
        }

        private void loadSongOrDiscDetail(MusicCircleDetailBean musicCircleDetailBean) {
            if (TYPE_SONG.equals(musicCircleDetailBean.getType())) {
                mPresenter.loadSongDetail(musicCircleDetailBean, true);
            } else {
                mPresenter.loadDiscDetail(musicCircleDetailBean);
            }

        }

        public void pausePlayItem() {
            ivPlayNow.setSelected(false);
        }

        public void waitPlayItem() {
            flPlayNow.setClickable(false);
        }


    }

    /**
     * Only applies when a video player exists. Landscape goes fullscreen and sizes the player to
     * the display. Portrait leaves fullscreen and no-limits, and gives the player the full width
     * and 220dp of height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(!(mDetailView instanceof MusicAndDiscDetailLayout) || ((MusicAndDiscDetailLayout)mDetailView).vpvDefult==null){
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//用于隐藏状态栏
            getWindow().getDecorView().invalidate();
            float width = ToolUtil.getDisplayMetrics(this).widthPixels;
            float height = ToolUtil.getDisplayMetrics(this).heightPixels;

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ((MusicAndDiscDetailLayout)mDetailView).vpvDefult.getLayoutParams();
            linearParams.height = (int) height;
            linearParams.width = (int) width;

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            float width = ToolUtil.getDisplayMetrics(this).widthPixels;
            float height = ToolUtil.dip2px(this, 220);

            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) ((MusicAndDiscDetailLayout)mDetailView).vpvDefult.getLayoutParams();
            linearParams.height = (int) height;
            linearParams.width = (int) width;
        }
    }

    private boolean isWifi = false;

    /**
     * Also stores the result in the isWifi field, which showWifiDialog reads after calling this.
     */
    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        isWifi = info.isConnected();
        return isWifi;
    }

    private BasicDialog mWifiDialog;

    /**
     * Returns false to let the video play: there is no player, the device is on Wi-Fi, or the user
     * has allowed mobile playback. Otherwise it stops the video and asks; "yes" allows mobile
     * playback for the whole app and resumes from the current position. Returns true when the
     * dialog is shown.
     */
    @Override
    public boolean showWifiDialog() {
        if(!(mDetailView instanceof MusicAndDiscDetailLayout) || ((MusicAndDiscDetailLayout)mDetailView).vpvDefult==null){
            return false;
        }
        isWifi();
        if (isWifi || RivendellApplication.mApplication.isPlayVideoIn3G()) {
            return false;
        }
        ((MusicAndDiscDetailLayout)mDetailView).vpvDefult.stop();
        if (mWifiDialog == null) {
            mWifiDialog = new BasicDialog.Builder(this).setMessage(R.string.mvdetail_no_wifi_message).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RivendellApplication.mApplication.setPlayVideoIn3G(true);
                    ((MusicAndDiscDetailLayout)mDetailView).vpvDefult.loadAndPlay(((MusicAndDiscDetailLayout)mDetailView).vpvDefult.getVideoView().getCurrentPosition());
                    dialog.dismiss();

                }
            })
                    .create();
        }
        mWifiDialog.show();
        return true;
    }

    /**
     * Resets the app-wide mobile-playback permission to false before resuming from the current
     * position, so later videos ask again.
     */
    @Override
    public void playVideo() {
        RivendellApplication.mApplication.setPlayVideoIn3G(false);
        if(!(mDetailView instanceof MusicAndDiscDetailLayout) || ((MusicAndDiscDetailLayout)mDetailView).vpvDefult==null){
            return;
        }
        ((MusicAndDiscDetailLayout)mDetailView).vpvDefult.loadAndPlay(((MusicAndDiscDetailLayout)mDetailView).vpvDefult.getVideoView().getCurrentPosition());
    }

    /**
     * Video player callbacks. Every method casts mDetailView, so the callback is only given to the
     * player of a MusicAndDiscDetailLayout.
     */
    private VideoPlayerView.VideoPlayCallbackImpl mVideoPlayCallback = new VideoPlayerView.VideoPlayCallbackImpl() {

        // Closing an expanded video only shrinks it. Closing a shrunk one leaves the screen, with
        // the exit transition on API 21 and above.
        @Override
        public void onCloseVideo() {
            if (((MusicAndDiscDetailLayout)mDetailView).vpvDefult.getCurrPageType() == MediaController.PageType.EXPAND) {
                mVideoPlayCallback.onSwitchPageType();
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        }

        // Switches between the shrunk and expanded video. A scale of 0 changes nothing. Expanding
        // locks list scrolling, scrolls to the header and hides the bars; a scale below 1 also
        // turns the screen to landscape, otherwise the player fills the height. Shrinking undoes
        // all of this, returning to portrait or to the 220dp height.
        @Override
        public void onSwitchPageType() {
            MusicAndDiscDetailLayout videoLayout = (MusicAndDiscDetailLayout) mDetailView;
            double scale = videoLayout.vpvDefult.getVideoScale();
            if (scale == 0) {
                return;
            }
            if (videoLayout.vpvDefult.getCurrPageType() == MediaController.PageType.EXPAND) {
                mLinearLayoutManager.setScrollEnabled(true);
                mTbLine.setVisibility(View.VISIBLE);
                mTbBottom.setVisibility(View.VISIBLE);
                mTbTitle.setVisibility(View.VISIBLE);

                if (scale < 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (((MusicAndDiscDetailLayout)mDetailView).vpvDefult != null) {
                        videoLayout.llTitle.setVisibility(View.VISIBLE);
                        videoLayout.vpvDefult.setPageType(MediaController.PageType.SHRINK);
                    }
                } else {
                    if (((MusicAndDiscDetailLayout)mDetailView).vpvDefult != null) {
                        videoLayout.llTitle.setVisibility(View.VISIBLE);
                        ((MusicAndDiscDetailLayout)mDetailView).vpvDefult.getLayoutParams().height = ToolUtil.dip2px(videoLayout.getContext(), 220);
                        videoLayout.vpvDefult.setPageType(MediaController.PageType.SHRINK);
                    }
                }
            } else {
                mLinearLayoutManager.setScrollEnabled(false);
                // The list jumps back to the first position so the header with the video stays on
                // screen while scrolling is locked.
                mLinearLayoutManager.scrollToPosition(0);
                mTbLine.setVisibility(View.GONE);
                mTbBottom.setVisibility(View.GONE);
                mTbTitle.setVisibility(View.GONE);
                if (scale < 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (((MusicAndDiscDetailLayout)mDetailView).vpvDefult != null) {
                        videoLayout.llTitle.setVisibility(View.GONE);
                        videoLayout.vpvDefult.setPageType(MediaController.PageType.EXPAND);
                    }
                } else {
                    if (((MusicAndDiscDetailLayout)mDetailView).vpvDefult != null) {
                        videoLayout.llTitle.setVisibility(View.GONE);
                        ((MusicAndDiscDetailLayout)mDetailView).vpvDefult.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                        videoLayout.vpvDefult.setPageType(MediaController.PageType.EXPAND);
                    }
                }
            }
        }

        @Override
        public void onUrlError() {
        }

        @Override
        public void onPlayFinish() {

        }
    };

    /**
     * Only the music-and-disc header has collect buttons; other headers ignore the result.
     */
    @Override
    public void collectDisc(boolean isCollected) {
        if(mDetailView instanceof MusicAndDiscDetailLayout) {
            ((MusicAndDiscDetailLayout) mDetailView).setCollectDisc(isCollected);
        }
    }

    @Override
    public void collectMv(boolean isCollected) {
        if(mDetailView instanceof MusicAndDiscDetailLayout) {
            ((MusicAndDiscDetailLayout) mDetailView).setCollectMv(isCollected);
        }
    }

    /**
     * The first back press while the video is expanded shrinks it instead of leaving. Key repeats
     * and every other case go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((mDetailView != null && mDetailView instanceof MusicAndDiscDetailLayout) && ((MusicAndDiscDetailLayout) mDetailView).vpvDefult != null && ((MusicAndDiscDetailLayout) mDetailView).vpvDefult.getCurrPageType() == MediaController.PageType.EXPAND) {
                mVideoPlayCallback.onSwitchPageType();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private CustomLinearLayoutManager  mLinearLayoutManager;

    /**
     * After the final image is set, it gives the view the image's own ratio: a 1440x720 image
     * gives 2.0. The activity's mLargeImageAspectRatio is updated as well. A null ImageInfo leaves
     * the ratio unchanged.
     */
    class MyControllerListener extends BaseControllerListener<ImageInfo> {
        SimpleDraweeView mImageView;

        MyControllerListener(SimpleDraweeView imageView) {
            mImageView = imageView;
        }

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            if (imageInfo == null) {
                return;
            }
            mLargeImageAspectRatio = (float) (imageInfo.getWidth() / (float) imageInfo.getHeight());
            mImageView.setAspectRatio(mLargeImageAspectRatio);
        }
    }
}
