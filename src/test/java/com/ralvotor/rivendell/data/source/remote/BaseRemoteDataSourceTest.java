package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BaseRemoteDataSourceTest {

    @Test
    public void expiredSessionIsRenewedByAutoLoginAndTheRequestIsSentOnce() throws Exception {
        TestServer.start();
        UserRepository.INSTANCE.login("13900000002", DesUtil.encrypt("123456", "YOUR_DES_KEY"), false).toBlocking().single();
        Server.expireSessions();

        // A favourite toggles on each request: sent twice, the disc would not be a favourite.
        // Timed out: a login that does not renew the session would re-send it forever.
        assertTrue(UserRepository.INSTANCE.postCollect("4002", "disc")
                .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).toBlocking().single());
        List<Disc> favorites = UserRepository.INSTANCE.getFavoriteDiscList("", 20).toBlocking().single();
        assertEquals(1, favorites.size());
        assertEquals("4002", favorites.get(0).getDiscId());
    }

    @Test
    public void aRequestTheServerDoesNotAnswerEndsWithTheNetworkError() throws Exception {
        String url = TestServer.start();
        Server.stop();
        try {
            UserRepository.INSTANCE.postCollect("4002", "disc")
                    .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            // not the timeout's: screens wait for the request's own end to show their error
            assertTrue(e.getCause() instanceof IOException);
        } finally {
            Server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
    }
}
