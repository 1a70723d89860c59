/*
 * Drives the nickname and password screens as a signed-in user and checks each result where it
 * lands. The nickname is checked in the app's stored user and on the server, the password by
 * whether a login with it succeeds. Every test starts the stub server and signs in afresh. The
 * ApiService is built only after that, once start has loaded the server's config, so apiUrl2 is
 * the server's address.
 */
package com.android.tvremoteime.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestBackend.click;
import static testsupport.TestBackend.waitFor;

import android.app.Activity;
import android.widget.EditText;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.request.LoginRequest;
import com.android.tvremoteime.ui.me.updatepassword.UpdatePasswordActivity;
import com.android.tvremoteime.ui.userinfo.name.UserInfoNameActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.ApiService;
import app.network.ApiClient;
import app.util.Md5Utils;
import app.util.StringUtils;
import testsupport.TestBackend;

/**
 * J19: the signed-in user changes the nickname and the password; mismatched new passwords are
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private ApiService api;

    @Before
    public void start() {
        TestBackend.start();
        TestBackend.signIn("13800000000");
        api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs the same phone in with the MD5 of the given password and returns true only when the
     * reply has success data, so it tells which password the server holds now.
     */
    private boolean passwordWorks(String password) {
        LoginRequest request = new LoginRequest();
        request.setAreaCode("86");
        request.setPhone("13800000000");
        request.setPassWord(Md5Utils.md5(password));
        return StringUtils.hasSuccessData(api.login(request).blockingFirst());
    }

    @Test
    public void nicknameIsChanged() {
        UserInfoNameActivity screen = Robolectric.buildActivity(UserInfoNameActivity.class).setup().get();
        type(screen, R.id.editText, "新的昵称");
        // click waits 1.5 seconds of looper time first, so the app's click guard does not drop it.
        click(screen.findViewById(R.id.confirm));

        // Waiting on isFinishing runs the main looper until the screen closes itself; only then
        // are the stored and served nicknames compared.
        waitFor(screen::isFinishing);
        assertEquals("新的昵称", MyApplication.getUser().getNickName());
        assertEquals("新的昵称", api.getUserInfo().blockingFirst().getData().getNickname());
    }

    @Test
    public void passwordIsChanged() {
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(screen, R.id.original_password_value, "123456");
        type(screen, R.id.new_password_value, "abc123");
        type(screen, R.id.new_password_repeat_value, "abc123");
        click(screen.findViewById(R.id.complete));

        waitFor(screen::isFinishing);
        // A successful login with abc123 shows the server now holds the new password.
        assertTrue(passwordWorks("abc123"));
    }

    @Test
    public void mismatchedNewPasswordsAreRefused() {
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(screen, R.id.original_password_value, "123456");
        type(screen, R.id.new_password_value, "abc123");
        // The repeat differs from the new password only in its last character, so the screen must
        // refuse with a toast; the old password still logging in afterwards shows the server kept
        // it.
        type(screen, R.id.new_password_repeat_value, "abc124");
        click(screen.findViewById(R.id.complete));

        assertEquals(screen.getString(R.string.update_password_not_equals), ShadowToast.getTextOfLatestToast());
        assertTrue(passwordWorks("123456"));
    }
}
