/*
 * Posts a comment on a disc and removes it through the screen's own controls, checking what the
 * repository returns before and after each step. A second test checks that a reply shows the name
 * and words of the comment it answers as one text. comment and removeNewest are public static, so
 * other tests can use them on any FragmentActivity that hosts a BaseCommentFragment in
 * flDiscComment. Both helpers find their dialogs by fragment tag after idling the looper.
 */
package com.ralvotor.rivendell.ui.discdetail.discComment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.SignedInUser;
import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.CommentRepository;
import com.ralvotor.rivendell.ui.comment.BaseCommentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscCommentActivityTest {

    /** Writes a comment through the send bar (its binding listens on llComment), as a person types it. */
    public static void comment(FragmentActivity activity, String text) throws Exception {
        // The list fragment must sit in R.id.flDiscComment; otherwise the lookup gives null or the
        // cast fails.
        BaseCommentFragment list = (BaseCommentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flDiscComment);
        list.getView().findViewById(R.id.llComment).performClick();
        // The input dialog is shown through a fragment transaction, which runs only once the main
        // looper idles. The tag lookup therefore has to come after the idle.
        shadowOf(Looper.getMainLooper()).idle();
        // The input dialog is a child fragment of the list, tagged "textInput", so it is looked up
        // in the child fragment manager.
        Dialog input = ((DialogFragment) list.getChildFragmentManager().findFragmentByTag("textInput")).getDialog();
        ((EditText) input.findViewById(R.id.etContent)).setText(text);
        input.findViewById(R.id.btnSend).performClick();
        TestServer.idleMainLooper();
    }

    /** Taps the newest comment (one's own) and picks "remove" in the sheet that opens. */
    public static void removeNewest(FragmentActivity activity) throws Exception {
        BaseCommentFragment list = (BaseCommentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flDiscComment);
        // Position 0 is taken to be the comment just posted. A null view is passed, so the click
        // handler works only from the position.
        list.onItemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the input dialog, the action sheet is added to the activity's fragment manager,
        // under the tag "actionSheet".
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("actionSheet")).getDialog();
        ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        TestServer.idleMainLooper();
    }

    private static List<BaseCommentBean> discComments(String discId) {
        // Loads the disc's comments with a page size of "20" and the other arguments null. The
        // tests use index 0 of this list as the newest comment.
        return CommentRepository.INSTANCE.loadCommentList(discId, null, null, null, "20", null).toBlocking().single();
    }

    @Test
    public void ownCommentIsPostedShownFirstAndRemoved() throws Exception {
        UserInfo me = SignedInUser.signIn("13700000004");
        // The count taken before posting lets the test check the removal without requiring the
        // disc to start with no comments.
        int before = discComments("4005").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscCommentActivity.class)
                .putExtra(DiscCommentActivity.INTENT_DISC_COMMENT_DISC_ID, "4005");
        DiscCommentActivity activity = Robolectric.buildActivity(DiscCommentActivity.class, intent).setup().get();
        TestServer.idleMainLooper();

        comment(activity, "副歌很抓耳");
        BaseCommentBean newest = discComments("4005").get(0);
        assertEquals("副歌很抓耳", newest.getContent());
        assertEquals(me.getUserId(), newest.getUserId());

        removeNewest(activity);
        List<BaseCommentBean> after = discComments("4005");
        assertEquals(before, after.size());
        // After removal, the list may be empty or start with an older comment, but its first entry
        // must not be the posted text.
        assertFalse(!after.isEmpty() && "副歌很抓耳".equals(after.get(0).getContent()));
    }

    @Test
    public void aReplyShowsTheNameAndWordsOfTheCommentItAnswers() throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscCommentActivity.class)
                .putExtra(DiscCommentActivity.INTENT_DISC_COMMENT_DISC_ID, "4001");
        DiscCommentActivity activity = Robolectric.buildActivity(DiscCommentActivity.class, intent).setup().get();
        TestServer.idleMainLooper();

        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects every view whose text contains the
        // string, ignoring case. Exactly one view must show the answered comment's name and words
        // together.
        activity.getWindow().getDecorView().findViewsWithText(shown, "小雨: 整张都很好听", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
