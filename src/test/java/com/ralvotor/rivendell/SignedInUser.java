package com.ralvotor.rivendell;

import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.DesUtil;

import org.robolectric.RuntimeEnvironment;

import server.Server;

/** Signs the app in as a test's own user through UserRepository: registered on first use, logged in after. */
public final class SignedInUser {

    private SignedInUser() {
    }

    public static UserInfo signIn(String mobile) throws Exception {
        TestServer.start();
        String password = DesUtil.encrypt("123456", "YOUR_DES_KEY");
        UserInfo user;
        try {
            user = UserRepository.INSTANCE.login(mobile, password, false).toBlocking().single();
        } catch (RuntimeException notRegistered) {
            UserRepository.INSTANCE.getVerifyCode(mobile, "register").toBlocking().single();
            user = UserRepository.INSTANCE.register(mobile, password, Server.verificationCode(mobile)).toBlocking().single();
        }
        // As MainActivity does on LoginSuccessEvent.
        ((RivendellApplication) RuntimeEnvironment.getApplication()).setIsLoginned(true);
        return user;
    }
}
