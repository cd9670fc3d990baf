/*
 * Runs each of the share tab's four post kinds end to end as the signed-in user: an image, a disc
 * picked through ShareSearchActivity, a recorded voice and a recorded video. Each test fills in a
 * share screen and clicks the title bar's publish word through clickShare. It then idles the main
 * looper so the queued upload and publish can finish, reads the user's newest post back from the
 * server through newestOwnPost, and checks its type, text and uploaded URLs. logInAndOpenMain runs
 * before every test and keeps MainActivity open for the whole test, and closeMain tears it down
 * afterwards.
 */
package com.ralvotor.rivendell.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.bean.WeiboShare;
import com.ralvotor.rivendell.data.source.MusicCircleRepository;
import com.ralvotor.rivendell.ui.main.MainActivity;
import com.ralvotor.rivendell.ui.recorder.videorecorder.VideoPreviewActivity;
import com.ralvotor.rivendell.ui.recorder.videorecorder.VideoWithVCameraActivity;
import com.ralvotor.rivendell.ui.recorder.voicerecorder.VoiceActivity;
import com.ralvotor.rivendell.ui.search.sharesearch.ShareSearchActivity;
import com.ralvotor.rivendell.ui.share.image.ShareImageActivity;
import com.ralvotor.rivendell.ui.share.music.ShareMusicActivity;
import com.ralvotor.rivendell.ui.share.recordvideo.ShareVideoActivity;
import com.ralvotor.rivendell.ui.share.recordvoice.ShareVoiceActivity;
import com.ralvotor.rivendell.ui.utilactivity.SelectImageActivity;
import com.ralvotor.rivendell.util.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share tab's four kinds of post, each queued in WeiboShareUtil and uploaded (files through the
 * Qiniu stand-in) and published to the server in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Mobile number that signs in the own user; every test here uses the same user.
     */
    private static final String MOBILE = "13700000002";
    /**
     * Kept open for the whole test because the main screen starts the upload queue; the image test
     * also reads its pager.
     */
    private ActivityController<MainActivity> mMain;
    /**
     * The signed-in user, whose id newestOwnPost uses to list posts.
     */
    private UserInfo mUser;

    /** Logs in the own user (registered on first use) and opens the main screen, which starts the upload queue. */
    @Before
    public void logInAndOpenMain() throws Exception {
        TestServer.start();
        mUser = SignedInUser.signIn(MOBILE);
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the main screen's start-up requests finish before a test begins.
        TestServer.idleMainLooper();
    }

    @After
    public void closeMain() {
        // Pauses, stops and destroys in lifecycle order, so each test starts with a fresh main
        // screen.
        mMain.pause().stop().destroy();
    }

    /**
     * Returns the text field of the row at position; the row must already be laid out, otherwise
     * findViewHolderForAdapterPosition gives null and this throws.
     */
    private static EditText editor(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.etContent);
    }

    /** The title bar's publish word, which calls the screen's share(View). */
    private static void clickShare(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "发布", View.FIND_VIEWS_WITH_TEXT);
        // Several views may carry the word; only the ones with a click listener are clicked.
        for (View v : found) {
            if (v.hasOnClickListeners()) {
                v.performClick();
            }
        }
    }

    /** The newest post of the own user, as the user's page lists it. */
    private MusicCircleBean newestOwnPost() {
        // Takes the first entry of the user's post list as the newest post.
        return MusicCircleRepository.INSTANCE.getMusicicanMusicCircleData(mUser.getUserId(), "", 10, "")
                .toBlocking().single().get(0);
    }

    @Test
    public void imagePostUploadsItsPickedImageAndIsPublished() throws Exception {
        // Writes a real 40 by 30 PNG into the cache dir so the picked image is a file that can be
        // uploaded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareImageActivity activity = Robolectric.setupActivity(ShareImageActivity.class);
        RecyclerView list = activity.findViewById(R.id.lvDefault);
        // The add cell sits between the title (0) and the text (last).
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDefault).performClick();
        // The add cell starts the picker for a result, and the test answers that request itself.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        DiscImage image = new DiscImage();
        image.setImgUrl("file://" + photo.getAbsolutePath());
        ArrayList<DiscImage> picked = new ArrayList<>();
        picked.add(image);
        // Delivers a RESULT_OK answer that carries the one picked image under "result".
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("result", picked));
        // Idles so the result is applied before the rows are edited.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 holds the title editor and the last row holds the text editor; they match the
        // title and words checked below.
        editor(list, 0).setText("周末排练");
        editor(list, list.getAdapter().getItemCount() - 1).setText("新歌快好了");

        clickShare(activity);
        // Publishing finishes the share screen and switches the main screen's pager to page 1.
        TestServer.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(1, ((android.support.v4.view.ViewPager) mMain.get().findViewById(R.id.vpContent)).getCurrentItem());
        // A second idle lets the queued upload and publish finish.
        TestServer.idleMainLooper();

        // No queued share is left in the local table once upload and publish are done.
        assertEquals(0, WeiboShare.count(WeiboShare.class));
        MusicCircleBean post = newestOwnPost();
        assertEquals("周末排练", post.getTitle());
        assertEquals("新歌快好了", post.getWords());
        assertEquals(1, post.getImgList().length);
        assertTrue(post.getImgList()[0].startsWith(TestServer.start()));
    }
    /** Clicks the row of the list that holds the text. */
    private static void clickText(View list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Walks up from the matched text view to the first ancestor with a click listener;
        // found.get(0) throws if no view holds the text.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void discPickedThroughShareSearchIsPublishedWithTheText() throws Exception {
        ShareMusicActivity activity = Robolectric.setupActivity(ShareMusicActivity.class);
        RecyclerView list = activity.findViewById(R.id.lvDefault);
        // Row 0's image cell starts the search screen for a result.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDefault).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The search screen is built from the exact intent the share screen started, so it sees
        // the same extras.
        ShareSearchActivity search = Robolectric.buildActivity(ShareSearchActivity.class, pick.intent).setup().get();
        TestServer.idleMainLooper();
        ((EditText) search.findViewById(R.id.etContent)).setText("山野来信");
        // Searches discs for the typed title through the disc tab.
        search.findViewById(R.id.tvSearchDisc).performClick();
        TestServer.idleMainLooper();
        clickText(search.findViewById(R.id.rvDiscIntroMVPhoto), "山野来信");
        assertTrue(search.isFinishing());
        // Feeds the search screen's result code and intent back to the share screen, linking the
        // two screens by hand.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // With a disc picked, the text editor sits at row 1.
        editor(list, 1).setText("推荐这张");

        clickShare(activity);
        TestServer.idleMainLooper();
        assertTrue(activity.isFinishing());
        MusicCircleBean post = newestOwnPost();
        assertEquals("disc", post.getType());
        assertEquals("4001", post.getDiscId());
        assertEquals("推荐这张", post.getWords());
    }

    @Test
    public void recordedVoiceIsUploadedAndPublished() throws Exception {
        VoiceActivity voice = Robolectric.setupActivity(VoiceActivity.class);
        // The first tap starts recording; the 1.5 s sleep gives the recording some length before
        // the second tap stops it.
        voice.findViewById(R.id.ivRecordState).performClick();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        voice.findViewById(R.id.ivRecordState).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.tvPublish).getVisibility());
        File[] recorded = StorageUtil.getVoiceCacheDirectory().listFiles();
        // Takes the last listed file in the voice cache as the recording and checks it is not
        // empty.
        File mp3 = recorded[recorded.length - 1];
        assertTrue(mp3.length() > 0);
        // The device's player knows the silent clip's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice, Uri.parse("file://" + mp3.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(1500, 0));
        // Publish starts ShareVoiceActivity, and its intent is used to build that screen directly;
        // the 1500 ms registered above matches the sleep.
        voice.findViewById(R.id.tvPublish).performClick();
        Intent next = shadowOf(voice).getNextStartedActivity();
        assertEquals(ShareVoiceActivity.class.getName(), next.getComponent().getClassName());

        ShareVoiceActivity share = Robolectric.buildActivity(ShareVoiceActivity.class, next).setup().get();
        clickShare(share);
        TestServer.idleMainLooper();
        // Sharing finishes both the share screen and the recorder that led to it.
        assertTrue(share.isFinishing());
        assertTrue(voice.isFinishing());
        TestServer.idleMainLooper();
        MusicCircleBean post = newestOwnPost();
        assertEquals("recordMusic", post.getType());
        // The recording URL starts with the server's URL, so the mp3 was uploaded.
        assertTrue(post.getRecordUrl().startsWith(TestServer.start()));
    }

    @Test
    public void recordedVideoGetsACoverAndIsUploadedAndPublished() throws Exception {
        VideoWithVCameraActivity camera = Robolectric.setupActivity(VideoWithVCameraActivity.class);
        // Two taps start and stop the camera recording; the stop opens VideoPreviewActivity with
        // the file's path in "path".
        camera.findViewById(R.id.ivRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(R.id.ivRecord).performClick();
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getExtras().getString("path");
        assertTrue(new File(path).exists());

        // The device's decoder gives the recording's first frame.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888));
        // The frame is registered for the path before the preview is built, so the preview can
        // read it while it starts.
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Done starts ShareVideoActivity once the main looper has run.
        preview.findViewById(R.id.tvDone).performClick();
        TestServer.idleMainLooper();
        next = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), next.getComponent().getClassName());

        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, next).setup().get();
        clickShare(share);
        TestServer.idleMainLooper();
        // Sharing closes the whole chain of screens: share, preview and camera.
        assertTrue(share.isFinishing());
        assertTrue(preview.isFinishing());
        assertTrue(camera.isFinishing());
        TestServer.idleMainLooper();
        MusicCircleBean post = newestOwnPost();
        assertEquals("recordmv", post.getType());
        assertTrue(post.getRecordUrl().startsWith(TestServer.start()));
        // The post carries exactly one image besides the recording.
        assertEquals(1, post.getImgList().length);
    }
}
