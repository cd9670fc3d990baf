/*
 * Logs in as user 1001, posts a top-level comment on post 7002, and checks that the first page of
 * that post's comments starts with the new comment, attributed to that user.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MusicCircleRepositoryTest {

    @Test
    public void commentOnAPostIsListedFirstAmongItsComments() throws Exception {
        TestServer.start();
        // As LoginActivity sends it: the password DES-encrypted.
        UserRepository.INSTANCE.login("13800000001", DesUtil.encrypt("123456", "YOUR_DES_KEY"), false).toBlocking().single();

        // Arguments in the order MusicCircleDetailActivity.inputText passes them for a top-level comment.
        BaseCommentBean sent = MusicCircleRepository.INSTANCE.reply("7002", "", "", "", "现场见").toBlocking().single();
        // The returned bean echoes the posted text, and its comment id is what the list is matched
        // against below.
        assertEquals("现场见", sent.getContent());

        // As MusicCircleDetailPresenter.refreshCommentList asks: the newest page of 10.
        List<BaseCommentBean> list = MusicCircleRepository.INSTANCE.getCommentList("7002", "", 10, "").toBlocking().single();
        // Matching on the id as well as the text shows that the first entry is the comment just
        // sent, not an older one with the same words.
        assertEquals(sent.getCommentId(), list.get(0).getCommentId());
        assertEquals("现场见", list.get(0).getContent());
        assertEquals("1001", list.get(0).getUserId());
    }
}
