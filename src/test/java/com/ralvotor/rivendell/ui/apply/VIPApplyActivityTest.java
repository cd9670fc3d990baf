/*
 * Fills in and submits the VIP application form against the test server, then turns the applicant
 * into a musician with an invitation code. An admin login yields an encrypted private key, which
 * decrypts the invitation code, and only then does the test sign in as the applicant. The form's
 * status and address pickers and its image selection are answered by feeding their results into
 * onActivityResult under the request codes the form uses. The submit screen opened by the form
 * takes the code, and the account type read back from the repository must then be "musician".
 */
package com.ralvotor.rivendell.ui.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.data.source.remote.MixRemoteDataSource;
import com.ralvotor.rivendell.ui.apply.submit.VIPApplySubmitActivity;
import com.ralvotor.rivendell.ui.utilactivity.PickerActivity;
import com.ralvotor.rivendell.ui.utilactivity.SelectImageActivity;
import com.ralvotor.rivendell.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VIPApplyActivityTest {

    /** Confirms the wheel picker that the form opened and hands its answer back under the form's request code. */
    private static void pick(VIPApplyActivity form, int requestCode) {
        // The picker is built from the intent the form last started, so the caller must click the
        // form's row and drain the looper first, or this intent is null.
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.tvRight).performClick();
        // The result is handed over by hand, so the caller has to give the request code the form
        // expects: 2 after the status row and 1 after the address row in this test.
        form.onActivityResult(requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // taps are taken again once the main thread has run (ButterKnife's debouncing)
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filledFormWithPosterIsSubmittedAndTheInvitationCodeMakesAMusician() throws Exception {
        TestServer.start();
        // The password is DES-encrypted before login, and the private key that comes back is
        // itself encrypted. It is decrypted with the same key and then used as the key that
        // decrypts the invitation code.
        UserInfo admin = UserRepository.INSTANCE.login("13800000002", DesUtil.encrypt("123456", "YOUR_DES_KEY"), true).toBlocking().single();
        String code = DesUtil.decrypt(MixRemoteDataSource.getInstance().getInvitationCode().toBlocking().single(),
                DesUtil.decrypt(admin.getPrivateKey(), "YOUR_DES_KEY"));
        // Accounts are switched only after the code has been fetched with the admin's login.
        SignedInUser.signIn("13700000007");

        VIPApplyActivity form = Robolectric.setupActivity(VIPApplyActivity.class);
        TestServer.idleMainLooper();
        form.findViewById(R.id.llStatus).performClick();
        TestServer.idleMainLooper();
        pick(form, 2);
        form.findViewById(R.id.llAddress).performClick();
        TestServer.idleMainLooper();
        pick(form, 1);
        File poster = new File(form.getCacheDir(), "poster.png");
        // The poster file holds just the four PNG signature bytes (0x89 'P' 'N' 'G'). It sits in
        // the form's cache dir and is passed as a file: URL in the DiscImage.
        Files.write(poster.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        DiscImage image = new DiscImage();
        image.setImgUrl("file:" + poster.getPath());
        ArrayList<DiscImage> picked = new ArrayList<>();
        picked.add(image);
        form.findViewById(R.id.ivDefault).performClick();
        // Tapping the default image must start the image selector. Its answer is then sent back
        // under request code 95, with the picked list under the "result" extra.
        assertEquals(SelectImageActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        form.onActivityResult(95, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("result", picked));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.etAccount)).setText("wx_jk");
        form.findViewById(R.id.tvRight).performClick();
        TestServer.idleMainLooper();
        TestServer.idleMainLooper();

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(VIPApplySubmitActivity.class.getName(), next.getComponent().getClassName());
        // Once the form hands over to the submit screen, it finishes itself.
        assertTrue(form.isFinishing());
        VIPApplySubmitActivity submit = Robolectric.buildActivity(VIPApplySubmitActivity.class, next).setup().get();
        ((EditText) submit.findViewById(R.id.etContent)).setText(code);
        submit.findViewById(R.id.btnSubmit).performClick();
        TestServer.idleMainLooper();
        assertTrue(submit.isFinishing());
        // The account type is read from the repository, so this checks what the server accepted,
        // not what the screen shows.
        assertEquals("musician", UserRepository.INSTANCE.getUserInfo().toBlocking().single().getType());
    }
}
