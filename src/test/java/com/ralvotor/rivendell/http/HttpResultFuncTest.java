/*
 * Checks how server replies become results. A success code yields the data, and an error code
 * becomes an ApiException carrying that code. An expired session on a call without retry becomes
 * SessionExpiredException. setUp points the app at the test server before each test.
 */
package com.ralvotor.rivendell.http;

import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.OrderInfo;
import com.ralvotor.rivendell.data.source.MusicianRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.DesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;
import server.Server;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpResultFuncTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void successGivesTheDataAndAnErrorCodeAnApiExceptionWithThatCode() {
        Musician musician = MusicianRepository.INSTANCE.getMusicianById("2001").toBlocking().single();
        assertEquals("2001", musician.getUserId());

        TestSubscriber<Musician> unknown = new TestSubscriber<>();
        MusicianRepository.INSTANCE.getMusicianById("2999").subscribe(unknown);
        // TestSubscriber records the error rather than throwing as toBlocking would, so its type
        // and code can be checked. Unknown musician 2999 gives code 010023.
        unknown.assertError(ApiException.class);
        assertEquals("010023", ((ApiException) unknown.getOnErrorEvents().get(0)).getResultCode());
    }

    @Test
    public void anExpiredSessionReachesACallWithoutRetryAsSessionExpiredException() throws Exception {
        UserRepository.INSTANCE.login("13800000001", DesUtil.encrypt("123456", "YOUR_DES_KEY"), false)
                .toBlocking().single();
        OrderInfo order = UserRepository.INSTANCE.createRechargeOrder("1").toBlocking().single();
        // The order is created while the session is valid, so only the result query meets the
        // expired session.
        Server.expireSessions();

        TestSubscriber<OrderInfo> result = new TestSubscriber<>();
        UserRepository.INSTANCE.getOrderResult(order.getOrderNo()).subscribe(result);
        result.assertError(SessionExpiredException.class);
    }
}
