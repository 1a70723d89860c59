/*
 * Signs a phone in, then signs the same account in again as a second device, and checks that the
 * first session's next request sends the app to UserCheckedActivity. That screen must already have
 * signed the user out and must show the signed-in-elsewhere message. On back it must start
 * Login2Activity and finish.
 */
package com.android.tvremoteime.ui.userchecked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.request.LoginRequest;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiService;
import app.network.ApiClient;
import app.util.Md5Utils;
import testsupport.TestBackend;

/**
 * J6: a session the server rejects (the account signed in elsewhere) opens the user-checked screen,
 * which signs out locally and leads back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRejectedTest {

    @Before
    public void start() {
        TestBackend.start();
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void sessionEndedElsewhereSignsOutToTheCheckedScreen() {
        TestBackend.signIn("13800000000");
        ApiService api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        LoginRequest elsewhere = new LoginRequest();
        elsewhere.setAreaCode("86");
        elsewhere.setPhone("13800000000");
        elsewhere.setPassWord(Md5Utils.md5("123456"));
        // The first session's token is set aside and cleared, so the second login goes out with no
        // token, as from another device. Restoring it afterwards makes the next request carry the
        // now superseded session.
        String myToken = MyApplication.getToken();
        MyApplication.setToken("");
        api.login(elsewhere).blockingFirst();
        MyApplication.setToken(myToken);

        // The reply to this request, sent with the old token, is what starts the checked screen.
        // The shadow application records that start instead of showing it, and
        // getNextStartedActivity reads it back.
        api.getUserInfo().blockingFirst();
        Intent checked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserCheckedActivity.class.getName(), checked.getComponent().getClassName());

        // Building the screen from the captured intent gives it whatever extras the app put there.
        UserCheckedActivity screen = Robolectric.buildActivity(UserCheckedActivity.class, checked).setup().get();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("账号已在其他设备登录", ((TextView) screen.findViewById(R.id.message)).getText().toString());
        screen.onBackPressed();
        assertEquals(Login2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
