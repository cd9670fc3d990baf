/*
 * Edits a signed-in user's profile through the personal-info screen, then reads the user back from
 * the server to confirm the changes were stored there. Nickname and declaration each go through
 * their own editor activity, built from the intent the profile screen started. Saving in an editor
 * must finish it and update the matching profile label. The head image is set by passing a cropped
 * file straight to onActivityResult, and the server's image URL is then compared with the one from
 * before.
 */
package com.ralvotor.rivendell.ui.mine.user.personalInfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.ui.mine.user.personalInfo.setMusicDeclaration.SetMusicDeclarationActivity;
import com.ralvotor.rivendell.ui.mine.user.register.SetNicknameActivity;
import com.soundcloud.android.crop.Crop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Types into the editor's content field, taps the title bar's right button and waits for the
     * save; the editor must close itself after saving.
     */
    private static void saveText(Activity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.etContent)).setText(text);
        activity.findViewById(R.id.tvRight).performClick();
        TestServer.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nicknameDeclarationAndCroppedHeadImageAreSavedOnTheServer() throws Exception {
        // Keeps the head image URL from before the change, because the final check only proves
        // that the upload replaced it.
        String oldHead = SignedInUser.signIn("13700000007").getHeadImgUrl();
        PersonalInfoActivity activity = Robolectric.setupActivity(PersonalInfoActivity.class);
        TestServer.idleMainLooper();

        activity.findViewById(R.id.rlNicknameWrap).performClick();
        // Builds the editor from the exact intent the profile screen just started, so any extras
        // it passes are present.
        saveText(Robolectric.buildActivity(SetNicknameActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get(), "小七");
        activity.findViewById(R.id.rlMusicDeclarationWrap).performClick();
        saveText(Robolectric.buildActivity(SetMusicDeclarationActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get(), "只听好歌");
        assertEquals("小七", ((TextView) activity.findViewById(R.id.tvNickname)).getText().toString());
        assertEquals("只听好歌", ((TextView) activity.findViewById(R.id.tvMusicDeclaration)).getText().toString());

        // A four-byte file starting with the PNG signature is written to the cache dir and handed
        // over as the cropped image.
        File cropped = new File(activity.getCacheDir(), "cropped");
        Files.write(cropped.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Calls the result handler directly with the crop request code and the file's URI under
        // MediaStore.EXTRA_OUTPUT.
        activity.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        TestServer.idleMainLooper();
        // Idled a second time so that main-thread work posted during the first idle also runs
        // before the server is read.
        TestServer.idleMainLooper();

        // Reads the user back through loadUserInfo so that the checks see the server's copy.
        UserInfo server = UserRepository.INSTANCE.loadUserInfo().toBlocking().single();
        assertEquals("小七", server.getNickname());
        assertEquals("只听好歌", server.getDeclaration());
        assertNotEquals(oldHead, server.getHeadImgUrl());
    }
}
