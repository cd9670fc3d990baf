/*
 * Tests MusicianDetailPresenter without a screen, recording every call the presenter makes on its
 * view through a dynamic proxy. Loading a musician must post a sticky event carrying the very
 * Musician the presenter keeps, and a subscriber added afterwards must still receive it. A
 * comment-change event posted on the bus must make the presenter push the updated comment count to
 * the view.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MusicianDetailPresenterTest {

    @Test
    public void loadedMusicianIsStickyForLaterSubscribersAndCommentEventsReachThePresenter() throws Exception {
        TestServer.start();
        List<String> calls = new ArrayList<>();
        // The proxy logs each view call as its name plus its arguments, for example
        // refreshCommentNum[6], and returns null for every call.
        MusicianDetailContract.View view = (MusicianDetailContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{MusicianDetailContract.View.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        MusicianDetailPresenter presenter = new MusicianDetailPresenter();
        presenter.setView(view);
        presenter.loadData("2001");
        TestServer.idleMainLooper();

        // Subscribed after the post, as the detail page's fragments do.
        List<Musician> late = new ArrayList<>();
        // Subscribing after the load shows that the event is sticky; delivery happens during
        // subscribe, so late is already filled when it is checked.
        RxBusUtil.getDefault().toObservableSticky(EventManager.LoadMusicianDetailSuccessEvent.class)
                .subscribe(event -> late.add(event.getMusician()));
        // The sticky event is removed at once so that it cannot reach subscribers in other tests.
        RxBusUtil.getDefault().removeStickyEvent(EventManager.LoadMusicianDetailSuccessEvent.class);
        assertEquals(1, late.size());
        assertSame(presenter.getMusician(), late.get(0));

        // The expected count is the loaded count plus the event's 1; with 5 comments loaded, the
        // view must receive refreshCommentNum[6].
        int count = presenter.getMusician().getCommentNum() + 1;
        RxBusUtil.getDefault().post(new EventManager.CommentChangeEvent(1));
        assertTrue(calls.contains("refreshCommentNum[" + count + "]"));
        // Unsubscribing keeps the presenter's bus subscriptions from outliving the test.
        presenter.unSubscribe();
    }
}
