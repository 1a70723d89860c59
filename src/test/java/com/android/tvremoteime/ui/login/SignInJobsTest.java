/*
 * Walks the login screens under Robolectric against the stub server. Covered: SMS sign-in of a new
 * number that must then set a password; picking an area code by search; password sign-in of an
 * account with no phone, which binds one by SMS code; resetting a forgotten password; and the
 * refusals for a wrong code, an empty phone and repeated code requests. Each screen is opened from
 * the intent the previous one started, so the steps follow the app's own navigation. SMS codes are
 * read back from the stub server, and open() records every controller so stop() can destroy them
 * before resetting RxJava's hooks and stopping the backend.
 */
package com.android.tvremoteime.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.click;
import static testsupport.TestBackend.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.LoginErrorTipsItem;
import com.android.tvremoteime.mode.SelectAreaCodeItem;
import com.android.tvremoteime.mode.request.LoginRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.ui.login.bindphone.Login2BindPhoneActivity;
import com.android.tvremoteime.ui.login.bypassword.Login2ByPasswordActivity;
import com.android.tvremoteime.ui.login.forgetpassword.Login2ForgetPasswordActivity;
import com.android.tvremoteime.ui.login.loginerrortips.LoginErrorTipsActivity;
import com.android.tvremoteime.ui.login.resetpassword.Login2ResetPasswordActivity;
import com.android.tvremoteime.ui.login.setpossword.Login2SetPasswordActivity;
import com.android.tvremoteime.ui.login.verification.Login2VerificationActivity;
import com.android.tvremoteime.ui.selectareacode.SelectionAreaCodeActivity;
import com.android.tvremoteime.ui.view.SeparatedEditText;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api.ApiService;
import app.network.ApiClient;
import app.util.Md5Utils;
import app.util.StringUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.StubServer;
import testsupport.TestBackend;

/**
 * J3-J5 from the login screens against stubs/server: SMS sign-in with registration, the area-code
 * list, password sign-in with phone binding, forgotten password; then the refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Starts the backend before each test; stop() below undoes it.
     */
    @Before
    public void start() {
        TestBackend.start();
    }

    /** The screens opened, whose code countdowns tick on the main thread until they are destroyed. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void stop() {
        // Every recorded screen is taken through pause, stop and destroy in lifecycle order while
        // the backend is still up.
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        // Removes the computation-scheduler hook that aCodeThatCouldNotBeSentCanBeAskedForAgain
        // installs, so no later test inherits the TestScheduler.
        RxJavaPlugins.reset();
        TestBackend.stop();
    }

    /**
     * Builds and sets up a screen and records its controller for teardown; screens in these tests
     * are opened this way so stop() can destroy them.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        return page.get();
    }

    /**
     * Puts the SendPhoneCode under the "intent_SendPhoneCode" extra for the target screen.
     */
    private static Intent request(Class<?> type, SendPhoneCode code) {
        Intent intent = new Intent(MyApplication.getAppContext(), type);
        intent.putExtra("intent_SendPhoneCode", code);
        return intent;
    }

    /**
     * Peeks instead of popping while it waits, so nothing is consumed, and then pops and returns
     * the intent. Only the head of the queue is checked, so an earlier intent for another screen
     * keeps the wait from succeeding.
     */
    private static Intent startedFrom(Activity activity, Class<?> type) {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null
                && type.getName().equals(shadow.peekNextStartedActivity().getComponent().getClassName()));
        return shadow.getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeSignsInANewNumberAfterSettingAPassword() {
        // The first tap on bt_login asks for an SMS code, and the code field appears once that
        // request has gone through.
        Login2Activity login = open(Login2Activity.class, request(Login2Activity.class, new SendPhoneCode()));
        type(login, R.id.edit_phone, "13911112222");
        click(login.findViewById(R.id.bt_login));
        waitFor(() -> login.findViewById(R.id.verification_edit).getVisibility() == View.VISIBLE);

        // The code is whatever the stub last sent to this number, so it is read back rather than
        // hard-coded.
        type(login, R.id.verification_edit, StubServer.lastSmsCode("13911112222"));
        click(login.findViewById(R.id.bt_login));
        // A number with no account is sent on to the set-password page, and the login screen
        // finishes once the password is saved.
        Login2SetPasswordActivity setPassword = open(Login2SetPasswordActivity.class,
                startedFrom(login, Login2SetPasswordActivity.class));
        type(setPassword, R.id.editText, "abc123");
        click(setPassword.findViewById(R.id.tv_completed));

        waitFor(login::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("13911112222", MyApplication.getUser().getPhone());
    }

    @Test
    public void areaCodeIsPickedFromTheList() {
        SelectionAreaCodeActivity picker = open(SelectionAreaCodeActivity.class,
                new Intent(MyApplication.getAppContext(), SelectionAreaCodeActivity.class));
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Waits until the full list holds more than four entries.
        waitFor(() -> list.getAdapter().getItemCount() > 4);

        ((EditText) picker.findViewById(R.id.search_content_editText)).setText("852");
        RecyclerView results = picker.findViewById(R.id.layout_search_recyclerView);
        // Typing 852 filters the separate search list down to a single match.
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes UNSPECIFIED specs, which is enough to lay out the single result so
        // that getChildAt(0) exists.
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        click(results.getChildAt(0).findViewById(R.id.layout));

        // Picking an entry finishes the picker with RESULT_OK and the chosen item under
        // "login_area_code_result".
        SelectAreaCodeItem chosen = shadowOf(picker).getResultIntent().getParcelableExtra("login_area_code_result");
        assertEquals("852", chosen.getCode());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void passwordSignInOfAnAccountWithoutPhoneBindsOne() {
        Login2ByPasswordActivity byPassword = open(Login2ByPasswordActivity.class,
                request(Login2ByPasswordActivity.class, new SendPhoneCode()));
        // The stub data has an account named nophone, password 123456, with no bound phone, so the
        // sign-in continues to the bind page.
        type(byPassword, R.id.edit_phone, "nophone");
        type(byPassword, R.id.password_edit, "123456");
        click(byPassword.findViewById(R.id.bt_login));
        Login2BindPhoneActivity bind = open(Login2BindPhoneActivity.class,
                startedFrom(byPassword, Login2BindPhoneActivity.class));

        type(bind, R.id.edit_phone, "13933334444");
        click(bind.findViewById(R.id.get_phone_code));
        Login2VerificationActivity verification = open(Login2VerificationActivity.class,
                startedFrom(bind, Login2VerificationActivity.class));
        ((SeparatedEditText) verification.findViewById(R.id.edit_phone)).setText(StubServer.lastSmsCode("13933334444"));

        // No button is clicked: a complete code is enough for the verification page to submit, and
        // it finishes once the phone is bound.
        waitFor(verification::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("13933334444", MyApplication.getUser().getPhone());
        // The user is still the nophone account, 10002, now with the new phone.
        assertEquals("10002", MyApplication.getUser().getUserId());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Login2ResetPasswordActivity reset = openResetFromForgottenPassword();

        // On the reset page, get_phone_code is the button that sends the code and the new
        // password.
        type(reset, R.id.verification_edit, StubServer.lastSmsCode("13800000000"));
        type(reset, R.id.edit_password, "654321");
        click(reset.findViewById(R.id.get_phone_code));
        // Success is also reported through LoginErrorTipsActivity, and the success icon plus a
        // title without 失败 mark it.
        Intent tips = startedFrom(reset, LoginErrorTipsActivity.class);
        LoginErrorTipsItem item = tips.getParcelableExtra("login_error_tips_item");
        assertEquals(R.drawable.ic_login_success, item.getImageId());
        assertFalse(item.getTitle().contains("失败"));

        // Checks that the new password works by logging in through the API with its MD5 digest,
        // the form the app sends.
        LoginRequest request = new LoginRequest();
        request.setAreaCode("86");
        request.setPhone("13800000000");
        request.setPassWord(Md5Utils.md5("654321"));
        ApiService api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        assertTrue(StringUtils.hasSuccessData(api.login(request).blockingFirst()));
    }

    @Test
    public void aCodeThatCouldNotBeSentCanBeAskedForAgain() {
        // TestScheduler stands in for the computation scheduler, so the 60-second countdown moves
        // only when the test advances it.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Login2ResetPasswordActivity reset = openResetFromForgottenPassword();
        View send = reset.findViewById(R.id.send_phone_code);
        // Running the countdown out enables the send button again before the failure case.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        waitFor(send::isEnabled);

        // the connection is lost while a new code is asked for
        TestBackend.stop();
        // With the backend stopped this request fails, and the test waits for the button to be
        // enabled again instead of staying in countdown.
        click(send);
        waitFor(send::isEnabled);
    }

    /** From the forgotten-password page, whose code request opens the reset page. */
    private Login2ResetPasswordActivity openResetFromForgottenPassword() {
        // The forgotten-password page opens with 13800000000 preset, and its get_phone_code tap
        // sends the code.
        SendPhoneCode phone = new SendPhoneCode();
        phone.setPhone("13800000000");
        Login2ForgetPasswordActivity forget = open(Login2ForgetPasswordActivity.class,
                request(Login2ForgetPasswordActivity.class, phone));
        click(forget.findViewById(R.id.get_phone_code));
        Login2ResetPasswordActivity reset = open(Login2ResetPasswordActivity.class,
                startedFrom(forget, Login2ResetPasswordActivity.class));
        return reset;
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Login2Activity login = open(Login2Activity.class, request(Login2Activity.class, new SendPhoneCode()));
        type(login, R.id.edit_phone, "13800000000");
        click(login.findViewById(R.id.bt_login));
        waitFor(() -> login.findViewById(R.id.verification_edit).getVisibility() == View.VISIBLE);
        String code = StubServer.lastSmsCode("13800000000");
        // Picks a code that differs from the real one: 111111 if the real code is 000000, and
        // 000000 otherwise.
        type(login, R.id.verification_edit, code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.bt_login));

        LoginErrorTipsItem item = startedFrom(login, LoginErrorTipsActivity.class).getParcelableExtra("login_error_tips_item");
        assertEquals("验证码错误", item.getMessage());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void emptyPhoneCannotAskForACode() {
        Login2Activity login = open(Login2Activity.class, request(Login2Activity.class, new SendPhoneCode()));
        // bt_login is disabled while the phone is empty, enabled by any digits (three here), and
        // disabled again once the field is cleared.
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        type(login, R.id.edit_phone, "138");
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
        type(login, R.id.edit_phone, "");
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
    }

    @Test
    public void imageCaptchaIsAskedForOnceTheFreeSmsAreUsed() {
        Login2Activity login = open(Login2Activity.class, request(Login2Activity.class, new SendPhoneCode()));
        type(login, R.id.edit_phone, "13955556666");
        click(login.findViewById(R.id.bt_login));
        // The first send comes from bt_login; the second, from send_phone_code, must record a
        // different code.
        waitFor(() -> StubServer.lastSmsCode("13955556666") != null);
        String first = StubServer.lastSmsCode("13955556666");
        click(login.findViewById(R.id.send_phone_code));
        waitFor(() -> !first.equals(StubServer.lastSmsCode("13955556666")));

        // The third request gets an image captcha instead, shown as its input field and its image.
        click(login.findViewById(R.id.send_phone_code));
        waitFor(() -> login.findViewById(R.id.image_verification_edit).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.image_verification_image).getVisibility());
    }
}
